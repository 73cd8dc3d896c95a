/*
 * Gives thread-pool sizing hints derived from the processor count, reads the screen-off timeout
 * setting, and sends the user to the system prompt that exempts this app from battery
 * optimization.
 */
package com.briletec.libapputil

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import kotlin.math.max
import kotlin.math.min

object SystemUtil {

    /**
     * 获取系统默认线程数
     */
    fun getDefaultThreadNum(): Int {
        // With 8 cores the maximum is 64, so this returns min(20, 32)=20. With 2 cores the maximum
        // is 32, so it returns 16.
        return min(20, getMaxThreadNum() / 2)
    }

    /**
     * 获取系统最大线程数
     */
    fun getMaxThreadNum(): Int {
        // Counts below 4 are raised to 4, so the result is never under 32.
        return max(4, Runtime.getRuntime().availableProcessors()) * 8
    }

    /**
     * 获取设备的锁屏时间
     */
    fun getScreenOffTime(context: Context): Int {
        try {
            return Settings.System.getInt(
                context.contentResolver,
                Settings.System.SCREEN_OFF_TIMEOUT
            )
        } catch (ignored: Exception) {
        }
        // Returns 0 when the setting cannot be read.
        return 0
    }

    /**
     * 忽略系统电池优化功能（进入设置界面）
     */
    @SuppressLint("BatteryLife")
    fun ignoreBatteryOptimization(activity: Activity) {
        // The battery optimization API exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val powerManager =
            activity.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
        val hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
        // The prompt opens only when the app is not yet exempt. runCatching swallows failures such
        // as no activity handling the intent.
        if (!hasIgnored) {
            runCatching {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:${activity.packageName}")
                activity.startActivity(intent)
            }
        }
    }
}
