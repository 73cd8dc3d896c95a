/*
 * Stores a DictSearchRule.DictDetailRule in a single Room text column as Gson JSON and rebuilds it
 * on read. A null value maps to a null column in both directions.
 */
package com.briletec.enhouse.data.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briletec.enhouse.data.entity.rule.DictSearchRule

class DictDetailRuleConverter {

    @TypeConverter
    fun fromString(json: String?): DictSearchRule.DictDetailRule? {
        if (json == null) {
            return null
        }

        // The anonymous TypeToken subclass gives Gson the full target type, and each call builds a
        // new Gson instance. Malformed JSON makes fromJson throw.
        val newTypeToken = object : TypeToken<DictSearchRule.DictDetailRule>() {}
        return Gson().fromJson<DictSearchRule.DictDetailRule>(json, newTypeToken.type)
    }

    @TypeConverter
    fun toString(rule: DictSearchRule.DictDetailRule?): String? {
        return if (rule == null) {
            null
        } else Gson().toJson(rule)
    }
}
