/*
 * Stores a Room row in dict_search_rule, keyed by name, with a search URL, an optional user agent,
 * two flags that default to false, a weight and nested detail rules. The whole record is
 * Parcelable, so it can be passed in a Bundle or an Intent.
 */
package com.briletec.enhouse.data.entity.rule

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "dict_search_rule")
@Parcelize
data class DictSearchRule(
    @PrimaryKey var name: String,
    var icon: String? = null,
    var searchUrl: String,
    var userAgent: String? = null,
    var rules: DictDetailRule,
    var searchEnable: Boolean,
    val useForPreSearch: Boolean = false,
    val useForReadWord: Boolean = false,
    val weight: Int = 0
) : Parcelable {

    /**
     * A plain Parcelable and not an entity: it is held in the rules field, and all five of its
     * fields may be null.
     */
    @Parcelize
    class DictDetailRule(
        var cover: String?,
        var phonics: String?,
        var trans: List<String>?,
        var voc: String?,
        var read: String?
    ) : Parcelable
}
