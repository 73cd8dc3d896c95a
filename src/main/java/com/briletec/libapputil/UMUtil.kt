/*
 * Wraps Umeng analytics and sharing SDK calls in one singleton. init sets sharing to require
 * authorization before fetching user info, starts the common SDK as a phone device, and turns on
 * crash capture and automatic page collection. The event and platform helpers forward their
 * arguments unchanged to MobclickAgent and PlatformConfig.
 */
package com.briletec.libapputil

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig

object UMUtil {

    fun init(
        context: Context, appId: String, channel: String,
        isLogEnabled: Boolean) {

        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(context).setShareConfig(config)

        UMConfigure.init(context, appId, channel, UMConfigure.DEVICE_TYPE_PHONE, null)
        UMConfigure.setLogEnabled(isLogEnabled)
        MobclickAgent.setCatchUncaughtExceptions(true)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        UMShareAPI.get(context)
    }

    fun onEvent(context: Context, key: String) {
        MobclickAgent.onEvent(context, key)
    }

    /**
     * Forwards the map as the attributes of the event reported under the given key.
     */
    fun onEventObject(context: Context, key: String, values : Map<String, Any>) {
        MobclickAgent.onEventObject(context, key, values)
    }

    fun setPlatformQQ(ak: String, sk: String) {
        PlatformConfig.setQQZone(ak, sk)
    }

    fun setPlatformWx(ak: String, sk: String) {
        PlatformConfig.setWeixin(ak, sk)
    }

    interface OnShowCallBack {
        fun onShow()
        fun onDismiss()
    }
}
