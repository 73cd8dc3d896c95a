/*
 * Groups the external storage read and write permissions for one request.
 */
package com.briletec.libapparch.perm

import android.Manifest

object PermKeys {
    /**
     * 存储权限
     */
    val PERMS_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
