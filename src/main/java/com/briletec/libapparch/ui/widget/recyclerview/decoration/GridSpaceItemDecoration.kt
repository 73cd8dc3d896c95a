/*
 * Spaces the items of a RecyclerView grid by setting per-item offsets, and draws nothing.
 * getItemOffsets works out each item's column and row from its adapter position. Inner edges get
 * half of dividerSpacing, and outer edges get either the full spacing or nothing depending on
 * includeEdge. The spacing is converted from dp to pixels once, in the constructor.
 */
package com.briletec.libapparch.ui.widget.recyclerview.decoration

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(
        val context: Context,
        val spanCount: Int,
        spacing: Int, val includeEdge: Boolean = false,
        val orientation: Int = VERTICAL
) : RecyclerView.ItemDecoration() {
    private val ATRRS = intArrayOf(android.R.attr.listDivider)
    private val divider: Drawable
    private var dividerSpacing = 0

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        var itemCount = parent.adapter!!.itemCount
        var itemPosition = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as ones being removed, keep whatever outRect
        // already holds.
        if (itemPosition < 0) {
            return
        }
        // Unless orientation is VERTICAL, all items are treated as one row with itemCount columns.
        var column = itemPosition
        var row = 0
        var column_count = itemCount
        var row_count = 1
        if (orientation == VERTICAL) {
            column = itemPosition % spanCount
            row = itemPosition / spanCount
            column_count = spanCount
            // For example, 7 items with spanCount 3 give 3 rows, and item 6 is column 0, row 2, so
            // it gets edge spacing on its left and bottom.
            row_count = Math.ceil(itemCount.toDouble() / spanCount).toInt()
        }
        // Inner edges get half the spacing; outer edges get full spacing only when includeEdge is set
        val left = if (column != 0) dividerSpacing / 2 else if (includeEdge) dividerSpacing else 0
        val right = if (column + 1 != column_count) dividerSpacing / 2 else if (includeEdge) dividerSpacing else 0
        val top = if (row != 0) dividerSpacing / 2 else if (includeEdge) dividerSpacing else 0
        val bottom = if (row + 1 != row_count) dividerSpacing / 2 else if (includeEdge) dividerSpacing else 0
        outRect.left = left
        outRect.right = right
        outRect.top = top
        outRect.bottom = bottom
    }

    init {
        val a = context.obtainStyledAttributes(ATRRS)
        divider = a.getDrawable(0)!!
        a.recycle()
        // Converts spacing from dp to pixels, truncating toward zero.
        dividerSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing.toFloat(), context.resources.displayMetrics).toInt()
    }
}
