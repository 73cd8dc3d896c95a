/*
 * Sets gaps for a word grid that must use a GridLayoutManager, since the cast fails otherwise.
 * Outer columns get no outside gap and a dp2pxf(4f) inside gap, middle columns get dp2pxf(2f) on
 * both sides, and every item gets a dp2pxf(12f) top gap. With three spans that gives 0|4, 2|2,
 * 4|0, so neighbours sit 6 apart.
 */
package com.briletec.enhouse.ui.topics

import com.briletec.libapputil.ScreenUtil
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletec.enhouse.MApp
import kotlin.math.roundToInt

/** 话题卡片单词预览的间距：与话题正文的单词网格相同 */
class VocItemDecoration : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		super.getItemOffsets(outRect, view, parent, state)
		val lm = parent.layoutManager as GridLayoutManager
		if (parent.getChildAdapterPosition(view) % lm.spanCount == 0) {
			outRect.left = 0
			outRect.right = ScreenUtil.dp2pxf(4f).roundToInt()
		} else if (parent.getChildAdapterPosition(view) % lm.spanCount == lm.spanCount - 1) {
			outRect.left = ScreenUtil.dp2pxf(4f).roundToInt()
			outRect.right = 0
		} else {
			outRect.left = ScreenUtil.dp2pxf(2f).roundToInt()
			outRect.right = ScreenUtil.dp2pxf(2f).roundToInt()
		}
		outRect.top = ScreenUtil.dp2pxf(12f).roundToInt()
		outRect.bottom = 0
	}
}
