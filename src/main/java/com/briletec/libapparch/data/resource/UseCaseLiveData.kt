package com.briletec.libapparch.data.resource

import com.briletec.libapparch.data.RxUtil
import r3.k0_2
import w3.c

abstract class UseCaseLiveData<T : Any> : ResourceLiveData<T>(), UseCase<T> {
    private var disposable: c? = null

    override fun onInactive() {
        super.onInactive()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
            disposable = null
        }
    }

    override fun run(): k0_2<T> {
        return k0_2.G0()
    }

    open fun runWithResult(): k0_2<T> {
        return run().U { t -> postValue(Resource.success(t)) }
    }

    open fun start(force: Boolean = false): UseCaseLiveData<T> {
        if (force || !(value != null && value!!.isLoading)) {
            disposable = run().l(RxUtil.singleIO()).d1(ResourceSingleObserver(this))
        }
        return this
    }
}
