package com.briletec.libads.model

/**
 * 广告位适用的 App 版本（配置 appVers 的元素，库内暂未读取其字段）
 */
class AppVer
