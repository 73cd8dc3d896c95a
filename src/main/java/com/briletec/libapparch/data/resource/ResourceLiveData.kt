/*
 * A MediatorLiveData of Resource values: setData always wraps the value as a success, getData
 * reads the current data and clear sets the value to null.
 */
package com.briletec.libapparch.data.resource

import androidx.lifecycle.MediatorLiveData

open class ResourceLiveData<T> : MediatorLiveData<Resource<T>>() {
    fun clear() {
        value = null
    }

    open fun getData(): T? {
        return value?.data
    }

    open fun setData(t: T?) {
        value = Resource.success(t)
    }
}
