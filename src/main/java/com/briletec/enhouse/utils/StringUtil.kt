/*
 * Text helpers that detect Chinese characters and build scaled text whose topic words are colored
 * and clickable.
 */
package com.briletec.enhouse.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.briletec.enhouse.data.entity.topic.TopicWord
import com.briletec.enhouse.ui.SimplyCallback

object StringUtil {

    /**
     * True if any character lies in U+4E00 through U+9FA5.
     */
    fun isContainChinese(str: String): Boolean = str.any { it in '\u4e00'..'\u9fa5' }

    /**
     * 按 fontScale 缩放文字，并把其中的话题词（整词，不分大小写）标色、可点击，点击时回调该词
     */
    fun getHighlightText(
        context: Context,
        text: String,
        words: List<TopicWord>,
        @ColorInt color: Int,
        fontScale: Float,
        textView: TextView,
        callback: SimplyCallback<String>
    ): Spannable {
        val spannable = SpannableString(text)
        spannable.setSpan(RelativeSizeSpan(fontScale), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        for (word in words) {
            // Word boundaries keep out partial words, e.g. apple matches Apple but not Apples;
            // escaping makes words with regex symbols match literally.
            Regex("\\b" + Regex.escape(word.en) + "\\b", RegexOption.IGNORE_CASE).findAll(text).forEach {
                // The callback gets the word as listed, not as it is cased in the text; the end
                // index adds 1 because the match range is inclusive.
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = callback.onCallback(word.en)
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = color
                        ds.isUnderlineText = false
                    }
                }, it.range.first, it.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // ClickableSpan reacts to taps only with LinkMovementMethod set; the caller still has to
        // put the returned text on the view.
        textView.movementMethod = LinkMovementMethod.getInstance()
        return spannable
    }
}
