package com.briletec.libads.model

import com.briletec.libapputil.PrefUtil
import o1.c

class AdsSlot : Cloneable {
    @c("preload")
    var preload = false

    @c("plus")
    var plus: Boolean? = null
    var plusInRight = true // 默认广告位显示在右边
    // 广告位方向
    @c("orientation")
    var orientation = 0
    // 广告位宽度
    var width = 0

    var plusSamePage = false

    @c("ratio")
    var ratio: String? = null
    // 自定义比例，动态赋值
    internal var rate = 0f

    @c("mask")
    var mask = true

    @c("darkId")
    var darkId: String? = null
    // App 版本
    @c("appVers")
    var appVers: List<AppVer>? = null
    // 广告投放平台
    @c("plat")
    var plat: AdsPlatType? = null
    // 广告位置类型
    @c("type")
    var type = AdsSlotType.Splash

    @c("tick")
    var tick: Boolean? = null

    @c("fullScreen")
    var fullScreen: Boolean? = null
    // 按比例
    @c("weight")
    var weight = 1
    // 广告位
    @c("slotId")
    var slotId = ""

    @c("desc")
    var desc: String? = null

    @c("count")
    var count = 1
    // 可以投放时间段
    @c("durationScope")
    var durationScope: List<Int>? = null
    // 间隔时间
    @c("interval")
    var interval = 0
    // 倒计时时间
    @c("duration")
    var duration = -1
    // 激励视频奖励key
    @c("rewardName")
    var rewardName: String? = null
    // 激励视频奖励值
    @c("rewardAmount")
    var rewardAmount = 0
    // 是否是 Wifi 情况下显示
    @c("wifi")
    var wifi: Boolean? = null
    // 是否静音
    @c("mute")
    var mute: Boolean? = null

    @c("clickRepeat")
    var clickRepeat = -1

    internal fun clearRequestCount(siteCode: String) {
        PrefUtil.put("LIB_ADS_REQUEST_COUNT_SLOT" + siteCode + slotId, 0)
    }

    internal fun decreaseRequestCount(siteCode: String) {
        PrefUtil.put(
            "LIB_ADS_REQUEST_COUNT_SLOT" + siteCode + slotId,
            getRequestCount(siteCode) - 1
        )
    }

    internal fun getRequestCount(siteCode: String) =
        PrefUtil.getInt("LIB_ADS_REQUEST_COUNT_SLOT" + siteCode + slotId, 0)

    internal fun increaseRequestCount(siteCode: String) {
        PrefUtil.put(
            "LIB_ADS_REQUEST_COUNT_SLOT" + siteCode + slotId,
            getRequestCount(siteCode) + 1
        )
    }

    public override fun clone() =
        AdsSlot().also {
            it.plat = plat
            it.type = type
            it.slotId = slotId
            it.darkId = darkId
            it.weight = weight
            it.ratio = ratio
            it.count = count
            it.interval = interval
            it.duration = duration
            it.fullScreen = fullScreen
            it.mute = mute
            it.wifi = wifi
            it.tick = tick
            it.plus = plus
            it.preload = preload
            it.appVers = appVers
        }

    override fun toString(): String {
        return "{\"plat\":\"${plat?.code}\",\"appId\":\"${plat?.appId}\",\"appKey\":\"${plat?.appKey}\",\"slotId\":\"${slotId}\",\"type\":\"${type.label}\"}"
    }
}
