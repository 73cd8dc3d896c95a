/*
 * Resolves a theme color attribute to a color int.
 */
package com.briletec.enhouse.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes

object ContextResUtil {

    /**
     * 取主题属性的颜色，theme 为空时用 context 的主题
     */
    fun getTypeAttrColor(context: Context, @AttrRes attr: Int, theme: Resources.Theme?): Int {
        val value = TypedValue()
        (theme ?: context.theme).resolveAttribute(attr, value, true)
        // A nonzero resourceId means the attribute pointed at a color resource, read through the
        // context; otherwise data holds the literal color, and an unresolved attribute gives 0.
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
