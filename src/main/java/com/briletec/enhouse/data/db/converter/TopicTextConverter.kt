/*
 * Lets Room keep a TopicContentText in one text column by writing it as Gson JSON and parsing it
 * back. A null value and a null column map to each other.
 */
package com.briletec.enhouse.data.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briletec.enhouse.data.entity.topic.TopicContentText

class TopicTextConverter {

    @TypeConverter
    fun fromJsonString(json: String?): TopicContentText? {
        if (json == null) {
            return null
        }

        // The TypeToken supplies the target type to Gson. Each call builds a new Gson, and invalid
        // JSON throws rather than yielding null.
        val newTypeToken = object : TypeToken<TopicContentText>() {}
        return Gson().fromJson<TopicContentText>(json, newTypeToken.type)
    }

    @TypeConverter
    fun toJsonString(topicContentText: TopicContentText?): String? {
        return if (topicContentText == null) {
            null
        } else Gson().toJson(topicContentText)
    }
}
