package com.briletec.libappshell.ui.view

import android.graphics.drawable.Drawable
import m0.h_2
import n0.p_2
import t.a_2
import v.q_2

class UpdateActApplyStyleClosure1x1x1(private val act: UpdateAct) :
    h_2<Drawable> {

    override fun onLoadFailed(
        e: q_2?, model: Any, target: p_2<Drawable>, isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable?, model: Any,
        target: p_2<Drawable>, dataSource: a_2, isFirstResource: Boolean
    ): Boolean {
        act.layout.appbar.background = resource
        return true
    }

}
