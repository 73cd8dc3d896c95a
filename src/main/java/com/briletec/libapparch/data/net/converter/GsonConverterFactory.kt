/*
 * Retrofit converter factory that returns the raw body text for ResJson and String and uses Gson
 * parsing for any other type; every converter closes the body after reading.
 */
package com.briletec.libapparch.data.net.converter

import com.briletec.libapparch.data.net.model.ResJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 响应转换：ResJson 与 String 取响应原文，其他类型由 Gson 解析
 */
class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = when (type) {
        // Only exact type matches take the raw path; a subclass or generic type goes to Gson.
        ResJson::class.java -> Converter<ResponseBody, ResJson> { body -> body.use { ResJson(it.string()) } }
        String::class.java -> Converter<ResponseBody, String> { body -> body.use { it.string() } }
        else -> {
            // The adapter is looked up once, when Retrofit asks for the converter, not for each
            // response.
            val adapter = gson.getAdapter(TypeToken.get(type))
            Converter<ResponseBody, Any> { body -> body.use { adapter.fromJson(it.charStream()) } }
        }
    }
}
