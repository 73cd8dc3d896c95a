/*
 * Wraps ad requests into four paths: a news-feed call, a splash/interstitial loader that retries,
 * a reward loader and a banner loader that refreshes itself. Each path checks network
 * availability, gets a site controller from AdsMgr by site code, takes an AdsSlot from it, adjusts
 * the slot and passes it to the controller's loader with a listener that forwards or reacts to ad
 * events. SplashLoader keeps a retry counter and a preload flag across its recursive load calls.
 * BannerLoader keeps a countdown timer that starts only once an ad shows and calls load again when
 * it runs out.
 */
package com.briletec.libappshell.model

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.briletec.libads.AdsMgr
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.model.AdsSlotType
import com.briletec.libapputil.NetworkUtil
import com.briletec.libapputil.ScreenUtil
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

object AdsHelper {

    /**
     * 资讯信息流广告加载。
     * 如果[cycle]如果为true，可用来实现无限加载流广告。
     */
    fun loadNewsFeed(
        activity: Activity,
        siteCode: String,
        width: Int,
        count: Int,
        cycle: Boolean,
        loadCallback: (View) -> Unit,
        dismissCallback: (View?) -> Unit
    ) {
        // With no network, nothing is requested and neither callback runs.
        if (!NetworkUtil.isNetWorkAvailable()) {
            return
        }
        val adsMgrBase = AdsMgr.getSiteCtrl(siteCode) ?: return
        val adsSlot = adsMgrBase.getAdsSlot() ?: return
        adsSlot.width = width
        // A non-positive count keeps the slot's own count; otherwise the smaller value wins, e.g.
        // a slot count of 3 stays 3 with count 5 and becomes 2 with count 2.
        if (count > 0) {
            adsSlot.count = min(adsSlot.count, count)
        }
        adsMgrBase.getAdsLoader(adsSlot).showAd(
            activity = activity,
            slot = adsSlot,
            listener = NewsFeedAdsListener(dismissCallback, loadCallback)
        )
    }

    /**
     * 启屏/插屏加载，全屏/模版/开发者自绘广告类型。
     */
    class SplashLoader(
        private val activity: Activity,
        private val siteCode: String,
        private val container: ViewGroup? = null,
        private val skipView: TextView? = null,
        private val logoView: View? = null,
        @DrawableRes private val logoRes: Int? = null,
        private val plusSamePage: Boolean = false,
        private val plusInRight: Boolean = true
    ) {

        /**
         * Counts the retries started by onFailed. It is not reset in this class, so it caps
         * retries across this loader's lifetime.
         */
        private val retryRequestAdsCount = AtomicInteger(0)
        private var adsSlot: AdsSlot? = null
        /**
         * Set once a preloaded ad is cached; after that, any failure ends the flow instead of
         * retrying.
         */
        private var preloadShowing: Boolean = false
        private var adsShower: AdsShower? = null

        /**
         * Returns the shower created for this slot, or null when the network, controller or slot
         * is missing. With cycle true, those early exits also call onFinish, so a retry that finds
         * nothing ends the flow; a first call with cycle false just returns null.
         */
        fun load(
            adsListener: AdsListener,
            forbidPlatType: AdsPlatType? = null,
            cycle: Boolean = false
        ): AdsShower? {
            // The network check applies only once NetworkUtil is initialized; before that, the
            // request goes ahead.
            if (NetworkUtil.isInitialized() && !NetworkUtil.isNetWorkAvailable()) {
                if (cycle) {
                    adsListener.onFinish()
                }
                return null
            }
            val adsMgrBase = AdsMgr.getSiteCtrl(siteCode)
            if (adsMgrBase == null) {
                if (cycle) {
                    adsListener.onFinish()
                }
                return null
            }
            // On a retry, forbidPlatType carries the platform that just failed and is passed to
            // getAdsSlot.
            val currentAdsSlot = adsMgrBase.getAdsSlot(forbidPlatType)
            if (currentAdsSlot == null) {
                if (cycle) {
                    adsListener.onFinish()
                }
                return null
            }
            adsSlot = currentAdsSlot
            // The plus placement settings from the constructor are applied only to slots flagged
            // plus.
            if (currentAdsSlot.plus == true) {
                currentAdsSlot.plusInRight = plusInRight
                currentAdsSlot.plusSamePage = plusSamePage
            }
            val ratio = currentAdsSlot.ratio
            // Slots that have a ratio, other than banners, get the screen width minus 80dp, e.g.
            // 1080px at density 3 gives 840px.
            if (!ratio.isNullOrEmpty() && currentAdsSlot.type != AdsSlotType.Banner) {
                currentAdsSlot.width =
                    ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(80F)
            }
            // The listener captures this so a failure can destroy the shower before retrying. It
            // stays null until showAd returns, so a failure reported synchronously inside showAd
            // has nothing to destroy.
            var currentAdsShower: AdsShower? = null
            val adsShower = adsMgrBase.getAdsLoader(currentAdsSlot).showAd(
                activity = activity,
                slot = currentAdsSlot,
                listener = object : AdsListener {
                    override fun onFailed(type: AdsPlatType?) {
                        // Hides the skip view while another slot is tried or the flow ends.
                        skipView?.alpha = 0F
                        // Retries stop at the smaller of the controller's slot count and 5. With 3
                        // slots, three failures each retry and raise the count to 3, and the
                        // fourth failure ends the flow.
                        if (preloadShowing ||
                            retryRequestAdsCount.get() >= min(adsMgrBase.adsSlotCount, 5)
                        ) {
                            adsListener.onFinish()
                        } else {
                            currentAdsShower?.destroy()
                            currentAdsShower = null
                            retryRequestAdsCount.incrementAndGet()
                            // Retries recursively with the failed platform excluded and cycle
                            // true.
                            load(adsListener, type, true)
                        }
                    }

                    override fun onShowed(trackUrl: Boolean) {
                        // For muted slots, volume is toggled through AdsMgr.toggleVolume on show
                        // and toggled back on dismiss.
                        if (currentAdsSlot.mute == true) {
                            AdsMgr.toggleVolume(activity, true, currentAdsSlot)
                        }
                        adsListener.onShowed()
                    }

                    override fun onClick() = adsListener.onClick()

                    override fun onDismiss() {
                        if (currentAdsSlot.mute == true) {
                            AdsMgr.toggleVolume(activity, false, currentAdsSlot)
                        }
                        // Dismissing a full-screen ad ends the flow through onFinish; other types
                        // report onDismiss.
                        if (currentAdsSlot.type == AdsSlotType.FullScreen) {
                            adsListener.onFinish()
                        } else {
                            adsListener.onDismiss()
                        }
                    }

                    override fun onDownload() = adsListener.onDownload()

                    override fun onPreloadCached(adsSlot: AdsSlot, view: View?) {
                        preloadShowing = true
                        adsListener.onPreloadCached(adsSlot, view)
                    }
                },
                container = container,
                skipView = skipView,
                logoView = logoView,
                logoRes = logoRes
            )
            // A null shower leaves the stored adsShower unchanged.
            if (adsShower != null) {
                currentAdsShower = adsShower
                this.adsShower = adsShower
            }
            return currentAdsShower
        }

    }

    /**
     * 激励广告加载。
     */
    class RewardLoader(private val activity: Activity, private val siteCode: String) {

        /**
         * Returns false only when no site controller exists for the code; a missing network or a
         * missing slot still returns true.
         */
        fun load(adsListener: AdsListener): Boolean {
            if (!NetworkUtil.isNetWorkAvailable()) {
                return true
            }
            val adsMgr = AdsMgr.getSiteCtrl(siteCode) ?: return false
            val adsSlot = adsMgr.getAdsSlot() ?: return true
            adsMgr.getAdsLoader(adsSlot).showAd(
                activity = activity,
                slot = adsSlot,
                listener = object : AdsListener {
                    // This listener overrides only reward verification and dismissal, and passes
                    // just those two on to adsListener.
                    override fun onRewardVerify(verify: Boolean, name: String?, amount: Int?) =
                        adsListener.onRewardVerify(verify, name, amount)

                    override fun onDismiss() = adsListener.onDismiss()
                }
            )
            return true
        }
    }

    /**
     * Banner广告加载。可用来实现无限刷新Banner广告。
     */
    class BannerLoader(
        val activity: Activity,
        val siteCode: String,
        val slotWidth: Int,
        val container: ViewGroup
    ) {

        /**
         * Holds the refresh timer, which clear cancels.
         */
        internal var tickTask: CountDownTimer? = null

        fun clear() {
            tickTask?.cancel()
        }

        fun load() {
            if (!NetworkUtil.isNetWorkAvailable()) {
                return
            }
            val adsMgr = AdsMgr.getSiteCtrl(siteCode) ?: return
            val adsSlot = adsMgr.getAdsSlot() ?: return
            adsSlot.width = slotWidth
            // A positive duration, in milliseconds, schedules a reload, and any earlier timer is
            // cancelled first so only one runs. The timer starts only in onShowed, so a slot that
            // never shows is not refreshed.
            if (adsSlot.duration > 0) {
                tickTask?.cancel()
                tickTask = object : CountDownTimer(adsSlot.duration.toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // No interface needed for this.
                    }

                    override fun onFinish() = load()
                }
            }
            adsMgr.getAdsLoader(adsSlot).showAd(
                activity = activity,
                slot = adsSlot,
                container = container,
                listener = object : AdsListener {
                    // Counts clicks on this ad only; each load creates a new listener, so the
                    // count restarts.
                    private var clickCount = 0

                    override fun onShowed(trackUrl: Boolean) {
                        tickTask?.start()
                    }

                    override fun onClick() {
                        // A clickRepeat of -1 reloads on every click. Otherwise the timer stops
                        // and the banner is removed after clickRepeat clicks, e.g. clickRepeat 2
                        // hides it on the second click.
                        if (adsSlot.clickRepeat == -1) {
                            load()
                            return
                        }
                        clickCount++
                        if (clickCount >= adsSlot.clickRepeat) {
                            tickTask?.cancel()
                            container.removeAllViews()
                            (container.parent as? ViewGroup)?.visibility = View.GONE
                        }
                    }

                    // Dismiss and fill toggle the visibility of the container's parent, not the
                    // container, so the container stays in place for the next load.
                    override fun onDismiss() {
                        (container.parent as? ViewGroup)?.visibility = View.GONE
                    }

                    override fun onFilled() {
                        (container.parent as? ViewGroup)?.visibility = View.VISIBLE
                    }

                    override fun onFailed(type: AdsPlatType?) {
                        // No interface needed for this.
                    }
                }
            )
        }
    }

    /**
     * Turns the list-based preload event and the nullable dismiss event into per-view callbacks.
     */
    private class NewsFeedListener(
        private val dismissCallback: (View) -> Unit,
        private val loadCallback: (View) -> Unit
    ) : AdsListener {

        /**
         * Passes each cached view to loadCallback in list order.
         */
        override fun onPreloadCached(adsSlot: AdsSlot, views: List<View>) {
            if (views.isEmpty()) {
                return
            }
            views.forEach {
                loadCallback.invoke(it)
            }
        }

        /**
         * A null view is dropped, so dismissCallback is only called with a view.
         */
        override fun onDismiss(view: View?) {
            if (view == null) {
                return
            }
            dismissCallback.invoke(view)
        }
    }
}
