package com.briletec.libappshell.model

import com.briletec.libapputil.PrefUtil

/**
 * 壳的本地设置
 */
object ShellPref {
    // 已同意隐私政策
    var privacyAgreed: Boolean
        get() = PrefUtil.getBoolean(ShellKeys.PRIVACY_AGREED, false)
        set(value) {
            PrefUtil.put(ShellKeys.PRIVACY_AGREED, value)
        }

    // 强制更新
    var appUpdateForce: Boolean
        get() = PrefUtil.getBoolean(ShellKeys.APP_UPDATE_FORCE, false)
        set(value) {
            PrefUtil.put(ShellKeys.APP_UPDATE_FORCE, value)
        }

    // 上次使用时间
    var appUsedLastTime: Long
        get() = PrefUtil.getLong(ShellKeys.APP_USED_LAST_TIME, 0L)
        set(value) {
            PrefUtil.put(ShellKeys.APP_USED_LAST_TIME, value)
        }

    // 页面由闪屏进入
    var pageFromSplash: Boolean
        get() = PrefUtil.getBoolean(ShellKeys.PAGE_FROM_SPLASH, false)
        set(value) {
            PrefUtil.put(ShellKeys.PAGE_FROM_SPLASH, value)
        }

    // 广告开关
    var adsOn: Boolean
        get() = PrefUtil.getBoolean(ShellKeys.ADS_ON, false)
        set(value) {
            PrefUtil.put(ShellKeys.ADS_ON, value)
        }

    // 返回前台时的开屏广告开关
    var adsSplashResumeOn: Boolean
        get() = PrefUtil.getBoolean(ShellKeys.ADS_SPLASH_RESUME_ON, false)
        set(value) {
            PrefUtil.put(ShellKeys.ADS_SPLASH_RESUME_ON, value)
        }

    // 返回前台时的开屏广告间隔（毫秒）
    var adsSplashResumeInterval: Long
        get() = PrefUtil.getLong(ShellKeys.ADS_SPLASH_RESUME_INTERVAL, 0L)
        set(value) {
            PrefUtil.put(ShellKeys.ADS_SPLASH_RESUME_INTERVAL, value)
        }
}
