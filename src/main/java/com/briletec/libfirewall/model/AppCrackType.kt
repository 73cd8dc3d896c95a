/*
 * The items that InitInfo.hackTypes lists, checked at the Custom level.
 */
package com.briletec.libfirewall.model

/**
 * 检测项
 */
enum class AppCrackType {
    PackageName,
    SignatureMd5,
    SignatureSha1,
    VersionCode,
    VersionName
}
