/*
 * Platform settings that Gson fills from the annotated JSON keys.
 */
package com.briletec.libads.model

import com.google.gson.annotations.SerializedName

class AdsPlat {
    @SerializedName("appId")
    val appId = ""

    @SerializedName("code")
    val code = ""

    @SerializedName("appKey")
    var appKey: String? = null
        private set

    @SerializedName("on")
    val on = true

    /**
     * Resolved once, on first read, from code; null is allowed.
     */
    val type: AdsPlatType? by lazy {
        AdsPlatType.codeOf(code)
    }
}
