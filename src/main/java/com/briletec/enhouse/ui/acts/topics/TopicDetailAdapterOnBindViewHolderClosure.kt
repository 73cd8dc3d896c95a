package com.briletec.enhouse.ui.acts.topics

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletec.enhouse.MApp
import com.briletec.enhouse.utils.DimenUtil
import kotlin.math.roundToInt

class TopicDetailAdapterOnBindViewHolderClosure : RecyclerView.ItemDecoration() {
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
			outRect.right = DimenUtil.dp2px(MApp.instance, 4f).roundToInt()
		} else if (parent.getChildAdapterPosition(view) % lm.spanCount == lm.spanCount - 1) {
			outRect.left = DimenUtil.dp2px(MApp.instance, 4f).roundToInt()
			outRect.right = 0
		} else {
			outRect.left = DimenUtil.dp2px(MApp.instance, 2f).roundToInt()
			outRect.right = DimenUtil.dp2px(MApp.instance, 2f).roundToInt()
		}
		outRect.top = DimenUtil.dp2px(MApp.instance, 12f).roundToInt()
		outRect.bottom = 0
	}
}
