package com.briletec.libads.model

import o1.c

class AdsPlat {
    @c("appId")
    val appId = ""

    @c("code")
    val code = ""

    @c("appKey")
    var appKey: String? = null
        private set

    @c("on")
    val on = true

    val type: AdsPlatType? by lazy {
        AdsPlatType.codeOf(code)
    }
}
