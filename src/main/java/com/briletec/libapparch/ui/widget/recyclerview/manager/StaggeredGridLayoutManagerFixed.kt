/*
 * Staggered-grid counterpart of the linear manager: a layout pass that throws a null-pointer or
 * index-out-of-bounds exception is printed and swallowed rather than crashing. Both constructors
 * forward unchanged to the superclass.
 */
package com.briletec.libapparch.ui.widget.recyclerview.manager

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

//修复崩溃的问题: 布局时捕获 NullPointerException 和 IndexOutOfBoundsException
class StaggeredGridLayoutManagerFixed : StaggeredGridLayoutManager {
    constructor(
        spanCount: Int,
        orientation: Int
    ) : super(spanCount, orientation)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

}
