/*
 * Ad slot kinds, each with a Chinese display label.
 */
package com.briletec.libads.model

/**
 * 广告位类型
 */
enum class AdsSlotType(val label: String) {
    Splash("开屏"),
    Banner("横幅"),
    HalfScreen("插屏"),
    FullScreen("全屏视频"),
    NewsFeed("信息流"),
    RewardVideo("激励视频")
}
