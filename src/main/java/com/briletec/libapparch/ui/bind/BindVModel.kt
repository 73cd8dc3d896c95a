package com.briletec.libapparch.ui.bind

/**
 * 字段注入 ViewModel（singleton 时按 identify 或类名共享）
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindVModel(val singleton: Boolean = false, val identify: String = "")
