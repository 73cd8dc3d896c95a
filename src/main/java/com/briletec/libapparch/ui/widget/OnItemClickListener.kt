/*
 * Click callbacks with empty defaults; the default onLongClick returns false, so the long click
 * stays unconsumed.
 */
package com.briletec.libapparch.ui.widget

import android.view.View

interface OnItemClickListener {

    fun onClick(view: View?, position: Int) {}

    fun onLongClick(view: View?, index: Int): Boolean {
        return false
    }

    fun onChildClick(view: View?, position: Int) {}

}
