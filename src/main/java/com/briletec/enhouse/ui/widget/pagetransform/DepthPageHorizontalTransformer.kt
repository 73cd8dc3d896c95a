/*
 * Depth page effect shared by the horizontal and vertical transformers: pages at or left of center
 * stay normal, the incoming page fades and grows in place, and pages more than one page away are
 * only hidden.
 */
package com.briletec.enhouse.ui.widget.pagetransform

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * 横向翻页的景深效果：左移的页照常滑走，右侧进入的页从后方淡入放大
 */
class DepthPageHorizontalTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) = depth(page, position) { page.translationX = it * page.width }
}

/** 两个方向共用：offset 把页面按位置反向移回原处 */
internal inline fun depth(page: View, position: Float, offset: (Float) -> Unit) {
    when {
        position < -1 || position > 1 -> page.alpha = 0f
        position <= 0 -> {
            page.alpha = 1f
            offset(0f)
            page.scaleX = 1f
            page.scaleY = 1f
        }
        else -> {
            page.alpha = 1 - position
            // Cancels the pager's own shift so the page stays put; e.g. position 0.5 gives alpha
            // 0.5, scale 0.875 and a translation of minus half a page.
            offset(-position)
            val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
            page.scaleX = scale
            page.scaleY = scale
        }
    }
}

private const val MIN_SCALE = 0.75f
