/*
 * Masks the night bits of the current uiMode and compares them with UI_MODE_NIGHT_YES; undefined
 * or no counts as day.
 */
package com.briletec.enhouse.utils

import android.content.Context
import android.content.res.Configuration

object ThemeUtil {

    /**
     * 当前是否为夜间模式
     */
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
