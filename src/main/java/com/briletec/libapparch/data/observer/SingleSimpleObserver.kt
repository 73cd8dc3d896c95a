/*
 * Open SingleObserver with no-op callbacks that drops the Disposable, so it keeps no handle for
 * cancelling.
 */
package com.briletec.libapparch.data.observer

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

open class SingleSimpleObserver<T> : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(t: T & Any) {}
    override fun onError(e: Throwable) {}
}
