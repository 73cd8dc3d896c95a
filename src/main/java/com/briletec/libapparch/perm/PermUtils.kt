/*
 * Shows the EasyPermissions app settings dialog for an activity or a fragment. The title and
 * buttons are fixed Chinese text, and the given message is placed in the rationale.
 */
package com.briletec.libapparch.perm

import android.app.Activity
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.AppSettingsDialog

object PermUtils {

    fun requestPermission(context: Activity, requestCode: Int, message: String) {
        // The request code is set so that returning from the settings screen reaches the caller's
        // onActivityResult with that same code.
        AppSettingsDialog.Builder(context)
            .setRequestCode(requestCode)
            .setTitle("申请权限")
            .setRationale("$message，请在\"应用设置->权限管理\"中设置！")
            .setNegativeButton("取消")
            .setPositiveButton("设置")
            .build().show()
    }

    fun requestPermission(context: Fragment, requestCode: Int, message: String) {
        AppSettingsDialog.Builder(context)
            .setRequestCode(requestCode)
            .setTitle("申请权限")
            .setRationale("$message，请在\"应用设置->权限管理\"中设置！")
            .setNegativeButton("取消")
            .setPositiveButton("设置")
            .build().show()
    }
}
