/*
 * Loads a full-screen Huawei HMS splash view in portrait and puts it into a container, either when
 * it loads or, for preload slots, later through preloadShow. Two callback objects split the work:
 * the display listener handles show and click, and the load listener handles load, failure and
 * dismissal. Both send events and analytics through the adsListener field, and both call destroy
 * instead once the activity is finishing or destroyed. destroy drops the slot, listener and view
 * references, which also makes isSupportPreload and preloadShow return false.
 */
package com.briletec.libads.loader.huawei

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.splash.SplashAdDisplayListener
import com.huawei.hms.ads.splash.SplashView
import com.briletec.libads.R
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

class HwSplash : AdsShower {

    private val requestId = Util.requestId()

    var adsAd: SplashView? = null
    private var adsSlot: AdsSlot? = null
    override fun getAdsSlot() = adsSlot
    var adsListener: AdsListener? = null

    internal fun load(
        activity: Activity,
        slot: AdsSlot,
        listener: AdsListener,
        container: ViewGroup?,
        skipView: TextView?,
        logoView: View?
    ) {
        // Any exception during setup is posted to the crash reporter and reported as onFailed.
        try {
            adsSlot = slot
            adsListener = listener
            // Handles show and click, which arrive apart from the load result below.
            val showListener = object : SplashAdDisplayListener() {
                override fun onAdClick() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        // A click empties the container, removing the splash view, before the
                        // click is reported.
                        container?.removeAllViews()
                        Util.umEvent(activity, AdsPlatType.HuaWei, "c_ads_%s_click")
                        adsListener?.onClick()
                    } else {
                        destroy()
                    }
                }

                override fun onAdShowed() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.HuaWei, "c_ads_%s_show")
                        adsListener?.onShowed()
                    } else {
                        destroy()
                    }
                }
            }
            val loadListener = object : SplashView.SplashAdLoadListener() {
                override fun onAdDismissed() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        adsListener?.onDismiss()
                    } else {
                        destroy()
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        val ads = AdsPlatType.HuaWei
                        Util.umEvent(activity, ads, "c_ads_%s_fail")
                        // Only codes 0 to 8 pass the platform type to onFailed: code 3 gives
                        // onFailed(HuaWei), while code 12 or a negative code gives onFailed(null).
                        val fail = errorCode in 0..8
                        adsListener?.onFailed(if (fail) ads else null)
                    } else {
                        destroy()
                    }
                }

                override fun onAdLoaded() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(activity, AdsPlatType.HuaWei, "c_ads_%s_fill")
                        adsListener?.onFilled()
                        // Preload slots only report that the ad is cached. Other slots replace
                        // whatever the container holds with the splash view, and nothing is added
                        // when the container is null.
                        if (slot.preload) {
                            adsListener?.onPreloadCached(slot)
                        } else {
                            container?.removeAllViews()
                            container?.addView(adsAd)
                        }
                    } else {
                        destroy()
                    }
                }
            }
            val param = AdParam.Builder().build()
            val splashView = SplashView(activity)
            // The layout params fill the parent in both directions, so the view covers the whole
            // container once added.
            splashView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            adsAd = splashView

            // This runs only when mute is exactly true; a null or false value leaves the audio
            // focus type unchanged.
            if (slot.mute == true) {
                splashView.setAudioFocusType(1)
            }
            // The display listener and slogan are set before load so they apply to this request.
            splashView.setAdDisplayListener(showListener)
            splashView.setSloganResId(R.mipmap.image_welcome)
            splashView.load(slot.slotId, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, param, loadListener)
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
     * Returns false after destroy, since adsSlot is null then; otherwise it follows the slot's
     * preload flag.
     */
    override fun isSupportPreload(): Boolean {
        val slot = adsSlot ?: return false
        return slot.preload
    }

    /**
     * Needs a live activity, a loaded view and a preload slot. Returning true means the swap of
     * the container's contents was posted to the UI thread. Any other case, or an exception,
     * destroys the loader and returns false.
     */
    override fun preloadShow(activity: Activity, container: ViewGroup?): Boolean {
        try {
            if (!activity.isDestroyed && !activity.isFinishing && adsAd != null && adsSlot?.preload == true) {
                activity.runOnUiThread {
                    container?.removeAllViews();container?.addView(adsAd)
                };return true
            }
            destroy();return false
        } catch (ex: Exception) {
            CrashReport.postCatchedException(ex);destroy();return false
        }
    }

    override fun resetListener(listener: AdsListener) {
        adsListener = listener
    }

    /**
     * Clears references only. A view already added to a container stays there, and later callbacks
     * find no listener.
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
