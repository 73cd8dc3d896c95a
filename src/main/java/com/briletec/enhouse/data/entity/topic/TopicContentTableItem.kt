/*
 * Parcelable table item carrying an index, en and cn column labels, and its list of cells.
 */
package com.briletec.enhouse.data.entity.topic

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicContentTableItem(
    val index: Int, val columnEn: String, val columnCn: String,
    val rowList: List<TopicContentTableCell>
) : Parcelable
