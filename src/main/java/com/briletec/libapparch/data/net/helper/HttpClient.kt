/*
 * Builds the Retrofit instances used for network calls. Each newRetrofit call makes a new
 * OkHttpClient with fixed timeouts and RequestInterceptor, then adds an RxJava2 call adapter and a
 * Gson converter that reads Date fields through DateTypeAdapter.
 */
package com.briletec.libapparch.data.net.helper

import android.util.Log
import com.google.gson.GsonBuilder
import com.briletec.libapparch.data.net.converter.DateTypeAdapter
import com.briletec.libapparch.data.net.converter.GsonConverterFactory
import com.briletec.libapparch.data.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.net.URL
import java.util.Date
import java.util.concurrent.TimeUnit

object HttpClient {
    /**
     * 日志打印
     */
    private fun clientLog(message: String) {
        Log.d("BookRead", message)
    }

    /**
     * Connecting may take up to 15 seconds, and reading and writing up to 60 seconds each.
     */
    internal fun client(logger: Boolean): OkHttpClient = OkHttpClient
        .Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(RequestInterceptor())
        .build()

    fun newRetrofit(url: String, logger: Boolean = true): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl(URL(URL(url), "./").toString())
            .client(client(logger))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(
                GsonConverterFactory(
                    GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateTypeAdapter(Date::class.java))
                        .create()
                )
            )
            .build()
    }
}
