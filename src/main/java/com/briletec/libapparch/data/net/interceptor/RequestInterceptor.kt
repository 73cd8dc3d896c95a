/*
 * Removes the two marker headers from every outgoing request so they never reach the server;
 * everything else passes unchanged down the chain.
 */
package com.briletec.libapparch.data.net.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求拦截：去掉接口上的标记头（RequestNow、WithoutToken）后发出
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .removeHeader("RequestNow")
            .removeHeader("WithoutToken")
            .build()
        return chain.proceed(request)
    }
}
