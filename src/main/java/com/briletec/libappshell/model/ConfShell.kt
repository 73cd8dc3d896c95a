/*
 * Shell configuration read from JSON by Gson; entries are nullable Item or Version objects and
 * stay null when their key is absent.
 */
package com.briletec.libappshell.model

import com.google.gson.Gson

/**
 * 壳配置（配置服务器上的 v1.json）
 */
class ConfShell {
    var appUpdate: Item? = null
    var contactEmail: Item? = null
    var website: Item? = null
    var copyright: Item? = null
    var serviceAgreement: Version? = null
    var servicePrivacy: Version? = null
    var serviceDisclaimer: Version? = null
    var serviceThirdPartSdk: Version? = null

    class Item {
        var code: String? = null
        var value: String? = null
        var url: String? = null
    }

    /**
     * 带版本的地址（协议页面、数据更新）
     */
    class Version {
        var ver = 0
        var url = ""
    }

    companion object {
        /**
         * Builds a new Gson per call and throws JsonSyntaxException on malformed input.
         */
        fun fromJson(json: String): ConfShell = Gson().fromJson(json, ConfShell::class.java)
    }
}
