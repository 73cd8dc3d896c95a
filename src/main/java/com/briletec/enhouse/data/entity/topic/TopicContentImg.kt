/*
 * Parcelable image paragraph of topic content, holding an image URL and its position index.
 */
package com.briletec.enhouse.data.entity.topic

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicContentImg(
    val url: String,
    override val index: Int,
) : TopicContentParagraph(), Parcelable {
    /**
     * Declared outside the constructor, so Parcelize doesn't write it; every instance rebuilds
     * "img".
     */
    override val type: String = "img"
}
