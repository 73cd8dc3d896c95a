/*
 * Reports network state from the active network's capabilities. isNetWorkAvailable uses the
 * context stored by init and returns false before init, while isWifi takes its own context.
 */
package com.briletec.libapputil

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 网络状态
 */
@SuppressLint("StaticFieldLeak")
object NetworkUtil {

    private var context: Context? = null

    /**
     * 初始化NetworkUtil
     */
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun isInitialized(): Boolean = context != null

    /**
     * 网络是否可用
     */
    fun isNetWorkAvailable(): Boolean {
        val capabilities = capabilities(context ?: return false) ?: return false
        // Checks the internet capability only; it does not say the network has been validated as
        // reachable.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * 是否WiFi连接
     */
    fun isWifi(context: Context): Boolean {
        return capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        // Null when there is no active network, for example in airplane mode.
        return manager.getNetworkCapabilities(manager.activeNetwork ?: return null)
    }
}
