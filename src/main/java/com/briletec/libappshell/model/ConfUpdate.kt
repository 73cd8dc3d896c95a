/*
 * Update description read from JSON: version code and name, notes, APK URL and MD5, and the
 * version ranges that require an update.
 */
package com.briletec.libappshell.model

/**
 * 更新描述（配置服务器上的 app_update.json）
 */
class ConfUpdate {
    var verCode = 0
    var verName: String? = null
    var verNote: String? = null
    var apkUrl = ""
    var apkMD5 = ""
    // 必须更新的版本号区间，max 为空时只含 min
    var verForbid: List<Range>? = null

    class Range {
        var min = 0
        var max: Int? = null
    }
}
