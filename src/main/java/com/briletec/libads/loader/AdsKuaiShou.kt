/*
 * Connects the shared ad-loading layer to the KuaiShou ad SDK through one lazily created
 * AdsKuaiShou instance. init builds an SdkConfig from the configured app ID and the app's name,
 * and the ready flag takes whatever KsAdSDK.init returns. Once ready, showAd serves splash,
 * half-screen, full-screen and news-feed slots. For each it creates the matching Ks* shower,
 * starts its load and returns it.
 */
package com.briletec.libads.loader

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.briletec.libads.loader.kuaishou.KsFullScreen
import com.briletec.libads.loader.kuaishou.KsHalfScreen
import com.briletec.libads.loader.kuaishou.KsNewsFeed
import com.briletec.libads.loader.kuaishou.KsSplash
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.model.AdsSlotType
import com.briletec.libapputil.AppUtil
import com.tencent.bugly.crashreport.CrashReport
import java.security.InvalidParameterException

/**
 * 快手
 */
class AdsKuaiShou private constructor() : AdsLoader() {

    companion object {
        /**
         * Stays null until getInstance first creates the shared loader.
         */
        private var instance: AdsKuaiShou? = null

        /**
         * Synchronized, so concurrent first calls still end with a single instance that every
         * later call returns.
         */
        @Synchronized
        fun getInstance(): AdsKuaiShou {
            if (instance == null) {
                synchronized(AdsKuaiShou::class.java) {
                    instance = AdsKuaiShou()
                }
            }
            return instance!!
        }
    }

    /**
     * Reflects the SDK's own init result, not just the absence of an exception.
     */
    override var isInitialized = false
        private set

    override fun destroy() {

    }

    fun init(context: Context) {
        // Once init has succeeded, further calls return at once.
        if (isInitialized) {
            return
        }
        try {
            // A missing app ID throws while the config is being built, before the SDK is touched.
            val sdkConfig = SdkConfig.Builder()
                .appId(AdsPlatType.KuaiShou.getAppId() ?: throw InvalidParameterException("AppId is empty."))
                .appName(AppUtil.getAppName(context))
                .showNotification(true)
                .debug(false)
                .build()
            // If the SDK reports false, the flag stays false and a later init call retries.
            isInitialized = KsAdSDK.init(context, sdkConfig)
        } catch (e: Exception) {
            // Exceptions are reported to the crash service, and the loader then stays
            // uninitialized.
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * 【KuaiShou】是否支持该类型广告
     */
    override fun isSupport(
        slotType: AdsSlotType
    ): Boolean {
        // Banner is absent, so banner slots stop at the isSupport check in showAd.
        return slotType in arrayOf(
            AdsSlotType.Splash,
            AdsSlotType.HalfScreen,
            AdsSlotType.FullScreen,
            AdsSlotType.NewsFeed
        )
    }

    /**
     * 【KuaiShou】显示广告
     */
    override fun showAd(
        activity: Activity,
        slot: AdsSlot,
        listener: AdsListener,
        container: ViewGroup?,
        skipView: TextView?,
        logoView: View?,
        logoRes: Int?,
        isDarkTheme: Boolean
    ): AdsShower? {
        // Null means no ad was requested, either because init has not succeeded or because the
        // type is unsupported.
        if (!isInitialized) {
            return null
        }
        if (!isSupport(slot.type)) {
            return null
        }
        if (logoView != null) {
            // Full-screen slots hide the logo; a fullScreen of false or null shows it.
            logoView.visibility = if (slot.fullScreen == true) View.GONE else View.VISIBLE
        }
        return when (slot.type) {
            AdsSlotType.Banner -> {
                // not supported
                null
            }
            AdsSlotType.Splash -> {
                KsSplash().apply {
                    load(activity, slot, listener, container, skipView, logoView)
                }
            }
            AdsSlotType.HalfScreen -> {
                KsHalfScreen().apply {
                    load(activity, slot, listener)
                }
            }
            AdsSlotType.FullScreen -> {
                KsFullScreen().apply {
                    load(activity, slot, listener)
                }
            }
            AdsSlotType.NewsFeed -> {
                KsNewsFeed().apply {
                    // isDarkTheme only reaches the news-feed shower.
                    load(activity, slot, listener, isDarkTheme)
                }
            }
            else -> null
        }
    }

}
