package com.briletec.libappwall.ui.view

import android.view.View
import com.briletec.libapparch.ui.widget.OnItemClickListener

class AppInfoActivitySetAdapterClosure2 : OnItemClickListener {
    override fun onClick(view: View?, position: Int) {

    }
}
