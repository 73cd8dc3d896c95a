/*
 * Reads a whole asset into memory and decodes it as UTF-8, closing the stream afterwards.
 */
package com.briletec.enhouse.utils

import android.content.Context

object AssetFileUtil {

    /**
     * 读取 assets 中的文本（UTF-8）
     */
    fun getAssetsText(fileName: String, context: Context): String =
        context.assets.open(fileName).use { it.readBytes().toString(Charsets.UTF_8) }
}
