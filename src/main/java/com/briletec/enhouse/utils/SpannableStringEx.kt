/*
 * Styled string whose style calls apply to the current selection ranges, which start as the whole
 * text and are replaced by each all call.
 */
package com.briletec.enhouse.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * 可链式设置样式的文本：先用 all 选中文字（默认全文），再设粗体、字号、颜色
 */
class SpannableStringEx(val context: Context, text: CharSequence) : SpannableString(text) {

    private var ranges = listOf(0 to length)

    /** 选中文本中出现的每一处 [str] */
    fun all(str: String): SpannableStringEx {
        val found = mutableListOf<Pair<Int, Int>>()
        // An empty search string selects nothing, so later styles have no effect.
        var i = if (str.isEmpty()) -1 else toString().indexOf(str)
        while (i >= 0) {
            found.add(i to i + str.length)
            // The search resumes after each match, so matches never overlap; e.g. all("aa") on
            // "aaaa" selects 0–2 and 2–4.
            i = toString().indexOf(str, i + str.length)
        }
        ranges = found
        return this
    }

    fun bold() = span { StyleSpan(Typeface.BOLD) }

    fun scaleSize(scale: Float) = span { RelativeSizeSpan(scale) }

    fun textColor(@ColorInt color: Int) = span { ForegroundColorSpan(color) }

    private fun span(what: () -> Any): SpannableStringEx {
        // A fresh span is created per range because setting the same span object again only moves
        // it.
        ranges.forEach { (start, end) -> setSpan(what(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }
}
