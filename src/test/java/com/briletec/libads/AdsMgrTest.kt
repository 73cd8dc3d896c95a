/*
 * Runs AdsMgr end to end under Robolectric against a local HTTP server that serves a generated
 * site configuration and one slot file per platform. Each test starts the server, clears
 * preferences and builds an activity in start, then calls loadConf, which resets AdsMgr's static
 * flags and waits for its load to finish. A test then asks AdsMgr for a site's controller, has it
 * pick a slot, and hands that slot to the controller's loader through show, whose Recorder logs
 * the listener callbacks in order. Queued GDT load failures and a forbidden platform drive the
 * retry case.
 */
package com.briletec.libads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.briletec.libads.loader.AdsCsj
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libapputil.PrefUtil
import com.bytedance.sdk.openadsdk.TTCustomController
import com.qq.e.comm.managers.GDTAdSdk
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.briletec.libapparch.AppEx
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = AppEx::class)
class AdsMgrTest {
    /**
     * The Robolectric application, passed to both AdsMgr.init and PrefUtil.init so they read the
     * same context.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private lateinit var base: String
    /**
     * A fresh activity for each test, used by show as the host of every ad container.
     */
    private lateinit var activity: Activity

    // 每个平台一个广告位文件；<plat>_<类型> 位置借用（linkTo）平台位置的广告位，按 slotTypes 取一种
    private val types = mapOf(
        "gdt" to listOf("Splash", "Banner", "NewsFeed"),
        "kuaishou" to listOf("Splash", "NewsFeed"),
        "huawei" to listOf("Splash", "Banner"),
        "csj" to listOf("Splash", "Banner", "NewsFeed")
    )
    /**
     * Maps a slot file name to its JSON array, with ids counting from 100 on each platform: gdt
     * gives Splash 100, Banner 101 and NewsFeed 102. The mix file weights gdt 3 to csj 1 and adds
     * a kuaishou Banner that has no weight.
     */
    private val files = types.mapValues { (plat, list) ->
        list.mapIndexed { i, t -> """{"plat":"$plat","type":"$t","slotId":"${100 + i}"}""" }.joinToString(",", "[", "]")
    } + ("mix" to """[{"plat":"gdt","type":"Splash","slotId":"1","weight":3},
        {"plat":"csj","type":"Splash","slotId":"2","weight":1},
        {"plat":"kuaishou","type":"Banner","slotId":"3"}]""")
    /**
     * Built from types: each platform gets a switched-off site on its own slot file, plus one
     * linked site per type such as gdt_Splash. The two mix sites share the mix file. mine_banner
     * has neither a slot file nor a link, and there is no kuaishou_Banner site, which the
     * readiness test relies on.
     */
    private val conf = """{"on":true,
        "plats":[{"code":"gdt","appId":"g"},{"code":"kuaishou","appId":"k"},{"code":"huawei","appId":"h"},{"code":"csj","appId":"c"}],
        "sites":[${types.flatMap { (plat, list) ->
            listOf("""{"code":"$plat","on":false,"slotFile":"$plat"}""") +
                list.map { """{"code":"${plat}_$it","linkTo":"$plat","slotTypes":["$it"]}""" }
        }.joinToString(",")},
        {"code":"mix","slotFile":"mix"},{"code":"mix_banner","linkTo":"mix","slotTypes":["Banner"]},
        {"code":"mine_banner"}]}"""

    /** 记下回调；信息流广告像 app 一样放进容器 */
    private class Recorder(val container: FrameLayout) : AdsListener {
        /**
         * Callback names in arrival order; tests compare the whole list, so an extra or a missing
         * callback fails them.
         */
        val events = mutableListOf<String>()
        /**
         * Platform passed to the last onFailed, null until then; the retry test feeds it back as
         * the forbidden platform.
         */
        var failed: AdsPlatType? = null
        override fun onRequest() { events += "request" }
        override fun onFilled() { events += "filled" }
        override fun onShowed(showed: Boolean) { events += "showed" }
        override fun onClick() { events += "click" }
        override fun onDismiss() { events += "dismiss" }
        override fun onFailed(type: AdsPlatType?) { events += "failed"; failed = type }
        override fun onPreloadCached(adsSlot: AdsSlot, view: View?) { container.addView(view) }
    }

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Maps /ads/<name>.json to conf when the name is conf and to files otherwise. An unknown
        // name gets 404 with length -1, which tells HttpServer that no body follows.
        server.createContext("/ads/") { ex ->
            val name = ex.requestURI.path.removePrefix("/ads/").removeSuffix(".json")
            val body = (if (name == "conf") conf else files[name])?.toByteArray()
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            ex.responseBody.use { out -> body?.let { out.write(it) } }
        }
        server.start()
        // Port 0 above lets the system choose a free port, so the base URL is built from the port
        // read back after start.
        base = "http://127.0.0.1:${server.address.port}/ads"
        GDTAdSdk.takeFailure() // 上一个测试没用掉的失败
        // PrefUtil is released, set up again on its own test file and cleared, so values stored
        // during one test do not reach the next.
        PrefUtil.release()
        PrefUtil.init(app, "libads_test")
        PrefUtil.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Runs the main-looper tasks that fall due within the given seconds of looper time; with 0,
     * only tasks already due run.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** 重置上一个测试留下的 AdsMgr 状态，加载配置并等到加载结束 */
    private fun loadConf(url: String) {
        // AdsMgr's flags live in static fields that outlive a test; setting them with a null
        // receiver resets them, so the wait below sees this load and not the previous test's.
        for (name in listOf("initialized", "adsOn")) {
            AdsMgr::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(null, false)
        }
        AdsMgr.init(app, url)
        // Polls for up to 10 s of wall time because the load runs off the main thread; each round
        // idles the main looper so that callbacks posted there can run.
        val end = System.currentTimeMillis() + 10_000
        while (!AdsMgr.initialized() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        idle()
        // This must hold even when the config fails to load, as failedConfigLeavesAdsOff relies
        // on.
        assertTrue(AdsMgr.initialized())
    }

    private fun show(slot: AdsSlot, ctrl: com.briletec.libads.controller.AdsSiteCtrl): Recorder {
        // Each call sets a new container as the activity's content, so the container's children
        // come only from this show.
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val rec = Recorder(container)
        // showAd must return non-null; the slot's text serves as the failure message.
        assertNotNull(slot.toString(), ctrl.getAdsLoader(slot).showAd(activity, slot, rec, container))
        idle()
        return rec
    }

    @Test
    fun eachPlatformShowsSplashBannerAndFeedFromASiteCode() {
        loadConf("$base/conf.json")
        assertTrue(AdsMgr.adsOn)
        assertEquals("g", AdsPlatType.Gdt.appId)
        // Visits all ten platform and type pairs through their linked sites.
        for ((plat, list) in types) for (type in list) {
            val ctrl = AdsMgr.getSiteCtrl("${plat}_$type")!!
            val slot = ctrl.getAdsSlot()!!
            // The linked site's slotTypes must pick exactly this platform's slot of this type.
            assertEquals(plat to type, slot.plat!!.code to slot.type.name)
            val rec = show(slot, ctrl)
            assertEquals("$plat $type", 1, rec.container.childCount)
            // The click on the ad view must raise onClick. idle(6) then lets delayed main-looper
            // work run, after which only Splash slots expect a trailing dismiss.
            rec.container.getChildAt(0).performClick()
            idle(6)
            val expected = listOf("request", "filled", "showed", "click") + if (type == "Splash") listOf("dismiss") else emptyList()
            assertEquals("$plat $type", expected, rec.events)
        }
    }

    @Test
    fun siteWithoutSlotsGivesNothingAndWeightsShareRequests() {
        loadConf("$base/conf.json")
        // gdt is switched off and mine_banner has no slots; kuaishou_Banner and unknown are not
        // sites in the config at all.
        for (code in listOf("gdt", "mine_banner", "kuaishou_Banner", "unknown")) {
            assertFalse(code, AdsMgr.isSiteReady(code))
        }
        // 快手不支持横幅：位置有广告位，但没有可用的
        assertNull(AdsMgr.getSiteCtrl("mix_banner")!!.getAdsSlot())

        val ctrl = AdsMgr.getSiteCtrl("mix")!!
        // Eight picks with weights 3 and 1 must split exactly 6 to 2, so the choice is expected to
        // follow the weights in proportion over these calls. The kuaishou Banner must never be
        // picked.
        val picks = (1..8).map { ctrl.getAdsSlot()!!.plat }
        assertEquals(mapOf(AdsPlatType.Gdt to 6, AdsPlatType.Csj to 2), picks.groupingBy { it!! }.eachCount())
    }

    @Test
    fun limitingErrorIsRetriedOnAnotherPlatform() {
        loadConf("$base/conf.json")
        val ctrl = AdsMgr.getSiteCtrl("mix")!!
        // The 5004 failure with "no ad" must leave failed null.
        GDTAdSdk.failNextLoad(5004, "no ad")
        assertNull(show(ctrl.getAdsSlot()!!, ctrl).failed)

        // Starts the limiting case from empty preferences.
        PrefUtil.clear()
        // The 5013 "limit" failure must end with request then failed, and must name Gdt as the
        // failed platform.
        GDTAdSdk.failNextLoad(5013, "limit")
        val first = show(ctrl.getAdsSlot()!!, ctrl)
        assertEquals(listOf("request", "failed"), first.events)
        assertEquals(AdsPlatType.Gdt, first.failed)

        // With Gdt forbidden only Csj remains, because mix never yields its kuaishou Banner; that
        // second show must fill normally.
        val retry = ctrl.getAdsSlot(forbidPlatType = first.failed)!!
        assertEquals(AdsPlatType.Csj, retry.plat)
        val second = show(retry, ctrl)
        assertEquals(1, second.container.childCount)
        assertEquals(listOf("request", "filled", "showed"), second.events)
    }

    @Test
    fun clonesKeepEverySetting() {
        // Every field set here must come through clone unchanged; the fields are checked together
        // as one list.
        val slot = AdsSlot().apply {
            rewardName = "金币"; rewardAmount = 5; durationScope = listOf(8, 22); mask = false
            orientation = 2; clickRepeat = 3; desc = "激励"
        }.clone()
        assertEquals(listOf("金币", 5, listOf(8, 22), false, 2, 3, "激励"), slot.run {
            listOf(rewardName, rewardAmount, durationScope, mask, orientation, clickRepeat, desc)
        })
    }

    @Test
    fun sdkLocationRequestEndsAtTheFirstFix() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // Calls the private getCustomController of the AdsCsj instance through reflection to reach
        // the TTCustomController handed to the SDK.
        val ctrl = AdsCsj::class.java.getDeclaredMethod("getCustomController", Context::class.java)
            .apply { isAccessible = true }.invoke(AdsCsj.getInstance(), app) as TTCustomController
        // Reading ttLocation twice with fine location granted may register update listeners; a
        // single fix must then remove every one of them.
        repeat(2) { ctrl.ttLocation }
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.simulateLocation(Location(LocationManager.GPS_PROVIDER))
        idle()
        assertEquals(emptyList<Any>(), lm.locationUpdateListeners)
    }

    @Test
    fun failedConfigLeavesAdsOff() {
        // missing.json gets 404 from the server, yet loadConf still expects initialized to be
        // true.
        loadConf("$base/missing.json")
        assertFalse(AdsMgr.adsOn)
        assertFalse(AdsMgr.isSiteReady("gdt_Splash"))
    }
}
