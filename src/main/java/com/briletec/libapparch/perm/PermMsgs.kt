/*
 * Message type PermissionDenied pairs a request code with a list of permission strings.
 */
package com.briletec.libapparch.perm

object PermMsgs {
    data class PermissionDenied(val requestCode: Int, val perms: List<String>)
}
