/*
 * Spaces each cell of a RecyclerView grid by its column. Edge columns get half the horizontal gap
 * on their inner side, middle columns get a quarter on each side, and every cell gets the top and
 * bottom gaps. Cells in the last row get a large fixed bottom margin instead of the bottom gap.
 * Gaps come either from dimension resources or from the constructor.
 */
package com.briletec.enhouse.ui

import com.briletec.libapputil.ScreenUtil
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletec.enhouse.MApp
import com.briletec.enhouse.R
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 描述：默认的Grid分割线
 */
class NormalGridItemDecoration : RecyclerView.ItemDecoration {

    val resources: Resources

    /**
     * Bottom margin for last-row cells: 220 dp converted to pixels and rounded.
     */
    private val bottomOffset = ScreenUtil.dp2pxf(220f).roundToInt()

    constructor(resources: Resources) : this(
        resources,
        resources.getDimensionPixelOffset(R.dimen.var_item_horizontal_offset),
        resources.getDimensionPixelOffset(R.dimen.var_item_top_offset),
        resources.getDimensionPixelOffset(R.dimen.var_item_bottom_offset)
    )

    constructor(resources: Resources, hGap: Int, tGap: Int, bGap: Int) {
        this.resources = resources
        horizontalGap = hGap
        topGap = tGap
        bottomGap = bGap
    }

    private val horizontalGap
            : Int

    private val topGap
            : Int

    private val bottomGap
            : Int

    var spanCount: Int? = null

    var rectStart: Rect? = null

    var rectEnd: Rect? = null

    var rectMiddle: Rect? = null

    private var init: Boolean? = null

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The span count and the three standard rects are captured on the first call and reused
        // afterwards, once init is true.
        if (init == null || !init!!) {
            spanCount = (parent.layoutManager as GridLayoutManager?)!!.spanCount
            rectStart = Rect(0, topGap, horizontalGap / 2, bottomGap)
            rectEnd = Rect(horizontalGap / 2, topGap, 0, bottomGap)
            rectMiddle = Rect(horizontalGap / 4, topGap, horizontalGap / 4, bottomGap)
            init = true
        }
        doComputeMargin(outRect, view, parent)
    }

    var bottomFstPosition: Int? = null
    var count: Int? = null
    private fun doComputeMargin(outRect: Rect, view: View, parent: RecyclerView) {
        count = parent.adapter?.itemCount
        // Finds the adapter position where the last row starts. With 10 items and 3 spans, 10 % 3
        // = 1, so it is 3 * 3 = 9. With 9 items it is max(3 * 2, 0) = 6. With 0 items the max
        // keeps it at 0.
        bottomFstPosition = if (count!! % spanCount!! == 0)
            max(spanCount!! * (count!! / spanCount!! - 1), 0)
        else spanCount!! * (count!! / spanCount!!)
        val pos = parent.getChildAdapterPosition(view)
        // The remainder gives the column: 0 is the start column, spanCount - 1 is the end column,
        // and anything else is a middle one.
        val res = pos % spanCount!!
        if (res == 0) {
            if (pos >= bottomFstPosition!!) {
                outRect.set(0, topGap, horizontalGap / 2, bottomOffset)
            } else {
                outRect.set(rectStart!!)
            }
        } else if (res == spanCount!! - 1) {
            if (pos >= bottomFstPosition!!) {
                outRect.set(horizontalGap / 2, topGap, 0, bottomOffset)
            } else {
                outRect.set(rectEnd!!)
            }
        } else {
            if (pos >= bottomFstPosition!!) {
                outRect.set(horizontalGap / 4, topGap, horizontalGap / 4, bottomOffset)
            } else {
                outRect.set(rectMiddle!!)
            }
        }
    }
}
