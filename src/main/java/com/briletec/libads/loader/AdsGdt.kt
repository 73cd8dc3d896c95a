/*
 * Connects the shared ad-loading layer to the GDT SDK through one lazily created AdsGdt instance.
 * init must run first: it sets the SDK channel from the app's channel name, starts the SDK with
 * the configured app ID, and only then sets isInitialized. showAd checks that flag and the slot
 * type, adjusts the logo view, then builds the matching Gdt* shower. It starts that shower's load
 * and hands it back so the caller can later destroy it.
 */
package com.briletec.libads.loader

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.briletec.libads.loader.gdt.GdtBanner
import com.briletec.libads.loader.gdt.GdtFullScreen
import com.briletec.libads.loader.gdt.GdtHalfScreen
import com.briletec.libads.loader.gdt.GdtNewsFeed
import com.briletec.libads.loader.gdt.GdtSplash
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.model.AdsSlotType
import com.briletec.libapputil.AppUtil
import com.tencent.bugly.crashreport.CrashReport
import java.security.InvalidParameterException

/**
 * 广点通-腾讯
 */
class AdsGdt private constructor() : AdsLoader() {

    companion object {
        /**
         * Holds the single loader; it stays null until the first getInstance call.
         */
        private var instance: AdsGdt? = null

        /**
         * Marked synchronized, so two threads calling it first cannot each build an instance;
         * every later call returns the same object.
         */
        @Synchronized
        fun getInstance(): AdsGdt {
            if (instance == null) {
                synchronized(AdsGdt::class.java) {
                    instance = AdsGdt()
                }
            }
            return instance!!
        }
    }

    /**
     * Only init sets this, and only after the SDK call returns without throwing; the private
     * setter keeps other code from changing it.
     */
    override var isInitialized = false
        private set

    override fun destroy() {

    }

    /**
     * 渠道名对应的广点通渠道号，未知渠道为 999
     */
    private fun getChannel(context: Context): Int {
        // Matches the exact channel name string, so any name not listed, including one in a
        // different case, falls through to the default.
        return when (AppUtil.getChannelName(context)) {
            "头条" -> 2
            "百度" -> 1
            "搜狗" -> 4
            "应用宝" -> 3
            "小米" -> 10
            "华为" -> 8
            "OPPO" -> 6
            "VIVO" -> 7
            "Apple" -> 14
            "金立" -> 11
            "百度助手" -> 12
            "魅族" -> 13
            else -> {
                // Fallback used for every channel name that has no entry of its own.
                999
            }
        }
    }

    fun init(context: Context) {
        // Once init has succeeded, repeat calls do nothing, so the SDK is started at most once for
        // this loader.
        if (isInitialized) {
            return
        }
        try {
            GlobalSetting.setChannel(getChannel(context))
            // A missing app ID throws here, is caught below and leaves isInitialized false.
            GDTAdSdk.init(context, AdsPlatType.Gdt.getAppId() ?: throw InvalidParameterException("AppId is empty."))
            isInitialized = true
        } catch (e: Exception) {
            // Any failure is reported to the crash service instead of crashing the app; because
            // the flag stays false, a later init call tries again.
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * 【Gdt】是否支持该类型广告
     */
    override fun isSupport(
        slotType: AdsSlotType
    ): Boolean {
        // Lists every slot type this loader builds; showAd refuses the rest before choosing a
        // shower.
        return slotType in arrayOf(
            AdsSlotType.Banner,
            AdsSlotType.Splash,
            AdsSlotType.HalfScreen,
            AdsSlotType.FullScreen,
            AdsSlotType.NewsFeed
        )
    }

    /**
     * 【Gdt】显示广告
     */
    override fun showAd(
        activity: Activity,
        slot: AdsSlot,
        listener: AdsListener,
        container: ViewGroup?,
        skipView: TextView?,
        logoView: View?,
        @DrawableRes logoRes: Int?,
        isDarkTheme: Boolean
    ): AdsShower? {
        // Before init succeeds, showAd returns null and no ad is requested.
        if (!isInitialized) {
            return null
        }
        if (!isSupport(slot.type)) {
            return null
        }
        // The logo is hidden only when slot.fullScreen is exactly true; false or null leave it
        // visible.
        if (logoView != null) {
            logoView.visibility = if (slot.fullScreen == true) View.GONE else View.VISIBLE
        }
        return when (slot.type) {
            AdsSlotType.Banner -> {
                // apply starts loading on the new shower and still returns the shower itself, so
                // loading has already begun when the caller receives it.
                GdtBanner().apply {
                    load(activity, slot, listener, container)
                }
            }
            AdsSlotType.Splash -> {
                GdtSplash().apply {
                    load(activity, slot, listener, container, logoView, logoRes)
                }
            }
            AdsSlotType.HalfScreen -> {
                GdtHalfScreen().apply {
                    load(activity, slot, listener)
                }
            }
            AdsSlotType.FullScreen -> {
                GdtFullScreen().apply {
                    load(activity, slot, listener)
                }
            }
            AdsSlotType.NewsFeed -> {
                GdtNewsFeed().apply {
                    load(activity, slot, listener, isDarkTheme)
                }
            }
            else -> null
        }
    }

}
