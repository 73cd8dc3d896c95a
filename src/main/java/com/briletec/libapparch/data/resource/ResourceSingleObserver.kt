/*
 * Feeds an RxJava Single's lifecycle into a MutableLiveData as Resource states: loading when
 * subscribed, then success or error.
 */
package com.briletec.libapparch.data.resource

import androidx.lifecycle.MutableLiveData
import io.reactivex.observers.DisposableSingleObserver

open class ResourceSingleObserver<T : Any> internal constructor(private val liveData: MutableLiveData<Resource<T>>) :
    DisposableSingleObserver<T>() {
    override fun onStart() {
        // Loading and error both carry over the previous data, so an observer can keep showing it
        // while a request is running or after it fails.
        liveData.value = Resource.loading(liveData.value?.data)
    }

    override fun onSuccess(t: T) {
        liveData.value = Resource.success(t)
    }

    override fun onError(e: Throwable) {
        liveData.value = Resource.error(e, e.message, liveData.value?.data)
    }
}
