/*
 * Loads one template-rendered banner ad and places its rendered view into adsLayout. load records
 * the slot and listener, builds the interaction, dislike and load callbacks, starts the request
 * and reports onRequest, plus onPreloadStart for preload slots. When the ad arrives it is stored,
 * reported as filled, given the callbacks and rendered; onRenderSuccess then puts the view into
 * the container. destroy drops the listener and slot and releases the ad.
 */
package com.briletec.libads.loader.csj

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.briletec.libads.loader.AdsCsj
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

/**
 * 穿山甲横幅（模板渲染）
 */
class CsjBanner : AdsShower {

    private var adsSlot: AdsSlot? = null
    private val requestId = Util.requestId()
    private var adsListener: AdsListener? = null
    private var adsAd: TTNativeExpressAd? = null

    override fun getAdsSlot(): AdsSlot? = adsSlot

    /**
     * The callbacks read adsListener when they fire, so a new listener takes over events from a
     * request already in flight.
     */
    override fun resetListener(listener: AdsListener) {
        this.adsListener = listener
    }

    /**
     * The listener is cleared first, so callbacks that arrive after teardown reach nobody;
     * failures go to the crash reporter instead of the caller.
     */
    override fun destroy() {
        try {
            adsListener = null
            adsSlot = null
            adsAd?.destroy()
            adsAd = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    internal fun load(activity: Activity, slot: AdsSlot, listener: AdsListener, adsLayout: ViewGroup?) {
        try {
            this.adsSlot = slot
            this.adsListener = listener
            // Every callback below first checks the activity; once it is destroyed or finishing,
            // the ad is torn down instead of reported.
            val showListener = object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_click")
                        adsListener?.onClick()
                    }
                }

                override fun onAdShow(view: View?, type: Int) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_show")
                        adsListener?.onShowed()
                    }
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fail")
                        adsListener?.onFailed()
                    }
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        // Clearing first makes a new render replace whatever the container held
                        // instead of stacking beside it.
                        adsLayout?.removeAllViews()
                        adsLayout?.addView(view)
                    }
                }
            }
            val dislikeListener = object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {}

                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        // Choosing a dislike reason removes the banner and reports onDismiss.
                        adsLayout?.removeAllViews()
                        adsListener?.onDismiss()
                    }
                }

                override fun onCancel() {}
            }
            val loadListener = object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fail")
                        // Codes 40020 and -8 are passed up with AdsPlatType.Csj and every other
                        // code with null, so the listener can tell these two apart.
                        val sdkLimit = arrayOf(40020, -8).contains(code)
                        adsListener?.onFailed(if (sdkLimit) AdsPlatType.Csj else null)
                    }
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    // A null list and an empty list both go through onError with 99999, which is
                    // outside that set, so the listener gets onFailed(null).
                    val ad = ads?.firstOrNull()
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else if (ad == null) {
                        onError(99999, "TTNativeExpressAd equal NULL")
                    } else {
                        adsAd = ad
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fill")
                        adsListener?.onFilled()
                        // Only intervals from 30000 to 120000 inclusive are passed on; 0 or 200000
                        // leaves the ad's own setting.
                        if (slot.interval in 30000..120000) {
                            ad.setSlideIntervalTime(slot.interval)
                        }
                        ad.setExpressInteractionListener(showListener)
                        ad.setDislikeCallback(activity, dislikeListener)
                        // Built from the listener given to load, not the field, so resetListener
                        // does not redirect download events.
                        ad.setDownloadListener(AdsCsj.getInstance().getDownloadListener(activity, listener))
                        ad.render()
                    }
                }
            }
            // slot.width is taken as pixels and divided by density, and the height is width / 6.4:
            // width 1080 at density 3 asks for 360 x 56.25.
            val density = activity.resources.displayMetrics.density
            val adSlot = AdSlot.Builder()
                .setCodeId(slot.slotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(slot.width / density, slot.width / 6.4f / density)
                .build()
            // Callbacks come later, so the request event and onRequest are reported right after
            // the call starts.
            TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, loadListener)
            Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_request")
            this.adsListener?.onRequest()
            if (slot.preload) {
                this.adsListener?.onPreloadStart()
            }
        } catch (e: Exception) {
            // A failure while setting up is logged and reported as a plain onFailed().
            CrashReport.postCatchedException(e)
            adsListener?.onFailed()
        }
    }
}
