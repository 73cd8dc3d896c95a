/*
 * Keeps an app wall config in preferences and exposes it as fields. init applies the cached JSON
 * at once, then reads version numbers from the server's check file. update saves any config that
 * is newer, and a true result applies the cache again. buildUrl and installApk turn config paths
 * into download addresses and hand a downloaded apk to the system installer, while getStores
 * narrows the configured stores to installed ones. init must run first, since getDownloadRoot
 * reads the context it stores.
 */
package com.briletec.libappwall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log

import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData

import com.briletec.libapparch.data.RxUtil
import com.briletec.libapparch.data.net.Http
import com.briletec.libapparch.data.observer.SingleSimpleObserver
import com.briletec.libapputil.PrefUtil
import com.briletec.libappwall.model.AppInfo
import com.briletec.libappwall.model.AppStore
import com.briletec.libappwall.model.ConfAppWall
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Single

import java.io.File

/**
 * 应用墙：从配置服务器加载应用墙设置、应用列表与应用商店列表
 */
object AppWallMgr {
    /**
     * Holds the application context, so no activity is kept; it is null until init.
     */
    private var context: Context? = null
    private var domain: String? = null
    private var stores: List<AppStore>? = null

    // 入口标题
    var entryTitle: String? = null
        private set
    // 全部应用
    var apps: List<AppInfo> = emptyList()
        private set
    // 入口展示的应用
    var entryApps: List<AppInfo> = emptyList()
        private set
    // 应用商店列表是否存在（加载完成后通知）
    val readyStore: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 初始化：先用缓存的配置，再从配置服务器取更新的版本
     * @param domain 配置服务器地址
     */
    fun init(context: Context, domain: String) {
        this.context = context.applicationContext
        this.domain = domain
        applyCached()
        // update blocks on its HTTP calls, so it runs inside a Single composed with
        // RxUtil.singleIO; a true result means new JSON was saved and must be applied.
        Single.fromCallable { update(domain) }
            .compose(RxUtil.singleIO())
            .subscribe(object : SingleSimpleObserver<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    if (t) applyCached()
                }
            })
    }

    private fun applyCached() {
        val gson = Gson()
        val conf = PrefUtil.getString(Keys.CONF_FILE, null)
            ?.let { gson.fromJson(it, ConfAppWall::class.java) }
        apps = PrefUtil.getString(Keys.CONF_APP_WALL_FILE, null)
            ?.let { gson.fromJson<List<AppInfo>>(it, object : TypeToken<List<AppInfo>>() {}.type) }
            ?: emptyList()
        stores = PrefUtil.getString(Keys.CONF_APP_STORE_FILE, null)
            ?.let { gson.fromJson<List<AppStore>>(it, object : TypeToken<List<AppStore>>() {}.type) }
        entryTitle = conf?.entryTitle
        // Entry apps follow the order of entryCodes and drop unknown codes: apps a, b, c with
        // entryCodes [c, x, a] give [c, a]. Absent or empty entryCodes give all apps, but codes
        // that match nothing give an empty list.
        entryApps = conf?.entryCodes?.takeIf { it.isNotEmpty() }?.mapNotNull { code -> apps.firstOrNull { it.code == code } } ?: apps
        // postValue works from any thread; the value is true only when the cached store list has
        // an entry.
        readyStore.postValue(!stores.isNullOrEmpty())
    }

    /**
     * 按检查文件中的版本下载较新的配置并缓存，有更新时返回true
     */
    private fun update(domain: String): Boolean {
        val check = Http.getJsonByGet<String>(domain + Urls.INSTANCE.checkConfRoot + ".json").blockingGet()
        val vers: Map<String, Int> = Gson().fromJson(check, object : TypeToken<Map<String, Int>>() {}.type)
        var updated = false
        for ((name, verKey, fileKey) in listOf(
            Triple("appWall", Keys.CONF_VER, Keys.CONF_FILE),
            Triple("appWallApps", Keys.CONF_APP_WALL_VER, Keys.CONF_APP_WALL_FILE),
            Triple("appStore", Keys.CONF_APP_STORE_VER, Keys.CONF_APP_STORE_FILE)
        )) {
            val ver = vers[name] ?: continue
            // Stored versions default to 0: with 2 stored, a check version of 3 fetches the file
            // again and a check version of 2 skips it.
            if (ver <= PrefUtil.getInt(verKey, 0)) continue
            val json = Http.getJsonByGet<String>(domain + Urls.INSTANCE.confRoot + name + ".json").blockingGet()
            PrefUtil.put(fileKey, json)
            // The version is written only after its JSON, so a download that throws leaves the old
            // version in place to be tried on a later init.
            PrefUtil.put(verKey, ver)
            updated = true
        }
        return updated
    }

    /**
     * 入口之外是否还有更多应用
     */
    fun hasEntryMore(): Boolean = apps.size > entryApps.size

    /**
     * 应用墙文件地址：完整地址原样返回，否则为 域名/config/appwall/apks/包名/文件
     */
    fun buildUrl(code: String?, path: String?): String? {
        if (path.isNullOrEmpty()) return null
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        // For example, code "pkg" and path "a.apk" give domain + apksRoot + "pkg/a.apk".
        return domain + Urls.INSTANCE.apksRoot + code + "/" + path
    }

    /**
     * apk 下载目录（以"/"结尾）
     */
    fun getDownloadRoot(): String {
        val ctx = context!!
        // getExternalFilesDir returns null when external storage is unavailable; the app's
        // internal files dir is used then.
        val dir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: ctx.filesDir
        return dir.absolutePath + "/appwall/"
    }

    /**
     * 安装apk
     */
    fun installApk(activity: Activity, file: File) {
        if (!file.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            Log.d("AppWallMgr", "Failed to launch the installer")
        }
    }

    /**
     * 手机上已安装的应用商店，没有时返回null
     */
    fun getStores(ctx: Context): List<AppStore>? = stores
        ?.filter { isInstalled(ctx, it.packageName) }
        ?.takeIf { it.isNotEmpty() }

    /**
     * 与手机厂商一致的应用商店
     */
    fun getStoreEqualSystem(ctx: Context): AppStore? = getStores(ctx)?.firstOrNull {
        // Returns the first installed store, in config order, whose brand equals BRAND or
        // MANUFACTURER ignoring case; no match gives null.
        it.brand.equals(Build.BRAND, true) || it.brand.equals(Build.MANUFACTURER, true)
    }

    private fun isInstalled(ctx: Context, packageName: String): Boolean = try {
        ctx.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
