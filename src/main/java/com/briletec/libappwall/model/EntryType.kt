/*
 * Plain constants with no data, declared as RowOne, RowTwo, Banner.
 */
package com.briletec.libappwall.model

/**
 * 入口样式：一行、两行、横幅
 */
enum class EntryType {
    RowOne,
    RowTwo,
    Banner
}
