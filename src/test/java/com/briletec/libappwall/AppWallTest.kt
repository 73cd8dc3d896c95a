/*
 * Drives the app-wall library against a local HTTP server that serves the configuration files, a
 * generated PNG icon and a fixed 50000-byte APK, and counts requests per path. Each test gets a
 * fresh server and emptied preferences, then one AppWallMgr.init, so the manager starts with three
 * apps, two of them entry apps. Tests cover version-gated refetching, the entry view and its
 * banner, the list and detail activities, downloads checked against an MD5, and the app-store
 * sheet. Fetches made during init run synchronously. Later downloads and image loads run on real
 * threads, so those tests poll with waitFor.
 */
package com.briletec.libappwall

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.briletec.libapparch.AppEx
import com.briletec.libapparch.ui.widget.OnItemClickListener
import com.briletec.libapputil.PrefUtil
import com.briletec.libappwall.model.AppInfo
import com.briletec.libappwall.ui.dlgs.AppStoreSheet
import com.briletec.libappwall.ui.view.AppInfoActivity
import com.briletec.libappwall.ui.view.AppListActivity
import com.briletec.libappwall.ui.widget.EntryView
import com.sun.net.httpserver.HttpServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = AppEx::class)
class AppWallTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private lateinit var base: String
    /**
     * Requests per URL path. JUnit builds a new test instance for each test, so counts start at
     * zero in every test.
     */
    private val hits = ConcurrentHashMap<String, AtomicInteger>()
    /**
     * Byte i is i mod 253, so byte 300 is 47. These bytes are the APK body served for any path
     * ending in /a.apk.
     */
    private val apk = ByteArray(50000) { (it % 253).toByte() }
    /**
     * Lowercase hex MD5 of the APK, two digits per byte. Only app A declares it. App B declares a
     * different value and app C has no version, and the download tests rely on these three cases.
     */
    private val md5 = MessageDigest.getInstance("MD5").digest(apk).joinToString("") { "%02x".format(it) }
    /**
     * Served as the appWallApps version in conf.json. Raising it makes the next init fetch the app
     * list again.
     */
    private var appsVer = 2
    /**
     * A getter, so the JSON takes md5 and apk.size (50000) each time the server answers.
     */
    private val apps get() = """[
        {"index":1,"code":"com.briletec.a","name":"单词A","icon":"icon.png","desc":"背单词","apkUrl":"a.apk","bannerUrl":"icon.png",
         "version":{"name":"1.0","md5":"$md5","size":${apk.size},"updateTime":1650000000}},
        {"index":2,"code":"com.briletec.b","name":"单词B","icon":"icon.png","apkUrl":"a.apk",
         "version":{"name":"1.0","md5":"0123456789abcdef0123456789abcdef","size":${apk.size}}},
        {"index":3,"code":"com.briletec.c","name":"单词C","icon":"icon.png"}]"""

    @Before
    fun start() {
        // A 4×4 PNG encoded in memory. It is served for every path ending in /icon.png, which
        // covers both icons and banners.
        val icon = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val path = ex.requestURI.path
            // Counted before the response is chosen, so requests that get a 404 are counted too.
            hits.getOrPut(path) { AtomicInteger() }.incrementAndGet()
            val body = when {
                path == "/config/conf.json" ->
                    """{"firewall":1,"appCrack":1,"appWall":1,"appWallApps":$appsVer,"appStore":1}""".toByteArray()
                path == "/config/appwall/conf/appWall.json" ->
                    """{"entryTitle":"推荐应用","entryCodes":["com.briletec.a","com.briletec.b"]}""".toByteArray()
                path == "/config/appwall/conf/appWallApps.json" -> apps.toByteArray()
                path == "/config/appwall/conf/appStore.json" ->
                    """[{"packageName":"com.huawei.appmarket","name":"华为应用市场","brand":"huawei"},
                        {"packageName":"com.xiaomi.market","brand":"xiaomi"},
                        {"packageName":"com.tencent.android.qqdownloader","name":"应用宝"}]""".toByteArray()
                path.endsWith("/icon.png") -> icon
                path.endsWith("/a.apk") -> apk
                else -> null
            }
            // A length of -1 sends a 404 with no body. A 200 declares the exact body size.
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            // Closing the stream completes the exchange, even when nothing was written.
            ex.responseBody.use { if (body != null) it.write(body) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        // Points PrefUtil at this test's file and empties it, so stored versions cannot suppress
        // the fetches made in initAndWait.
        PrefUtil.release()
        PrefUtil.init(app, "appwall_test")
        PrefUtil.clear()
        initAndWait()
    }

    @After
    fun stop() = server.stop(0)

    // the configuration is fetched on the calling thread, its result applied on the main looper
    private fun initAndWait() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        AppWallMgr.init(app, base)
        // Later IO work, such as downloads and banner loads, goes back to real threads.
        RxJavaPlugins.reset()
        // Applies the results that init posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(cond: () -> Boolean) {
        // The deadline is 10 seconds. After that the assertion fails with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            // Each round applies results that worker threads posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun configurationIsFetchedOnlyWhenItsVersionIsNewer() {
        assertEquals(listOf("单词A", "单词B", "单词C"), AppWallMgr.apps.map { it.name })
        assertEquals(listOf("com.briletec.a", "com.briletec.b"), AppWallMgr.entryApps.map { it.code })
        assertEquals("推荐应用", AppWallMgr.entryTitle)
        // The served appWallApps version (2) is stored once its file is fetched.
        assertEquals(2, PrefUtil.getInt(Keys.CONF_APP_WALL_VER, 0))

        // The same versions are served again, so the app list is not fetched again and the three
        // apps come from the stored copy.
        initAndWait()
        assertEquals(1, hits["/config/appwall/conf/appWallApps.json"]!!.get())
        assertEquals(3, AppWallMgr.apps.size)

        // Only the app-list version rises. appStore.json stays at version 1, so it has one hit
        // across all three inits.
        appsVer = 3
        initAndWait()
        assertEquals(2, hits["/config/appwall/conf/appWallApps.json"]!!.get())
        assertEquals(1, hits["/config/appwall/conf/appStore.json"]!!.get())
    }

    @Test
    fun entryViewShowsEntryAppsAndHandsOnItsClickListener() {
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val entry = EntryView(act)
        act.setContentView(entry)
        shadowOf(Looper.getMainLooper()).idle()
        val list = entry.findViewById<RecyclerView>(R.id.app_list)
        // Only the two entry codes appear, not all three apps.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("推荐应用", entry.findViewById<android.widget.TextView>(R.id.app_title).text)

        // With no listener set, tapping the second entry opens the detail activity for app b.
        list.getChildAt(1).performClick()
        val info = shadowOf(act).nextStartedActivity
        assertEquals(AppInfoActivity::class.java.name, info.component!!.className)
        assertEquals("com.briletec.b", info.getParcelableExtra<AppInfo>("bean")!!.code)

        val clicked = mutableListOf<Int>()
        // A listener set here receives the adapter position of the tapped entry.
        entry.setOnEntryClickListener(object : OnItemClickListener {
            override fun onClick(view: View?, position: Int) {
                clicked += position
            }
        })
        list.getChildAt(0).performClick()
        assertEquals(listOf(0), clicked)

        // The next button opens the full app list.
        entry.findViewById<View>(R.id.app_next).performClick()
        assertEquals(AppListActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    @Test
    fun bannerEntryShowsItsPicture() {
        // Overwrites the stored app-wall configuration with a single entry app and no title. The
        // test relies on the re-init below keeping it, because the stored versions are not older
        // than the served ones.
        PrefUtil.put(Keys.CONF_FILE, """{"entryCodes":["com.briletec.a"]}""")
        initAndWait()
        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val entry = EntryView(act)
        act.setContentView(entry)
        val banner = entry.findViewById<ImageView>(R.id.banner)
        // The banner image is loaded over HTTP off the main thread, hence the polling.
        waitFor { banner.drawable != null }
        // The banner gets a non-zero height once its picture is set.
        assertTrue(banner.layoutParams.height > 0)
    }

    @Test
    fun appListActivityListsAppsAndOpensOne() {
        val act = Robolectric.buildActivity(AppListActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = act.findViewById<RecyclerView>(R.id.app_list)
        // The list activity shows all three apps, not just the entry apps.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("推荐应用", act.findViewById<android.widget.TextView>(R.id.title).text)
        // The third child passes index 2 and app C's AppInfo to the next activity.
        list.getChildAt(2).performClick()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(2, next.getIntExtra("index", -1))
        assertEquals("单词C", next.getParcelableExtra<AppInfo>("bean")!!.name)
    }

    /**
     * Opens the detail page for apps[index] with storage permissions granted and taps the download
     * button, first labelled 立即下载. It then waits until the app's download task is gone and the
     * button shows one of its two final labels, leaving the caller to check which.
     */
    private fun downloadInInfoActivity(index: Int): AppInfoActivity {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = Intent(app, AppInfoActivity::class.java)
            .putExtra("index", index).putExtra("bean", AppWallMgr.apps[index])
        val act = Robolectric.buildActivity(AppInfoActivity::class.java, intent).setup().get()
        assertEquals(AppWallMgr.apps[index].name, act.layout.name.text)
        assertEquals("立即下载", act.layout.installAction.text)
        act.layout.installAction.performClick()
        // progress arrives on the main looper: 安装 / 下载 once the finished download is checked
        waitFor { AppWallTask.getTask(AppWallMgr.apps[index]) == null && act.layout.installAction.text in listOf("安装", "下载") }
        return act
    }

    @Test
    fun appInfoActivityDownloadsCheckedApkAndHandsItToTheInstaller() {
        // App A's declared MD5 matches the served bytes, so the download ends on the install
        // label.
        val act = downloadInInfoActivity(0)
        assertEquals("安装", act.layout.installAction.text)
        // Tapping install starts an ACTION_VIEW for the APK MIME type, with a content URI from the
        // host app's file provider.
        act.layout.installAction.performClick()
        val install = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.briletec.enhouse.fileprovider", install.data!!.authority)
        // A bean with a detailUrl opens the page view. a.html is not served, and only the WebView
        // settings are checked.
        val page = Intent(app, AppInfoActivity::class.java).putExtra("bean", AppWallMgr.apps[0].copy(detailUrl = "$base/a.html"))
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
            Robolectric.buildActivity(AppInfoActivity::class.java, page).setup().get().layout.webView.settings.mixedContentMode)
    }

    @Test
    fun failedDownloadCanBeRetried() {
        // 单词C 没有版本信息（无地址、无校验值）：任务出错后移除，按钮回到“下载”
        val act = downloadInInfoActivity(2)
        assertEquals("下载", act.layout.installAction.text)
    }

    @Test
    fun apkWithWrongMd5IsRefused() {
        // App B declares an MD5 that the served bytes do not have.
        val act = downloadInInfoActivity(1)
        assertEquals("下载", act.layout.installAction.text)
        // After the check fails, no file remains at the app's APK path, and no installer is
        // started.
        assertFalse(File(AppWallTask.getApkPath(AppWallMgr.apps[1])!!).exists())
        assertNull(shadowOf(act).nextStartedActivity)
    }

    @Test
    fun storeSheetListsInstalledStores() {
        val pm = shadowOf(app.packageManager)
        // Only two of the three configured stores are installed. The third is then left out of the
        // sheet.
        for ((pkg, label) in listOf("com.huawei.appmarket" to "华为", "com.xiaomi.market" to "小米应用商店")) {
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
        }
        // The brand set here differs in case from the configured "xiaomi", and the store still
        // matches it.
        ShadowBuild.setBrand("Xiaomi")
        assertEquals("com.xiaomi.market", AppWallMgr.getStoreEqualSystem(app)!!.packageName)

        val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = AppStoreSheet.newInstance()
        sheet.show(act.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheet.rootView!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Measuring and laying out the list at 1000×300 makes the RecyclerView create its child
        // views, so they can be read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 300)
        val names = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<android.widget.TextView>(R.id.name).text.toString()
        }
        // The first store shows its configured name rather than its installed label. The second
        // has no configured name, so its installed label is shown.
        assertEquals(listOf("华为应用市场", "小米应用商店"), names)
        list.getChildAt(0).performClick()
        val jump = shadowOf(act).nextStartedActivity
        // The tapped store is sent a market URI for this app's own package, aimed at that store's
        // package name.
        assertEquals("market://details?id=${app.packageName}", jump.dataString)
        assertEquals("com.huawei.appmarket", jump.`package`)
    }
}
