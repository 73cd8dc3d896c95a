package com.briletec.libappwall.model

import proguard.AllProguard

/**
 * 应用墙设置
 */
@AllProguard
data class ConfAppWall(
    // 入口标题
    val entryTitle: String? = null,
    // 入口展示的应用包名，为空时展示全部
    val entryCodes: List<String>? = null
)
