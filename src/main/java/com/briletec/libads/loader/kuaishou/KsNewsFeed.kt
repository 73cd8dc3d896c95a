/*
 * Requests Kuaishou feed ads for one slot and passes the SDK's load and interaction callbacks on
 * to an AdsListener, logging an analytics event at each stage. load stores the slot and listener,
 * builds both callback objects, picks the position id and starts the request, then reports
 * onRequest and, for preload slots, onPreloadStart. Each loaded ad gets its sound setting and the
 * shared interaction listener, and its view goes to onPreloadCached. destroy clears the slot and
 * listener, so later callbacks report nothing; callbacks call it when the activity has ended.
 */
package com.briletec.libads.loader.kuaishou

import android.app.Activity
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.Util
import com.tencent.bugly.crashreport.CrashReport

class KsNewsFeed : AdsShower{
    private var adsSlot: AdsSlot? = null
    private val requestId = Util.requestId()
    /**
     * This is read each time a callback fires, so a listener swapped in through resetListener
     * receives every callback that comes after the swap.
     */
    internal var adsListener: AdsListener? = null

    override fun resetListener(listener: AdsListener) {
        adsListener = listener
    }

    override fun getAdsSlot(): AdsSlot? {
        return adsSlot
    }

    override fun destroy() {
        try {
            adsSlot = null
            adsListener = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Any exception during setup, such as a position id that does not parse as a Long, is sent to
     * the crash reporter and reported as onFailed with no platform.
     */
    internal fun load(activity: Activity, slot: AdsSlot, listener: AdsListener, isDarkTheme: Boolean) {
        try {
            adsSlot = slot
            adsListener = listener

            val adInteractionListener = object : KsFeedAd.AdInteractionListener {

                override fun onAdClicked() {
                    // SDK callbacks can arrive after the activity has ended, so the listener is
                    // detached instead of being notified.
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.KuaiShou, "c_ads_%s_click")
                    adsListener?.onClick()
                }

                override fun onAdShow() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.KuaiShou, "c_ads_%s_show")
                    adsListener?.onShowed()
                }

                override fun onDislikeClicked() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                }

                override fun onDownloadTipsDialogShow() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                }

                override fun onDownloadTipsDialogDismiss() {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                }
            }

            val loadListener = object : KsLoadManager.FeedAdListener {
                override fun onError(error: Int, msg: String?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        destroy()
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.KuaiShou, "c_ads_%s_fail")
                    // For these codes the platform type is passed on to onFailed
                    val knownError = listOf(310003, 320003, 330003, 40003).contains(error)
                    // For example, error 40003 gives onFailed(KuaiShou), while 99999 gives
                    // onFailed(null).
                    adsListener?.onFailed(if (knownError) AdsPlatType.KuaiShou else null)
                }

                override fun onFeedAdLoad(adList: MutableList<KsFeedAd>?) {
                    if (activity.isDestroyed || activity.isFinishing) {
                        // Errors raised here go through onError, which sees the ended activity,
                        // calls destroy and reports nothing.
                        onError(99999, "Activity is finishing")
                        return
                    }
                    if (adList.isNullOrEmpty()) {
                        // An empty result logs the fail event and ends in onFailed(null), because
                        // 99999 is not one of the listed codes.
                        onError(99999, "KsFeedAd equal NULL")
                        return
                    }
                    Util.umEvent(activity, AdsPlatType.KuaiShou, "c_ads_%s_fill")
                    adsListener?.onFilled()
                    adList.forEach {
                        // A null mute counts as muted, so sound is on only when mute is explicitly
                        // false.
                        it.setVideoSoundEnable(!(slot.mute ?: true))
                        it.setAdInteractionListener(adInteractionListener)
                        adsListener?.onPreloadCached(slot, it.getFeedView(activity)!!)
                    }
                }
            }

            // The dark id is used only in dark theme when it is non-empty. For example, dark theme
            // with darkId "" falls back to slotId.
            var positionId = (if (isDarkTheme) (if (slot.darkId.isNullOrEmpty()) slot.slotId else slot.darkId) else slot.slotId)!!
            val scene = KsScene.Builder(positionId.toLong())
                .width(slot.width)
                .adNum(if (slot.count in 1..3) slot.count else 1)
                .build()
            val loadManager = KsAdSDK.getLoadManager()!!
            loadManager.loadConfigFeedAd(scene, loadListener)

            Util.umEvent(activity, AdsPlatType.KuaiShou, "c_ads_%s_request")
            adsListener?.onRequest()
            if (slot.preload) {
                adsListener?.onPreloadStart()
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            adsListener?.onFailed()
        }
    }
}
