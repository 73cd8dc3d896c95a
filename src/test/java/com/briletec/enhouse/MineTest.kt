/*
 * Tests the Mine tab of the running app and the About page it opens: the version and cache size,
 * the banner and app wall, feedback mail, store rating, policy pages with their red dots, the
 * update check and the About details. openMine starts the app against TestApp.server, waits for
 * the shell config, update URL and app-wall entries, runs an optional hook, and then opens the
 * main screen on the Mine tab. tap clicks a view inside the Mine fragment and idles. nextStarted
 * waits for and returns the next started intent, so every check reads only the pages its own tap
 * opened.
 */
package com.briletec.enhouse

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briletec.enhouse.AppStartTest.Companion.texts
import com.briletec.enhouse.TestApp.freshStart
import com.briletec.enhouse.TestApp.idleUntil
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.ui.acts.about.AboutActivity
import com.briletec.enhouse.ui.acts.main.MainActivity
import com.briletec.enhouse.ui.mine.MineFragment
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.model.UpdateInfo
import com.briletec.libappshell.ui.view.HtmlAct
import com.briletec.libappshell.ui.view.UpdateAct
import com.briletec.libappwall.AppWallMgr
import com.briletec.libappwall.ui.view.AppListActivity
import com.briletec.libappwall.ui.dlgs.AppStoreSheet
import com.briletec.libfirewall.FirewallMgr
import com.briletec.libfirewall.model.SignatureType
import com.briletec.libfirewall.util.SignatureUtil
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The Mine tab of the running app, and the About page it opens. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The app started on the config server stand-in (after [before]), its main screen on the Mine tab. */
    private fun openMine(before: () -> Unit = {}): ActivityController<MainActivity> {
        // a new Glide, since the one of an earlier test keeps its disk cache in that test's folder
        Glide::class.java.getDeclaredField("glide").apply { isAccessible = true }.set(null, null)
        freshStart(TestApp.server)
        // The Mine tab shows the version, update entry and app wall from this data, so the tab
        // must only be opened once all three have arrived.
        idleUntil { ShellMgr.conf != null && !ShellMgr.updateUrl.value.isNullOrEmpty() && AppWallMgr.entryApps.isNotEmpty() }
        // the phone is online (the banner loads only then)
        TestApp.goOnline()
        // The hook runs after config loading but before the main screen exists, so files or
        // packages it sets up are already there when the Mine fragment first reads them.
        before()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.nav_mine
        shadowOf(Looper.getMainLooper()).idle()
        // Each read removes one started intent; the loop drains the ones opened during startup, so
        // nextStarted sees only intents that taps started.
        while (shadowOf(app).nextStartedActivity != null) Unit
        return main
    }

    /**
     * "f3" is ViewPager2's tag for the page at position 3, the fourth bottom item, which is the
     * Mine tab.
     */
    private val ActivityController<MainActivity>.mine get() = get().supportFragmentManager.findFragmentByTag("f3") as MineFragment

    private fun ActivityController<MainActivity>.tap(id: Int) {
        mine.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next page started, waiting for one started off the main thread. */
    private fun nextStarted(): Intent {
        var next: Intent? = null
        // Each poll removes one intent and keeps it in next; idleUntil keeps idling the main
        // looper so an intent started from a background thread still arrives before the check
        // passes.
        idleUntil { shadowOf(app).nextStartedActivity.also { next = it } != null }
        return next!!
    }

    @Test
    fun mineShowsVersionBannerAndAppWallAndClearsTheCache() {
        val main = openMine {
            // 20000 bytes in Glide's photo cache dir give a nonzero cache size, which the tab
            // shows in kB.
            File(Glide.getPhotoCacheDir(app), "cover.0").writeBytes(ByteArray(20000))
        }
        val root = main.mine.requireView()
        // The cache size is worked out off the main thread, so the test waits for the kB text
        // instead of reading it at once.
        idleUntil { root.findViewById<TextView>(R.id.cache_size).text.endsWith("kB") }
        assertEquals("1.0.0", root.findViewById<TextView>(R.id.version_name).text)
        // The banner only has child views after its ad has loaded, which needs the online state
        // set in openMine.
        assertTrue(root.findViewById<ViewGroup>(R.id.ad_banner).childCount > 0)
        assertTrue(texts(root.findViewById(R.id.app_wall)).containsAll(listOf("推荐应用", "单词卡片")))
        // the entry holds fewer apps than the wall: its arrow opens the whole list
        root.findViewById<View>(com.briletec.libappwall.R.id.app_next).performClick()
        // nextStarted also waits for an intent started from another thread.
        assertEquals(AppListActivity::class.java.name, nextStarted().component!!.className)

        // the House tab's covers come from the server into Glide's disk cache: let those writes end first
        // (a load passing from Glide's cache thread to its source thread is briefly on neither: wait for a quiet while)
        var quiet = 0
        // Counts consecutive polls with no glide- thread running a DecodeJob; a busy poll resets
        // the count to zero, so for example quiet, quiet, busy leaves 0, and the wait ends only
        // after 10 quiet polls in a row.
        idleUntil { if (Thread.getAllStackTraces().none { (thread, stack) ->
            thread.name.startsWith("glide-") && stack.any { it.className.endsWith(".DecodeJob") } }) ++quiet >= 10 else { quiet = 0; false } }
        main.tap(R.id.item_clear_cache)
        // The confirm dialog is the latest one shown after the tap; submit is the shell library's
        // confirm button.
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(texts(confirm.window!!.decorView).contains("确定要清除软件缓存吗？"))
        confirm.findViewById<View>(com.briletec.libappshell.R.id.submit).performClick()
        // The toast appears right after the confirm, while the size label updates later, hence the
        // wait that follows.
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast())
        idleUntil { root.findViewById<TextView>(R.id.cache_size).text == "0 B" }
        // The file written before the tab opened is gone, so the clear reached Glide's disk cache
        // and not only the label.
        assertFalse(File(Glide.getPhotoCacheDir(app), "cover.0").exists())
    }

    @Test
    fun feedbackWritesAMailToTheConfiguredAddress() {
        val main = openMine()
        main.tap(R.id.item_feedback)
        val mail = nextStarted()
        // The mail is a SENDTO intent whose mailto address and subject come from the app's
        // configuration.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@enhouse.example", mail.dataString)
        assertEquals("「好思词典」意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun rateOpensTheSystemsStoreElseTheStoreSheet() {
        val main = openMine {
            // Two store packages are registered in the shadow package manager before the tab
            // opens, so the rating item finds stores to offer.
            for (pkg in listOf("com.huawei.appmarket", "com.tencent.android.qqdownloader")) {
                shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                    packageName = pkg
                    applicationInfo = ApplicationInfo().apply { packageName = pkg }
                })
            }
        }
        assertTrue(main.mine.requireView().findViewById<View>(R.id.item_app_star).isShown)
        // With the device brand matching one installed store, the tap opens a market details link
        // for this app directly in that store's package.
        ShadowBuild.setBrand("HUAWEI")
        main.tap(R.id.item_app_star)
        val store = nextStarted()
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        assertEquals("com.huawei.appmarket", store.`package`)

        // With a brand that matches neither store, the tap opens a sheet instead; single() fails
        // unless exactly one such sheet exists.
        ShadowBuild.setBrand("Xiaomi")
        main.tap(R.id.item_app_star)
        val sheet = main.mine.childFragmentManager.fragments.filterIsInstance<AppStoreSheet>().single()
        // The sheet lists both installed stores.
        assertEquals(2, sheet.requireView().findViewById<RecyclerView>(com.briletec.libappwall.R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun pagesOpenAndTheirRedDotsGoOnceRead() {
        val main = openMine()
        val base = TestApp.server.base
        // Each triple holds the menu item, its red dot and the page URL expected under the
        // server's base.
        val pages = listOf(
            Triple(R.id.item_agreement, R.id.agreement_dot, "$base/pages/agreement.html"),
            Triple(R.id.item_privacy, R.id.privacy_dot, "$base/pages/privacy.html"),
            Triple(R.id.item_disclaimer, R.id.disclaimer_dot, "$base/pages/disclaimer.html"),
            Triple(R.id.item_third_part_sdk, R.id.third_part_sdk_dot, "$base/pages/third_party_sdk.html"))
        for ((item, dot, url) in pages) {
            assertTrue(main.mine.requireView().findViewById<View>(dot).isShown)
            main.tap(item)
            val page = nextStarted()
            assertEquals(HtmlAct::class.java.name, page.component!!.className)
            assertEquals(url, page.getStringExtra("ARG_URL"))
            // Pausing and resuming reruns the fragment's resume path, which refreshes the dots
            // after a page was opened.
            main.pause().resume()
            assertFalse(main.mine.requireView().findViewById<View>(dot).isShown)
        }
    }

    @Test
    fun upgradeOffersTheUpdateOrForATamperedCopyThePrompt() {
        val main = openMine()
        // this build is not signed with the registered certificate: the anti-tamper prompt leads to the update
        main.tap(R.id.item_upgrade)
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(texts(prompt.window!!.decorView).contains("检测到您使用的不是官方版本，为了您的数据安全，请更新到官方版本。"))
        prompt.findViewById<View>(com.briletec.libappshell.R.id.submit).performClick()
        assertEquals(UpdateAct::class.java.name, nextStarted().component!!.className)

        // a genuine copy: the newer version is offered directly
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("3082017a"))) }
        FirewallMgr.init(FirewallMgr.InitInfo(app, TestApp.server.base, app.packageName,
            SignatureUtil.getSignature(app, SignatureType.Md5)!!, SignatureUtil.getSignature(app, SignatureType.Sha1)!!))
        main.tap(R.id.item_upgrade)
        val offer = nextStarted()
        assertEquals(UpdateAct::class.java.name, offer.component!!.className)
        // The offer carries the server's UpdateInfo, whose version is newer than the build's.
        assertEquals("1.0.1", offer.getParcelableExtra<UpdateInfo>("updateInfo")!!.verName)
    }

    @Test
    fun aboutShowsVersionAndWordCountAndLinksToTheWebsite() {
        val main = openMine()
        main.tap(R.id.item_about)
        val about = Robolectric.buildActivity(AboutActivity::class.java, nextStarted()).setup().get()
        val count = Db.instance.vocabDao().countAll()
        // The count label fills asynchronously; count > 0 is checked after it, so the match cannot
        // pass on an empty word table.
        idleUntil { about.findViewById<TextView>(R.id.loaded_voc_count).text == "已加载 $count 个图片词汇" }
        assertTrue(count > 0)
        assertEquals("1.0.0", about.findViewById<TextView>(R.id.version).text)
        assertEquals("© 2024 EnHouse", about.findViewById<TextView>(R.id.copyright).text)

        about.findViewById<View>(R.id.copyright).performClick()
        val site = nextStarted()
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals("${TestApp.server.base}/pages/index.html", site.dataString)
        about.findViewById<View>(R.id.back).performClick()
        // The back button finishes the About page.
        assertTrue(about.isFinishing)
    }
}
