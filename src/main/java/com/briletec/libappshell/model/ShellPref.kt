package com.briletec.libappshell.model

import com.briletec.libapputil.PrefProperty

/**
 * 壳的本地设置
 */
object ShellPref {
    // 已同意隐私政策
    var privacyAgreed by PrefProperty(false, ShellKeys.PRIVACY_AGREED)

    // 强制更新
    var appUpdateForce by PrefProperty(false, ShellKeys.APP_UPDATE_FORCE)

    // 上次使用时间
    var appUsedLastTime by PrefProperty(0L, ShellKeys.APP_USED_LAST_TIME)

    // 页面由闪屏进入
    var pageFromSplash by PrefProperty(false, ShellKeys.PAGE_FROM_SPLASH)

    // 广告开关
    var adsOn by PrefProperty(false, ShellKeys.ADS_ON)

    // 返回前台时的开屏广告开关
    var adsSplashResumeOn by PrefProperty(false, ShellKeys.ADS_SPLASH_RESUME_ON)

    // 返回前台时的开屏广告间隔（毫秒）
    var adsSplashResumeInterval by PrefProperty(0L, ShellKeys.ADS_SPLASH_RESUME_INTERVAL)
}
