/*
 * Runs a use case's Single into this live data; start keeps one subscription, and onInactive
 * cancels it.
 */
package com.briletec.libapparch.data.resource

import com.briletec.libapparch.data.RxUtil
import io.reactivex.Single
import io.reactivex.disposables.Disposable

abstract class UseCaseLiveData<T : Any> : ResourceLiveData<T>(), UseCase<T> {
    private var disposable: Disposable? = null

    override fun onInactive() {
        super.onInactive()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
            disposable = null
        }
    }

    override fun run(): Single<T> {
        // Never emits by default, so subclasses override run to do their work.
        return Single.never()
    }

    open fun runWithResult(): Single<T> {
        return run().doOnSuccess { t -> postValue(Resource.success(t)) }
    }

    open fun start(force: Boolean = false): UseCaseLiveData<T> {
        // Restarts unless a subscription exists and the current value is loading; force always
        // restarts.
        if (force || disposable == null || !(value != null && value!!.isLoading)) {
            // Cancels the previous subscription so only one run feeds this object.
            disposable?.dispose()
            disposable = run().compose(RxUtil.singleIO()).subscribeWith(ResourceSingleObserver(this))
        }
        return this
    }
}
