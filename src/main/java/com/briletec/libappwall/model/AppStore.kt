/*
 * App store record; packageName defaults to empty, and name and brand default to null.
 */
package com.briletec.libappwall.model

import proguard.AllProguard

@AllProguard
data class AppStore(
    // 应用商店包名
    val packageName: String = "",
    // 商店名称
    val name: String? = null,
    // 对应的手机厂商（如 huawei、xiaomi）
    val brand: String? = null
)
