/*
 * Holds one ad slot's settings as read by Gson, plus a few fields without annotations, and keeps a
 * request counter in preferences. The counter key joins a fixed prefix, the caller's siteCode and
 * slotId. Each site therefore keeps its own count for the same slot, and callers must pass the
 * same siteCode to every counter method. clone copies fields into a fresh instance, and toString
 * gives a short JSON-style summary.
 */
package com.briletec.libads.model

import com.briletec.libapputil.PrefUtil
import com.google.gson.annotations.SerializedName

class AdsSlot : Cloneable {
    @SerializedName("preload")
    var preload = false

    @SerializedName("plus")
    var plus: Boolean? = null
    var plusInRight = true // 默认广告位显示在右边
    // 广告位方向
    @SerializedName("orientation")
    var orientation = 0
    // 广告位宽度
    var width = 0

    var plusSamePage = false

    @SerializedName("ratio")
    var ratio: String? = null
    // 自定义比例，动态赋值
    internal var rate = 0f

    @SerializedName("mask")
    var mask = true

    @SerializedName("darkId")
    var darkId: String? = null
    // App 版本
    @SerializedName("appVers")
    var appVers: List<AppVer>? = null
    // 广告投放平台
    @SerializedName("plat")
    var plat: AdsPlatType? = null
    // 广告位置类型
    @SerializedName("type")
    var type = AdsSlotType.Splash

    @SerializedName("tick")
    var tick: Boolean? = null

    @SerializedName("fullScreen")
    var fullScreen: Boolean? = null
    // 按比例
    @SerializedName("weight")
    var weight = 1
    // 广告位
    @SerializedName("slotId")
    var slotId = ""

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("count")
    var count = 1
    // 可以投放时间段
    @SerializedName("durationScope")
    var durationScope: List<Int>? = null
    // 间隔时间
    @SerializedName("interval")
    var interval = 0
    // 倒计时时间
    @SerializedName("duration")
    var duration = -1
    // 激励视频奖励key
    @SerializedName("rewardName")
    var rewardName: String? = null
    // 激励视频奖励值
    @SerializedName("rewardAmount")
    var rewardAmount = 0
    // 是否是 Wifi 情况下显示
    @SerializedName("wifi")
    var wifi: Boolean? = null
    // 是否静音
    @SerializedName("mute")
    var mute: Boolean? = null

    @SerializedName("clickRepeat")
    var clickRepeat = -1

    /**
     * Resets to 0, which matches the default getRequestCount returns for a missing key, unlike
     * AdsSite, whose counter starts at 1.
     */
    internal fun clearRequestCount(siteCode: String) {
        PrefUtil.put("LIB_ADS_REQUEST_COUNT_SLOT" + siteCode + slotId, 0)
    }

    /**
     * Reads the count and then writes it, so with nothing stored a decrease gives -1; no lower
     * bound is applied.
     */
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

    /**
     * appVers and durationScope are assigned by reference, so the copy shares those lists with
     * this slot; plat is shared the same way.
     */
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
            it.plusInRight = plusInRight
            it.orientation = orientation
            it.width = width
            it.plusSamePage = plusSamePage
            it.mask = mask
            it.desc = desc
            it.durationScope = durationScope
            it.rewardName = rewardName
            it.rewardAmount = rewardAmount
            it.clickRepeat = clickRepeat
        }

    override fun toString(): String {
        // A null plat makes plat, appId and appKey each print as the text null inside quotes, for
        // example "plat":"null".
        return "{\"plat\":\"${plat?.code}\",\"appId\":\"${plat?.appId}\",\"appKey\":\"${plat?.appKey}\",\"slotId\":\"${slotId}\",\"type\":\"${type.label}\"}"
    }
}
