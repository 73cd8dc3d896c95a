/*
 * Shows a loading layout in a PopupWindow laid over an anchor view, through one shared instance.
 * pop replaces any earlier popup. dismiss, a touch outside or a failed show clears the field, so
 * isShowing reports whether a popup is held.
 */
package com.briletec.enhouse.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.briletec.enhouse.R

class LoadingPopTool private constructor() {

    private var popupWindow: PopupWindow? = null

    fun dismiss(){
        popupWindow?.dismiss()
        popupWindow = null
    }

    val isShowing: Boolean
        get() = popupWindow != null

    fun pop(mActivity: Context, anchorView: View, canClickOutside: Boolean, showBg: Boolean){
        // Closing the previous popup first keeps at most one on screen.
        dismiss()
        // If inflating or showing throws, the field ends up null, so isShowing reads false.
        try {
            val view: View =
                LayoutInflater.from(mActivity).inflate(R.layout.dialog_loading, null, false)
            if (!showBg) view.setBackgroundColor(0x12000000)
            // The popup takes the anchor's width and height so that it covers the anchor exactly.
            popupWindow = PopupWindow(view, anchorView.width, anchorView.height)

            popupWindow!!.isOutsideTouchable = canClickOutside
            // a touch outside dismisses it: then nothing is showing
            popupWindow!!.setOnDismissListener { popupWindow = null }
            //以某个控件的x和y的偏移量位置开始显示窗口
            popupWindow?.showAsDropDown(anchorView, 0, -anchorView.height)
        }catch (_: Exception){
            // not shown
            popupWindow = null
        }
    }

    companion object{

        /**
         * Created on first read.
         */
        private var instance: LoadingPopTool? = null
            get() {
                if (field == null){
                    field = LoadingPopTool()
                }
                return field
            }

        /**
         * This is the only reader of instance, so the lazy creation runs under this lock and
         * concurrent callers share one object.
         */
        @Synchronized
        fun get(): LoadingPopTool {
            return instance!!
        }
    }
}
