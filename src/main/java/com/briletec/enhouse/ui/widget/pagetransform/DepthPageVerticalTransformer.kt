/*
 * Vertical form of the depth effect, offsetting by page height instead of width through the shared
 * depth function.
 */
package com.briletec.enhouse.ui.widget.pagetransform

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * 纵向翻页的景深效果（横屏时）
 */
class DepthPageVerticalTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) = depth(page, position) { page.translationY = it * page.height }
}
