/*
 * Turns a Drawable into a Bitmap; init keeps the application context, not the caller's, so the
 * object does not hold an activity.
 */
package com.briletec.libapputil

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * 位图工具
 */
@SuppressLint("StaticFieldLeak")
object BitmapUtil {

    private var context: Context? = null

    /**
     * 初始化BitmapUtil
     */
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Drawable 转 Bitmap（无固有尺寸时按 1x1 绘制）
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            // Returns the drawable's own bitmap, not a copy, so changes to it show in the
            // drawable.
            return drawable.bitmap
        }
        val w = drawable.intrinsicWidth.coerceAtLeast(1)
        val h = drawable.intrinsicHeight.coerceAtLeast(1)
        // Opaque drawables use RGB_565 at 2 bytes a pixel; others use ARGB_8888 at 4 bytes a pixel
        // to keep alpha.
        val config = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        return Bitmap.createBitmap(w, h, config).also {
            drawable.setBounds(0, 0, w, h)
            drawable.draw(Canvas(it))
        }
    }
}
