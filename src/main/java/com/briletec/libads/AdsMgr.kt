/*
 * Loads the ad configuration from a JSON URL, then one slot list file per site from the same
 * directory. It publishes platforms, sites and slots, copies the switches to preferences and
 * initializes each enabled platform SDK. init must run first, since it sets the context and URL
 * used by updateConfig. getSiteCtrl and isSiteReady report every site as unavailable until a load
 * succeeds, and initialized becomes true once the first load ends, whether it succeeded or failed.
 */
package com.briletec.libads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager

import com.briletec.libads.controller.AdsSiteCtrl
import com.briletec.libads.loader.AdsCsj
import com.briletec.libads.loader.AdsGdt
import com.briletec.libads.loader.AdsHuaWei
import com.briletec.libads.loader.AdsKuaiShou
import com.briletec.libads.model.AdsPlat
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSite
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.util.AdsSplashPlus
import com.briletec.libapparch.data.RxUtil
import com.briletec.libapparch.data.net.Http
import com.briletec.libapparch.data.observer.SingleSimpleObserver
import com.briletec.libapputil.PrefUtil
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * 广告管理：加载广告配置（平台、广告位置、广告位），初始化各平台
 */
@SuppressLint("StaticFieldLeak")
object AdsMgr {
    /**
     * Application context set by init; reading it earlier throws.
     */
    lateinit var context: Context

    // 开屏缩小窗（下一页继续显示）
    var splashPlus: AdsSplashPlus? = null

    // 广告总开关
    var adsOn = false
        private set

    // 已加载的平台列表（AdsPlatType 由此取 appId / appKey）
    @Volatile
    var plats: List<AdsPlat> = emptyList()
        private set

    @Volatile
    private var sites: List<AdsSite> = emptyList()

    /**
     * Slot lists keyed by the code of the site whose slotFile supplied them.
     */
    @Volatile
    private var siteSlots: Map<String, List<AdsSlot>> = emptyMap()

    @Volatile
    private var initialized = false

    private var confUrl = ""

    /**
     * Defaults apply when a key is missing: ads on, resume splash off, interval 0.
     */
    private class Conf {
        @SerializedName("on")
        var on = true

        // 返回前台时的开屏广告开关与间隔（毫秒）
        @SerializedName("splashResumeOn")
        var splashResumeOn = false

        @SerializedName("splashResumeInterval")
        var splashResumeInterval = 0L

        @SerializedName("plats")
        var plats: List<AdsPlat>? = null

        @SerializedName("sites")
        var sites: List<AdsSite>? = null
    }

    /**
     * 初始化：confUrl 为广告配置 json，广告位文件与它同目录
     */
    fun init(context: Context, confUrl: String) {
        this.context = context.applicationContext
        this.confUrl = confUrl
        updateConfig()
    }

    /**
     * 配置是否已加载过（成功或失败）
     */
    fun initialized() = initialized

    /**
     * 重新加载广告配置
     */
    fun updateConfig() {
        // E.g. a confUrl of a/b/conf.json gives the directory a/b, and a site with slotFile home
        // reads a/b/home.json.
        val dir = confUrl.substringBeforeLast('/')
        Http.getJsonByGet<String>(confUrl)
            .map { json ->
                val conf = Gson().fromJson(json, Conf::class.java)
                val slots = mutableMapOf<String, List<AdsSlot>>()
                conf.sites?.forEach { site ->
                    val file = site.slotFile ?: return@forEach
                    // Slot files are fetched one after another, blocking inside map; any failure
                    // fails the whole load and leaves the previous configuration in place.
                    val text = Http.getJsonByGet<String>("$dir/$file.json").blockingGet()
                    // Sites without slotFile get no entry; a repeated site code keeps the last
                    // file read.
                    slots[site.code] = Gson().fromJson(text, object : TypeToken<List<AdsSlot>>() {}.type)
                }
                conf to slots
            }
            .compose(RxUtil.singleIO())
            .subscribe(object : SingleSimpleObserver<Pair<Conf, Map<String, List<AdsSlot>>>>() {
                override fun onSuccess(t: Pair<Conf, Map<String, List<AdsSlot>>>) {
                    // All three collections are replaced together on success; missing lists become
                    // empty.
                    plats = t.first.plats ?: emptyList()
                    sites = t.first.sites ?: emptyList()
                    siteSlots = t.second
                    adsOn = t.first.on
                    // 壳在返回前台时按这些设置展示开屏广告（ShellPref 的 ADS_* 键）
                    PrefUtil.put("ADS_ON", adsOn)
                    PrefUtil.put("ADS_SPLASH_RESUME_ON", t.first.splashResumeOn)
                    PrefUtil.put("ADS_SPLASH_RESUME_INTERVAL", t.first.splashResumeInterval)
                    // Only platforms that are switched on are initialized; a null type is skipped.
                    plats.filter { it.on }.forEach {
                        when (it.type) {
                            AdsPlatType.Csj -> AdsCsj.getInstance().init(context)
                            AdsPlatType.Gdt -> AdsGdt.getInstance().init(context)
                            AdsPlatType.HuaWei -> AdsHuaWei.getInstance().init(context)
                            AdsPlatType.KuaiShou -> AdsKuaiShou.getInstance().init(context)
                            null -> {}
                        }
                    }
                    initialized = true
                }

                override fun onError(e: Throwable) {
                    // Marks loading as finished even on failure, so initialized() reports the
                    // attempt as done.
                    initialized = true
                }
            })
    }

    /**
     * 广告位置是否可用
     */
    fun isSiteReady(siteCode: String) = getSiteCtrl(siteCode) != null

    /**
     * 广告位置控制器；位置未知、关闭或无广告位时为 null
     */
    internal fun getSiteCtrl(siteCode: String): AdsSiteCtrl? {
        if (!adsOn) return null
        // The first site with a matching code that is switched on wins.
        val site = sites.firstOrNull { it.code == siteCode && it.on } ?: return null
        // A site with linkTo borrows another site's slots, filtered by its own slotTypes, and an
        // empty slotTypes keeps all of them; e.g. linkTo home with slotTypes [Banner] keeps only
        // home's banner slots.
        val slots = siteSlots[site.linkTo ?: site.code]
            ?.filter { site.slotTypes.isEmpty() || it.type in site.slotTypes }
        if (slots.isNullOrEmpty()) return null
        // A new controller is built on every call.
        return AdsSiteCtrl(site, slots)
    }

    /**
     * 广告播放时静音 / 恢复音乐音量
     */
    fun toggleVolume(activity: Activity, mute: Boolean, slot: AdsSlot) {
        // Acts only on the music stream; without an AudioManager nothing happens.
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            if (mute) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE,
            0
        )
    }
}
