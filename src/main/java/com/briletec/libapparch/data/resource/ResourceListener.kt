/*
 * Callbacks a caller implements for the success, error and loading states of a request; only
 * onSuccess must be overridden.
 */
package com.briletec.libapparch.data.resource

interface ResourceListener<T> {
    /**
     * 请求成功
     */
    fun onSuccess(t: T)

    /**
     * 请求错误
     */
    fun onError(e: Throwable?, message: String?) {}

    /**
     * 请求中
     */
    fun onLoading() {}
}
