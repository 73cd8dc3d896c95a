/*
 * Adds bottom space under the last adapter item of a RecyclerView only, converting the given dp
 * height to pixels.
 */
package com.briletec.libapparch.ui.widget.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briletec.libapputil.ScreenUtil

class BottomSpaceDecoration(val height: Float = 0f) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter != null) {
            val position = parent.getChildAdapterPosition(view)
            // The last item is the one whose adapter position equals itemCount - 1. With 5 items,
            // only position 4 gets the space.
            if (position == parent.adapter!!.itemCount - 1) {
                outRect.bottom = ScreenUtil.dp2px(height)
            }
        }
    }

    companion object {
        /**
         * Same as calling the constructor; the value is in dp.
         */
        fun newInstance(bottomGapGp: Float): BottomSpaceDecoration {
            return BottomSpaceDecoration(bottomGapGp)
        }
    }
}
