/*
 * Wraps data with one of three states; instances come only from the factories, and only error
 * carries a throwable and message, while success and loading leave them null.
 */
package com.briletec.libapparch.data.resource

/**
 * 数据与其加载状态
 */
class Resource<T> private constructor(
    private val status: Status,
    val data: T?,
    val throwable: Throwable? = null,
    val message: String? = null
) {
    enum class Status { LOADING, SUCCESS, ERROR }

    val isLoading get() = status == Status.LOADING
    val isSuccess get() = status == Status.SUCCESS
    val isError get() = status == Status.ERROR

    companion object {
        fun <T> success(data: T?) = Resource(Status.SUCCESS, data)
        fun <T> loading(data: T?) = Resource(Status.LOADING, data)
        fun <T> error(e: Throwable?, message: String?, data: T?) = Resource(Status.ERROR, data, e, message)
    }
}
