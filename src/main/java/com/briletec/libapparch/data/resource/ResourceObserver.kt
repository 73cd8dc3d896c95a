/*
 * Turns a LiveData observer of Resource states into ResourceListener callbacks. Each change goes
 * to exactly one branch: onLoading, onSuccess or onError, chosen by the state flags in that order.
 */
package com.briletec.libapparch.data.resource

import androidx.lifecycle.Observer
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

abstract class ResourceObserver<T> : Observer<Resource<T>>, ResourceListener<T> {
    private fun checkNetworkError(t: Throwable?) {
        if (t == null) {
            return
        }
        // Network errors get no special handling yet
        if (t is UnknownHostException
            || t is ConnectException
            || t is SSLException
            || t is SocketTimeoutException
        ) {

        }
    }

    override fun onChanged(tResource: Resource<T>) {
        tResource?.let {
            if (it.isLoading) {
                onLoading()
            } else if (it.isSuccess) {
                // A success whose data is null triggers no callback at all.
                it.data?.let { d -> onSuccess(d) }
            } else if (it.isError) {
                checkNetworkError(it.throwable)
                var msg: String = it.message ?: "Resource Error!"
                // An error whose message is exactly "Canceled" is dropped silently. A null message
                // falls back to the default text before this check.
                if (msg != "Canceled") {
                    onError(it.throwable, msg)
                }
            }
        }
    }
}
