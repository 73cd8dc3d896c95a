/*
 * Initialises the Csj ad SDK and hands each show request to the Csj loader class for that slot
 * type. init builds the SDK config with a custom controller that supplies location, IMEI and OAID
 * on request. The SDK's success callback sets isInitialized, and both showAd here and
 * AdsSiteCtrl's slot filter check that flag before using this platform. getDownloadListener gives
 * toast feedback and a listener callback while an advertised app downloads and installs.
 */
package com.briletec.libads.loader

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTLocation
import com.briletec.libads.loader.csj.CsjBanner
import com.briletec.libads.loader.csj.CsjFullScreen
import com.briletec.libads.loader.csj.CsjHalfScreen
import com.briletec.libads.loader.csj.CsjNewsFeed
import com.briletec.libads.loader.csj.CsjRewardVideo
import com.briletec.libads.loader.csj.CsjSplash
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.model.AdsSlotType
import com.briletec.libads.util.DeviceUtil
import com.briletec.libapputil.AppUtil
import com.briletec.libapputil.ToastUtil
import com.tencent.bugly.crashreport.CrashReport
import java.security.InvalidParameterException

class AdsCsj private constructor() : AdsLoader() {
    /**
     * Set to true only in the SDK's success callback; a failed or still-pending init leaves it
     * false, so showAd returns null and AdsSiteCtrl skips Csj slots.
     */
    override var isInitialized = false
        private set

    companion object {
        private var instance: AdsCsj? = null

        @Synchronized
        fun getInstance(): AdsCsj {
            if (instance == null) {
                synchronized(AdsCsj::class.java) {
                    instance = AdsCsj()
                }
            }
            return instance!!
        }
    }

    /**
     * The SDK queries this controller for the device data it may use; each answer below is either
     * a fixed true or a value looked up on the spot.
     */
    private fun getCustomController(context: Context): TTCustomController {
        return object : TTCustomController() {
            override fun isCanUseLocation(): Boolean {
                return true
            }

            /**
             * Returns the last known GPS fix only when fine or coarse location permission is
             * granted. It returns null without permission, when there is no location service or
             * cached fix, or on any exception.
             */
            override fun getTTLocation(): TTLocation? {
                return try {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            "android.permission.ACCESS_FINE_LOCATION"
                        ) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(
                            context,
                            "android.permission.ACCESS_COARSE_LOCATION"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        val locationManager =
                            context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                                ?: return null
                        // Requests GPS updates every 1000 ms with no minimum distance; the value
                        // returned below is whatever fix is already cached, not the result of this
                        // request.
                        locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            1000,
                            0f,
                            object : LocationListener {
                                // 取到一次位置即注销，免得每次请求都留下一个一直定位的监听
                                override fun onLocationChanged(location: Location) {
                                    locationManager.removeUpdates(this)
                                }

                                override fun onStatusChanged(
                                    provider: String,
                                    status: Int,
                                    extras: Bundle
                                ) {
                                }

                                override fun onProviderEnabled(provider: String) {}

                                override fun onProviderDisabled(provider: String) {}
                            })
                        val location =
                            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                                ?: return null
                        TTLocation(location.latitude, location.longitude)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            }

            override fun isCanUsePhoneState(): Boolean {
                return true
            }

            /**
             * Any failure while reading the IMEI yields null instead of propagating into the SDK.
             */
            override fun getDevImei(): String? {
                return try {
                    DeviceUtil.getImei(context)
                } catch (e: Exception) {
                    null
                }
            }

            /**
             * As with the IMEI lookup, any failure gives null.
             */
            override fun getDevOaid(): String? {
                return try {
                    AppUtil.getOaid(context)
                } catch (e: Exception) {
                    null
                }
            }

            override fun isCanUseWriteExternal(): Boolean {
                return true
            }

            override fun isCanUseWifiState(): Boolean {
                return true
            }
        }
    }

    /**
     * Shows toasts on the given activity for app-download ads. isShow makes the "downloading"
     * toast and listener.onDownload fire once per download. It also keeps the pause, fail, finish
     * and install toasts silent until a download has become active, and onIdle clears it so the
     * next download is announced again.
     */
    internal fun getDownloadListener(activity: Activity, listener: AdsListener): TTAppDownloadListener {
        return object : TTAppDownloadListener {
            private var isShow = false

            override fun onDownloadActive(
                totalBytes: Long,
                currBytes: Long,
                fileName: String?,
                appName: String?
            ) {
                if (!isShow) {
                    isShow = true
                    ToastUtil.show(activity, "下载中...")
                    listener.onDownload()
                }
            }

            override fun onDownloadPaused(
                totalBytes: Long,
                currBytes: Long,
                fileName: String?,
                appName: String?
            ) {
                if (isShow) {
                    ToastUtil.show(activity, "下载暂停...")
                }
            }

            override fun onDownloadFailed(
                totalBytes: Long,
                currBytes: Long,
                fileName: String?,
                appName: String?
            ) {
                if (isShow) {
                    ToastUtil.show(activity, "下载失败...")
                }
            }

            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
                if (isShow) {
                    ToastUtil.show(activity, "下载完成...")
                }
            }

            override fun onInstalled(fileName: String, appName: String?) {
                if (isShow) {
                    ToastUtil.show(activity, "安装完成...")
                }
            }

            override fun onIdle() {
                isShow = false
            }
        }
    }

    /**
     * Calling init again after a success does nothing; after a failure it tries again.
     */
    fun init(context: Context) {
        if (isInitialized) {
            return
        }

        try {
            // A missing Csj app id throws InvalidParameterException; the catch below reports it to
            // the crash reporter, and isInitialized stays false.
            val ttAdConfig = TTAdConfig.Builder()
                .appId(AdsPlatType.Csj.getAppId() ?: throw InvalidParameterException("AppId is empty."))
                .useTextureView(false)
                .appName(AppUtil.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3, 5)
                .supportMultiProcess(false)
                .customController(getCustomController(context))
                .build()
            // Initialisation completes asynchronously, and isInitialized becomes true only when
            // success is called.
            TTAdSdk.init(context.applicationContext, ttAdConfig, object : TTAdSdk.InitCallback {
                override fun success() {
                    isInitialized = true
                }

                override fun fail(code: Int, msg: String?) {}
            })
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Six slot types are supported; AdsSiteCtrl combines this check with isInitialized to filter
     * slots.
     */
    override fun isSupport(slotType: AdsSlotType): Boolean {
        return slotType in arrayOf(
            AdsSlotType.Banner,
            AdsSlotType.Splash,
            AdsSlotType.HalfScreen,
            AdsSlotType.FullScreen,
            AdsSlotType.NewsFeed,
            AdsSlotType.RewardVideo
        )
    }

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
        // An uninitialised SDK or an unsupported slot type yields null, without any call to the
        // listener.
        if (!isInitialized) {
            return null
        }

        if (!isSupport(slot.type)) {
            return null
        }

        // The logo is hidden for slots marked fullScreen and shown otherwise; a null logoView is
        // left untouched.
        logoView?.let { it.visibility = if (slot.fullScreen == true) View.GONE else View.VISIBLE }

        // Each branch starts loading and returns the loader object itself as the AdsShower.
        return when {
            slot.type == AdsSlotType.Banner -> {
                CsjBanner().apply { load(activity, slot, listener, container) }
            }

            slot.type == AdsSlotType.Splash -> {
                CsjSplash().apply {
                    load(activity, slot, listener, container, skipView, logoView)
                }
            }

            slot.type == AdsSlotType.HalfScreen -> {
                // A half-screen slot flagged plus is served by the full-screen loader into the
                // container; otherwise the half-screen loader receives the skip view.
                if (slot.plus == true) {
                    CsjFullScreen().apply {
                        load(activity, slot, listener, container)
                    }
                } else {
                    CsjHalfScreen().apply {
                        load(activity, slot, listener, skipView)
                    }
                }
            }

            slot.type == AdsSlotType.FullScreen -> {
                CsjFullScreen().apply { load(activity, slot, listener, container) }
            }

            slot.type == AdsSlotType.NewsFeed -> {
                CsjNewsFeed().apply { load(activity, slot, listener, isDarkTheme) }
            }

            slot.type == AdsSlotType.RewardVideo -> {
                CsjRewardVideo().apply { load(activity, slot, listener) }
            }

            else -> {
                // Only a type that isSupport accepts but no branch names would reach here; every
                // supported type has a branch above.
                null
            }
        }
    }

    /**
     * No cleanup is done here.
     */
    override fun destroy() {}
}
