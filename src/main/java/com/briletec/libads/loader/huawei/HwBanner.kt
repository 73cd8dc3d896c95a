/*
 * Loads a Huawei HMS smart-size banner into a caller's container and passes its lifecycle on to an
 * AdsListener, logging an analytics event on request, fill, show, click and fail. load builds the
 * BannerView, wires one callback object, attaches the view and starts the request, after which the
 * callbacks fire as the ad progresses. Each callback first checks that the hosting activity is
 * still alive and otherwise calls destroy, which clears the slot and listener and destroys the
 * view, so later events reach no one. The callbacks read the adsListener field when they fire, so
 * resetListener redirects every later event.
 */
package com.briletec.libads.loader.huawei

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

class HwBanner : AdsShower {

    private val requestId = Util.requestId()

    /**
     * Kept so destroy can release the view; null before load and after destroy.
     */
    private var adsAd: BannerView? = null
    private var adsSlot: AdsSlot? = null
    override fun getAdsSlot() = adsSlot
    var adsListener: AdsListener? = null

    internal fun load(activity: Activity, slot: AdsSlot, listener: AdsListener, container: ViewGroup?) {
        try {
            adsSlot = slot
            adsListener = listener
            // The callbacks use the adsListener field rather than the listener parameter, so a
            // listener swapped in by resetListener, or cleared by destroy, takes effect
            // immediately.
            val showListener = object : AdListener() {
                override fun onAdClicked() {
                    // A callback that arrives after the activity is finishing or destroyed tears
                    // this loader down instead of reporting the event.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.HuaWei, "c_ads_%s_click")
                        adsListener?.onClick()
                    } else {
                        destroy()
                    }
                }

                override fun onAdClosed() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        adsListener?.onDismiss()
                    } else {
                        destroy()
                    }
                }

                override fun onAdFailed(errorCode: Int) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.HuaWei, "c_ads_%s_fail")
                        adsListener?.onFailed()
                    } else {
                        destroy()
                    }
                }

                override fun onAdImpression() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.HuaWei, "c_ads_%s_show")
                        adsListener?.onShowed()
                    } else {
                        destroy()
                    }
                }

                // Leave and open events are not forwarded; they only trigger teardown once the
                // activity is gone.
                override fun onAdLeave() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                    } else {
                        destroy()
                    }
                }

                override fun onAdLoaded() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.HuaWei, "c_ads_%s_fill")
                        adsListener?.onFilled()
                    } else {
                        destroy()
                    }
                }

                override fun onAdOpened() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                    } else {
                        destroy()
                    }
                }
            }
            val param = AdParam.Builder().build()
            val bannerAdView = BannerView(activity)
            adsAd = bannerAdView

            bannerAdView.adId = slot.slotId
            // Set before loadAd so that callbacks from this request reach it.
            bannerAdView.adListener = showListener
            bannerAdView.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART)
            // interval is divided by 1000 and refresh is set only for 30 to 120 whole seconds:
            // 45000 gives 45 and enables refresh, 29999 gives 29 and 20000 gives 20, so refresh is
            // not set in either case.
            if (slot.interval >= 0) {
                val intervalSecond = slot.interval / 1000
                if (intervalSecond in 30..120) {
                    bannerAdView.setBannerRefresh(intervalSecond.toLong())
                }
            }
            bannerAdView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // With a null container the view is still created and loaded, but it is not added to
            // any parent here.
            container?.addView(bannerAdView)
            bannerAdView.loadAd(param)
            Util.umEvent(activity, AdsPlatType.HuaWei, "c_ads_%s_request")
            adsListener?.onRequest()
            // Preload slots also report onPreloadStart, but this banner never reports
            // onPreloadCached.
            if (slot.preload) {
                adsListener?.onPreloadStart()
            }
        } catch (ex: Exception) {
            CrashReport.postCatchedException(ex)
            adsListener?.onFailed()
        }
    }

    override fun resetListener(listener: AdsListener) {
        adsListener = listener
    }

    /**
     * A second call finds adsAd already null and skips destroying the view.
     */
    override fun destroy() {
        try {
            this.adsSlot = null
            this.adsListener = null
            this.adsAd?.destroy()
            this.adsAd = null
        } catch (ex: Exception) {
            CrashReport.postCatchedException(ex)
        }
    }
}
