/*
 * Listener for HTTP progress, redirect, failure and finish events, with every method defaulting to
 * a no-op.
 */
package com.briletec.libapparch.data.net.helper

interface OnHttpListener {
    fun onProgress(current: Long, total: Long) {}
    fun onRedirect(newUrl: String) {}
    fun onFailed(error: String) {}
    fun onFinish(result: String? = null) {}
}
