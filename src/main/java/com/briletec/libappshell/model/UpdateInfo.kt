package com.briletec.libappshell.model

import android.os.Parcelable
import g8.c

@c
class UpdateInfo(
        var updateNow: Boolean = false,
        var verName: String? = null,
        var verNote: String? = null,
        var apkUrl: String = "",
        var apkMd5: String = ""
): Parcelable
