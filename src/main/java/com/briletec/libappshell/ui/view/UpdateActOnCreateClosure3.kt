package com.briletec.libappshell.ui.view

import android.text.style.ClickableSpan
import android.view.View

class UpdateActOnCreateClosure3(
    private val act: UpdateAct,
    private val qKey: String,
    private val qs: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        if (act.joinQQGroupError(qKey)) act.copyName(qs)
    }
}
