/*
 * Declares a Retrofit service for JSON, text, form, multipart, streaming download and PUT
 * requests, plus a companion object that builds and caches instances of it. The companion keeps a
 * base URL set by init and a shared instance created lazily on demand. init must run before
 * getInstance or the no-argument newInstance, otherwise an HttpRequestException is thrown. The
 * helper functions build a new service for the URL they are given, unwrap ResJson data to text or
 * Gson-decoded objects, check a URL for a 302 redirect with a plain OkHttp call, and stream a
 * download to disk while reporting progress to an OnHttpListener.
 */
package com.briletec.libapparch.data.net

import com.google.gson.Gson
import com.briletec.libapparch.data.err.HttpRequestException
import com.briletec.libapparch.data.net.helper.HttpClient
import com.briletec.libapparch.data.net.helper.OnHttpListener
import com.briletec.libapparch.data.net.model.ResJson
import io.reactivex.Observable
import io.reactivex.Single
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.concurrent.Executors
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * @Description 网络请求集合
 */

interface Http {

    companion object {
        /**
         * Shared service. It is created on the first getInstance call and replaced by
         * resetInstance. Both are synchronized, so concurrent callers see a single instance.
         */
        private var instance: Http? = null
        private var baseUrl: String? = null

        /**
         * Only stores the URL and leaves any existing instance alone, so a base URL changed after
         * getInstance takes effect only after resetInstance.
         */
        fun init(url: String) {
            baseUrl = url
        }

        @Synchronized
        fun getInstance(): Http {
            if (instance == null) {
                instance = newInstance()
            }
            return instance!!
        }

        /**
         * @desc：重新获取单例请求
         */
        @Synchronized
        fun resetInstance() {
            instance = newInstance()
        }

        /**
         * Fails when init was never called. An empty base URL is rejected by the overload below.
         */
        fun newInstance(logger: Boolean = true): Http =
            newInstance(baseUrl ?: throw HttpRequestException("Url is empty!"), logger)

        fun newInstance(url: String, logger: Boolean = true): Http {
            if (url.isEmpty()) {
                throw HttpRequestException("Url is empty!")
            }
            return HttpClient.newRetrofit(url, logger).create(Http::class.java)
        }

        /**
         * ｀ 獲取简单请求，响应字符串数据
         */
        fun getTextByGet(url: String) =
            newInstance(url).getTextBySingle(url).map { it.data }

        /**
         * ｀ 獲取请求，响应json数据对象
         */
        inline fun <reified T> getJsonByGet(url: String) =
            newInstance(url).getJsonBySingle(url).map {
                // Class names are compared so that a request for String returns the raw data text
                // without Gson. Any other T is parsed from that text by Gson.
                if (T::class.java.name == String::class.java.name) {
                    it.data as T
                } else {
                    Gson().fromJson<T>(it.data, T::class.java)
                }
            }

        /**
         * ｀ 获取重定向地址
         */
        fun redirectUrl(url: String, listener: OnHttpListener) {
            val builder = Request.Builder()
            builder.header("accept", "*/*")
            builder.header("connection", "Keep-Alive")
            val request: Request = builder.url(url).get().build()
            // A one-off plain OkHttp GET. The result arrives asynchronously on the listener, not
            // as a return value.
            HttpClient.client(false).newCall(request).enqueue(object : okhttp3.Callback {

                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    listener.onFailed(e.message ?: "Unknown")
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    // Only an exact 302 counts as a redirect, so 301 or 307 responses are reported
                    // as failures. On a 302, the Location header value goes to onRedirect.
                    if (response.code == 302) {
                        val redirectUrl = response.headers["Location"]!!
                        listener.onRedirect(redirectUrl)
                    } else {
                        listener.onFailed("This is not redirect request.")
                    }
                }
            })
        }

        /**
         * ｀ 下载
         */
        fun download(url: String, filePath: String, listener: OnHttpListener? = null): Call<ResponseBody> {
            return Retrofit.Builder()
                .baseUrl(URL(url).run { "$protocol://$host" })
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .build()
                .create(Http::class.java)
                .download(url)
                .apply { enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        listener?.onFailed("网络错误")
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // The error body is closed and the status code reported, so a 404 gives
                        // "网络错误：404".
                        if (!response.isSuccessful) {
                            response.errorBody()?.close()
                            listener?.onFailed("网络错误：${response.code()}")
                            return
                        }
                        val file = File(filePath).apply {
                            parentFile?.mkdirs()
                        }
                        var inputStream: InputStream? = null
                        var total: Long = 0
                        var sum: Long = 0
                        inputStream = response.body()?.byteStream()
                        // OkHttp reports -1 when the length is unknown, and a missing body gives
                        // 0, so total is not always the real size.
                        total = response.body()?.contentLength() ?: 0
                        val outputStream: OutputStream
                        // If the file cannot be opened, the input stream is closed before
                        // returning, because the finally block below is not reached.
                        try {
                            outputStream = file.outputStream()
                        } catch (e: IOException) {
                            listener?.onFailed("Write file IOException!")
                            try {
                                inputStream?.close()
                            } catch (e: IOException) {
                                // Do nothing.
                            }
                            return
                        }
                        val bis = BufferedOutputStream(outputStream)
                        try {
                            val data = ByteArray(8 * 1024)
                            var len = 0
                            // Reads in 8 KiB chunks until read returns -1, writing and flushing
                            // each chunk and reporting the running sum. A null body skips the
                            // loop, and onFinish still follows.
                            while (len != -1 && inputStream != null) {
                                len = inputStream.read(data, 0, 8 * 1024)
                                if (len != -1) {
                                    sum += len
                                    bis.run {
                                        write(data, 0, len)
                                        flush()
                                    }
                                    listener?.onProgress(sum, total)
                                }
                            }
                            // Sends one last progress call with sum equal to total, even when
                            // total was unknown, before handing back the absolute path.
                            listener?.onProgress(total, total)
                            listener?.onFinish(file.absolutePath)
                        } catch (e: IOException) {
                            listener?.onFailed("Write file IOException!")
                        } finally {
                            // Both streams are closed and close errors are ignored. Closing bis
                            // also closes the file stream it wraps.
                            try {
                                inputStream?.close()
                            } catch (e: IOException) {
                                // Do nothing.
                            }
                            try {
                                bis.close()
                            } catch (e: IOException) {
                                // Do nothing.
                            }
                        }
                    }
                }) }
        }

    }

    // ------------------------------ json请求数据 -----------------------------

    @GET
    fun getJson(@Url url: String): Observable<ResJson>

    /**
     * Emits one ResJson. getTextByGet and getJsonByGet unwrap it through its data field.
     */
    @GET
    fun getJsonBySingle(@Url url: String): Single<ResJson>

    /**
     * encoded = true makes Retrofit send the map values as given, without encoding them again.
     */
    @FormUrlEncoded
    @POST
    fun postByForm(
        @Url url: String,
        @FieldMap(encoded = true) fieldMap: Map<String, String>
    ): Observable<ResJson>

    /**
     * Sends the single file part as multipart form data.
     */
    @Multipart
    @POST
    fun postFileByForm(@Url url: String, @Part file: MultipartBody.Part): Observable<ResJson>

    @GET
    fun getBody(@Url url: String): Observable<ResponseBody>

    // ------------------------------ html请求数据 -----------------------------

    @Headers(
        "RequestNow:true",
        "WithoutToken:true"
    ) // 直接传参请求并且无须认证，获取简单json用getJson足矣
    @Streaming
    @GET
    fun download(@Url url: String): Call<ResponseBody>

    @Headers(
        "RequestNow:true",
        "WithoutToken:true"
    ) // 直接传参请求并且无须认证
    @PUT
    fun putFile(@Url url: String, @Body file: RequestBody): Call<ResponseBody>

    /**
     * Used by getTextByGet, which returns only the data field of the response.
     */
    @GET
    fun getTextBySingle(@Url url: String): Single<ResJson>

    /**
     * Wrapping the result in Response exposes the status code and headers along with the text.
     */
    @GET
    fun getText(@Url url: String): Observable<Response<String>>

    @FormUrlEncoded
    @POST
    fun getTextByPostForm(
        @Url url: String,
        @FieldMap(encoded = true) fieldMap: Map<String, String>
    ): Observable<Response<String>>

    /**
     * Posts a caller-built RequestBody, so the caller sets the content type and encoding.
     */
    @POST
    fun getTextByPostBody(
        @Url url: String,
        @Body requestBody: RequestBody
    ): Observable<Response<String>>
}
