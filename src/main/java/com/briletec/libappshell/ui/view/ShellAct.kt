/*
 * Base activity that, on resume, may send the user to an ad splash screen after a long enough
 * absence. While in the foreground it runs two handler loops: one periodically starts an app
 * update check, and one checks the app's integrity and shows a prompt dialog. onCreate builds both
 * Runnables, onResume posts them through registerActions, and onPause removes them through
 * unregisterActions, so registering requires onCreate to have run first. The UpdateAct, SplashAct
 * and HtmlAct subclasses skip both loops.
 */
package com.briletec.libappshell.ui.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsSlot
import com.briletec.libapparch.data.DataHolder
import com.briletec.libapparch.perm.PermAct
import com.briletec.libapparch.ui.ActMgr
import com.briletec.libappshell.R
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.logic.UpdateMgr
import com.briletec.libappshell.model.AdsHelper
import com.briletec.libappshell.model.AdsPage
import com.briletec.libappshell.model.ShellPref
import com.briletec.libappshell.ui.OnSubmitListener
import com.briletec.libappshell.ui.dlgs.PromptDialog
import com.briletec.libapputil.NetworkUtil
import com.briletec.libfirewall.AppCrackMgr
import com.briletec.libfirewall.model.AppCrackHandle
import com.briletec.libfirewall.util.VersionUtil

import io.reactivex.Observable

open class ShellAct : PermAct() {
    companion object {
        /**
         * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
         */
        private const val checkAppUpdateInterval = 10 * 60 * 1000L

        /**
         * Held in the companion, so every ShellAct instance shares it; -1 means no check has run
         * in this process yet, which forces the first run to check.
         */
        private var checkAppUpdateLastTime = -1L
    }

    /**
     * Created on first use, which is in onCreate, so it binds to the main thread's Looper.
     */
    private val handler by lazy {
        Handler()
    }

    private var checkAppUpdateTask: Runnable? = null
    private var checkAppCrackTask: Runnable? = null

    private fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
            init()
        }
    }

    private fun loadSplashResume() {
        var shower: AdsShower? = null
        AdsHelper.SplashLoader(this, AdsPage.SplashResume.code)
            .load(object : AdsListener {
                override fun onPreloadCached(adsSlot: AdsSlot, view: View?) {
                    jump2AdPage(this@ShellAct, shower)
                }
            }).also {
                shower = it
            }.let {
                // Without preload support the ad page is opened right away
                if (it?.isSupportPreload() != true)
                    jump2AdPage(this, shower)
            }
    }

    private fun jump2AdPage(act: ShellAct, shower: AdsShower?) {
        // The shower is handed over through DataHolder under the key adsShower rather than through
        // the Intent.
        DataHolder.getInstance().putData("adsShower", shower)
        val intent = Intent(act, SplashAct::class.java)
        intent.putExtra("shouldJump", false)
        act.startActivity(intent)
        act.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main)
    }

    open fun showAppCrackedTips() {}

    open fun onAppCracked() {
        // Posted to the handler so the dialog is shown through the activity's handler, even when
        // this is called from the crack check.
        handler.post {
            PromptDialog.newInstance()
                .setTitle(getString(R.string.app_crack_title))
                .setMessage(AppCrackMgr.prompt ?: "")
                .setGravity(Gravity.LEFT)
                .setButtonText(getString(R.string.app_crack_update))
                .setOnSubmitListener(object : OnSubmitListener {
                    override fun onSubmit() {
                        UpdateMgr.checkUpdate(this@ShellAct, false, true)
                    }
                }).show(supportFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        checkAppUpdateTask = object : Runnable {
            override fun run() {
                // For example, if the last check was 5 minutes ago and no update is forced,
                // nothing is checked, but the task is still rescheduled below.
                if (checkAppUpdateLastTime == -1L || ShellPref.appUpdateForce ||
                    System.currentTimeMillis() - checkAppUpdateLastTime > checkAppUpdateInterval
                ) {
                    if (!VersionUtil.isChannelGoogle(this@ShellAct) && ShellMgr.updateUrl.value.let {
                            !it.isNullOrEmpty() && it.isNotEmpty()
                        }) {
                        // No update check starts while a SplashAct exists in ActMgr.
                        if (!ActMgr.isExist(SplashAct::class.java))
                            UpdateMgr.checkUpdate(this@ShellAct, false)
                    }

                    // Stamped even when the channel or URL test skipped the check, so the next
                    // attempt waits a full interval.
                    checkAppUpdateLastTime = System.currentTimeMillis()
                }

                // Reposts itself unconditionally; only removeCallbacks stops the loop.
                handler.postDelayed(this, checkAppUpdateInterval)
            }
        }
        checkAppCrackTask = AppCrackMgr.checkTimerTask(handler) {
            // The callback runs synchronously on subscribe and emits nothing, so the check runs on
            // whichever thread the timer task uses.
            Observable.create<Unit> {
                AppCrackMgr.checkCrack().also {
                    // Only the Prompt and Force handles show the dialog; a null result or any
                    // other handle does nothing.
                    if (arrayOf(AppCrackHandle.Prompt, AppCrackHandle.Force).contains(it?.crackHandle)) {
                        onAppCracked()
                    }
                }
            }.subscribe()
        }
    }

    override fun onPause() {
        unregisterActions()
        super.onPause()
        // Records when the app left the foreground; onResume measures the absence from this value.
        ShellPref.appUsedLastTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        registerActions()
        val shellPref = ShellPref
        val lastTime = shellPref.appUsedLastTime
        val currentTime = System.currentTimeMillis()
        // Updated before the SplashAct return, so the splash screen also refreshes the timestamp.
        shellPref.appUsedLastTime = currentTime
        if (this is SplashAct) {
            return
        }
        val initInfo = ShellMgr.initInfo
        // For example, with adsSplashResumeInterval at 30000 ms and 45 s away, the ad page opens
        // if every other flag also holds.
        if (initInfo != null && initInfo.splashMaybeShowAd
            && NetworkUtil.isNetWorkAvailable() && !VersionUtil.isChannelGoogle(this@ShellAct)
            && !shellPref.pageFromSplash && shellPref.adsOn
            && shellPref.adsSplashResumeOn && currentTime - lastTime > shellPref.adsSplashResumeInterval
        )
            loadSplashResume()
        else
            shellPref.pageFromSplash = false
    }

    fun pauseCheckAppUpdateRunnable () {
        // Removes only the update task; the crack check keeps running.
        if (handler != null && checkAppUpdateTask != null)
            handler.removeCallbacks(checkAppUpdateTask!!)
    }

    fun resumeCheckAppUpdateRunnable() {
        if (handler != null && checkAppUpdateTask != null)
            handler.post(checkAppUpdateTask!!)
    }

    open fun registerActions() {
        if (this is UpdateAct || this is SplashAct || this is HtmlAct) return
        // The !! throws if this runs before onCreate has built the tasks.
        handler.post(checkAppUpdateTask!!)
        handler.post(checkAppCrackTask!!)
    }

    open fun unregisterActions() {
        if (this is UpdateAct || this is SplashAct || this is HtmlAct) return
        handler.removeCallbacks(checkAppUpdateTask!!)
        handler.removeCallbacks(checkAppCrackTask!!)
    }
}
