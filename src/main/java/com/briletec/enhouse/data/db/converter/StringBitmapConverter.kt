/*
 * Lets Room keep a Bitmap in a text column by storing its PNG encoding as Base64; null stays null
 * in both directions.
 */
package com.briletec.enhouse.data.db.converter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.room.TypeConverter
import java.io.ByteArrayOutputStream

class StringBitmapConverter {

    @TypeConverter
    fun fromString(base64: String?): Bitmap? {
        if (base64 == null) {
            return null
        }

        val bytes = Base64.decode(base64, Base64.DEFAULT)
        // decodeByteArray returns null when the bytes are not an image it can decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    @TypeConverter
    fun toString(bitmap: Bitmap?): String? {
        if (bitmap == null) {
            return null
        }

        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        // NO_WRAP yields a single line with no line breaks, and decoding with DEFAULT reads it
        // back.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
