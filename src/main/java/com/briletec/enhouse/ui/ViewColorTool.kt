/*
 * Swaps a view's background for a state list that shows divider_color while pressed and the old
 * color otherwise.
 */
package com.briletec.enhouse.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.briletec.enhouse.R

object ViewColorTool {

    /**
     * 按下时给 View 的背景加深
     */
    fun tintPressViewBg(view: View, context: Context) {
        // A background that is not a ColorDrawable is not kept, and the normal state becomes
        // transparent.
        val normal = (view.background as? ColorDrawable)?.color ?: Color.TRANSPARENT
        view.background = StateListDrawable().apply {
            // Added first, because the empty state set below matches any state.
            addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(ContextCompat.getColor(context, R.color.divider_color)))
            addState(intArrayOf(), ColorDrawable(normal))
        }
    }
}
