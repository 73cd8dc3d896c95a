/*
 * Asks the user, through a dialog on the given activity, how to settle a WebView certificate
 * error. Continue calls handler.proceed, while Cancel, or dismissing the dialog by back press or
 * outside touch, calls handler.cancel.
 */
package com.briletec.libapparch.util

import android.app.Activity
import android.app.AlertDialog
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView

object SSLErrHandlerUtil {

    /**
     * 证书错误时由用户决定是否继续访问
     */
    fun onReceivedSslErrorMethod2(activity: Activity, view: WebView, handler: SslErrorHandler, error: SslError) {
        AlertDialog.Builder(activity)
            .setTitle("证书错误")
            .setMessage("该网页的安全证书有问题，是否继续访问？")
            .setPositiveButton("继续") { _, _ -> handler.proceed() }
            .setNegativeButton("取消") { _, _ -> handler.cancel() }
            .setOnCancelListener { handler.cancel() }
            .show()
    }
}
