/*
 * Base RxJava Observer that keeps the Disposable handed to onSubscribe and disposes it on
 * completion, on error, or on an explicit dispose call; subclasses supply onNext.
 */
package com.briletec.libapparch.data.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class SimpleObserver<T> : Observer<T> {
    /**
     * Null until onSubscribe runs, so calling dispose before subscription does nothing.
     */
    var disposable: Disposable? = null
    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    /**
     * Subclasses that override this or onError must call super, or the subscription is not
     * disposed.
     */
    override fun onComplete() {
        if (this.disposable != null) {
            if (!this.disposable!!.isDisposed()) {
                this.disposable?.dispose()
            }
        }
    }

    override fun onError(e: Throwable) {
        if (this.disposable != null) {
            if (!this.disposable!!.isDisposed()) {
                this.disposable?.dispose()
            }
        }
    }

    fun dispose() {
        if (this.disposable != null) {
            if (!this.disposable!!.isDisposed()) {
                this.disposable?.dispose()
            }
        }
    }
}
