/*
 * Parcelable table cell holding en and cn strings plus a mutable bold flag, false by default.
 */
package com.briletec.enhouse.data.entity.topic

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicContentTableCell(
    val en: String, val cn: String, var bold:Boolean = false
) : Parcelable
