/*
 * Wraps the linear layout manager so that a layout pass throwing a null-pointer or
 * index-out-of-bounds exception prints the trace instead of crashing the app. Every constructor
 * only forwards to the matching superclass constructor.
 */
package com.briletec.libapparch.ui.widget.recyclerview.manager

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

//修复崩溃的问题: 布局时捕获 NullPointerException 和 IndexOutOfBoundsException
class LinearLayoutManagerFixed : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    /**
     * Layout is never reversed here; use the three-argument constructor to set reverseLayout.
     */
    constructor(context: Context?, orientation: Int) : super(context, orientation, false)

    constructor(
        context: Context?,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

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
