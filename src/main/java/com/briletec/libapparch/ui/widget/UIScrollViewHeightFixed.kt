/*
 * A NestedScrollView whose height can be capped at a maximum read from XML attributes. onMeasure
 * applies the cap only while fixHeight is true and the maximum is positive.
 */
package com.briletec.libapparch.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.briletec.libapparch.R

class UIScrollViewHeightFixed @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : NestedScrollView(context, attrs, defStyle) {

    private var mMaxHeight = 0

    private var fixHeight: Boolean = true


    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FixHeightScrollView)
        // A missing attribute yields 0, which turns the cap off.
        mMaxHeight = a.getDimension(R.styleable.FixHeightScrollView_svhfMaxHeight, 0f).toInt()
        a.recycle()
    }

    fun fixHeight(fixHeight: Boolean) {
        this.fixHeight = fixHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Cap the height at the configured maximum when enabled
        if (fixHeight && mMaxHeight > 0) {
            // AT_MOST lets shorter content stay small, and the parent's height spec is not used.
            // For example, with a 300px cap, 500px of content measures 300px tall and scrolls.
            val hms = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
            super.onMeasure(widthMeasureSpec, hms)
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
