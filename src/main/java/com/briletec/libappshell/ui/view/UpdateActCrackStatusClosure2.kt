package com.briletec.libappshell.ui.view

import com.briletec.libfirewall.AppCrackMgr
import com.briletec.libfirewall.model.AppCrackStatus

internal object UpdateActCrackStatusClosure2 : () -> AppCrackStatus? {
    override fun invoke(): AppCrackStatus? = AppCrackMgr.checkCrack()
}
