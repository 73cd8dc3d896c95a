/*
 * Lets Room store a list of TopicWord in one text column as a JSON array through Gson; null passes
 * through unchanged in both directions.
 */
package com.briletec.enhouse.data.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briletec.enhouse.data.entity.topic.TopicWord

class ListTopicWordConverter {

    @TypeConverter
    fun fromJsonString(json: String?): MutableList<TopicWord>? {
        if (json == null) {
            return null
        }

        // The anonymous TypeToken keeps the element type, which erasure would otherwise lose, so
        // Gson builds TopicWord objects rather than generic maps.
        val newTypeToken = object : TypeToken<MutableList<TopicWord>>() {}
        return Gson().fromJson<MutableList<TopicWord>>(json, newTypeToken.type)
    }

    @TypeConverter
    fun toJsonString(words: MutableList<TopicWord>?): String? {
        return if (words == null) {
            null
        } else Gson().toJson(words)
    }
}
