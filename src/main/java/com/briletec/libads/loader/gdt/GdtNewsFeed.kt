/*
 * Requests native express feed ads, renders every returned view, and hands each successfully
 * rendered view to the AdsListener through onPreloadCached. It never attaches a view to a layout.
 * load chooses the slot id, configures video autoplay, mute and duration limits, then starts the
 * load. The SDK answers with onADLoaded, which renders each view, and each render then calls back
 * onRenderSuccess or onRenderFail. Slot and listener are mutable fields read when a callback
 * fires, so resetListener redirects later events and destroy silences them. Every callback in the
 * ad listener calls destroy instead of reporting when the activity is destroyed or finishing.
 */
package com.briletec.libads.loader.gdt

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.constants.AdPatternType
import com.qq.e.comm.util.AdError
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

class GdtNewsFeed : AdsShower {

    /**
     * Set by load and cleared by destroy; getAdsSlot returns null before loading and after
     * destroying.
     */
    private var adsSlot: AdsSlot? = null
    private val requestId = Util.requestId()
    /**
     * A null value here turns every relay in the callbacks into a no-op.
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
     * Clears only the stored references; views already passed to the listener are not touched
     * here.
     */
    override fun destroy() {
        try {
            adsListener = null
            adsSlot = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Attached only to video-pattern ads in onADLoaded; every video event is ignored, so video
     * playback state never reaches the AdsListener.
     */
    internal fun getMediaListener(activity: Activity, listener: AdsListener) = object : NativeExpressMediaListener {
        override fun onVideoLoading(view: NativeExpressADView?) {
        }

        override fun onVideoPageOpen(view: NativeExpressADView?) {
        }

        override fun onVideoComplete(view: NativeExpressADView?) {
        }

        override fun onVideoInit(view: NativeExpressADView?) {
        }

        override fun onVideoReady(view: NativeExpressADView?, videoDuration: Long) {
        }

        override fun onVideoError(view: NativeExpressADView?, adError: AdError?) {
        }

        override fun onVideoStart(view: NativeExpressADView?) {

        }

        override fun onVideoPause(view: NativeExpressADView?) {
        }

        override fun onVideoCached(view: NativeExpressADView?) {
        }

        override fun onVideoPageClose(view: NativeExpressADView?) {
        }
    }

    @SuppressWarnings("all")
    internal fun load(activity: Activity, slot: AdsSlot, listener: AdsListener, dark: Boolean) {
        try {
            this.adsSlot = slot
            this.adsListener = listener
            val showListener = object : NativeExpressAD.NativeExpressADListener {
                override fun onNoAD(adError: AdError) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_fail")
                        // onFailed receives AdsPlatType.Gdt only when the message contains either
                        // listed string or the code is in the fixed list, and null for any other
                        // error.
                        val sdkLimit = adError.errorMsg.let { it.contains("112001") || it.contains("102006") } || arrayOf(5013, 5018, 5019, 4004).contains(adError.errorCode)
                        adsListener?.onFailed(if (sdkLimit) AdsPlatType.Gdt else null)
                    }
                }

                @SuppressLint("WrongConstant")
                override fun onADLoaded(list: List<NativeExpressADView>?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else if (list.isNullOrEmpty()) {
                        Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_fail")
                        adsListener?.onFailed()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_fill")
                        adsListener?.onFilled()
                        for (ad in list) {
                            if (ad.boundData.adPatternType == AdPatternType.NATIVE_VIDEO) {
                                ad.setMediaListener(getMediaListener(activity, listener))
                            }
                            // Rendering is required before the view can be handed over; delivery
                            // happens in onRenderSuccess, not here.
                            ad.render()
                        }
                    }
                }

                override fun onADExposure(view: NativeExpressADView?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_show")
                        adsListener?.onShowed()
                    }
                }

                override fun onADClicked(view: NativeExpressADView?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_click")
                        adsListener?.onClick()
                    }
                }

                override fun onRenderSuccess(view: NativeExpressADView?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        // A null view is dropped without any report to the listener.
                        view?.let {
                            adsListener?.onPreloadCached(slot, it)
                        }
                    }
                }

                override fun onRenderFail(view: NativeExpressADView?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    } else {
                        // A render failure always passes AdsPlatType.Gdt, unlike onNoAD, which
                        // passes it only for the listed errors.
                        adsListener?.onFailed(AdsPlatType.Gdt)
                    }
                }

                // While the activity is alive, a close is not forwarded to the listener.
                override fun onADClosed(view: NativeExpressADView?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    }
                }

                override fun onADLeftApplication(view: NativeExpressADView?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                    }
                }
            }
            // Full width with height chosen by the SDK.
            val adSize = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
            // The dark id is used only when dark is requested and darkId is non-empty; otherwise
            // the regular slotId is used.
            val slotId = if (dark && !slot.darkId.isNullOrEmpty()) slot.darkId else slot.slotId
            val adManager = NativeExpressAD(activity, adSize, slotId, showListener)
            // wifi true limits autoplay to Wi-Fi, while false or null autoplays always; a null
            // mute defaults to muted for both autoplay and the detail page.
            val videoOption = VideoOption.Builder().setAutoPlayPolicy(if (slot.wifi == true) VideoOption.AutoPlayPolicy.WIFI else VideoOption.AutoPlayPolicy.ALWAYS).setAutoPlayMuted(slot.mute ?: true).setDetailPageMuted(slot.mute ?: true).build()
            adManager.setVideoOption(videoOption)
            // durationScope holds [min, max] in milliseconds and is ignored unless it has exactly
            // two entries. For example, [3000, 30000] sets a minimum of 3 and a maximum of 30
            // seconds; a maximum of 90000 gives 90, which falls outside 5..61 and is skipped. The
            // minimum check is on milliseconds, so 500 passes it but sets 0 after division.
            slot.durationScope?.let { scope ->
                if (scope.size == 2) {
                    if (scope[0] > 0) {
                        adManager.setMinVideoDuration(scope[0] / 1000)
                    }
                    if (scope[1] / 1000 in 5..61) {
                        adManager.setMaxVideoDuration(scope[1] / 1000)
                    }
                }
            }
            // A count of zero or below is raised to 1, so at least one ad is always requested.
            adManager.loadAD(if (slot.count >= 1) slot.count else 1)
            Util.umEvent(activity, AdsPlatType.Gdt, "c_ads_%s_request")
            this.adsListener?.onRequest()
            if (slot.preload) {
                this.adsListener?.onPreloadStart()
            }
        } catch (e: Exception) {
            // A setup exception is posted to the crash reporter and reported to the listener as a
            // failure without a platform type.
            CrashReport.postCatchedException(e)
            adsListener?.onFailed()
        }
    }
}
