/*
 * Room converter that turns a TopicContentTable into Gson JSON text for one column and parses it
 * back. Null passes through unchanged in both directions.
 */
package com.briletec.enhouse.data.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briletec.enhouse.data.entity.topic.TopicContentTable

class TopicTableConverter {

    @TypeConverter
    fun fromJsonString(json: String?): TopicContentTable? {
        if (json == null) {
            return null
        }

        // The anonymous TypeToken hands Gson the exact type. A fresh Gson is built per call, and
        // malformed stored JSON throws during the read.
        val newTypeToken = object : TypeToken<TopicContentTable>() {}
        return Gson().fromJson<TopicContentTable>(json, newTypeToken.type)
    }

    @TypeConverter
    fun toJsonString(topicContentTable: TopicContentTable?): String? {
        return if (topicContentTable == null) {
            null
        } else Gson().toJson(topicContentTable)
    }
}
