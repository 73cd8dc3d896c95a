/*
 * Loads one splash ad through TTAdSdk, places its view in a container and relays show, click, skip
 * and timeout events to an AdsListener. load stores the slot and listener, builds the interaction
 * and load callbacks, and starts a request with a timeout of 3000. When the ad arrives, its view
 * is kept in adsView. A non-preload slot puts that view into the container at once, while a
 * preload slot hands it to onPreloadCached, and preloadShow inserts it later. Every callback
 * checks the activity first and calls destroy instead of reporting when the activity is destroyed
 * or finishing.
 */
package com.briletec.libads.loader.csj

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.briletec.libads.loader.AdsCsj
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.Util
import com.briletec.libapputil.ScreenUtil
import com.tencent.bugly.crashreport.CrashReport

/**
 * 穿山甲开屏
 */
class CsjSplash : AdsShower {

    private val requestId = Util.requestId()
    private var adsSlot: AdsSlot? = null
    var adsListener: AdsListener? = null
    /**
     * This holds the splash view of the loaded ad. preloadShow needs it to be non-null, and
     * destroy clears it.
     */
    private var adsView: View? = null

    override fun getAdsSlot(): AdsSlot? = adsSlot

    /**
     * This is false before load and after destroy.
     */
    override fun isSupportPreload() = adsSlot?.preload == true

    override fun resetListener(listener: AdsListener) {
        adsListener = listener
    }

    override fun destroy() {
        try {
            adsSlot = null
            adsListener = null
            adsView = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    internal fun load(
        activity: Activity, slot: AdsSlot, listener: AdsListener,
        container: ViewGroup?, skipView: TextView?, logoView: View?
    ) {
        try {
            adsSlot = slot
            adsListener = listener
            // 有跳过按钮且配置了倒计时，由自己倒计时，否则用 SDK 的倒计时
            val selfTicker = skipView != null && slot.duration > 0
            val showListener = object : TTSplashAd.AdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_click")
                    adsListener?.onClick()
                }

                override fun onAdShow(view: View?, type: Int) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_show")
                    adsListener?.onShowed()
                    if (selfTicker) {
                        // The own countdown starts only once the ad is actually shown, and it
                        // receives the listener that is current at that moment.
                        AdsCsj.getInstance().showTicker(skipView, slot.duration, adsListener)
                    }
                }

                override fun onAdSkip() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    // Both skip and the natural end report onDismiss, so the listener cannot tell
                    // them apart.
                    adsListener?.onDismiss()
                }

                override fun onAdTimeOver() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    adsListener?.onDismiss()
                }
            }
            val loadListener = object : TTAdNative.SplashAdListener {
                override fun onError(code: Int, message: String?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fail")
                    // 超出日请求上限、请求过于频繁时换平台
                    val sdkLimit = arrayOf(40020, -8).contains(code)
                    // For example, code -8 gives onFailed(AdsPlatType.Csj), while the 99999 from a
                    // timeout or a null ad gives onFailed(null).
                    adsListener?.onFailed(if (sdkLimit) AdsPlatType.Csj else null)
                }

                override fun onTimeout() {
                    // A timeout goes through the same failure path, with a code outside the set
                    // above.
                    onError(99999, "TTSplashAd timeout")
                }

                override fun onSplashAdLoad(ad: TTSplashAd?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        // onError then sees the finishing activity and only calls destroy, so
                        // nothing is reported.
                        onError(99999, "Activity is finishing")
                        return
                    }
                    if (ad == null) {
                        onError(99999, "TTSplashAd equal NULL")
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fill")
                    adsListener?.onFilled()
                    ad.setSplashInteractionListener(showListener)
                    ad.setDownloadListener(AdsCsj.getInstance().getDownloadListener(activity, listener))
                    if (selfTicker) {
                        // This is needed only with the own ticker, so that showTicker's countdown
                        // is the only one that runs.
                        ad.setNotAllowSdkCountdown()
                    }
                    adsView = ad.splashView
                    if (slot.preload) {
                        adsListener?.onPreloadCached(slot, adsView)
                    } else {
                        // Existing children are removed so the splash view is the container's only
                        // child. With a null container, the view is left unattached.
                        container?.removeAllViews()
                        container?.addView(adsView)
                    }
                }
            }
            val adSlot = AdSlot.Builder()
                .setCodeId(slot.slotId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity))
                .build()
            // The request runs asynchronously, and the request events below are reported right
            // after it starts. An exception goes to the catch block, which reports onFailed with
            // no platform.
            TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, loadListener, 3000)
            Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_request")
            adsListener?.onRequest()
            if (slot.preload) {
                adsListener?.onPreloadStart()
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            adsListener?.onFailed()
        }
    }

    override fun preloadShow(activity: Activity, container: ViewGroup?): Boolean {
        try {
            // With no loaded view there is nothing to insert, so this object is cleared and the
            // caller gets false.
            if (activity.isDestroyed || activity.isFinishing || adsView == null) {
                destroy()
                return false
            }
            // The view is inserted on the UI thread. A return of true means the insertion was
            // scheduled.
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
}
