/*
 * Loads one rewarded video through TTAdSdk for an activity and relays its load, display, click,
 * reward and close events to an AdsListener. load stores the slot and listener, builds the
 * interaction and load callbacks, then starts the request. Once the SDK reports the video cached,
 * a non-preload slot is shown at once, while a preload slot is reported through onPreloadCached
 * and shown later by preloadShow. Each callback first checks that the activity is still alive and,
 * if it is not, calls destroy instead of notifying. resetListener lets another caller take over
 * the events of an ad that is already loaded.
 */
package com.briletec.libads.loader.csj

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.briletec.libads.loader.AdsCsj
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

/**
 * 穿山甲激励视频
 */
class CsjRewardVideo : AdsShower {
    private val requestId = Util.requestId()
    private var adsSlot: AdsSlot? = null
    /**
     * The callbacks read this field when each event fires, so a listener set through resetListener
     * receives every later event. The download listener built in load still uses the listener that
     * was passed to load.
     */
    var adsListener: AdsListener? = null
    /**
     * This is set only in onRewardVideoAdLoad, and preloadShow needs it to be non-null.
     */
    var adsAd: TTRewardVideoAd? = null

    /**
     * Only the three references are cleared, so callbacks that arrive afterwards reach a null
     * listener and are dropped without effect.
     */
    override fun destroy() {
        try {
            adsSlot = null
            adsListener = null
            adsAd = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    override fun getAdsSlot(): AdsSlot? = adsSlot

    /**
     * This is false before load and after destroy, because the slot is null at those times.
     */
    override fun isSupportPreload(): Boolean = adsSlot?.preload ?: false

    internal fun load(activity: Activity, slot: AdsSlot, listener: AdsListener) {
        try {
            this.adsSlot = slot
            this.adsListener = listener
            // These interaction callbacks are attached to the ad only after it has loaded, in
            // onRewardVideoAdLoad.
            val showListener = object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_show")
                        adsListener?.onShowed()
                    } else destroy()
                }

                override fun onAdVideoBarClick() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_click")
                        adsListener?.onClick()
                    } else destroy()
                }

                override fun onAdClose() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        adsListener?.onDismiss()
                    } else destroy()
                }

                override fun onVideoComplete() {
                    // Completion and skip only clean up when the activity is gone; they never send
                    // anything to the listener.
                    if (activity.isDestroyed || activity.isFinishing) destroy()
                }

                override fun onVideoError() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fail")
                        adsListener?.onFailed()
                    } else destroy()
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean, rewardAmount: Int, rewardName: String?,
                    errorCode: Int, errorMsg: String?
                ) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        // The SDK's errorCode and errorMsg are dropped, and rewardName comes
                        // before rewardAmount in the listener call.
                        adsListener?.onRewardVerify(rewardVerify, rewardName, rewardAmount)
                    } else destroy()
                }

                override fun onSkippedVideo() {
                    if (activity.isDestroyed || activity.isFinishing) destroy()
                }
            }
            val loadListener = object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fail")
                        // For example, code 40020 or -8 gives onFailed(AdsPlatType.Csj), while any
                        // other code, including the 99999 used below, gives onFailed(null).
                        val sdkLimit = arrayOf(40020, -8).contains(code)
                        adsListener?.onFailed(if (sdkLimit) AdsPlatType.Csj else null)
                    } else destroy()
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        if (ad != null) {
                            this@CsjRewardVideo.adsAd = ad
                            Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fill")
                            adsListener?.onFilled()
                            // Both listeners are set here, before the video can be shown, because
                            // showing happens no earlier than onRewardVideoCached.
                            ad.setRewardAdInteractionListener(showListener)
                            ad.setDownloadListener(AdsCsj.getInstance().getDownloadListener(activity, listener))
                        } else {
                            onError(99999, "TTRewardVideoAd equal NULL")
                        }
                    } else {
                        // onError then sees the finishing activity and calls destroy, so no
                        // failure is reported in this case.
                        this.onError(99999, "Activity is finishing")
                    }
                }

                override fun onRewardVideoCached() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        // Showing waits until this point so that the video plays only after it has
                        // been cached.
                        if (slot.preload) {
                            adsListener?.onPreloadCached(slot)
                        } else {
                            adsAd?.showRewardVideoAd(activity)
                        }
                    } else destroy()
                }
            }
            val adSlot = AdSlot.Builder()
                .setCodeId(slot.slotId)
                .setSupportDeepLink(true)
                .setRewardName(slot.rewardName)
                .setRewardAmount(slot.rewardAmount)
                .build()
            // The request runs asynchronously, and the request events below are reported right
            // after it starts. An exception here goes to the catch block, which reports onFailed
            // with no platform.
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, loadListener)
            Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_request")
            adsListener?.onRequest()
            if (slot.preload) adsListener?.onPreloadStart()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            adsListener?.onFailed()
        }
    }

    override fun preloadShow(activity: Activity, container: ViewGroup?): Boolean {
        try {
            if (!activity.isDestroyed && !activity.isFinishing && adsAd != null) {
                // The show call is posted to the UI thread, whatever thread calls preloadShow. A
                // return of true means showing was scheduled, not that the video has appeared.
                activity.runOnUiThread { adsAd?.showRewardVideoAd(activity) }
                return true
            }
            // If the activity is gone or no ad has loaded, this object is cleared and the caller
            // gets false.
            destroy()
            return false
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            destroy()
            return false
        }
    }

    override fun resetListener(listener: AdsListener) {
        this.adsListener = listener
    }
}
