/*
 * Loads a GDT unified banner into a caller-supplied container and relays the SDK's banner
 * callbacks to an AdsListener. Alongside each relay it records an analytics event through
 * Util.umEvent for request, fill, show, click and failure. load stores the slot and listener
 * before building the view, and the callbacks read the listener field when they fire, so
 * resetListener redirects later events and destroy silences them. Every callback first checks
 * whether the hosting activity is destroyed or finishing and, if so, calls destroy instead of
 * reporting.
 */
package com.briletec.libads.loader.gdt

import android.app.Activity
import android.view.ViewGroup
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

class GdtBanner : AdsShower {

    /**
     * Set by load and cleared by destroy, so getAdsSlot returns null before loading and after
     * destroying.
     */
    private var adsSlot: AdsSlot? = null

    private val requestId = Util.requestId()

    /**
     * Read when each callback fires rather than captured at load time; a null here makes the
     * callbacks report nothing.
     */
    private var adsListener: AdsListener? = null

    override fun getAdsSlot(): AdsSlot? {
        return adsSlot
    }

    override fun isSupportPreload(): Boolean {
        return super.isSupportPreload()
    }

    override fun preloadShow(activity: Activity, adslayout: ViewGroup?): Boolean {
        return super.preloadShow(activity, adslayout)
    }

    override fun needShowPlus(): Boolean {
        return super.needShowPlus()
    }

    override fun resetListener(listener: AdsListener) {
        this.adsListener = listener
    }

    /**
     * Drops only the slot and listener references; the banner view added in load stays in its
     * container.
     */
    override fun destroy() {
        try {
            adsListener = null
            adsSlot = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    @SuppressWarnings("all")
    internal fun load(activity: Activity, slot: AdsSlot, listener: AdsListener, adsLayout: ViewGroup?) {
        try {
            this.adsSlot = slot
            this.adsListener = listener
            val showListener: UnifiedBannerADListener = object : UnifiedBannerADListener {
                override fun onNoAD(adError: AdError) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_fail")
                        // True when the error message contains either of two listed strings or the
                        // error code is in a fixed list; only then does onFailed receive
                        // AdsPlatType.Gdt, and any other error passes null.
                        val sdkLimit = adError.errorMsg.let { it.contains("112001") || it.contains("102006") } || arrayOf(5013, 5018, 5019, 4004).contains(adError.errorCode)
                        adsListener?.onFailed(if (sdkLimit) AdsPlatType.Gdt else null)
                    }
                }

                override fun onADReceive() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_fill")
                        adsListener?.onFilled()
                    }
                }

                override fun onADExposure() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_show")
                        adsListener?.onShowed()
                    }
                }

                override fun onADClosed() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        adsListener?.onDismiss()
                    }
                }

                override fun onADClicked() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_click")
                        adsListener?.onClick()
                    }
                }

                override fun onADLeftApplication() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    }
                }
            }
            // Fixed 6.4:1 aspect ratio, for example a width of 640 gives a height of 100,
            // truncated to an int for the layout params.
            val bannerHeight = slot.width / 6.4f
            val adView = UnifiedBannerView(activity, slot.slotId, showListener)
            // slot.interval is in milliseconds and integer-divided to seconds: 45000 gives 45 and
            // is applied, 15000 gives 15 and is skipped, 0 to 999 give 0 and are applied, and
            // negative values skip this block.
            if (slot.interval >= 0) {
                val interval = slot.interval / 1000
                if (interval == 0 || interval in 30..120) {
                    adView.setRefresh(interval)
                }
            }
            // With a null adsLayout the view is still created and loaded but never attached.
            adsLayout?.addView(adView, ViewGroup.LayoutParams(slot.width, bannerHeight.toInt()))
            // The load runs inside the SDK, and its outcome arrives through showListener.
            adView.loadAD()
            Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_request")
            this.adsListener?.onRequest()
            if (slot.preload) {
                this.adsListener?.onPreloadStart()
            }
        } catch (e: Exception) {
            // Any exception thrown while setting up is posted to the crash reporter and reported
            // to the listener as a failure without a platform type.
            CrashReport.postCatchedException(e)
            adsListener?.onFailed()
        }
    }
}
