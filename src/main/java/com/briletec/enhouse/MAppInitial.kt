/*
 * Starts the app's libraries in a fixed sequence and plugs the app's own behaviour into them.
 * initLibrary gives ShellMgr an InitInfo that carries callbacks for the splash privacy text,
 * third-party setup, leaving the splash, skipped-update bookkeeping, shell styling and
 * configuration loading. It then starts FirewallMgr, AppWallMgr and AdsMgr against the same
 * configuration domain, and marks the app initialised last. The page openers read ShellMgr.conf
 * each time they run, so they pick up whatever configuration has loaded by then.
 */
package com.briletec.enhouse

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.config.AppConfLoader
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.repo.AppRepo
import com.briletec.enhouse.ui.acts.learningstage.LearningStagePickActivity
import com.briletec.enhouse.ui.acts.main.MainActivity
import com.briletec.enhouse.utils.ThemeUtil
import com.briletec.libads.AdsMgr
import com.briletec.libapparch.AppEx
import com.briletec.libapparch.AppStyle
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.model.UpdateIgnore
import com.briletec.libappshell.ui.view.HtmlAct
import com.briletec.libapputil.AppUtil
import com.briletec.libappwall.AppWallMgr
import com.briletec.libfirewall.FirewallMgr

/**
 * 初始化壳、防护、应用墙与广告库，并接入应用
 */
object MAppInitial {
    // 配置服务器上本应用的目录名
    private const val ACCESS_KEY = "enhouse"

    // 正式版签名证书的摘要（由发布方提供）
    private const val SIGNATURE_MD5 = "YOUR_RELEASE_SIGNATURE_MD5"
    private const val SIGNATURE_SHA1 = "YOUR_RELEASE_SIGNATURE_SHA1"

    fun initLibrary(context: Context) {
        // Every library gets the application context, not the caller's context, so none of them
        // keeps a reference to a short-lived activity.
        val app = context.applicationContext
        val domain = AppConf.cfgDomain
        // The lambdas are only stored in InitInfo here; ShellMgr decides when each one runs.
        ShellMgr.init(ShellMgr.InitInfo(app, BuildConfig.APPLICATION_ID, domain, ACCESS_KEY, BuildConfig.DEBUG).apply {
            splashPrivacyText = privacyText(app)
            splashInitThird = { AppUtil.initOaid(MApp.instance) }
            splashTurnMain = ::turnMain
            // A version counts as ignored when at least one stored record matches it.
            updateIgnoreGet = { AppRepo.countIgnore(it) > 0 }
            updateIgnoreSet = { AppRepo.saveIgnore(UpdateIgnore(it)) }
            shellStyleLoad = { loadShellStyle(app) }
            confLoaded = { AppConfLoader.load() }
        })
        FirewallMgr.init(
            FirewallMgr.InitInfo(app, domain, BuildConfig.APPLICATION_ID, SIGNATURE_MD5, SIGNATURE_SHA1)
        )
        AppWallMgr.init(app, domain)
        // The ads configuration address is built from the same domain: a domain D gives
        // "D/config/ads/conf/ads.json".
        AdsMgr.init(app, "$domain/config/ads/conf/ads.json")
        // This is posted after every init call above has returned, so observers see true only once
        // all libraries are set up; postValue delivers the value on the main thread later, not at
        // once.
        AppEx.appModel.appInitialized.postValue(true)
    }

    /**
     * 闪屏结束：还没选学习阶段（且未关闭选择提示）时先选学习阶段，否则进入主界面
     */
    private fun turnMain(context: Context) {
        // Both conditions must hold to route to stage picking: with no stage selected but the
        // feature turned off in AppConf, the user goes straight to MainActivity. The database
        // lookup runs on the caller's thread.
        val intent = if (Db.instance.learningStageDao().getSelectedLearningStage() == null && AppConf.learningStageEnable) {
            // The "fromBoot" extra tells the picker that it was opened from start-up.
            Intent(context, LearningStagePickActivity::class.java).putExtra("fromBoot", true)
        } else {
            Intent(context, MainActivity::class.java)
        }
        context.startActivity(intent)
    }

    /**
     * 隐私提示：《用户协议》《隐私政策》可点击打开
     */
    private fun privacyText(context: Context): SpannableString {
        val agreement = "《用户协议》"
        val privacy = "《隐私政策》"
        val text = SpannableString(
            "欢迎使用EnHouse！请您仔细阅读$agreement 和$privacy，了解我们如何收集、使用您的信息。点击“同意”即表示您已阅读并同意上述协议。"
        )
        // Pairs each title with its opener. indexOf finds the first occurrence, and each title
        // appears once in the text, so each span covers exactly its own title.
        listOf(agreement to ::gotoAgreementPage, privacy to ::gotoPrivacyPage).forEach { (link, open) ->
            val start = text.indexOf(link)
            text.setSpan(object : ClickableSpan() {
                // The page opens with the context of the view that was clicked.
                override fun onClick(widget: View) = open(widget.context)
            }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    /**
     * The four page openers share one pattern: a fixed title plus the matching URL from
     * ShellMgr.conf, with an empty string when the configuration or the entry is absent.
     */
    fun gotoAgreementPage(context: Context) =
        HtmlAct.startThis(context, "用户协议", ShellMgr.conf?.serviceAgreement?.url ?: "")

    fun gotoPrivacyPage(context: Context) =
        HtmlAct.startThis(context, "隐私政策", ShellMgr.conf?.servicePrivacy?.url ?: "")

    fun gotoDisclaimerPage(context: Context) =
        HtmlAct.startThis(context, "免责声明", ShellMgr.conf?.serviceDisclaimer?.url ?: "")

    fun gotoThirdPartSdkPage(context: Context) =
        HtmlAct.startThis(context, "第三方SDK", ShellMgr.conf?.serviceThirdPartSdk?.url ?: "")

    /**
     * 壳页面（更新、网页、应用商店）的外观随日间 / 夜间模式
     */
    fun loadShellStyle(context: Context) {
        val night = ThemeUtil.isNightMode(context)
        // Dark status-bar icons suit the light day background; at night the icons are light.
        AppStyle.statusFontDark = !night
        AppStyle.backgroundColor = Color.parseColor(if (night) "#121212" else "#FFFFFF")
        AppStyle.textDefaultColor = Color.parseColor(if (night) "#E0E0E0" else "#333333")
        AppStyle.textSummaryColor = Color.parseColor(if (night) "#9E9E9E" else "#999999")
        // This copies the text colour that was just set, so it must stay after the
        // textDefaultColor assignment: at night it becomes #E0E0E0, by day #333333.
        AppStyle.appbarWidgetColor = AppStyle.textDefaultColor
    }
}
