package com.briletec.libapparch.ui.bind

import androidx.annotation.LayoutRes

/**
 * 字段注入布局绑定（value 为 0 时由页面自行调用 bindLayout）
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindLayout(@LayoutRes val value: Int = 0)
