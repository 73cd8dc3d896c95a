package com.briletec.libapparch.ui.bind

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

/**
 * 字段注入底部栏绑定（见 ActEx.bindAppbar；字符串为空表示不设置）
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindNavbar(
    @LayoutRes val value: Int = 0,
    @DrawableRes val navIcon: Int = 0,
    @StringRes val title: Int = 0,
    @StringRes val hint: Int = 0,
    val titleStr: String = "",
    val hintStr: String = "",
    @StringRes val menuText: Int = 0,
    val menuIcon: Int = 0,
    val fixStatusBar: Boolean = true
)
