/*
 * Loads a Kuaishou splash-screen ad and either puts its view straight into a host container or
 * hands it back through the listener so preloadShow can attach it later. load builds two SDK
 * callbacks: the load listener checks the result, stores the ad and its view, reports the fill,
 * and, for plus slots, sets up a SplashPlus that can show a mini window on a later page. The
 * interaction listener maps show, click, skip and end events onto AdsListener. Almost every
 * callback first checks whether the activity is finishing or destroyed and, if so, clears all
 * state through destroy instead of reporting anything.
 */
package com.briletec.libads.loader.kuaishou

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.briletec.libads.AdsMgr
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.AdsSplashPlus
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

class KsSplash : AdsShower {

    private val requestId = Util.requestId()
    internal var adsListener: AdsListener? = null
    internal var adsAd: KsSplashScreenAd? = null
    internal var adsView: View? = null
    private var currentSlot: AdsSlot? = null
    /**
     * Created only when the slot's plus flag is true, and also published on AdsMgr.splashPlus;
     * needShowPlus reads its isSupportPlus flag.
     */
    internal var splashPlus: SplashPlus? = null

    /**
     * Only drops references, so later callbacks find a null listener and report nothing; views
     * already added to a container stay there.
     */
    override fun destroy() {
        try {
            currentSlot = null
            adsListener = null
            adsAd = null
            adsView = null
            splashPlus = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    override fun getAdsSlot(): AdsSlot? = currentSlot

    /**
     * False before load has set a slot, since the null slot makes the comparison false.
     */
    override fun isSupportPreload() = currentSlot?.preload == true


    /**
     * The slot and listener are stored before the request so that getAdsSlot and every callback
     * can see them; with a null container a non-preload view is never attached.
     */
    internal fun load(
        activity: Activity, slot: AdsSlot, listener: AdsListener,
        container: ViewGroup?, skipView: TextView?, logoView: View?
    ) {
        try {
            currentSlot = slot
            adsListener = listener

            // Both listeners are declared before they are assigned so each can refer to the other:
            // showListener forwards show errors to loadListener.onError, and loadListener passes
            // showListener to getView.
            var showListener: KsSplashScreenAd.SplashScreenAdInteractionListener? = null
            var loadListener: KsLoadManager.SplashScreenAdListener? = null

            showListener =
                object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                    override fun onAdClicked() {
                        if (activity.isDestroyed || activity.isFinishing) {
                            destroy()
                            return
                        }

                        Util.umEvent(activity, AdsPlatType.KuaiShou, "c_ads_%s_click")
                        adsListener?.onClick()
                        // After a click the mini window is no longer offered: needShowPlus returns
                        // false and showPlusViewInNextPage clears its info instead of showing.
                        splashPlus?.isSupportPlus = false
                    }

                    override fun onAdShowEnd() {
                        if (activity.isDestroyed || activity.isFinishing) {
                            destroy()
                            return
                        }

                        // Both a normal end and a skip report onDismiss, so the host gets the same
                        // signal either way.
                        adsListener?.onDismiss()
                    }

                    override fun onAdShowError(code: Int, message: String?) {
                        if (activity.isDestroyed || activity.isFinishing) {
                            destroy()
                            return
                        }

                        // A show failure empties the container, then follows the same failure path
                        // as a load error, including the switch-code check.
                        container?.removeAllViews()
                        loadListener?.onError(code, message)
                    }

                    override fun onAdShowStart() {
                        if (activity.isDestroyed || activity.isFinishing) {
                            destroy()
                            return
                        }

                        Util.umEvent(activity, AdsPlatType.KuaiShou, "c_ads_%s_show")
                        adsListener?.onShowed()
                    }

                    override fun onDownloadTipsDialogCancel() {
                        if (activity.isDestroyed || activity.isFinishing) {
                            destroy()
                            return
                        }
                    }

                    override fun onDownloadTipsDialogDismiss() {
                        if (activity.isDestroyed || activity.isFinishing) {
                            destroy()
                            return
                        }
                    }

                    override fun onDownloadTipsDialogShow() {
                        if (activity.isDestroyed || activity.isFinishing) {
                            destroy()
                            return
                        }

                        adsListener?.onDownload()
                    }

                    override fun onSkippedAd() {
                        if (activity.isDestroyed || activity.isFinishing) {
                            destroy()
                            return
                        }

                        adsListener?.onDismiss()
                    }
                }

            loadListener = object : KsLoadManager.SplashScreenAdListener {
                override fun onError(code: Int, message: String?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.KuaiShou, "c_ads_%s_fail")

                    // Error codes after which another platform may be tried
                    val canSwitch = arrayOf(
                        310003,
                        320003,
                        330003,
                        40003
                    ).contains(code)

                    // The platform is passed only for listed codes. For example, code 40003 gives
                    // onFailed(KuaiShou), while the internal code 99999 gives onFailed(null).
                    adsListener?.onFailed(if (canSwitch) AdsPlatType.KuaiShou else null)
                }

                override fun onRequestResult(code: Int) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }

                }

                // Failures here go through onError with code 99999, which is not in the switch
                // list. When the activity is finishing, onError runs its own activity check, calls
                // destroy and returns, so nothing is reported.
                override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        onError(99999, "Activity is finishing")
                        return
                    }

                    if (ksSplashScreenAd == null) {
                        onError(99999, "KsSplashScreenAd equal NULL")
                        return
                    }

                    // The ad is stored before the enable check, so a disabled ad stays referenced
                    // after its failure is reported.
                    adsAd = ksSplashScreenAd

                    if (ksSplashScreenAd.isAdEnable.not()) {
                        onError(99999, "KsSplashScreenAd is disable")
                        return
                    }

                    Util.umEvent(activity, AdsPlatType.KuaiShou, "c_ads_%s_fill")
                    adsListener?.onFilled()

                    // Binding showListener here is what routes this view's interaction events to
                    // the host listener.
                    adsView = ksSplashScreenAd.getView(activity, showListener)

                    // A preload slot does not attach the view; the host keeps it from
                    // onPreloadCached and later calls preloadShow.
                    if (slot.preload) {
                        adsListener?.onPreloadCached(slot, adsView)
                    } else {
                        container?.removeAllViews()
                        container?.addView(adsView)
                    }

                    // The same plus flag also turned on needShowMiniWindow in the scene, so the
                    // mini-window info is recorded only for requests that asked for it.
                    if (slot.plus == true) {
                        splashPlus = SplashPlus()
                        AdsMgr.splashPlus = splashPlus
                        splashPlus?.isSupportPlus = true
                        splashPlus?.setSplashInfo(
                            this@KsSplash,
                            activity,
                            ksSplashScreenAd,
                            adsView!!,
                            slot.plusInRight
                        )
                    }
                }
            }

            val scene = KsScene.Builder(slot.slotId.toLong())
                .needShowMiniWindow(slot.plus == true)//仅对开屏可用，是否需要显示缩略图
                .build()

            // If the SDK returns no load manager, the !! throws, and the catch below turns that
            // into onFailed().
            val loadManager: KsLoadManager = KsAdSDK.getLoadManager()!!

            loadManager.loadSplashScreenAd(scene, loadListener)

            Util.umEvent(activity, AdsPlatType.KuaiShou, "c_ads_%s_request")
            adsListener?.onRequest()
            // onPreloadStart is sent only for preload slots, after onRequest.
            if (slot.preload) {
                adsListener?.onPreloadStart()
            }
        } catch (e: Exception) {
            // This catch covers only the setup code in this method; the SDK callbacks run later,
            // outside this try block.
            CrashReport.postCatchedException(e)
            adsListener?.onFailed()
        }
    }

    override fun needShowPlus() = splashPlus?.isSupportPlus == true

    /**
     * Returns false and clears state when the activity is gone or nothing was cached. The attach
     * is posted to the UI thread, so true means the attach was scheduled, not that it has already
     * happened.
     */
    override fun preloadShow(activity: Activity, container: ViewGroup?): Boolean {
        try {
            if (activity.isDestroyed || activity.isFinishing || adsView == null) {
                destroy()
                return false
            }

            activity.runOnUiThread {
                container?.removeAllViews()
                container?.addView(adsView)
            }

            return true
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            destroy()
            return false
        }

    }

    /**
     * Callbacks read adsListener each time they fire, so a preloaded ad sends its later events to
     * the new listener.
     */
    override fun resetListener(listener: AdsListener) {
        this.adsListener = listener
    }

    /**
     * Inner class, so it can call the outer instance's destroy when the activity is gone.
     */
    inner class SplashPlus : AdsSplashPlus() {
        override fun plusViewBindClick() {

        }

        /**
         * The base class holds the ad in a general type; any other type yields null, and then no
         * mini window is shown.
         */
        private fun splashAdOrNull(): KsSplashScreenAd? {
            return if (splashAd is KsSplashScreenAd) splashAd as KsSplashScreenAd else null
        }

        override fun showPlusViewInNextPage(activity: Activity) {
            try {
                if (activity.isFinishing || activity.isDestroyed) {
                    this@KsSplash.destroy()
                    return
                }

                // isSupportPlus is false after a click on the splash ad, so the stored info is
                // cleared instead of being shown.
                if (!isSupportPlus) {
                    clearInfo()

                    return
                }

                // The window rectangle starts at the stored offset and spans the stored plus size.
                // For example, distX 30.7 truncates to left 30, and a width of 200 gives right
                // 230.
                val rect = Rect()

                rect.left = distX.toInt()
                rect.right = rect.left + plusViewWidth
                rect.top = distY.toInt()
                rect.bottom = rect.top + plusViewHeight

                val splashAd = splashAdOrNull()

                splashAd?.showSplashMiniWindowIfNeeded(activity,
                    object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                        override fun onAdClicked() {
                            // A click in the mini window removes all plus views; every other event
                            // is ignored.
                            plusViewRemoveAll()
                        }

                        override fun onAdShowEnd() {}
                        override fun onAdShowError(code: Int, msg: String?) {}
                        override fun onAdShowStart() {}
                        override fun onDownloadTipsDialogCancel() {}
                        override fun onDownloadTipsDialogDismiss() {}
                        override fun onDownloadTipsDialogShow() {}
                        override fun onSkippedAd() {}
                    }, rect
                )
            } catch (e: Exception) {
                // On any error the stored info is cleared, so this mini window is not shown later.
                CrashReport.postCatchedException(e)
                clearInfo()
            }
        }

        override fun plusViewAnimationFinish() {

        }

    }
}
