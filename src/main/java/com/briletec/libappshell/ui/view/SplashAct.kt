/*
 * Runs the launch screen: it waits for app initialization, gets privacy consent, then tries to
 * show a splash ad before leaving for the main page. Control goes from onCreate's observer to
 * init, then checkAdConfigThenRequestAd, then loadAdsSlot, which polls every 100 ms for up to 3 s.
 * It either reuses an AdsShower kept in DataHolder or starts a fresh load, and the ad listener's
 * callbacks call finishSplash. The fields splashFinished, forceGoMain and pageShowingCount are
 * shared by the lifecycle callbacks and the listener, so a return from another screen or a
 * dismissed ad ends the splash. finishSplash closes tracked non-ActEx activities, opens the main
 * page when needJumpPage allows, then finishes.
 */
package com.briletec.libappshell.ui.view

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import com.briletec.libads.AdsMgr
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsSlot
import com.briletec.libapparch.AppEx
import com.briletec.libapparch.data.DataHolder
import com.briletec.libapparch.ui.ActEx
import com.briletec.libapparch.ui.ActMgr
import com.briletec.libapparch.ui.bind.BindLayout
import com.briletec.libapparch.ui.widget.OnItemClickListener
import com.briletec.libappshell.R
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.databinding.LasSplashActBinding
import com.briletec.libappshell.model.AdsHelper
import com.briletec.libappshell.model.AdsPage
import com.briletec.libappshell.model.ShellPref
import com.briletec.libappshell.ui.PrivacyChecker
import com.briletec.libapputil.NetworkUtil
import com.briletec.libfirewall.AppCrackMgr
import com.briletec.libfirewall.util.VersionUtil
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class SplashAct : ShellAct() {

    /**
     * Created on first use. It binds to the looper of the thread that first touches it, and every
     * path into the retry code starts on the UI thread.
     */
    private val handler by lazy { Handler() }

    private var exitTicker: CountDownTimer? = null

    /**
     * Set by finishSplash. While true, loadAds refuses to start and calls to finishSplash without
     * the force flag are ignored.
     */
    private val splashFinished = AtomicBoolean(false)

    @BindLayout
    private lateinit var layout: LasSplashActBinding

    /**
     * 直接返回到main page
     */
    private var forceGoMain = false

    /**
     * 开屏页面显示次数
     */
    private val pageShowingCount = AtomicInteger(0)

    private var loadSplash: AdsHelper.SplashLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.checkBroughtToFront(true)
        super.onCreate(savedInstanceState)
        // If the base class already closed the activity during super.onCreate, nothing else is set
        // up.
        if (isFinishing) return

        // 用户通过点击桌面图标进入
        if (!isTaskRoot
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action == Intent.ACTION_MAIN
        ) {
            finish()
            return
        }

        // The layout is bound only after appInitialized emits. init is posted to the view's
        // message queue, so it runs after the observer call returns rather than inside it.
        AppEx.appModel.appInitialized.observe(this) {
            layout = bindLayout(R.layout.las_splash_act)
            layout.root.postDelayed({ init() }, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // 由其他页面返回的
        if (forceGoMain || pageShowingCount.get() > 0) {
            if (PrivacyChecker.instance!!.checkStatus()) {
                finishSplash()
            }
        }
        pageShowingCount.incrementAndGet()
    }

    override fun onStop() {
        super.onStop()
        forceGoMain = true
    }

    override fun onPause() {
        super.onPause()
        // pageShowingCount is above zero only between onResume and onPause. onDismiss uses this to
        // tell whether the splash is currently in front.
        pageShowingCount.set(0)
    }

    override fun onDestroy() {
        exitTicker?.cancel()
        super.onDestroy()
    }

    /**
     * Back presses are ignored, so the splash can only end through finishSplash.
     */
    override fun onBackPressed() {}

    private fun init() {
        ShellMgr.initInfo?.also {
            it.shellStyleLoad?.invoke()
        }
        ShellMgr.initInfo?.splashContext = this
        ShellPref.pageFromSplash = true
        ShellMgr.initInfo?.splashLauncher?.also {
            // splashLauncher is used as a drawable resource id; when it is null the logo is
            // hidden.
            layout.appLogo.setImageResource(it.toInt())
        } ?: run {
            layout.appLogo.visibility = View.GONE
        }
        ShellMgr.initInfo?.splashHolder?.also {
            it.toInt()
        }
        val privacyChecker = PrivacyChecker.instance!!
        val checkPrivacyOnce = privacyChecker.checkStatus()
        // In the privacy dialog, position 0 exits the process. Any other position runs
        // splashInitThird and the ad flow, the same as when consent was already given.
        if (!checkPrivacyOnce) {
            privacyChecker.pop(this, object : OnItemClickListener {
                override fun onClick(v: View?, position: Int) {
                    if (position == 0) {
                        System.exit(0)
                        System.gc()
                    } else {
                        ShellMgr.initInfo?.splashInitThird?.invoke()
                        requestPermission()
                    }
                }
            })
        } else {
            ShellMgr.initInfo?.splashInitThird?.invoke()
            requestPermission()
        }
        layout.skipView.setOnClickListener {
            finishSplash(true)
        }
    }

    private fun requestPermission() {
        checkAdConfigThenRequestAd()
    }

    private fun checkAdConfigThenRequestAd() {
        // Offline goes straight to countDown(false), which ends the splash immediately.
        if (!NetworkUtil.isNetWorkAvailable()) {
            countDown(false)
            return
        }
        val currentTime = System.currentTimeMillis()
        // Ads are tried only off the Google channel and when splashMaybeShowAd is not explicitly
        // false; null counts as allowed.
        if (!VersionUtil.isChannelGoogle(this)
            && ShellMgr.initInfo?.splashMaybeShowAd != false
        ) {
            loadAdsSlot(this, currentTime)
        } else {
            countDown(false)
        }
    }

    /**
     * startTime is fixed once in checkAdConfigThenRequestAd, and each retry measures elapsed time
     * against it. Example: startTime 0, a retry at 2950 is rescheduled for about 3050, and at 3050
     * the check 3050 - 0 < 3000 fails, so the splash ends.
     */
    private fun loadAdsSlot(act: SplashAct, startTime: Long) {
        val timekeeping = System.currentTimeMillis()
        if (!AdsMgr.initialized()) {
            loadAdsSlotReload(timekeeping, startTime, act)
        } else if (!AdsMgr.adsOn) {
            act.countDown(false)
        } else if (AdsMgr.isSiteReady(act.adsSiteCode)) {
            // A shower prepared elsewhere is reused. Without one, loadAds true means the listener
            // will end the splash, and false falls back to polling.
            act.adsShower = DataHolder.getInstance().getData("adsShower") as? AdsShower
            if (act.adsShower == null) {
                if (act.loadAds()) {
                    return
                }
                loadAdsSlotReload(timekeeping, startTime, act)
                return
            }
            act.adsShower?.resetListener(act.adsListener)
            // A null shower, or a preloadShow result that is not true, ends the splash at once.
            if (act.adsShower?.preloadShow(act, act.layout.splashContainer) != true) {
                act.finishSplash(true)
            }
        } else {
            loadAdsSlotReload(timekeeping, startTime, act)
        }
    }

    private fun loadAdsSlotReload(currentTime: Long, startTime: Long, act: SplashAct) {
        if (currentTime - startTime < 3000) {
            act.handler.postDelayed({ loadAdsSlot(act, startTime) }, 100)
        } else {
            act.countDown(false)
        }
    }

    private fun countDown(hadAds: Boolean) {
        if (hadAds) {
            exitTicker?.cancel()
            // With hadAds true, a 10 s timer that ignores its ticks replaces any earlier timer and
            // ends the splash when it runs out; with false the splash ends immediately.
            exitTicker = object : CountDownTimer(if (hadAds) 10 * 1000L else 0L, 1000) {
                override fun onFinish() {
                    finishSplash(true)
                }

                override fun onTick(millisUntilFinished: Long) {}
            }
            exitTicker?.start()
        } else {
            finishSplash(true)
        }
    }

    private val adsSiteCode: String
        get() {
            // More than one tracked activity means the app was already running, so the resume site
            // code is used.
            return if (ActMgr.getActivities().size > 1) {
                AdsPage.SplashResume.code
            } else {
                AdsPage.Splash.code
            }
        }

    private var adsShower: AdsShower? = null

    private val adsListener
        get() = object : AdsListener {
            override fun onDismiss() {
                if (forceGoMain || pageShowingCount.get() > 0) {
                    onFinish()
                } else {
                    // A dismiss while paused bumps the count from 0 to 1, so the next onResume
                    // sees it above zero and finishes.
                    pageShowingCount.incrementAndGet()
                }
            }

            override fun onFinish() {
                if (!PrivacyChecker.instance!!.checkStatus()) {
                    return
                }
                // The shower is destroyed unless needShowPlus reports it is still needed.
                if (adsShower == null || !adsShower!!.needShowPlus()) {
                    adsShower?.destroy()
                }
                splashFinished.set(false)
                finishSplash(true)
            }

            override fun onShowed(hadAds: Boolean) {
                // Alpha 0 hides the skip view but keeps it in the layout and still clickable.
                layout.skipView.alpha = 0f
            }

            override fun onClick() {
                // Stopping the timer keeps the splash from closing while the user follows the ad.
                exitTicker?.cancel()
            }

            override fun onDownload() {
                onFinish()
            }

            override fun onPreloadCached(slot: AdsSlot, adsContainer: View?) {
                // Once the ad is cached, it is shown into the splash container.
                adsShower?.preloadShow(this@SplashAct, layout.splashContainer)
            }
        }

    private fun loadAds(): Boolean {
        // Returning false here makes the caller keep polling until the 3 s limit.
        if (splashFinished.get()) return false
        if (!AppCrackMgr.checkSignature()) return false

        val frameLayout = layout.splashContainer

        loadSplash = AdsHelper.SplashLoader(
            activity = this, siteCode = adsSiteCode, container = frameLayout,
            skipView = if (needJumpPage()) layout.skipView else null,
            logoRes = ShellMgr.initInfo?.splashLauncher
        )
        adsShower = loadSplash?.load(adsListener)

        return adsShower != null
    }

    /**
     * The "shouldJump" extra defaults to true. The task-root check means a splash shown over a
     * running task only closes, without opening the main page.
     */
    private fun needJumpPage() = intent.getBooleanExtra("shouldJump", true) && isTaskRoot

    fun finishSplash(fromCloseAd: Boolean = false) {
        // Unforced calls run only once; a true fromCloseAd always proceeds.
        if (fromCloseAd.not() && splashFinished.get()) {
            return
        }
        splashFinished.set(true)
        try {
            // Tracked activities are walked from newest to oldest, and any that is not an ActEx is
            // untracked and finished. Exceptions are swallowed so navigation still goes ahead.
            val activities = ActMgr.getActivities()
            var i = activities.lastIndex
            while (i >= 0) {
                val weakRef = activities[i]
                val activity = weakRef.get()
                if (activity !is ActEx) {
                    if (activity != null) {
                        ActMgr.remove(activity)
                    }
                    activity?.finish()
                }
                i--
            }
        } catch (ignore: Exception) {
        }

        if (needJumpPage()) {
            ShellMgr.initInfo?.splashTurnMain?.invoke(this)
        }
        finish()
        // A 0, 0 transition removes the exit animation.
        overridePendingTransition(0, 0)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        // Granted results continue the ad flow only for request 9712, while denial always
        // continues it.
        if (requestCode == 9712) {
            checkAdConfigThenRequestAd()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        checkAdConfigThenRequestAd()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9712) {
            checkAdConfigThenRequestAd()
        }
    }

    override fun finish() {
        // Cancelling here keeps the timer from calling finishSplash after the activity has closed.
        exitTicker?.cancel()
        super.finish()
    }
}
