package com.briletec.libapparch.perm

object PermApp {
    /**
     * 当前权限申请是否由 Activity 发起（否则由 Fragment 发起）
     */
    @Volatile
    var isActivityRequestPermission = false
}
