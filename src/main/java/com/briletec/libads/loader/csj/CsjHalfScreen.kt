/*
 * Loads a template-rendered interstitial ad at a fixed accepted size of 300 x 450. The first
 * returned ad is stored, reported as filled and rendered; on render success a normal slot shows it
 * at once, while a preload slot reports onPreloadCached and is shown later through preloadShow.
 * Each callback checks the activity first and calls destroy when it is destroyed or finishing;
 * destroy clears the slot and listener and releases the ad.
 */
package com.briletec.libads.loader.csj

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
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
 * 穿山甲插屏（模板渲染）
 */
class CsjHalfScreen : AdsShower {
    private val requestId = Util.requestId()
    private var adsSlot: AdsSlot? = null
    var adsListener: AdsListener? = null
    var adsAd: TTNativeExpressAd? = null

    override fun destroy() {
        try {
            adsSlot = null
            adsListener = null
            adsAd?.destroy()
            adsAd = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    override fun getAdsSlot(): AdsSlot? = adsSlot

    /**
     * False before load and after destroy, since the slot is null then.
     */
    override fun isSupportPreload(): Boolean = adsSlot?.preload ?: false

    internal fun load(activity: Activity, slot: AdsSlot, listener: AdsListener, skipView: TextView?) {
        try {
            this.adsSlot = slot
            this.adsListener = listener
            val showListener = object : TTNativeExpressAd.AdInteractionListener {
                override fun onAdDismiss() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        adsListener?.onDismiss()
                    } else destroy()
                }

                override fun onAdClicked(view: View?, type: Int) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_click")
                        adsListener?.onClick()
                    } else destroy()
                }

                override fun onAdShow(view: View?, type: Int) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_show")
                        adsListener?.onShowed()
                    } else destroy()
                }

                // A render failure logs the fail event and reports onFailed() with no platform
                // argument.
                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fail")
                        adsListener?.onFailed()
                    } else destroy()
                }

                // Reached after render() in the load callback; a non-preload slot is shown from
                // here.
                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        if (slot.preload) {
                            adsListener?.onPreloadCached(slot)
                        } else {
                            adsAd?.showInteractionExpressAd(activity)
                        }
                    } else destroy()
                }
            }
            val loadListener = object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fail")
                        // Codes 40020 and -8 report AdsPlatType.Csj and any other code null; the
                        // 99999 paths below land in null.
                        val sdkLimit = arrayOf(40020, -8).contains(code)
                        adsListener?.onFailed(if (sdkLimit) AdsPlatType.Csj else null)
                    } else destroy()
                }

                // A null or empty list and a finishing activity both go through onError; with the
                // activity finishing, onError then calls destroy.
                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        val ad = ads?.firstOrNull()
                        if (ad != null) {
                            this@CsjHalfScreen.adsAd = ad
                            Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fill")
                            adsListener?.onFilled()
                            ad.setExpressInteractionListener(showListener)
                            // Uses load's listener argument, so resetListener does not change
                            // where download events go.
                            ad.setDownloadListener(AdsCsj.getInstance().getDownloadListener(activity, listener))
                            ad.render()
                        } else {
                            onError(99999, "TTNativeExpressAd equal NULL")
                        }
                    } else {
                        this.onError(99999, "Activity is finishing")
                    }
                }
            }
            // Unlike the banner, the accepted size does not depend on slot.width.
            val adSlot = AdSlot.Builder()
                .setCodeId(slot.slotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300f, 450f)
                .build()
            TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(adSlot, loadListener)
            Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_request")
            adsListener?.onRequest()
            if (slot.preload) adsListener?.onPreloadStart()
        } catch (e: Exception) {
            // Setup failures are logged and reported as a plain onFailed().
            CrashReport.postCatchedException(e)
            adsListener?.onFailed()
        }
    }

    /**
     * True means the show was posted, not that it appeared; otherwise the loader destroys itself
     * and clears adsAd, so later calls also return false.
     */
    override fun preloadShow(activity: Activity, container: ViewGroup?): Boolean {
        try {
            if (!activity.isDestroyed && !activity.isFinishing && adsAd != null) {
                // Posted to the UI thread; adsAd is re-read when it runs, so a destroy in between
                // skips the show.
                activity.runOnUiThread { adsAd?.showInteractionExpressAd(activity) }
                return true
            }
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
