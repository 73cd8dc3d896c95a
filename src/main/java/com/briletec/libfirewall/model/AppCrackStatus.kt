/*
 * A mutable result holder: every flag starts false and crackHandle starts null.
 */
package com.briletec.libfirewall.model

/**
 * 破解检测结果
 */
class AppCrackStatus {
    var googlePlay = false
    var appCracked = false
    // 特征已上报过
    var hasCollected = false
    var crackHandle: AppCrackHandle? = null
}
