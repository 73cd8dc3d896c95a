/*
 * Reads facts about the running app from the package manager (name, manifest metadata, package
 * name, version, icon) and produces an identifier through OaidHelper. Every method is synchronized
 * on this singleton, so calls from different threads run one at a time. getOaid falls back to a
 * value kept through PrefUtil, so PrefUtil must already be initialised for that fallback to
 * survive between calls. Lookup failures are caught and turned into null, 0 or a fixed string
 * instead of being thrown.
 */
package com.briletec.libapputil

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import oaid.OaidHelper

/**
 * Android 应用相关
 */
object AppUtil {

    /**
     *初始化OAID
     */
    @Synchronized
    fun initOaid(context: Application) {
        OaidHelper.init(context)
    }

    /**
     * 获取OAID
     */
    @Synchronized
    fun getOaid(context: Context): String {
        var oaid = OaidHelper.getOaid(context)
        // A null or empty result from the helper leads to the value persisted under OAID_RANDOM.
        if ((oaid == null) || oaid.isEmpty()) {
            oaid = PrefUtil.getString(OAID_RANDOM, null)
            if ((oaid == null) || oaid.isEmpty()) {
                // Both sources were empty, so a value is built from the clock: at 12345 ms it
                // would be "cus12345".
                oaid = "cus${System.currentTimeMillis()}"
                // Storing it makes later calls return the same value. If PrefUtil was never
                // initialised, put returns false and each call builds a new value.
                PrefUtil.put(OAID_RANDOM, oaid)
            }
        }
        return oaid
    }

    /**
     * 获取本地应用名称
     */
    @Synchronized
    fun getAppName(context: Context): String? {
        try {
            val pkgName = context.packageName
            val pkgInfo = context.packageManager.getPackageInfo(pkgName, 0)
            // The label is read through its resource id. When labelRes is 0 the lookup throws, and
            // the catch returns null.
            return context.resources.getString(pkgInfo.applicationInfo.labelRes)
        } catch (throwable: Exception) {
            return null
        }
    }

    /**
     * 获取XML内自定义字段
     * @param key key
     * @return value
     */
    @Synchronized
    fun getMetaData(context: Context, key: String): String? {
        try {
            val appi: ApplicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // metaData is null when the manifest declares no meta-data, and the resulting
            // exception leads to the fallback below. A key that is simply absent returns null.
            return appi.metaData.getString(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is reached only after an exception, so callers get null for a missing key but this
        // fixed string for a failed lookup.
        return "appin"
    }

    /**
     * 获取渠道名称
     */
    @Synchronized
    fun getChannelName(context: Context): String? {
        return getMetaData(context, "CHANNEL_NAME")
    }

    /**
     * 获取渠道代码
     */
    @Synchronized
    fun getChannelCode(context: Context): String? {
        return getMetaData(context, "CHANNEL_CODE")
    }

    /**
     * 获取包名
     */
    @Synchronized
    fun getPkgName(context: Context): String? {
        try {
            // This gives the same value as context.packageName. It is null only when the lookup
            // throws.
            return context.packageManager
                .getPackageInfo(context.packageName, 0)
                .packageName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取版本号
     */
    @Synchronized
    fun getVerCode(context: Context): Int {
        var versionCode = 0
        try {
            // The value stays 0 when the lookup throws, so 0 means unknown.
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionCode
    }

    /**
     * 获取版本名称
     */
    @Synchronized
    fun getVerName(context: Context): String? {
        try {
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 获取应用图标
     */
    @Synchronized
    fun getLauncher(context: Context): Bitmap? {
        var applicationInfo: ApplicationInfo? = null
        var packageManager: PackageManager? = null
        try {
            packageManager = context.packageManager
            applicationInfo = packageManager?.getApplicationInfo(
                context.packageName, 0
            )
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // Only a BitmapDrawable icon yields a Bitmap below; any other Drawable type gives null.
        val icon: Drawable? = packageManager?.getApplicationIcon(applicationInfo!!)
        val iconDrawable = icon as? BitmapDrawable
        return iconDrawable?.bitmap
    }

    /**
     * OAID 随机生成key
     */
    private val OAID_RANDOM = "LIB_UTIL_OAID_RANDOM"
}
