package com.briletec.libfirewall.model

/**
 * 检测级别：Normal 检测包名与签名，Custom 检测 hackTypes 所列项，All 检测全部
 */
enum class AppCrackLevel {
    Normal,
    /**
     * Custom checks only what hackTypes lists, and hackTypes defaults to empty.
     */
    Custom,
    All
}
