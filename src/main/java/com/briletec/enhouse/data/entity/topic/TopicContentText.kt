/*
 * Parcelable text paragraph with mutable en and cn strings, a size defaulting to 1.0f and a bold
 * flag defaulting to false.
 */
package com.briletec.enhouse.data.entity.topic

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicContentText(
    var en: String, var cn: String, var size:Float = 1.0f, var bold:Boolean = false,
    override val index: Int,
) : TopicContentParagraph(), Parcelable {

    /**
     * Fixed type tag, set for every instance.
     */
    override val type: String = "text"
}
