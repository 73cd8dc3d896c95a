/*
 * Gson adapter that reads dates from null, epoch milliseconds or formatted text and writes either
 * null or milliseconds.
 */
package com.briletec.libapparch.data.net.converter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期：读毫秒数或 "yyyy-MM-dd HH:mm:ss"，写毫秒数
 */
class DateTypeAdapter(@Suppress("UNUSED_PARAMETER") clazz: Class<Date>) : TypeAdapter<Date>() {

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) out.nullValue() else out.value(value.time)
    }

    /**
     * SimpleDateFormat keeps mutable state, so a new one is made per read; text is read in the
     * default time zone, and any other layout throws ParseException.
     */
    override fun read(input: JsonReader): Date? = when (input.peek()) {
        JsonToken.NULL -> input.nextNull().let { null }
        JsonToken.NUMBER -> Date(input.nextLong())
        else -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(input.nextString())
    }
}
