/*
 * Reports a clicked item's view, position and a caller-supplied tag.
 */
package com.briletec.enhouse.ui

import android.view.View

interface MyOnItemClickListener {
    fun onItemClicked(view: View, position: Int, anyTag: Any)
}
