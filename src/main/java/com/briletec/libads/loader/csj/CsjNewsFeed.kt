/*
 * Loads between one and three template-rendered feed ads and hands each rendered view to the
 * listener. load picks the code id by theme and requests the ads. When they arrive it reports one
 * fill, keeps the whole list and renders every ad, and each successful render calls
 * onPreloadCached(slot, view) for its own view. Each callback checks the activity first and calls
 * destroy when it is destroyed or finishing, and destroy releases every held ad.
 */
package com.briletec.libads.loader.csj

import android.app.Activity
import android.view.View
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
 * 穿山甲信息流（模板渲染）
 */
class CsjNewsFeed : AdsShower {

    private var adsSlot: AdsSlot? = null
    private val requestId = Util.requestId()
    /**
     * Callbacks read this when they fire, so resetListener redirects a load already in flight.
     */
    internal var adsListener: AdsListener? = null
    private var adsAds: List<TTNativeExpressAd>? = null

    override fun resetListener(listener: AdsListener) {
        adsListener = listener
    }

    override fun getAdsSlot(): AdsSlot? = adsSlot

    override fun destroy() {
        try {
            adsSlot = null
            adsListener = null
            adsAds?.forEach { it.destroy() }
            adsAds = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    internal fun load(activity: Activity, slot: AdsSlot, listener: AdsListener, isDarkTheme: Boolean) {
        try {
            adsSlot = slot
            adsListener = listener

            val showListener = object : TTNativeExpressAd.ExpressAdInteractionListener {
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
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    // Unlike load errors, a render failure logs no event and always passes
                    // AdsPlatType.Csj.
                    adsListener?.onFailed(AdsPlatType.Csj)
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    // A null view is dropped without telling the listener.
                    view?.let {
                        adsListener?.onPreloadCached(slot, it)
                    }
                }
            }

            val loadListener = object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fail")
                    val sdkLimit = arrayOf(40020, -8).contains(code)
                    adsListener?.onFailed(if (sdkLimit) AdsPlatType.Csj else null)
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    // A finishing activity, or a null or empty list, goes through onError with
                    // 99999, which is outside the 40020 / -8 set; with the activity gone, onError
                    // then calls destroy.
                    if (activity.isDestroyed || activity.isFinishing) {
                        onError(99999, "Activity is finishing")
                        return
                    }
                    if (ads.isNullOrEmpty()) {
                        onError(99999, "TTNativeExpressAd equal NULL")
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_fill")
                    adsListener?.onFilled()
                    adsAds = ads
                    // Each ad renders and reports on its own, so one load can bring several
                    // onPreloadCached calls, or failures mixed with them.
                    ads.forEach {
                        it.setExpressInteractionListener(showListener)
                        // Uses load's listener argument, so resetListener does not redirect
                        // download events.
                        it.setDownloadListener(AdsCsj.getInstance().getDownloadListener(activity, listener))
                        it.render()
                    }
                }
            }

            // darkId is used only for a dark theme with a non-empty darkId; a null or empty darkId
            // falls back to slotId.
            val codeId = if (isDarkTheme && !slot.darkId.isNullOrEmpty()) slot.darkId!! else slot.slotId
            // Counts outside 1..3 become 1, not the nearest bound, so 5 or 0 asks for one ad. Only
            // width is given, in pixels divided by density; height is passed as 0.
            val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(if (slot.count in 1..3) slot.count else 1)
                .setExpressViewAcceptedSize(slot.width / activity.resources.displayMetrics.density, 0f)
                .build()
            TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, loadListener)

            Util.umEvent(activity, AdsPlatType.Csj, "c_ads_%s_request")
            adsListener?.onRequest()
            if (slot.preload) {
                adsListener?.onPreloadStart()
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            // Setup failures are logged and reported as a plain onFailed().
            adsListener?.onFailed()
        }
    }
}
