/*
 * Requests a Huawei HMS interstitial and either shows it as soon as it loads or, for preload
 * slots, reports it as cached so that preloadShow can show it later. load creates the
 * InterstitialAd, attaches one callback object and starts the request. The callbacks send
 * lifecycle events and analytics through the adsListener field, which resetListener can swap. Each
 * callback calls destroy instead when the activity is finishing or destroyed. destroy only drops
 * the slot, listener and ad references, after which preloadShow returns false and an immediate
 * show is skipped.
 */
package com.briletec.libads.loader.huawei

import android.app.Activity
import android.view.ViewGroup
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

class HwHalfScreen : AdsShower {

    private val requestId = Util.requestId()

    /**
     * onAdLoaded and preloadShow read this when they run, so clearing it in destroy stops any
     * later show.
     */
    var adsAd: InterstitialAd? = null
    private var adsSlot: AdsSlot? = null
    override fun getAdsSlot() = adsSlot
    var adsListener: AdsListener? = null

    /**
     * An exception during setup is posted to the crash reporter and reported as onFailed.
     */
    internal fun load(activity: Activity, slot: AdsSlot, listener: AdsListener) {
        try {
            adsSlot = slot
            adsListener = listener
            val showListener = object : AdListener() {
                override fun onAdClicked() {
                    // Once the activity is finishing or destroyed, the event is dropped and the
                    // loader is torn down.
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

                // Leave and open events are not forwarded; they only cause teardown when the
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
                        // Preload slots stop at onPreloadCached and wait for preloadShow. Other
                        // slots show on the spot, and nothing is shown if destroy ran first,
                        // because adsAd is then null.
                        if (slot.preload) {
                            adsListener?.onPreloadCached(slot)
                        } else {
                            adsAd?.show(activity)
                        }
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
            val interstitialAd = InterstitialAd(activity)
            adsAd = interstitialAd
            interstitialAd.adId = slot.slotId
            // Set before loadAd so the load result reaches the callbacks.
            interstitialAd.adListener = showListener
            interstitialAd.loadAd(param)
            Util.umEvent(activity, AdsPlatType.HuaWei, "c_ads_%s_request")
            adsListener?.onRequest()
            if (slot.preload) {
                adsListener?.onPreloadStart()
            }
        } catch (ex: Exception) {
            CrashReport.postCatchedException(ex)
            adsListener?.onFailed()
        }
    }

    /**
     * Returns true once show has been posted to the UI thread, not when the ad appears. A dead
     * activity or a missing ad destroys the loader and returns false, and an exception does the
     * same. Unlike HwSplash, this does not check slot.preload.
     */
    override fun preloadShow(activity: Activity, container: ViewGroup?): Boolean {
        try {
            if (activity.isDestroyed || activity.isFinishing || adsAd == null) {
                destroy();return false
            }
            activity.runOnUiThread { this.adsAd?.show(activity) };return true
        } catch (ex: Exception) {
            CrashReport.postCatchedException(ex);destroy();return false
        }
    }

    override fun resetListener(listener: AdsListener) {
        adsListener = listener
    }

    /**
     * Only references are cleared. Callbacks that still arrive find a null listener and report
     * nothing, and a queued show finds a null adsAd.
     */
    override fun destroy() {
        try {
            this.adsSlot = null
            this.adsListener = null
            this.adsAd = null
        } catch (ex: Exception) {
            CrashReport.postCatchedException(ex)
        }
    }
}
