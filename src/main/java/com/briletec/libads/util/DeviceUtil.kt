/*
 * Device helpers: reads the telephony device ID when READ_PHONE_STATE is granted and checks
 * whether the manufacturer is Huawei.
 */
package com.briletec.libads.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

object DeviceUtil {
    @SuppressLint("HardwareIds")
    fun getImei(context: Context): String? {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var imei: String? = null
        // Without the permission, the device ID is not read and null is returned.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            imei = telephonyManager.deviceId
        }
        return imei
    }

    fun isHuaWei(): Boolean {
        // The comparison ignores case, so "HUAWEI" also matches.
        return Build.MANUFACTURER.equals("huawei", true)
    }
}
