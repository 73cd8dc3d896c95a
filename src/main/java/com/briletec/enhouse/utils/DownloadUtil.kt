/*
 * Fetches a URL into memory with a GET that blocks the calling thread.
 */
package com.briletec.enhouse.utils

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

object DownloadUtil {

    /**
     * 同步下载（GET），失败时抛出异常
     */
    fun downloadFileSync(url: String): ByteArray {
        // 词书文件名是中文：按 URL 规则编码路径
        val u = URL(url)
        // The multi-argument URI constructor quotes illegal characters, and toASCIIString
        // percent-encodes non-ASCII characters as UTF-8.
        val encoded = URI(u.protocol, u.userInfo, u.host, u.port, u.path, u.query, u.ref).toASCIIString()
        val conn = URL(encoded).openConnection() as HttpURLConnection
        conn.connectTimeout = 15000
        conn.readTimeout = 60000
        try {
            // Any status other than 200 throws, naming the original URL; the connection is closed
            // in either case.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${conn.responseCode}: $url")
            }
            return conn.inputStream.use { it.readBytes() }
        } finally {
            conn.disconnect()
        }
    }
}
