/*
 * Fragment counterpart of PermAct for runtime permission requests through EasyPermissions.
 * requirePermissions clears the shared PermApp flag and sets permissionRequesting, so a denial
 * that the host activity posts on RxBus2 is routed back to this fragment's onPermissionsDenied.
 * Results that arrive directly in onRequestPermissionsResult clear that flag and go through
 * EasyPermissions. With the deep flag, a permanent denial opens the settings dialog, and
 * onActivityResult checks the permissions again when it closes.
 */
package com.briletec.libapparch.perm

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import com.briletec.libapparch.data.RxBus2
import com.briletec.libapparch.ui.FrgEx
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class PermFrg : FrgEx(), EasyPermissions.PermissionCallbacks {
    /**
     * True between a request and its first answer, whether that answer comes here directly or
     * through RxBus2.
     */
    private @Volatile var permissionRequesting = false

    private @Volatile var requestCode = 0
    private @Volatile var requestDeep = false
    private @Volatile var requestTitle: String? = null
    private @Volatile var requestPerms: Array<String>? = null

    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {

    }

    fun onPermissionsDeniedDeep(requestCode: Int, perms: List<String?>) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus2.subscribe(this,
            PermMsgs.PermissionDenied::class.java,
            {
                // Only denials for a request this fragment started are handled. The flag is
                // cleared in either case, so later posts are ignored.
                if (permissionRequesting) {
                    onPermissionsDenied(it.requestCode, it.perms)
                }
                permissionRequesting = false
            })
    }

    fun hasPermissions(perms: Array<String>): Boolean {
        return EasyPermissions.hasPermissions(requireContext(), *perms)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (requestDeep && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Without a title, the fixed default text is used as the rationale.
            PermUtils.requestPermission(this, requestCode, requestTitle ?: "当前操作需要获取必要权限")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the stored request code is handled. The permissions are checked again after the
        // user returns from the settings screen.
        if (this.requestCode == requestCode && requestPerms != null) {
            val perms = requestPerms!!
            if (EasyPermissions.hasPermissions(requireContext(), *perms)) {
                onPermissionsGranted(requestCode, perms.toList())
            } else {
                onPermissionsDeniedDeep(requestCode, perms.toList())
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Cleared before EasyPermissions dispatches the result, so a denial also posted on RxBus2
        // is not handled a second time.
        permissionRequesting = false
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun requirePermissions(
        requestCode: Int,
        perms: Array<String>,
        @StringRes title: Int,
        requestDeep: Boolean = false,
    ) {
        requirePermissions(requestCode, perms, getString(title), requestDeep)
    }

    /**
     * 分两种情况，onActivityResult和onRequestPermissionsResult
     */
    @SuppressLint("RestrictedApi")
    fun requirePermissions(
        requestCode: Int,
        perms: Array<String>,
        title: String,
        requestDeep: Boolean = false,
    ) {
        PermApp.isActivityRequestPermission = false
        permissionRequesting = true
        this.requestCode = requestCode
        this.requestDeep = requestDeep
        this.requestTitle = title
        this.requestPerms = perms
        // If every permission is already held, onPermissionsGranted runs at once and no system
        // prompt is shown.
        if (EasyPermissions.hasPermissions(requireContext(), *perms)) {
            this.onPermissionsGranted(requestCode, perms.toList())
        } else {
            PermissionRequest.Builder(this, requestCode, *perms)
                .build().helper.directRequestPermissions(requestCode, *perms)
        }
    }
}
