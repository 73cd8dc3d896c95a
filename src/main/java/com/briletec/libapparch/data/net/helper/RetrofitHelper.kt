/*
 * Creates multipart parts for form uploads. A file part takes its media type from the path's
 * extension and gets a timestamp file name. When a listener is given, FileRequestBody wraps the
 * body, and its forwarding sink counts bytes as OkHttp writes them and passes progress or failure
 * to the listener.
 */
package com.briletec.libapparch.data.net.helper

import android.webkit.MimeTypeMap
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

object RetrofitHelper {
    /**
     * 简单复写[RequestBody]，使其能够实时反馈上传进度
     */
    class FileRequestBody(
        private val requestBody: RequestBody,
        internal val listener: OnHttpListener
    ) : RequestBody() {
        /**
         * This chain is built on the last sink passed to writeTo. A new sink rebuilds it and
         * restarts the count, while the same sink reuses it.
         */
        private var bufferedSink: BufferedSink? = null
        private var rawSink: BufferedSink? = null
        override fun contentLength(): Long = requestBody.contentLength()

        override fun contentType(): MediaType? = requestBody.contentType()

        override fun writeTo(sink: BufferedSink) {
            if (sink !== rawSink) {
                rawSink = sink
                bufferedSink = object : ForwardingSink(sink) {
                    var lenCurr: Long = 0
                    var lenTotal: Long = 0

                    override fun write(source: Buffer, byteCount: Long) {
                        try {
                            super.write(source, byteCount)
                            if (lenTotal == 0L) lenTotal = contentLength()
                            // Progress adds up chunk by chunk: a 10000-byte file written as 8192
                            // and then 1808 bytes reports 8192/10000, then 10000/10000.
                            lenCurr += byteCount
                            listener.onProgress(lenCurr, lenTotal)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // The listener gets the exception's message, or a fixed text when the
                            // message is null.
                            listener.onFailed(e.message ?: "上传失败")
                        }
                    }
                }.buffer()
            }
            requestBody.writeTo(bufferedSink!!)
            // Flushing pushes bytes still held in the buffer through the counting sink, so the
            // last chunk is written and reported.
            bufferedSink?.flush()
        }
    }

    /**
     * @param filePath 本地文件路径
     */
    fun createFilePart(
        name: String,
        filePath: String,
        listener: OnHttpListener? = null
    ): MultipartBody.Part {
        val file = File(filePath)
        val extension = MimeTypeMap.getFileExtensionFromUrl(filePath)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        val mediaType = mimeType?.toMediaTypeOrNull()

        val requestBody = file.asRequestBody(mediaType)
        // The file name sent is the current time in milliseconds plus the lowercased extension, so
        // Photo.JPG goes out as <millis>.jpg.
        return MultipartBody.Part.createFormData(
            name,
            "${System.currentTimeMillis()}${
                if (file.extension.isEmpty()) "" else ".${file.extension.lowercase()}"
            }",
            listener?.let { FileRequestBody(requestBody, it) } ?: requestBody
        )
    }

    fun createTextPart(name: String, value: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(name, value)
    }

    fun createFileParts(name: String?, filePaths: List<String>): List<MultipartBody.Part> {
        val parts = mutableListOf<MultipartBody.Part>()
        // With no name, the parts are named file0, file1 and so on; with a name, every part shares
        // it. These parts have no listener.
        filePaths.forEachIndexed { index, s ->
            parts.add(createFilePart(if (name == null) "file$index" else name, s))
        }
        return parts
    }
}
