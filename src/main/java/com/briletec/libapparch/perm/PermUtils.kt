package com.briletec.libapparch.perm

import android.app.Activity
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.AppSettingsDialog

object PermUtils {

    fun requestPermission(context: Activity, requestCode: Int, message: String) {
        AppSettingsDialog.Builder(context)
            .i(requestCode)
            .l("申请权限")
            .h("$message，请在\"应用设置->权限管理\"中设置！")
            .c("取消")
            .f("设置")
            .build().show()
    }

    fun requestPermission(context: Fragment, requestCode: Int, message: String) {
        AppSettingsDialog.Builder(context)
            .i(requestCode)
            .l("申请权限")
            .h("$message，请在\"应用设置->权限管理\"中设置！")
            .c("取消")
            .f("设置")
            .build().show()
    }
}
