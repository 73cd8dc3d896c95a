/*
 * Shows an EasyPermissions dialog that tells the user a named permission is needed and offers to
 * open the app's settings screen, for either an Activity or a Fragment host.
 */
package com.briletec.libappshell.util

import android.app.Activity
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.AppSettingsDialog

object AppSettingsUtils {

    /**
     * @param type 需要检查的权限类型（"存储", "相机",...）
     */
    fun requestPermission(context: Activity, requestCode: Int, type: String) {
        // The type text is spliced into the rationale, and requestCode tags the result delivered
        // after the user returns from settings.
        AppSettingsDialog.Builder(context).setRequestCode(requestCode)
            .setTitle("申请权限")
            .setRationale("当前操作需要获取" + type + "权限，请在\"应用设置->权限管理\"中设置！")
            .setNegativeButton("取消").setPositiveButton("设置").build().show()
    }

    /**
     * @param type 需要检查的权限类型（"存储", "相机",...）
     */
    fun requestPermission(context: Fragment, requestCode: Int, type: String) {
        // Same dialog as the Activity overload, built on the Fragment host.
        AppSettingsDialog.Builder(context).setRequestCode(requestCode)
            .setTitle("申请权限")
            .setRationale("当前操作需要获取" + type + "权限，请在\"应用设置->权限管理\"中设置！")
            .setNegativeButton("取消").setPositiveButton("设置").build().show()
    }
}
