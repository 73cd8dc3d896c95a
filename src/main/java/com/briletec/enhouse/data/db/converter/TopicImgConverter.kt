/*
 * Room converter that saves a TopicContentImg as Gson JSON text and parses it back. A null object
 * and a null column map to each other both ways.
 */
package com.briletec.enhouse.data.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briletec.enhouse.data.entity.topic.TopicContentImg

class TopicImgConverter {

    @TypeConverter
    fun fromJsonString(json: String?): TopicContentImg? {
        if (json == null) {
            return null
        }

        // The TypeToken carries the target type to Gson. Each call creates its own Gson, and text
        // that is not valid JSON throws instead of returning null.
        val newTypeToken = object : TypeToken<TopicContentImg>() {}
        return Gson().fromJson<TopicContentImg>(json, newTypeToken.type)
    }

    @TypeConverter
    fun toJsonString(topicContentImg: TopicContentImg?): String? {
        return if (topicContentImg == null) {
            null
        } else Gson().toJson(topicContentImg)
    }
}
