/*
 * Loads and shows a UnifiedInterstitialAD either as a half-screen interstitial or, when fullScreen
 * is true, as a full-screen video, and relays its events to an AdsListener. load creates the ad
 * with one listener that handles both the load result and the display events, then starts the load
 * call that matches the mode. On onADReceive, a non-preload slot is shown at once, while a preload
 * slot is reported through onPreloadCached and shown later by preloadShow. Each callback checks
 * the activity first and destroys this object instead of reporting when the activity is gone.
 */
package com.briletec.libads.loader.gdt

import android.app.Activity
import android.view.ViewGroup
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

/**
 * 广点通插屏（半屏）；fullScreen 时同一个广告以全屏视频方式加载和展示（GdtFullScreen）
 */
open class GdtHalfScreen(private val fullScreen: Boolean = false) : AdsShower {

    private var adsSlot: AdsSlot? = null
    private val requestId = Util.requestId()
    private var adsListener: AdsListener? = null
    /**
     * This is created in load, shown through show and released in destroy.
     */
    private var adsAd: UnifiedInterstitialAD? = null

    override fun getAdsSlot(): AdsSlot? = adsSlot

    /**
     * This is false before load and after destroy.
     */
    override fun isSupportPreload(): Boolean = adsSlot?.preload == true

    override fun preloadShow(activity: Activity, container: ViewGroup?): Boolean {
        try {
            if (activity.isDestroyed || activity.isFinishing || adsAd == null) {
                destroy()
                return false
            }
            // show runs on the UI thread. A return of true means it was scheduled, not that the ad
            // has appeared.
            activity.runOnUiThread { show(activity) }
            return true
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            destroy()
            return false
        }
    }

    private fun show(activity: Activity) {
        // The show call must match the load call chosen in load: showFullScreenAD follows
        // loadFullScreenAD, and show follows loadAD.
        if (fullScreen) adsAd?.showFullScreenAD(activity) else adsAd?.show()
    }

    override fun resetListener(listener: AdsListener) {
        this.adsListener = listener
    }

    override fun destroy() {
        try {
            adsListener = null
            adsSlot = null
            // The SDK ad is released before its reference is dropped. Callbacks that arrive
            // afterwards find a null listener.
            adsAd?.destroy()
            adsAd = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    internal fun load(activity: Activity, slot: AdsSlot, listener: AdsListener) {
        try {
            this.adsSlot = slot
            this.adsListener = listener
            // This single listener serves both the load result (onNoAD, onADReceive) and every
            // display event.
            val showListener = object : UnifiedInterstitialADListener {
                override fun onNoAD(adError: AdError) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_fail")
                        // For example, an errorMsg containing 112001, or errorCode 5018, gives
                        // onFailed(AdsPlatType.Gdt). Any other code whose message contains neither
                        // text gives onFailed(null).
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
                        // A preload slot stops here; otherwise the ad is shown directly from this
                        // callback.
                        if (slot.preload) {
                            adsListener?.onPreloadCached(slot)
                        } else {
                            show(activity)
                        }
                    }
                }

                override fun onVideoCached() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    }
                }

                override fun onRenderSuccess() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    }
                }

                override fun onRenderFail() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        // A render failure always names the platform, unlike onNoAD, which names
                        // it only for the listed errors.
                        adsListener?.onFailed(AdsPlatType.Gdt)
                    }
                }

                override fun onADOpened() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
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

                override fun onADClosed() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        adsListener?.onDismiss()
                    }
                }
            }
            adsAd = UnifiedInterstitialAD(activity, slot.slotId, showListener)
            if (fullScreen) {
                // Video options are set before the full-screen load. A null slot.mute counts as
                // muted, for both autoplay and the detail page.
                adsAd?.setVideoOption(VideoOption.Builder().setAutoPlayMuted(slot.mute ?: true).setDetailPageMuted(slot.mute ?: true).build())
                adsAd?.loadFullScreenAD()
            } else {
                adsAd?.loadAD()
            }
            // The load is asynchronous, so the request events are reported right after it starts,
            // before any result arrives.
            Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_request")
            this.adsListener?.onRequest()
            if (slot.preload) {
                this.adsListener?.onPreloadStart()
            }
        } catch (e: Exception) {
            // Any exception while creating or loading the ad reports onFailed with no platform.
            CrashReport.postCatchedException(e)
            adsListener?.onFailed()
        }
    }
}
