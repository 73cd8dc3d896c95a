/*
 * Adds a divider line after each RecyclerView item. getItemOffsets reserves dividerWidth pixels
 * below each item when VERTICAL or to its right when HORIZONTAL, and onDraw paints the theme's
 * listDivider drawable into that gap. A vertical list gets horizontal lines from
 * drawHorizontalLine, and a horizontal list gets vertical lines from drawVerticalLine. Width and
 * margin are converted from dp to pixels once, in the constructor.
 */
package com.briletec.libapparch.ui.widget.recyclerview.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LineItemDecoration(
    val context: Context,
    val orientation: Int = VERTICAL,
    val lineWidth: Float = 1f,
    val marginWidth: Int = 0
) : RecyclerView.ItemDecoration() {
    private val ATRRS = intArrayOf(android.R.attr.listDivider)
    private val divider: Drawable
    private var dividerWidth = 0
    private var dividerMargin = 0

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == HORIZONTAL) {
            outRect.set(0, 0, dividerWidth, 0)
        } else {
            outRect.set(0, 0, 0, dividerWidth)
        }
    }

    fun drawHorizontalLine(c: Canvas, parent: RecyclerView, state: RecyclerView.State?) {
        // The line spans the parent's padded width, shortened by dividerMargin at each end.
        val left = parent.paddingLeft + dividerMargin
        val right = parent.width - parent.paddingRight - dividerMargin
        val childSize = parent.childCount
        // The loop stops one short, so the last attached child keeps its bottom offset but gets no
        // line.
        for (i in 0 until childSize - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line starts just under the child's bottom margin, filling the gap that
            // getItemOffsets reserved.
            val top = child.bottom + params.bottomMargin
            val bottom = top + dividerWidth
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }

    fun drawVerticalLine(c: Canvas, parent: RecyclerView, state: RecyclerView.State?) {
        val top = parent.paddingTop + dividerMargin
        val bottom = parent.height - parent.paddingBottom - dividerMargin
        val childSize = parent.childCount
        // Unlike drawHorizontalLine, every attached child gets a line, including the last.
        for (i in 0 until childSize) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = child.right + params.rightMargin
            val right = left + dividerWidth
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == HORIZONTAL) {
            drawVerticalLine(c, parent, state)
        } else {
            drawHorizontalLine(c, parent, state)
        }
    }

    init {
        val a = context.obtainStyledAttributes(ATRRS)
        // Reads listDivider from the context's theme, and the !! throws if the theme gives no
        // drawable.
        divider = a.getDrawable(0)!!
        a.recycle()
        // toInt truncates, so a lineWidth of 1f at density 1.5 gives 1 pixel rather than 2.
        dividerWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            lineWidth, context.resources.displayMetrics
        ).toInt()
        dividerMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            marginWidth.toFloat(), context.resources.displayMetrics
        ).toInt()
    }
}
