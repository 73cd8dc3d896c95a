/*
 * Shows one reused custom-layout toast. Every overload ends in the four-argument show. That method
 * keeps the Toast, its message TextView and the gravity used to build them in fields, and rebuilds
 * all three only when the requested gravity differs from the stored one. It then updates the
 * duration and text and shows the toast, and hide cancels whichever toast is held.
 */
package com.briletec.libapputil

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * 自定义toast
 */
@SuppressLint("StaticFieldLeak")
object ToastUtil {
    /**
     * Message view inside the inflated layout, replaced together with toast so the text always
     * goes to the current toast's view.
     */
    private var text : TextView? = null
    private var toast : Toast? = null
    /**
     * Gravity the held toast was built with; compared on every show to decide whether to rebuild.
     */
    private var gravity = Gravity.CENTER

    /**
     * 隐藏
     */
    fun hide(){
        // Does nothing before the first show.
        toast?.cancel()
    }

    fun show(context: Context, @StringRes resId: Int) {
        // If resources is null, an empty message is shown.
        show(context, context.resources?.getString(resId) ?: "")
    }

    fun showLong(context: Context, @StringRes resId: Int) {
        showLong(context, context.resources?.getString(resId) ?: "")
    }

    fun show(context: Context, message : String){
        show(context, message, Toast.LENGTH_SHORT, Gravity.CENTER)
    }

    fun showLong(context: Context, message : String){
        show(context, message, Toast.LENGTH_LONG, Gravity.CENTER)
    }

    fun show(context: Context, message: String, gravity: Int) {
        show(context, message, Toast.LENGTH_SHORT, gravity)
    }

    fun showLong(context: Context, message: String, gravity: Int) {
        show(context, message, Toast.LENGTH_LONG, gravity)
    }

    /**
     * @param duration 显示时长
     * @param gravity 位置
     */
    fun show(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT, gravity: Int = Gravity.CENTER) {
        // Example: after show(..., Gravity.TOP), a call with CENTER builds a new Toast; a further
        // CENTER call reuses it and only updates duration and text.
        if (toast == null || this.gravity != gravity) {
            toast = Toast(context)
            // Inflated without a parent, so the layout root gets no parent layout params.
            val inflate = LayoutInflater.from(context).inflate(R.layout.toast, null)
            text = inflate.findViewById(R.id.message)
            toast?.view = inflate
            toast?.setGravity(gravity, 0, 0)
            this.gravity = gravity
        }
        // 设置时长
        toast?.duration = duration
        text?.text = message
        // 显示弹窗
        toast?.show()
    }
}
