/*
 * Answers connectivity by delegating to the library NetworkUtil of the same name.
 */
package com.briletec.enhouse.utils

import android.content.Context
import com.briletec.libapputil.NetworkUtil as LibNetworkUtil

object NetworkUtil {

    /**
     * 网络是否可用
     */
    fun isNetworkConnected(context: Context): Boolean = LibNetworkUtil.isNetWorkAvailable()
}
