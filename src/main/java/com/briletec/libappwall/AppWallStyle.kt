/*
 * Process-wide holder whose values stay set until reassigned; colors are packed ints, so 0, fully
 * transparent black, doubles as the unset value.
 */
package com.briletec.libappwall

import android.graphics.drawable.Drawable

/**
 * 应用墙外观：标题栏、文字、背景与入口的颜色或图片（0 / null 表示不设置）
 */
object AppWallStyle {
    var appbarBackgroundImage: Drawable? = null
    var appbarBackgroundColor = 0
    var appbarWidgetColor = 0
    var textDefaultColor = 0
    var textSummaryColor = 0
    var backgroundColor = 0
    var backgroundImage: Drawable? = null
    var statusFontDark = false
    var entryTextColor = 0
    var entryTitleColor = 0
}
