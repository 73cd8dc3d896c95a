/*
 * Draws table-style divider lines in a RecyclerView grid: getItemOffsets reserves room beside each
 * item equal to the divider's intrinsic size, and onDraw paints the dividers into exactly that
 * room around each attached child. Both find the column as position % spanCount and the row as
 * position / spanCount, so they must change together. The setters only store drawables; a null
 * drawable reserves and draws nothing on its axis.
 */
package com.briletec.enhouse.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 表格式网格的分隔线：行间画横线，列间画竖线；includeEdge 时四周也画
 */
class GridItemDecoration(val context: Context, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    private var horizontalDivider: Drawable? = null
    private var verticalDivider: Drawable? = null

    fun setHorizontalDivider(divider: Drawable?) {
        horizontalDivider = divider
    }

    fun setVerticalDivider(divider: Drawable?) {
        verticalDivider = divider
    }

    /**
     * Any other layout manager counts as one span, so each item is its own row.
     */
    private val RecyclerView.spanCount get() = (layoutManager as? GridLayoutManager)?.spanCount ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val spanCount = parent.spanCount
        val column = position % spanCount
        // intrinsicHeight or intrinsicWidth is -1 for drawables without a size; that becomes 0.
        val h = horizontalDivider?.intrinsicHeight?.coerceAtLeast(0) ?: 0
        val v = verticalDivider?.intrinsicWidth?.coerceAtLeast(0) ?: 0
        // Only column 0 with includeEdge gets a left gap; gaps between columns come from the right
        // offset of the left neighbour.
        outRect.left = if (column == 0 && !includeEdge) 0 else if (column == 0) v else 0
        outRect.right = if (column == spanCount - 1 && !includeEdge) 0 else v
        outRect.top = if (position < spanCount && includeEdge) h else 0
        // With 3 spans and 7 items the last row is (7-1)/3 = 2, so without includeEdge only
        // position 6 loses its bottom gap.
        outRect.bottom = if (!includeEdge && position / spanCount == (state.itemCount - 1) / spanCount) 0 else h
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = parent.spanCount
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0) continue
            // the outer lines only with includeEdge
            horizontalDivider?.let {
                // Bottom lines skip the last row unless includeEdge, matching the offsets reserved
                // above.
                if (includeEdge || position / spanCount != (state.itemCount - 1) / spanCount) {
                    it.setBounds(child.left, child.bottom, child.right, child.bottom + it.intrinsicHeight.coerceAtLeast(0))
                    it.draw(c)
                }
                if (includeEdge && position < spanCount) {
                    it.setBounds(child.left, child.top - it.intrinsicHeight.coerceAtLeast(0), child.right, child.top)
                    it.draw(c)
                }
            }
            verticalDivider?.let {
                if (includeEdge || position % spanCount != spanCount - 1) {
                    it.setBounds(child.right, child.top, child.right + it.intrinsicWidth.coerceAtLeast(0), child.bottom)
                    it.draw(c)
                }
                // With includeEdge, column 0 also gets a left line drawn into its reserved left
                // gap.
                if (includeEdge && position % spanCount == 0) {
                    it.setBounds(child.left - it.intrinsicWidth.coerceAtLeast(0), child.top, child.left, child.bottom)
                    it.draw(c)
                }
            }
        }
    }
}
