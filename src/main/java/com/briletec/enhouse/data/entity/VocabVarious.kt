/*
 * Defines a Parcelable Room row in table vocab_various, keyed by a nullable iid, with optional
 * name, cover and string list.
 */
package com.briletec.enhouse.data.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "vocab_various")
@Parcelize
data class VocabVarious(
    @PrimaryKey
    val iid: Long? = null,
    var name: String? = null,
    var cover: String? = null,
    var lexicon: List<String>? = null
) : Parcelable
