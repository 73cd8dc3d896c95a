/*
 * Loads a splash ad through the Tencent ad SDK's SplashAD for one slot, either fetching and
 * showing it at once in a container or only fetching it so that preloadShow can display it later.
 * A single SplashADZoomOutListener built in load passes SDK callbacks on to the stored
 * AdsListener. Each callback first checks whether the activity is destroyed or finishing, and if
 * so calls destroy, which drops the slot, listener, ad and splashPlus. When the slot has plus
 * enabled, onADPresent creates the inner SplashPlus and publishes it on AdsMgr, and the zoom-out
 * callbacks then drive its animation or the dismissal. load has to run before preloadShow, which
 * returns false while adsAd is null.
 */
package com.briletec.libads.loader.gdt

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADZoomOutListener
import com.qq.e.comm.util.AdError
import com.briletec.libads.AdsMgr
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.AdsSplashPlus
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

class GdtSplash: AdsShower {

    private val requestId = Util.requestId()

    private var adsSlot: AdsSlot? = null
    var adsListener: AdsListener? = null
    private var adsAd: SplashAD? = null

    /**
     * Set only in onADPresent and only for plus slots, so needShowPlus stays false for every other
     * slot.
     */
    var splashPlus: SplashPlus? = null

    /**
     * logoRes is applied only to full-screen slots, and the listener keeps this container even
     * when a preloaded ad is later shown in another one.
     */
    internal fun load(activity: Activity, slot: AdsSlot, listener: AdsListener, container: ViewGroup?, logoView: View?, @DrawableRes logoRes: Int? = null) {
        try {
            adsSlot = slot
            adsListener = listener
            val showListener = object : SplashADZoomOutListener {
                override fun onZoomOut() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    // Plus support is marked on both splashPlus and the slot before plusSamePage
                    // picks between animating on this page and finishing at once.
                    Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_show_plus")
                    splashPlus?.isSupportPlus = true
                    slot.plus = true
                    if (slot.plusSamePage == true) {
                        startSplashAnimationStart()
                    } else {
                        // Example: with plusSamePage false and splashPlus present, isSupportPlus
                        // is now true, so onZoomOutPlayFinish reaches its third check and calls
                        // onDismiss.
                        onZoomOutPlayFinish()
                    }
                }

                override fun isSupportZoomOut(): Boolean {
                    // Both branches answer slot.plus == true; a dead activity only adds the
                    // destroy call first.
                    return (activity.isDestroyed || activity.isFinishing).let {
                        if (it) {
                            destroy()
                            slot.plus == true
                        } else {
                            slot.plus == true
                        }
                    }
                }

                override fun onZoomOutPlayFinish() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    // Without plus support the info is cleared; off-page plus dismisses; same-page
                    // plus clears the info after its animation.
                    if (splashPlus?.isSupportPlus != true) {
                        splashPlus?.clearInfo()
                        return
                    }
                    if (slot.plusSamePage != true) {
                        adsListener?.onDismiss()
                        return
                    }
                    splashPlus?.clearInfo()
                }

                private fun startSplashAnimationStart() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    splashPlus?.showPlusView(activity, object : AdsSplashPlus.AnimationCallBack {
                        override fun animationEnd() {
                            // The end of the plus animation is passed to the SDK through
                            // zoomOutAnimationFinish.
                            splashPlus?.plusViewAnimationFinish()
                        }
                    })
                }

                override fun onADLoaded(expireTime: Long) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_fill")
                    adsListener?.onFilled()
                    // Preload slots also report onPreloadCached so the caller can later show the
                    // ad through preloadShow.
                    if (slot.preload) {
                        adsListener?.onPreloadCached(slot)
                    }
                }

                // Exposure and tick only destroy on a dead activity; with a live activity they do
                // nothing.
                override fun onADExposure() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    }
                }

                override fun onADClicked() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    // A click while the plus view is on the next page only removes the plus views,
                    // and no click event or onClick is sent.
                    if (splashPlus?.inNextPage == true) {
                        splashPlus?.plusViewRemoveAll()
                        return
                    }
                    container?.removeAllViews()
                    // needShowPlus then reports false until another onZoomOut sets it back.
                    splashPlus?.isSupportPlus = false
                    Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_click")
                    adsListener?.onClick()
                }

                override fun onADTick(millisLeft: Long) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    }
                }

                override fun onADDismissed() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    adsListener?.onDismiss()
                }

                override fun onNoAD(adError: AdError) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_fail")
                    val msg = adError.errorMsg
                    // These messages and codes report the failure together with the platform type
                    adsListener?.onFailed(if (msg.contains("112001") || msg.contains("102006") || intArrayOf(5013, 5018, 5019, 4004).contains(adError.errorCode)) {
                        AdsPlatType.Gdt
                    } else {
                        null
                    })
                }

                override fun onADPresent() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    if (slot.plus == true) {
                        // Plus needs adsAd and the load container to be non-null, with the ad view
                        // as the container's first child.
                        splashPlus = SplashPlus()
                        AdsMgr.splashPlus = splashPlus
                        splashPlus?.setSplashInfo(this@GdtSplash, activity, adsAd!!, container!!.getChildAt(0), slot.plusInRight)
                    }
                    Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_show")
                    adsListener?.onShowed()
                }
            }
            adsAd = SplashAD(activity, slot.slotId, showListener, 5000)
            // Slot flags choose among four fetch calls, full-screen or not by preload or not, and
            // the fetch-only calls leave showing to preloadShow.
            if (slot.fullScreen == true) {
                if (logoRes != null) {
                    adsAd?.setDeveloperLogo(logoRes)
                }
                if (slot.preload) {
                    adsAd?.fetchFullScreenAdOnly()
                } else {
                    adsAd?.fetchFullScreenAndShowIn(container)
                }
            } else {
                if (slot.preload) {
                    adsAd?.fetchAdOnly()
                } else {
                    adsAd?.fetchAndShowIn(container)
                }
            }
            // The request event and onRequest come after the fetch call, and an exception anywhere
            // in load ends in onFailed with no platform.
            Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_request")
            adsListener?.onRequest()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            adsListener?.onFailed()
        }
    }

    /**
     * Only local references are dropped, so later SDK callbacks find a null listener and report
     * nothing.
     */
    override fun destroy() {
        try {
            adsSlot = null
            adsListener = null
            adsAd = null
            splashPlus = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    override fun getAdsSlot(): AdsSlot? {
        return adsSlot
    }

    override fun isSupportPreload(): Boolean {
        return adsSlot?.preload == true
    }

    /**
     * The show call is posted to the UI thread, and true is returned before it runs.
     */
    override fun preloadShow(activity: Activity, container: ViewGroup?): Boolean {
        try {
            if (activity.isDestroyed || activity.isFinishing || adsAd == null) {
                destroy()
                return false
            }
            activity.runOnUiThread {
                // Example: a full-screen slot shows with showFullScreenAd, and a null slot falls
                // back to showAd.
                adsSlot?.let {
                    if (it.fullScreen == true) {
                        adsAd?.showFullScreenAd(container)
                    } else {
                        adsAd?.showAd(container)
                    }
                } ?: run {
                    adsAd?.showAd(container)
                }
            }
            return true
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            destroy()
            return false
        }
    }

    override fun needShowPlus(): Boolean {
        return splashPlus?.isSupportPlus == true
    }

    /**
     * This lets an ad fetched under one listener report to a new one when it is shown from the
     * preload path.
     */
    override fun resetListener(listener: AdsListener) {
        adsListener = listener
    }

    /**
     * Being an inner class, SplashPlus is created per GdtSplash and is handed the outer instance
     * through setSplashInfo.
     */
    inner class SplashPlus : AdsSplashPlus() {

        override fun computePlusViewSize() {
            super.computePlusViewSize()
        }

        override fun plusViewBindClick() {

        }

        override fun plusViewAnimationFinish() {
            getGdtSplashAd()?.zoomOutAnimationFinish()
        }

        private fun getGdtSplashAd(): SplashAD? {
            // Any splashAd that is not a SplashAD gives null, so plusViewAnimationFinish then does
            // nothing.
            return (splashAd as? SplashAD)
        }
    }
}
