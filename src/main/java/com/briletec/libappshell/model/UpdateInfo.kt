/*
 * Parcelable update details; @Parcelize serializes the constructor properties, which default to no
 * immediate update and an empty URL and checksum.
 */
package com.briletec.libappshell.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class UpdateInfo(
        var updateNow: Boolean = false,
        var verName: String? = null,
        var verNote: String? = null,
        var apkUrl: String = "",
        var apkMd5: String = ""
): Parcelable
