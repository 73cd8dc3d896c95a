/*
 * Parcelable table paragraph of topic content, holding its index and an ordered list of table
 * items.
 */
package com.briletec.enhouse.data.entity.topic

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicContentTable(
    override val index: Int,
    val items: List<TopicContentTableItem>
) : TopicContentParagraph(), Parcelable {


    /**
     * Fixed type tag, set for every instance rather than passed in.
     */
    override val type: String = "table"
}
