/*
 * Connects the shared ad-loading layer to the Huawei ads SDK through one lazily created AdsHuaWei
 * instance. init starts the SDK, enables user info on HiAd and sets its logging, then marks the
 * loader ready. Once that has happened, showAd serves only banner, splash and half-screen slots,
 * returning the Hw* shower whose load it has started.
 */
package com.briletec.libads.loader

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.huawei.hms.ads.HwAds
import com.huawei.openalliance.ad.inter.HiAd
import com.briletec.libads.loader.huawei.HwBanner
import com.briletec.libads.loader.huawei.HwHalfScreen
import com.briletec.libads.loader.huawei.HwSplash
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.model.AdsSlotType
import com.tencent.bugly.crashreport.CrashReport

/**
 * 华为
 */
class AdsHuaWei private constructor() : AdsLoader() {

    companion object {
        /**
         * Stays null until the first getInstance call creates the shared loader.
         */
        private var instance: AdsHuaWei? = null

        /**
         * Synchronized, so only one instance is built and every call returns it.
         */
        @Synchronized
        fun getInstance(): AdsHuaWei {
            if (instance == null) {
                synchronized(AdsHuaWei::class.java) {
                    instance = AdsHuaWei()
                }
            }
            return instance!!
        }
    }

    override var isInitialized = false
        private set

    override fun destroy() {

    }

    fun init(context: Context) {
        // After a successful init this returns at once, so the SDK setup runs only once.
        if (isInitialized) {
            return
        }
        try {
            // The SDK is started before the HiAd calls below configure it.
            HwAds.init(context)
            HiAd.getInstance(context).enableUserInfo(true)
            HiAd.getInstance(context).initLog(false, Log.INFO)
            // Reached only when all three calls above returned without throwing.
            isInitialized = true
        } catch (e: Exception) {
            // A failure is reported to the crash service and leaves isInitialized false, so init
            // can be retried.
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * 【HuaWei】是否支持该类型广告
     */
    override fun isSupport(
        slotType: AdsSlotType
    ): Boolean {
        // Full-screen and news-feed slots are left out, so showAd returns null for them at the
        // isSupport check.
        return slotType in arrayOf(
            AdsSlotType.Banner,
            AdsSlotType.Splash,
            AdsSlotType.HalfScreen
        )
    }

    /**
     * 【HuaWei】显示广告
     * 信息流广告暂不做接入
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
        // Without a successful init, no ad is requested and null is returned.
        if (!isInitialized) {
            return null
        }
        if (!isSupport(slot.type)) {
            return null
        }
        if (logoView != null) {
            // The logo is hidden only when slot.fullScreen is true; false or null keep it visible.
            logoView.visibility = if (slot.fullScreen == true) View.GONE else View.VISIBLE
        }
        return when (slot.type) {
            AdsSlotType.Banner -> {
                HwBanner().apply {
                    load(activity, slot, listener, container)
                }
            }
            AdsSlotType.Splash -> {
                HwSplash().apply {
                    // Unlike the banner and half-screen showers, the splash shower also receives
                    // the skip and logo views.
                    load(activity, slot, listener, container, skipView, logoView)
                }
            }
            AdsSlotType.HalfScreen -> {
                HwHalfScreen().apply {
                    load(activity, slot, listener)
                }
            }
            AdsSlotType.FullScreen -> {
                null
            }
            AdsSlotType.NewsFeed -> {
                null
            }
            else -> null
        }
    }

}
