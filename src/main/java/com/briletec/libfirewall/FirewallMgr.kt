/*
 * Keeps the app's protection settings and its crack config in preferences. init stores the
 * InitInfo and the version path, then applies the cached JSON to conf and to AppCrackMgr.conf.
 * Only when a domain is given does it run update in a Single, and it applies the cache again if
 * anything newer was saved. oaid needs init to have run first, because it reads the context from
 * initInfo.
 */
package com.briletec.libfirewall

import android.content.Context
import com.briletec.libapparch.data.RxUtil
import com.briletec.libapparch.data.net.Http
import com.briletec.libapparch.data.observer.SingleSimpleObserver
import com.briletec.libapputil.AppUtil
import com.briletec.libapputil.PrefUtil
import com.briletec.libfirewall.model.AppCrackLevel
import com.briletec.libfirewall.model.AppCrackType
import com.briletec.libfirewall.model.conf.AppCrackConf
import com.briletec.libfirewall.model.conf.FirewallConf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single

/**
 * 应用防护：登记正版应用的特征，加载防护与破解处理配置
 */
object FirewallMgr {
    var initInfo: InitInfo? = null
        private set
    var conf: FirewallConf? = null
        private set
    /**
     * Set to the domain plus confRoot without its trailing slash, or empty when there is no
     * domain.
     */
    var verPath: String = ""
        private set
    /**
     * Throws if read before init.
     */
    val oaid: String get() = AppUtil.getOaid(initInfo!!.context)

    /**
     * @param codeBaseline 最低版本号
     * @param supportSuffix 允许的版本名后缀（如 "_beta"）
     * @param qqGroupKey 更新说明中要加链接的文字，qqGroupValue 为对应的加群 key
     */
    data class InitInfo(
        val context: Context,
        val domain: String?,
        val packageName: String?,
        val signatureMd5: String?,
        val signatureSha1: String?,
        val appCrackLevel: AppCrackLevel = AppCrackLevel.Normal,
        val hackTypes: List<AppCrackType> = emptyList(),
        val codeBaseline: Int = 0,
        val supportSuffix: List<String>? = null,
        val qqGroupKey: List<String>? = null,
        val qqGroupValue: List<String>? = null
    )

    /**
     * 初始化：先用缓存的配置，再从配置服务器取更新的版本
     */
    fun init(initInfo: InitInfo) {
        this.initInfo = initInfo
        verPath = initInfo.domain?.let { it + Urls.confRoot.removeSuffix("/") } ?: ""
        applyCached()
        // Without a domain, only the cache is used.
        val domain = initInfo.domain ?: return
        Single.fromCallable { update(domain) }
            .compose(RxUtil.singleIO())
            .subscribe(object : SingleSimpleObserver<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    if (t) applyCached()
                }
            })
    }

    private fun applyCached() {
        conf = PrefUtil.getString(Keys.CONF_FILE, null)?.let { Gson().fromJson(it, FirewallConf::class.java) }
        // The crack config is handed to AppCrackMgr and is not kept here.
        AppCrackMgr.conf = PrefUtil.getString(Keys.CONF_APP_CRACK_FILE, null)
            ?.let { Gson().fromJson(it, AppCrackConf::class.java) }
    }

    /**
     * 按检查文件中的版本下载较新的配置并缓存，有更新时返回true
     */
    private fun update(domain: String): Boolean {
        val check = Http.getJsonByGet<String>(domain + Urls.checkConfRoot + ".json").blockingGet()
        // The check file maps firewall and appCrack to version numbers; any other names are
        // ignored.
        val vers: Map<String, Int> = Gson().fromJson(check, object : TypeToken<Map<String, Int>>() {}.type)
        var updated = false
        for ((name, verKey, fileKey) in listOf(
            Triple("firewall", Keys.CONF_VER, Keys.CONF_FILE),
            Triple("appCrack", Keys.CONF_APP_CRACK_VER, Keys.CONF_APP_CRACK_FILE)
        )) {
            val ver = vers[name] ?: continue
            // Stored versions default to 0, so a check version of 0 or less never downloads.
            if (ver <= PrefUtil.getInt(verKey, 0)) continue
            val json = Http.getJsonByGet<String>(domain + Urls.confRoot + name + ".json").blockingGet()
            PrefUtil.put(fileKey, json)
            // The version is saved after its JSON, so a download that throws is tried again on a
            // later init.
            PrefUtil.put(verKey, ver)
            updated = true
        }
        return updated
    }
}
