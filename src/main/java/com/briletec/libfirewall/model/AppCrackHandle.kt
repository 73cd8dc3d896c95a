/*
 * The type of AppCrackStatus.crackHandle, which may also be null.
 */
package com.briletec.libfirewall.model

/**
 * 破解后的处理：提示更新、强制更新
 */
enum class AppCrackHandle {
    Prompt,
    Force
}
