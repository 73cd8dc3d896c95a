/*
 * Computes MD5 digests of files or UTF-8 strings and formats the 16 digest bytes as 32 lowercase
 * hex characters.
 */
package com.briletec.libapputil

import java.io.File
import java.security.MessageDigest

/**
 * MD5 摘要（32位小写十六进制）
 */
object MD5Utils {

    /**
     * 文件的MD5，文件不存在或读取失败时返回null
     */
    fun getFileMD5(file: File): String? {
        if (!file.isFile) {
            return null
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val len = input.read(buffer)
                    if (len < 0) break
                    digest.update(buffer, 0, len)
                }
            }
            toHex(digest.digest())
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 字符串(UTF-8)的MD5
     */
    fun strToMd5By32(str: String): String {
        return toHex(MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8)))
    }

    /**
     * Each signed byte maps to two hex digits, so -1 becomes ff and 10 becomes 0a.
     */
    private fun toHex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
