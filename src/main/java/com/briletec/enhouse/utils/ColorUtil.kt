/*
 * Caches Palette results by key and picks a background color with a readable text color from a
 * palette.
 */
package com.briletec.enhouse.utils

import android.graphics.Color
import android.util.LruCache
import androidx.palette.graphics.Palette

object ColorUtil {

    // 按图片缓存取色结果
    private val paletteCache = LruCache<String, Palette>(64)

    fun getPaletteCache(key: String): Palette? = paletteCache.get(key)

    fun addPaletteCache(key: String, palette: Palette?) {
        // Null palettes are not stored, since LruCache rejects null values.
        if (palette != null) paletteCache.put(key, palette)
    }

    /**
     * 图片的主色作背景色，配上在其上可读的文字色
     */
    fun paletteColorFix(palette: Palette): Pair<Int, Int>? {
        // 没有可取的颜色（如纯黑、纯白的图）时用灰底白字
        val swatch = palette.dominantSwatch ?: palette.vibrantSwatch ?: palette.mutedSwatch
            ?: return Color.DKGRAY to Color.WHITE
        return swatch.rgb to swatch.bodyTextColor
    }
}
