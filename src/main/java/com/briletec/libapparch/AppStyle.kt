/*
 * Holds process-wide appearance values that any code can set and read; each field keeps its value
 * until it is assigned again.
 */
package com.briletec.libapparch

import android.graphics.drawable.Drawable

/**
 * 应用外观：标题栏、文字与背景的颜色或图片（0 / null 表示不设置）
 */
object AppStyle {
    var appbarBackgroundImage: Drawable? = null
    var appbarBackgroundColor = 0
    var appbarWidgetColor = 0
    var textDefaultColor = 0
    var textSummaryColor = 0
    var backgroundColor = 0
    var backgroundImage: Drawable? = null
    var statusFontDark = false
}
