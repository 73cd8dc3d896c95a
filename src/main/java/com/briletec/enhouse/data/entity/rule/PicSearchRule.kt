/*
 * Holds a Parcelable Room row in pic_search_rule keyed by name, with a url, an img string and an
 * optional user agent.
 */
package com.briletec.enhouse.data.entity.rule

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "pic_search_rule")
@Parcelize
data class PicSearchRule(
    @PrimaryKey
    val name: String,
    val url: String,
    val img: String,
    val userAgent: String? = null
) : Parcelable
