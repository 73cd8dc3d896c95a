/*
 * Converts between dp, sp and px and reports screen size, app-area size, brightness and system bar
 * heights, plus a helper to make a window fullscreen. Most methods read resources from the Context
 * stored by init, so init must run first. Before that, the !! accesses throw NullPointerException,
 * while dp2pxById returns 0. getScreenSize and the width and height helpers built on it take their
 * own Context and work without init.
 */
package com.briletec.libapputil

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.DimenRes

@SuppressLint("StaticFieldLeak")
object ScreenUtil {

    /**
     * Set by init and replaced by each later call. It then lives as long as the process.
     */
    private var context: Context? = null

    /**
     * 初始化ScreenUtil
     */
    fun init(context: Context) {
        this.context = context
    }

    /**
     * 将dp值转换为px值
     * @param dp dp值
     * @return px值
     */
    fun dp2px(dp: Float): Int {
        val density = getDisplayMetrics().density
        // Adding ±0.5 before toInt, which truncates toward zero, rounds half away from zero. At
        // density 2.75, 3dp gives 8.75→8 and -3dp gives -8.75→-8.
        return (dp * density + 0.5f * if (dp >= 0) 1 else -1).toInt()
    }

    /**
     * 将dp值转换为px值
     * @param dp dp值
     * @return px值
     */
    fun dp2pxf(dp: Float): Float {
        val density = getDisplayMetrics().density
        return (dp * density + 0.5f * if (dp >= 0) 1 else -1)
    }

    /**
     * 将尺寸资源转换为px值
     * @param resId 尺寸资源id
     * @return px值
     */
    fun dp2pxById(@DimenRes resId: Int): Int {
        var value = 0
        context?.resources?.let {
            // getDimension already converts the resource's unit to px, so 16dp at density 2 gives
            // 32.0, which is then truncated.
            value = it.getDimension(resId).toInt()
        }
        return value
    }

    /**
     * 获取App的大小，注意不是屏幕大小!
     * @return [宽，高]
     */
    fun getAppSize(): IntArray {
        val point = IntArray(2)
        val metrics = getDisplayMetrics()
        // The resource metrics describe the area given to the app, which can be smaller than the
        // real size from getScreenSize.
        point[0] = metrics.widthPixels
        point[1] = metrics.heightPixels
        return point
    }

    /**
     * 获取亮度
     * @return 屏幕亮度
     */
    fun getBrightness(): Int {
        return try {
            // The result is the system brightness setting, usually 0–255, or 0 if the setting is
            // missing.
            Settings.System.getInt(context?.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            0
        }
    }

    fun getDisplayMetrics(): DisplayMetrics {
        return context!!.resources.displayMetrics
    }

    fun getNavigationBarHeight(): Int {
        val resources = context!!.resources
        // getIdentifier returns 0 when the framework has no such dimension, and that gives a
        // height of 0.
        return resources.getIdentifier("navigation_bar_height", "dimen", "android").let {
            // The dimension can exist on devices that show no navigation bar, so hasNavigationBar
            // is checked as well.
            if (it > 0 && hasNavigationBar()) {
                resources.getDimensionPixelSize(it)
            } else {
                0
            }
        }
    }

    fun getScreenHeight(context: Context): Int {
        return getScreenSize(context)[1]
    }

    /**
     * 获取屏幕大小
     * @return [宽，高]
     */
    @SuppressLint("ObsoleteSdkInt")
    fun getScreenSize(context: Context): IntArray {
        val size = IntArray(2)
        val w = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val d = w.defaultDisplay
        val metrics = DisplayMetrics().apply {
            d.getMetrics(this)
        }
        var widthPixels = metrics.widthPixels
        var heightPixels = metrics.heightPixels
        // On API 14–16 the raw size comes from hidden Display methods. If reflection fails, the
        // getMetrics values are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                widthPixels = Display::class.java.getMethod("getRawWidth").invoke(d) as Int
                heightPixels = Display::class.java.getMethod("getRawHeight").invoke(d) as Int
            } catch (e: Exception) {
            }
        }
        // On API 17 and later getRealSize gives the full physical size including system bars, and
        // it overrides the earlier values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                val realSize = Point()
                Display::class.java.getMethod("getRealSize", Point::class.java).invoke(d, realSize)
                widthPixels = realSize.x
                heightPixels = realSize.y
            } catch (e: Exception) {
            }
        }
        size[0] = widthPixels
        size[1] = heightPixels
        return size
    }

    fun getScreenWidth(context: Context): Int {
        return getScreenSize(context)[0]
    }

    /**
     * 获取状态栏高度
     * @return 状态栏高度
     */
    fun getStatusBarHeight(): Int {
        val resources = context!!.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // This returns the framework's status bar height in px.
        return resources.getDimensionPixelSize(resourceId)
    }

    /**
     * 根据手机的分辨率将px值转换为dp值
     * @param px px值
     * @return dp值
     */
    fun px2dp(px: Int): Int {
        val scale = getDisplayMetrics().density
        // The result is truncated, not rounded, so 10px at density 3 gives 3.33→3.
        return (px / scale).toInt()
    }

    /**
     * 根据手机的分辨率将px值转换为sp值
     * @param px px值
     * @return sp值
     */
    fun px2sp(px: Int): Int {
        val scaledDensity = getDisplayMetrics().scaledDensity
        // scaledDensity includes the user's font scale, so the result depends on that setting.
        return (px / scaledDensity).toInt()
    }

    /**
     * 根据手机的分辨率将sp转成px
     * @param spValue sp大小
     * @return px大小
     */
    fun sp2px(spValue: Float): Int {
        val scaledDensity = getDisplayMetrics().scaledDensity
        // For positive input this rounds half up: 14sp at 1.5 gives 21.5→21.
        return (spValue * scaledDensity + 0.5f).toInt()
    }

    /**
     * 是否有虚拟按键
     * @return 是否有虚拟按键
     */
    private fun hasNavigationBar(): Boolean {
        val resources = context!!.resources
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        var hasNav = false
        if (id > 0) {
            // The framework config value is the starting answer.
            hasNav = resources.getBoolean(id)
        }
        try {
            Class.forName("android.os.SystemProperties").run {
                val method = getMethod("get", String::class.java)
                // The system property overrides it: "1" forces false and "0" forces true. Any
                // other value, or a reflection failure, keeps the config value.
                val navBarOverride = method.invoke(this, "qemu.hw.mainkeys") as String
                if ("1" == navBarOverride) {
                    hasNav = false
                } else if ("0" == navBarOverride) {
                    hasNav = true
                }
            }
        } catch (ignored: Exception) {
        }
        return hasNav
    }

    /**
     * 全屏
     */
    fun fullScreen(window: Window) {
        // FLAG_FULLSCREEN hides the status bar at the window level.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // IMMERSIVE is not the sticky variant, so a swipe brings the bars back and clears these
        // flags.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }
}
