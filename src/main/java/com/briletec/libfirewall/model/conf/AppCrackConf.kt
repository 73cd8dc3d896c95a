/*
 * Holds crack-handling settings: a prompt with its interval, a redirect URL, storage host and
 * keys, and registered crack entries. Each entry pairs a type and value with a handling choice.
 * Every field is nullable and starts as null.
 */
package com.briletec.libfirewall.model.conf

import com.briletec.libfirewall.model.AppCrackHandle
import com.briletec.libfirewall.model.AppCrackType

/**
 * 破解处理配置：提示、已登记的破解特征、上报存储
 */
class AppCrackConf {
    var promptInterval: Long? = null
    var prompt: String? = null
    var redirectUrl: String? = null
    var storageInfo: StorageInfo? = null
    var data: List<CrackData>? = null

    class StorageInfo {
        var storageType: String? = null
        var storageHost: String? = null
        var accessKey: String? = null
        var secretKey: String? = null
    }

    class CrackData {
        var type: AppCrackType? = null
        var value: String? = null
        // 已上报特征（Collect 的 MD5）
        var feature: String? = null
        var handle: AppCrackHandle? = null
    }
}
