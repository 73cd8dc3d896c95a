/*
 * Loads one Kuaishou interstitial ad for a slot and either shows it at once or keeps it until
 * preloadShow is called. load wires a load listener, which handles fill or failure, to an
 * interaction listener, which it attaches to the filled ad. The interaction listener forwards
 * click, show and dismiss to the AdsListener and logs analytics events through Util.umEvent. Every
 * callback checks that the activity is still alive and otherwise calls destroy, which clears the
 * slot, listener and cached ad. Unlike the full-screen loader, no enable check is made on the
 * filled ad before it is used.
 */
package com.briletec.libads.loader.kuaishou

import android.app.Activity
import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

class KsHalfScreen : AdsShower {
    private val requestId = Util.requestId()
    /**
     * Set by load and cleared by destroy; its preload and mute flags control both load and
     * preloadShow.
     */
    private var adsSlot: AdsSlot? = null
    var adsListener: AdsListener? = null
    /**
     * Holds the first ad from a successful fill so preloadShow can display it; null before a fill
     * and after destroy.
     */
    var adsAd: KsInterstitialAd? = null

    /**
     * Clearing the listener stops forwarding from any later SDK callback, and clearing the slot
     * makes isSupportPreload report false.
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

    override fun getAdsSlot(): AdsSlot? {
        return adsSlot
    }

    override fun isSupportPreload(): Boolean {
        return adsSlot?.preload ?: false
    }

    /**
     * Starts an asynchronous request whose result arrives through the SDK listeners; an exception
     * during setup is posted to the crash reporter and reported as a plain onFailed.
     */
    internal fun load(
        activity: Activity,
        slot: AdsSlot,
        listener: AdsListener
    ) {
        try {
            this.adsSlot = slot
            this.adsListener = listener
            // Both listeners refer to each other, so they are declared before being assigned
            var adInteractionListener: KsInterstitialAd.AdInteractionListener? = null
            var interstitialAdListener: KsLoadManager.InterstitialAdListener? = null
            adInteractionListener = object : KsInterstitialAd.AdInteractionListener {
                override fun onAdClicked() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(
                            activity,
                            AdsPlatType.KuaiShou,
                            "c_ads_%s_click"
                        )
                        adsListener?.onClick()
                    } else destroy()
                }

                // onAdClosed, onPageDismiss and onSkippedAd all map to onDismiss, so the listener
                // may receive it more than once for one ad if the SDK reports several of them.
                override fun onAdClosed() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        adsListener?.onDismiss()
                    } else destroy()
                }

                // Here the show event and onShowed come from the ad's show callback, not from
                // playback start.
                override fun onAdShow() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(
                            activity,
                            AdsPlatType.KuaiShou,
                            "c_ads_%s_show"
                        )
                        adsListener?.onShowed()
                    } else destroy()
                }

                override fun onPageDismiss() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        adsListener?.onDismiss()
                    } else destroy()
                }

                override fun onSkippedAd() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        adsListener?.onDismiss()
                    } else destroy()
                }

                override fun onVideoPlayEnd() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                    } else destroy()
                }

                // Playback errors reuse the load listener's onError with the player's what code,
                // so they are reported as failures and also log a fail event.
                override fun onVideoPlayError(what: Int, extra: Int) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        interstitialAdListener?.onError(
                            what,
                            "onVideoPlayError"
                        )
                    } else destroy()
                }

                override fun onVideoPlayStart() {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                    } else destroy()
                }
            }
            interstitialAdListener = object : KsLoadManager.InterstitialAdListener {

                override fun onError(code: Int, msg: String?) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Util.umEvent(
                            activity,
                            AdsPlatType.KuaiShou,
                            "c_ads_%s_fail"
                        )
                        // Only codes in this list make onFailed receive the platform type; every
                        // other code, including 99999 below, passes null.
                        val isEvil = arrayOf(310003, 320003, 330003, 40003).contains(code)
                        adsListener?.onFailed(
                            if (!isEvil) null else AdsPlatType.KuaiShou
                        )
                    } else destroy()
                }

                override fun onInterstitialAdLoad(list: MutableList<KsInterstitialAd>?) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        // Only the first ad is used; a null or empty list leads to the "equal
                        // NULL" error.
                        val ad = list?.firstOrNull()
                        if (ad != null) {
                            this@KsHalfScreen.adsAd = ad
                            Util.umEvent(
                                activity,
                                AdsPlatType.KuaiShou,
                                "c_ads_%s_fill"
                            )
                            adsListener?.onFilled()
                            // The interaction listener is attached before showing so that show,
                            // click and dismiss events are forwarded.
                            ad.setAdInteractionListener(adInteractionListener)
                            // With preload the ad is only cached and announced; preloadShow
                            // displays it later.
                            if (slot.preload) {
                                adsListener?.onPreloadCached(slot)
                            } else {
                                ad.showInterstitialAd(
                                    activity,
                                    KsVideoPlayConfig.Builder()
                                        .build().apply {
                                            // Sound is on only when mute is explicitly false; a
                                            // null mute counts as muted.
                                            setVideoSoundEnable(
                                                !(slot.mute ?: true)
                                            )
                                        }
                                )
                            }
                        } else {
                            onError(99999, "KsInterstitialAd equal NULL")
                        }
                    } else {
                        // onError repeats the activity check, so this path ends in destroy rather
                        // than in onFailed.
                        this.onError(99999, "Activity is finishing")
                    }
                }

                override fun onRequestResult(code: Int) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                    } else destroy()
                }
            }
            val scene = KsScene.Builder(slot.slotId.toLong()).build()
            // The !! turns a missing load manager into an exception, which the catch reports as a
            // failure.
            val loadManager = KsAdSDK.getLoadManager()!!
            loadManager.loadInterstitialAd(scene, interstitialAdListener)
            // The request event and onRequest follow the hand-off to the SDK; onPreloadStart is
            // added only for preload slots.
            Util.umEvent(activity, AdsPlatType.KuaiShou, "c_ads_%s_request")
            adsListener?.onRequest()
            if (slot.preload) adsListener?.onPreloadStart()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            adsListener?.onFailed()
        }
    }

    /**
     * Returns true once the show is posted to the UI thread, not when the ad appears; the
     * container is ignored. A dead activity or no cached ad clears this instance and returns
     * false.
     */
    override fun preloadShow(activity: Activity, container: ViewGroup?): Boolean {
        try {
            if (!activity.isDestroyed && !activity.isFinishing) {
                if (adsAd != null) {
                    activity.runOnUiThread {
                        // adsAd is read again when the posted block runs, so a destroy in between
                        // skips the show.
                        adsAd?.showInterstitialAd(
                            activity,
                            KsVideoPlayConfig.Builder()
                                .build().apply {
                                    setVideoSoundEnable(!(adsSlot?.mute ?: true))
                                }
                        )
                    }
                    return true
                } else {
                    destroy()
                    return false
                }
            } else {
                destroy()
                return false
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            destroy()
            return false
        }
    }

    /**
     * Redirects all later callbacks to the new listener; the request and the cached ad are
     * unchanged.
     */
    override fun resetListener(listener: AdsListener) {
        this.adsListener = listener
    }
}
