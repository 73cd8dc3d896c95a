/*
 * Drives the app shell under Robolectric against a ConfigServer on a temporary copy of the stub
 * data folder, with chosen files overwritten per test. setUp resets preferences, shell state, the
 * activity list and FileProvider's cache. A test then starts the server, calls initShell and,
 * where it matters, initFirewall, and waits with idleUntil for background loads. Splash tests
 * follow consent and the optional ad. Update tests go from UpdateMgr.checkUpdate through UpdateAct
 * and UpdateService to the install intent, checking the MD5, ignored versions and forced updates.
 */
package com.briletec.libappshell

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.briletec.libappshell.ui.dlgs.ConfirmDialog
import com.briletec.libads.AdsMgr
import java.time.Duration
import android.widget.TextView
import com.briletec.libapparch.AppEx
import com.briletec.libapparch.ui.ActMgr
import com.briletec.libappshell.logic.UpdateMgr
import com.briletec.libappshell.model.ShellPref
import com.briletec.libappshell.model.UpdateInfo
import com.briletec.libappshell.service.UpdateService
import com.briletec.libappshell.ui.view.HtmlAct
import com.briletec.libappshell.ui.view.SplashAct
import com.briletec.libappshell.ui.view.UpdateAct
import com.briletec.enhouse.TestApp
import com.briletec.libapputil.NetworkUtil
import com.briletec.libapputil.PrefUtil
import com.briletec.libfirewall.FirewallMgr
import com.briletec.libfirewall.model.SignatureType
import com.briletec.libfirewall.util.SignatureUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.ConfigServer
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest

/**
 * The activity the splash hands over to, and the host for the update checks; it has no behavior of
 * its own.
 */
class MainStandIn : Activity()

@RunWith(RobolectricTestRunner::class)
@Config(application = AppEx::class)
class ShellTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: ConfigServer
    /**
     * Version codes the shell was told to ignore; they back updateIgnoreGet and updateIgnoreSet.
     */
    private val ignored = mutableSetOf<Int>()

    /** The config server stand-in on a copy of its data folder, with `files` written over it. */
    private fun startServer(vararg files: Pair<String, String>) {
        val data = Files.createTempDirectory("server").toFile()
        // The path is relative to the working directory of the test run.
        File("stubs/server/data").copyRecursively(data)
        // Overrides are written after the copy, so they replace the stub files.
        files.forEach { (path, text) -> File(data, path).writeText(text) }
        server = ConfigServer.start(data, 0)
    }

    private fun initShell(updateUrl: String? = null) {
        // Every shell started this way skips the splash ad and opens MainStandIn on handover;
        // ignored versions are kept in the test's own set.
        ShellMgr.init(ShellMgr.InitInfo(app, "com.briletec.enhouse", server.base, "enhouse").also {
            it.splashMaybeShowAd = false
            it.splashPrivacyText = SpannableString("请阅读《用户协议》和《隐私政策》")
            it.splashTurnMain = { ctx -> ctx.startActivity(Intent(ctx, MainStandIn::class.java)) }
            it.updateUrl = updateUrl
            it.updateIgnoreGet = { ver -> ver in ignored }
            it.updateIgnoreSet = { ver -> ignored += ver }
        })
    }

    /**
     * Registers the running package as the app does. A genuine copy is one signed with the certificate whose digests
     * are registered; this test signs the package itself for that case. Otherwise the maker's (placeholder) digests.
     */
    private fun initFirewall(genuine: Boolean) {
        // These fixed strings are registered unless genuine is set, so they do not match the
        // package's own signature.
        var md5 = "YOUR_RELEASE_SIGNATURE_MD5"
        var sha1 = "YOUR_RELEASE_SIGNATURE_SHA1"
        if (genuine) {
            // Gives the package a signature and registers that signature's own MD5 and SHA1, so
            // the firewall check matches.
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
                SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("3082017a"))) }
            md5 = SignatureUtil.getSignature(app, SignatureType.Md5)!!
            sha1 = SignatureUtil.getSignature(app, SignatureType.Sha1)!!
        }
        FirewallMgr.init(FirewallMgr.InitInfo(app, server.base, "com.briletec.enhouse", md5, sha1))
        // Waits for the firewall config fetched from the server.
        idleUntil { FirewallMgr.conf != null }
    }

    private fun idleUntil(done: () -> Boolean) {
        // Up to 200 rounds, each advancing main-looper time by 100 ms and sleeping 25 ms of wall
        // time for background threads; that is about 5 s of sleeping before the wait fails.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Before
    fun setUp() {
        // The shell's preferences file, cleared so that consent and forced-update flags start
        // unset.
        PrefUtil.init(app, "enhouse_config")
        PrefUtil.clear()
        NetworkUtil.init(app)
        TestApp.goOnline()
        AppEx.appModel.appInitialized.value = true
        // ShellMgr is static; releasing it and clearing conf and updateUrl lets each test's init
        // run afresh, so the waits see this test's values.
        ShellMgr.release()
        ShellMgr.conf = null
        ShellMgr.updateUrl.value = null
        // Activities from earlier tests would otherwise stay in ActMgr's static list.
        ActMgr.getActivities().clear()
        // FileProvider keeps the roots of the first test's files folder; each test has its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun firstRunAsksConsentThenHandsOverToMain() {
        startServer()
        initShell()
        val splash = Robolectric.buildActivity(SplashAct::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The consent dialog must show the text given as splashPrivacyText.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("请阅读《用户协议》和《隐私政策》", dialog.findViewById<TextView>(R.id.content).text.toString())
        // Agreeing must store privacyAgreed, start MainStandIn through splashTurnMain and finish
        // the splash.
        dialog.findViewById<View>(R.id.yes).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShellPref.privacyAgreed)
        assertEquals(MainStandIn::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // consent is kept: the next start goes straight on
        val again = Robolectric.buildActivity(SplashAct::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainStandIn::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun refusingConsentEndsTheApp() {
        startServer()
        initShell()
        Robolectric.buildActivity(SplashAct::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Installed only around the click, so the System.exit(0) that refusing causes becomes an
        // Exit caught here; it is released in finally so later code runs without the manager.
        val exit = ExitTrap()
        try {
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.no).performClick()
        } catch (e: ExitTrap.Exit) {
        } finally {
            exit.release()
        }
        assertEquals(0, exit.status)
        assertFalse(ShellPref.privacyAgreed)
        // No main activity may be started after a refusal.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun splashAdIsShownOnlyForTheGenuineBuild() {
        startServer()
        // Consent is set beforehand, so the splash goes to its ad path and not to the dialog.
        ShellPref.privacyAgreed = true
        // Ads load from the server's ads config before the shell starts.
        AdsMgr.init(app, "${server.base}/config/ads/conf/ads.json")
        idleUntil { AdsMgr.initialized() }
        initShell()
        // Turned on after init, on the InitInfo that the shell keeps.
        ShellMgr.initInfo!!.splashMaybeShowAd = true

        // this build: the signature check fails, so no ad; the splash goes on after its wait
        initFirewall(genuine = false)
        val plain = Robolectric.buildActivity(SplashAct::class.java).setup().get()
        idleUntil { plain.isFinishing } // the splash waits up to 3 s (wall clock) for an ad
        assertEquals(0, plain.findViewById<ViewGroup>(R.id.splash_container).childCount)
        assertEquals(MainStandIn::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // a genuine copy: an ad of the splash site fills the container, and its end hands over
        ActMgr.getActivities().clear()
        initFirewall(genuine = true)
        val splash = Robolectric.buildActivity(SplashAct::class.java).setup().get()
        // Half a second of looper time must be enough for the ad to fill the container, while the
        // handover waits for the ad to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1, splash.findViewById<ViewGroup>(R.id.splash_container).childCount)
        assertNull(shadowOf(app).nextStartedActivity)
        // Six more seconds of looper time let the ad end, and only then is the main activity
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(MainStandIn::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun shellInitializesOnceAndTellsItsCaller() {
        startServer()
        var told = 0
        val info = ShellMgr.InitInfo(app, "com.briletec.enhouse", server.base, "enhouse")
        ShellMgr.init(info) { told++ }
        // A second init with another domain must be ignored: the callback runs once, and initInfo
        // stays the first object.
        ShellMgr.init(info.copy(domain = "http://localhost:1")) { told++ }
        assertTrue(ShellMgr.initialized())
        assertEquals(1, told)
        assertSame(info, ShellMgr.initInfo)
    }

    @Test
    fun confirmDialogHidesItsCancelButtonWhenAskedBeforeShowing() {
        startServer()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // showNegativeButton(false) is set before show and must hide cancel, while submit stays
        // visible.
        ConfirmDialog.newInstance().setMessage("确定吗？").showNegativeButton(false).show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.cancel).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.submit).visibility)
    }

    @Test
    fun shellConfigurationLoadsFromServer() {
        startServer()
        initShell()
        idleUntil { ShellMgr.conf != null && ShellMgr.updateUrl.value != null }
        // URLs in the server's config come back with the server's base.
        assertEquals("${server.base}/pages/index.html", ShellMgr.conf!!.website!!.url)
        assertEquals("${server.base}/apps/enhouse/conf/v1/app_update.json", ShellMgr.updateUrl.value)
    }

    /**
     * Runs a check and polls up to 100 rounds for a started activity, keeping the first one found;
     * it returns null when nothing was offered. Note that nextStartedActivity consumes the intent
     * it returns.
     */
    private fun offeredUpdate(host: Activity): Intent? {
        UpdateMgr.checkUpdate(host, false)
        var started: Intent? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = started ?: shadowOf(app).nextStartedActivity
            if (started != null) return started
            Thread.sleep(25)
        }
        return null
    }

    @Test
    fun newerVersionIsOfferedDownloadedCheckedAndInstalled() {
        startServer()
        initShell()
        initFirewall(genuine = true)
        idleUntil { ShellMgr.updateUrl.value != null }
        val host = Robolectric.buildActivity(MainStandIn::class.java).setup().get()
        // The offer must start UpdateAct with an UpdateInfo extra whose verName is 1.0.1.
        val offer = offeredUpdate(host)!!
        assertEquals(UpdateAct::class.java.name, offer.component!!.className)
        val info = offer.getParcelableExtra<UpdateInfo>("updateInfo")!!
        assertEquals("1.0.1", info.verName)

        val update = Robolectric.buildActivity(UpdateAct::class.java, offer).setup().get()
        assertEquals("新版本", update.findViewById<TextView>(R.id.title).text.toString())
        // The markdown view shows the version notes, starting with the version heading.
        assertTrue(update.layout.tvMarkdown.text.startsWith("# 1.0.1"))

        // download through the service: the MD5 matches, so the installer is called
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The menu button starts UpdateService; its intent is taken from the queue and the service
        // is run by hand, because Robolectric only records the start.
        update.findViewById<View>(R.id.menu_text).performClick()
        val serviceIntent = shadowOf(app).nextStartedService
        Robolectric.buildService(UpdateService::class.java, serviceIntent).create().startCommand(0, 1)
        idleUntil { !UpdateService.isRunning }
        // The install intent may be started from the application or from the activity, so both
        // queues are read.
        val install = shadowOf(app).nextStartedActivity ?: shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The downloaded file must match the digest in the offer.
        assertTrue(UpdateMgr.checkMd5(app, info))

        // "ignore": the same version is not offered again
        update.layout.ignoreVersion.performClick()
        // Ignoring records the offered version's code, so the next check starts nothing.
        assertEquals(setOf(3112600), ignored)
        assertNull(offeredUpdate(host))
    }

    @Test
    fun anUpdateStartedAgainAfterAStopIsFinishedByItsOwnDownload() {
        startServer()
        initShell()
        Robolectric.buildActivity(MainStandIn::class.java).setup()
        val apk = File("stubs/server/data/apks/enhouse-1.0.1.apk")
        // The MD5 of the stub APK, written as lowercase hex.
        val md5 = MessageDigest.getInstance("MD5").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
        val info = UpdateInfo(true, "1.0.1", "", "${server.base}/apks/enhouse-1.0.1.apk", md5)
        val intent = Intent(app, UpdateService::class.java).putExtra("updateInfo", info)
        val saved = File(UpdateMgr.getSavePath(app, "/enhouse-1.0.1.apk"))
        // the first service's download has ended (its result waits for the main thread) when the user stops it
        // and starts again
        val (first, second) = List(2) { Robolectric.buildService(UpdateService::class.java, intent).create().get() }
        first.onStartCommand(intent, 0, 1)
        var waited = 0
        // Waits up to 200 × 25 ms for the saved file to reach the APK's length, then 500 ms more,
        // so the first download has ended before onDestroy.
        while (saved.length() != apk.length() && waited++ < 200) Thread.sleep(25)
        Thread.sleep(500)
        first.onDestroy()
        second.onStartCommand(intent, 0, 2)
        idleUntil { !UpdateService.isRunning }
        // The second service must end its own run and stop itself, leaving a file that passes the
        // MD5 check.
        assertTrue(shadowOf(second).isStoppedBySelf)
        assertTrue(UpdateMgr.checkMd5(app, info))
    }

    @Test
    fun wrongMd5IsRefused() {
        startServer()
        val info = UpdateInfo(true, "1.0.1", "", "${server.base}/apks/enhouse-1.0.1.apk", "0".repeat(32))
        Robolectric.buildActivity(MainStandIn::class.java).setup()
        Robolectric.buildService(UpdateService::class.java, Intent(app, UpdateService::class.java).putExtra("updateInfo", info))
            .create().startCommand(0, 1)
        // After its download the service must start no installer and must delete the saved file.
        idleUntil { !UpdateService.isRunning }
        assertNull(shadowOf(app).nextStartedActivity)
        val file = File(UpdateMgr.getSavePath(app, "/enhouse-1.0.1.apk"))
        assertFalse(file.exists())
    }

    @Test
    fun forbiddenVersionForcesTheUpdate() {
        // Overrides the update file so that verForbid, with min 3112590, is expected to cover the
        // running build and force the update.
        startServer(
            "apps/enhouse/conf/v1/app_update.json" to """{"verCode": 3112600, "verName": "1.0.1", "verNote": "",
                "apkUrl": "{{base}}/apks/enhouse-1.0.1.apk", "apkMD5": "{{md5:/apks/enhouse-1.0.1.apk}}",
                "verForbid": [{"min": 3112590}]}"""
        )
        initShell()
        initFirewall(genuine = true)
        idleUntil { ShellMgr.updateUrl.value != null }
        val host = Robolectric.buildActivity(MainStandIn::class.java).setup().get()
        // The offered version is marked ignored first; a forced update must be offered anyway.
        ignored += 3112600
        val offer = offeredUpdate(host)!!
        assertTrue(ShellPref.appUpdateForce)
        val update = Robolectric.buildActivity(UpdateAct::class.java, offer).setup().get()
        assertEquals("新版本（强制更新）", update.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.GONE, update.layout.ignoreVersion.visibility)
        // Back must not close a forced update.
        update.onBackPressed()
        assertFalse(update.isFinishing)
    }

    @Test
    fun crackRecordOfThisBuildForcesTheUpdate() {
        // A crack record naming this package, with Force handling.
        startServer(
            "config/firewall/conf/appCrack.json" to """{"prompt": "请安装官方版本",
                "data": [{"type": "PackageName", "value": "com.briletec.enhouse", "handle": "Force"}]}"""
        )
        initShell()
        // With the non-genuine package the record applies: the update is forced, and the hack tip
        // shows the record's prompt.
        initFirewall(genuine = false)
        idleUntil { ShellMgr.updateUrl.value != null }
        val offer = offeredUpdate(Robolectric.buildActivity(MainStandIn::class.java).setup().get())!!
        assertTrue(ShellPref.appUpdateForce)
        val update = Robolectric.buildActivity(UpdateAct::class.java, offer).setup().get()
        assertEquals(View.VISIBLE, update.layout.hackTipLl.visibility)
        assertTrue(update.layout.tip.text.contains("请安装官方版本"))
    }

    @Test
    fun htmlPageOfTheServerIsShown() {
        startServer()
        val url = "${server.base}/pages/agreement.html"
        val host = Robolectric.buildActivity(MainStandIn::class.java).setup().get()
        // startThis starts HtmlAct through the host; its intent is read back to build the page.
        HtmlAct.startThis(host, "用户协议", url)
        val page = Robolectric.buildActivity(HtmlAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("用户协议", page.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(url, shadowOf(page.layout.webView).lastLoadedUrl)
        // The WebView must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.layout.webView.settings.mixedContentMode)
        // Also fetches the page directly, to check that the server serves it with that title.
        assertTrue(java.net.URL(url).readText().contains("用户协议"))
        assertNotNull(page)
    }
}
