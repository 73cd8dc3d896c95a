/*
 * Receives clicks as a ViewEvent and branches on the clicked view's id.
 */
package com.briletec.libappwall.ui.view

import android.view.View
import com.briletec.libapparch.ui.bind.ViewEvent

class AppListViewEvent : ViewEvent {
    override fun onClick(view: View?) {
        // A null view skips the block, so nothing runs.
        view?.run {
            when (id) {
            }
        }
    }
}
