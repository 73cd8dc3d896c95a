/*
 * Activity base that asks for runtime permissions through EasyPermissions. requirePermissions
 * stores the request and either reports a grant at once or asks the system. The answer passes
 * through onRequestPermissionsResult into EasyPermissions, which calls onPermissionsGranted or
 * onPermissionsDenied. With the deep flag, a permanent denial opens the app settings dialog, and
 * onActivityResult checks the permissions again when it closes. The shared PermApp flag tells
 * whether this activity or a fragment made the last request.
 */
package com.briletec.libapparch.perm

import android.annotation.SuppressLint
import android.content.Intent
import androidx.annotation.StringRes
import com.briletec.libapparch.data.RxBus2
import com.briletec.libapparch.ui.ActEx
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

open class PermAct : ActEx(), EasyPermissions.PermissionCallbacks {
    /**
     * Remembered from the latest requirePermissions call and read again when the results arrive.
     */
    private @Volatile var requestCode = 0
    private @Volatile var requestDeep = false
    private @Volatile var requestTitle: String? = null
    private @Volatile var requestPerms: Array<String>? = null

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    open fun onPermissionsDeniedDeep(requestCode: Int, perms: List<String>) {

    }

    fun hasPermissions(perms: Array<String>): Boolean {
        return EasyPermissions.hasPermissions(this, *perms)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // When a fragment made the request, the denial is posted on RxBus2 so that PermFrg can
        // handle it.
        if (PermApp.isActivityRequestPermission) {
            if (requestDeep && EasyPermissions.somePermissionPermanentlyDenied(this,
                    perms)
            ) {
                // A missing title becomes an empty string in the dialog's rationale.
                PermUtils.requestPermission(this, requestCode, requestTitle ?: "")
            }
        } else {
            RxBus2.post(PermMsgs.PermissionDenied(requestCode, perms))
        }

    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the stored request code is handled. The permissions are checked again because the
        // user may have changed them in the settings screen.
        if (this.requestCode == requestCode && requestPerms != null) {
            val perms = requestPerms!!
            if (EasyPermissions.hasPermissions(this, *perms)) {
                onPermissionsGranted(requestCode, perms.toList())
            } else {
                onPermissionsDeniedDeep(requestCode, perms.toList())
            }
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode,
            permissions,
            grantResults,
            this)
    }

    fun requirePermissions(
        requestCode: Int,
        perms: Array<String>,
        @StringRes title: Int,
        requestDeep: Boolean = false,
    ) {
        requirePermissions(requestCode, perms, getString(title), requestDeep)
    }

    @SuppressLint("RestrictedApi")
    fun requirePermissions(
        requestCode: Int,
        perms: Array<String>,
        title: String,
        requestDeep: Boolean = false,
    ) {
        PermApp.isActivityRequestPermission = true
        this.requestCode = requestCode
        this.requestDeep = requestDeep
        this.requestTitle = title
        this.requestPerms = perms
        if (EasyPermissions.hasPermissions(this, *perms)) {
            onPermissionsGranted(requestCode, perms.toList())
        } else {
            PermissionRequest.Builder(this, requestCode, *perms)
                .build()
                .helper.directRequestPermissions(requestCode, *perms)
        }
    }
}
