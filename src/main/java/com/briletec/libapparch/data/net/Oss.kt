/*
 * Talks to an OSS-style object store over plain HttpURLConnection, covering listing, downloading
 * to memory or to a file, probing for existence with HEAD, and uploading with PUT. When bOSSAuth
 * is true, each request takes a GMT date from getGMTTime, builds the string-to-sign, signs it
 * through getSignature and HmacSHA1Encrypt, and sends the same date in the Date header with the
 * result in Authorization. Transfers copy through a 100 KB buffer and report progress to an
 * optional ProgressCallBack, whose false return aborts with InterruptedException. Low-level
 * failures become InvalidParameterException for bad URLs, NetworkErrorException when no stream was
 * obtained, or a generic IOException afterwards.
 */
package com.briletec.libapparch.data.net

import android.accounts.NetworkErrorException
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.InvalidParameterException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Stateless singleton: every call builds its own connection, formatter and buffers, so calls share
 * no mutable state.
 */
object   Oss{

    /**
     * Progress hook used by downloadBuffer, downloadFile and uploadFile.
     */
    abstract class ProgressCallBack {
        /**
         * Called after each chunk with bytes done so far and an upper figure; returning false
         * makes the caller throw InterruptedException and stop the transfer.
         */
        abstract fun onProgress(
            nCurrent: Long,
            nMax: Long
        ): Boolean
    }

    /**
     * Result of a successful download, HEAD probe or upload.
     */
    class OSSObject {
        /**
         * Set to the strUrl the caller passed, not to a name parsed from the server reply.
         */
        var key: String? = null
        /**
         * Taken from the ETag response header; null when the server sends none.
         */
        var etag: String? = null
    }

    //HmacSHA1签名方法
    @Throws(Exception::class)
    private fun HmacSHA1Encrypt(
        strText: String,
        strKey: String
    ): String {
        // Both key and text are encoded as UTF-8, and the raw MAC bytes are Base64 encoded with
        // NO_WRAP so the value has no line break and can go straight into an HTTP header.
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(strKey.toByteArray(Charset.forName("UTF-8")), "HmacSHA1"))
        return Base64.encodeToString(
            mac.doFinal(strText.toByteArray(Charset.forName("UTF-8"))),
            Base64.NO_WRAP
        )
    }

    //由签名参数strSignatureData产生签名
    private fun getSignature(
        strAccessKey: String,
        strSecretKey: String,
        strSignatureData: String
    ): String {
        // Produces "OSS <accessKey>:<base64 HMAC>", the form placed in the Authorization header.
        return try {
            //生成签名,用的是HmacSHA1签名方法
            "OSS " + strAccessKey + ":" + HmacSHA1Encrypt(
                strSignatureData,
                strSecretKey
            )
        } catch (e: Exception) {
            // On any crypto failure the empty string is returned and the request still goes out
            // with that Authorization value.
            Log.e("OSSException", "HmacSHA1Encrypt failed!")
            ""
        }
    }

    //删除Objects（XML格式）
    private fun buildDeleteObjects(listObjects: ArrayList<String>): ByteArray {
        // Builds a batch-delete XML body in memory and returns its bytes.
        val stream = ByteArrayOutputStream()
        try {
            val xmlSerializer = Xml.newSerializer()
            xmlSerializer.setOutput(stream, "UTF-8")
            // Writes a UTF-8 declaration, then Delete with Quiet set to true, then one Object/Key
            // pair per list entry; an empty list yields a Delete element holding only Quiet.
            xmlSerializer.startDocument("UTF-8", true)
            xmlSerializer.startTag(null, "Delete")
            xmlSerializer.startTag(null, "Quiet")
            xmlSerializer.text("true")
            xmlSerializer.endTag(null, "Quiet")
            for (obj in listObjects) {
                xmlSerializer.startTag(null, "Object")
                xmlSerializer.startTag(null, "Key")
                xmlSerializer.text(obj)
                xmlSerializer.endTag(null, "Key")
                xmlSerializer.endTag(null, "Object")
            }
            xmlSerializer.endTag(null, "Delete")
            xmlSerializer.flush()
            stream.flush()
        } catch (e: IOException) {
        }
        // An IOException during serialization is swallowed, so the bytes written up to that point
        // are returned.
        return stream.toByteArray()
    }

    /**
     * Fetches one page of a bucket listing from strDomain + strUrl and records the page's
     * NextMarker, if any, into nextMarker.
     */
    @Throws(NetworkErrorException::class, IOException::class)
    private fun listObjectsInternal(
        strDomain: String,
        strBucket: String,
        strAccessKey: String,
        strSecretKey: String,
        bOSSAuth: Boolean,
        strUrl: String,
        nextMarker: AtomicReference<String?>
    ): TreeSet<String> {
        var inputStream :InputStream ?=  null
        try {
            val httpUrl =URL(strDomain + strUrl)
            val urlConn = httpUrl.openConnection() as HttpURLConnection
            urlConn.requestMethod = "GET"
            urlConn.connectTimeout = 5000
            urlConn.readTimeout = 5000
            // The signed resource is always "/bucket/" no matter what query string strUrl carries.
            if (bOSSAuth) {
                val strDate: String = getGMTTime()
                val strRequestUrl = "/$strBucket/"
                // trimIndent drops the raw string's first and last blank lines and keeps the
                // middle one, so the signed text is "GET\n\n\n<date>\n/<bucket>/": empty
                // Content-MD5 and Content-Type, then Date, then the resource.
                val signature =getSignature(
                    strAccessKey,
                    strSecretKey,
                    "GET\n\n\n" + """
                                $strDate

                                                    """.trimIndent() + strRequestUrl
                )
                urlConn.setRequestProperty("Date", strDate)
                urlConn.setRequestProperty("Authorization", signature)
            }
            urlConn.connect()
            // Any non-2xx status throws before inputStream is set, so the catch below reports it
            // as NetworkErrorException.
            if (urlConn.responseCode / 100 != 2) {
                throw IOException()
            }
            inputStream =urlConn.inputStream
            // A successful reply is parsed as XML; the stream is closed in finally whatever the
            // outcome.
            return if (inputStream == null) {
                TreeSet()
            } else parseListObjects(inputStream, nextMarker)
        } catch (e: MalformedURLException) {
            throw InvalidParameterException("Cmn.downloadFile: bad url format")
        } catch (e: IOException) {
            // A null inputStream means the failure came before any body was read (connect or
            // status); otherwise the failure came from reading or parsing.
            throw if (null == inputStream) {
                NetworkErrorException("Cmn.downloadFile: can not connect to url:")
            } else IOException("Cmn.downloadFile: error occurred while downloading")
        } finally {
            inputStream?.close()
        }
    }

    /**
     * Pull-parses a listing reply, returning the text of every Key element and writing the
     * NextMarker text into nextMarker.
     */
    @Throws(IOException::class)
    private fun parseListObjects(
        input: InputStream,
        nextMarker: AtomicReference<String?>
    ): TreeSet<String> {
        // TreeSet keeps keys sorted and drops duplicates.
        val listObjects = TreeSet<String>()
        try {
            val parser = Xml.newPullParser()
            parser.setInput(input, "UTF-8")
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    // Tag names are matched case-insensitively and at any depth; nextText consumes
                    // the element's text so the loop continues after its end tag.
                    XmlPullParser.START_TAG -> if (parser.name.equals("Key", ignoreCase = true)) {
                        listObjects.add(parser.nextText())
                    } else if (parser.name.equals("NextMarker", ignoreCase = true)) {
                        nextMarker.set(parser.nextText())
                    }
                }
                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {
            // Malformed XML is reported as a plain IOException.
            throw IOException()
        }
        return listObjects
    }

    /**
     * Lists every key by requesting page after page until a reply carries no NextMarker, merging
     * all pages into one sorted set.
     */
    @Throws(NetworkErrorException::class, IOException::class)
    fun listObjects(
        strDomain: String,
        strBucket: String,
        strAccessKey: String,
        strSecretKey: String,
        bOSSAuth: Boolean,
        params: String,
        bOverlapped: Boolean
    ): TreeSet<String> {
        val listUrl = params
        val listIndex: TreeSet<String> = TreeSet()
        val nextMarker = AtomicReference<String?>(null)
        // The first pass uses params unchanged because nextMarker starts as null.
        do {
            var listUrl1 = listUrl
            if (!TextUtils.isEmpty(nextMarker.get())) {
                // URLEncoder turns spaces into '+', which is replaced by %20; for example, marker
                // "b c" becomes "b%20c".
                val marker = URLEncoder.encode(nextMarker.get(), "UTF-8").replace("+", "%20")
                // If params already holds a marker, everything from "&marker" onward is cut and
                // the new marker appended, e.g. "?prefix=a/&marker=x" becomes
                // "?prefix=a/&marker=b%20c"; otherwise "&marker=b%20c" is simply appended.
                if (params.contains("&marker=")) {
                    val subStrUrl = params.substring(0, params.indexOf("&marker"))
                    listUrl1 = subStrUrl + "&marker=" + marker
                } else {
                    listUrl1 += "&marker=" + marker
                }
            }
            // Cleared before each request so that a page without NextMarker leaves it empty and
            // ends the loop.
            nextMarker.set(null)
            listIndex.addAll(listObjectsInternal(strDomain, strBucket, strAccessKey, strSecretKey, bOSSAuth, listUrl1, nextMarker))
        } while (!TextUtils.isEmpty(nextMarker.get()))
        // Holds the union of all pages; an exception on any page discards the keys gathered so
        // far.
        return listIndex
    }

    @Throws(
        NetworkErrorException::class,
        NullPointerException::class,
        InvalidParameterException::class,
        InterruptedException::class,
        IOException::class
    )
    /**
     * Downloads one object fully into memory and returns a ByteBuffer sized exactly to the body
     * and rewound to position 0.
     */
    fun downloadBuffer(
        strDomain: String,
        strBucket: String,
        strAccessKey: String,
        strSecretKey: String,
        bOSSAuth: Boolean,
        strUrl: String?,
        cb: ProgressCallBack?
    ): ByteBuffer? {
        Objects.requireNonNull(strUrl, "Cmn.downloadBuffer: url is null")
        var nCurrent = 0
        var nMax = 256 * 1024
        var inputStream :InputStream ?= null
        try {
            // With bOSSAuth false, strUrl alone must be a full URL; with it true, strDomain is
            // prefixed with no separator added.
            var strDomainCoding = ""
            if (bOSSAuth) {
                strDomainCoding = strDomain
            }
            //open connection
            val httpUrl =URL(strDomainCoding + strUrl)
            val urlConn = httpUrl.openConnection() as HttpURLConnection
            urlConn.requestMethod = "GET"
            urlConn.connectTimeout = 5000
            urlConn.readTimeout = 15000
            if (bOSSAuth) {
                val strDate: String = getGMTTime()
                // Unlike listing, the signed resource here includes the object path:
                // "/bucket/<strUrl>".
                val strRequestUrl = "/$strBucket/$strUrl"
                val signature =getSignature(
                    strAccessKey,
                    strSecretKey,
                    "GET\n\n\n" + """
                                $strDate

                                                    """.trimIndent() + strRequestUrl
                )
                urlConn.setRequestProperty("Date", strDate)
                urlConn.setRequestProperty("Authorization", signature)
            }
            urlConn.connect()
            inputStream = urlConn.inputStream
            // Growable buffer starting at 256 KB; nMax tracks its capacity.
            var byteBufTemp = ByteBuffer.allocate(nMax) //初始256KB
            val tmpBuffer = ByteArray(100 * 1024)
            var nReadSize: Int
            while (inputStream.read(tmpBuffer, 0, 100 * 1024).also { nReadSize = it } != -1) {
                nCurrent += nReadSize
                // Reads are at most 100 KB and capacity is at least 256 KB, so a single doubling
                // always makes room. Example: after reads of 100 KB, 100 KB and 100 KB, nCurrent
                // is 307200 ≥ 262144, so capacity becomes 524288 and the first 204800 bytes are
                // copied across before the third chunk is put.
                if (nCurrent >= nMax) {
                    nMax *= 2
                    val byteBuffer = ByteBuffer.allocate(nMax)
                    // Copies only the bytes from earlier reads; the current chunk is put in the
                    // next step.
                    byteBuffer.put(byteBufTemp.array(), 0, nCurrent - nReadSize)
                    byteBufTemp = byteBuffer
                }
                byteBufTemp.put(tmpBuffer, 0, nReadSize)
                // nMax passed here is the buffer capacity, not the object size, so the second
                // figure jumps as the buffer doubles.
                if (cb != null && !cb.onProgress(nCurrent.toLong(), nMax.toLong())) {
                    throw InterruptedException("Cmn.downloadBuffer: downloading is interrupted")
                }
            }
            // Copies into an exact-size buffer so callers never see the spare capacity.
            val res = ByteBuffer.allocate(nCurrent)
            res.put(byteBufTemp.array(), 0, nCurrent)
            res.rewind()
            return res
        } catch (e: MalformedURLException) {
            throw InvalidParameterException("Cmn.downloadBuffer: bad url format")
        } catch (e: IOException) {
            // NetworkErrorException when no stream was opened, otherwise a generic IOException;
            // InterruptedException is not an IOException and passes through unchanged.
            throw if (null == inputStream) {
                NetworkErrorException("Cmn.downloadBuffer: can not connect to url:$strUrl")
            } else IOException("Cmn.downloadBuffer: error occurred while downloading")
        } finally {
            inputStream?.close()
        }
    }

    /**
     * Streams one object into strDstFile, returning its key and ETag; with bOSSAuth false, strUrl
     * is joined after "/" with an empty domain.
     */
    @Throws(NetworkErrorException::class, IOException::class, InterruptedException::class)
    fun downloadFile(
        strDomain: String,
        strBucket: String,
        strAccessKey: String,
        strSecretKey: String,
        bOSSAuth: Boolean,
        strUrl: String?,
        strDstFile: String?,
        cb: ProgressCallBack?
    ): OSSObject {
        Objects.requireNonNull(strUrl, "Cmn.downloadFile: url is null")
        Objects.requireNonNull(strDstFile, "Cmn.downloadFile: file name is null")
        val ossObject = OSSObject()
        var nFileSizeTotal = 0
        var input :InputStream ?= null
        var output :OutputStream ?= null
        try {
            // The domain's trailing slash is removed and exactly one "/" inserted, so "host/" and
            // "host" both give "host/<strUrl>".
            var strDomainCoding = ""
            if (bOSSAuth) {
                strDomainCoding = strDomain
            }
            //open connection
            val certUrl =URL(strDomainCoding.removeSuffix("/") + "/" + strUrl)
            val urlConn = certUrl.openConnection() as HttpURLConnection
            urlConn.requestMethod = "GET"
            urlConn.connectTimeout = 5000
            urlConn.readTimeout = 15000
            if (bOSSAuth) {
                val strDate: String = getGMTTime()
                val strRequestUrl = "/$strBucket/$strUrl"
                val signature =getSignature(
                    strAccessKey,
                    strSecretKey,
                    "GET\n\n\n" + """
                                $strDate

                                                """.trimIndent() + strRequestUrl
                )
                urlConn.setRequestProperty("Date", strDate)
                urlConn.setRequestProperty("Authorization", signature)
            }
            urlConn.connect()
            input = urlConn.inputStream
            //open output file
            output = FileOutputStream(strDstFile)
            // contentLength is -1 when the server sends no length, and that value is passed to the
            // callback as the total.
            val nFileTotalSize = urlConn.contentLength
            val tmpBuffer = ByteArray(100 * 1024)
            var nReadSize: Int
            while (input.read(tmpBuffer, 0, 100 * 1024).also { nReadSize = it } != -1) {
                //write buffer to output file
                output.write(tmpBuffer, 0, nReadSize)
                nFileSizeTotal += nReadSize
                // Each chunk is written to the file before the callback runs, so an abort leaves a
                // partial file behind.
                if (cb != null && !cb.onProgress(
                        nFileSizeTotal.toLong(),
                        nFileTotalSize.toLong()
                    )
                ) throw InterruptedException("Cmn.downloadFile: downloading is interrupted")
            }
            output.flush()
            // Set only after the whole body has been written and flushed.
            ossObject.key = strUrl
            ossObject.etag = urlConn.getHeaderField("ETag")
        } catch (e: MalformedURLException) {
            throw InvalidParameterException("Cmn.downloadFile: bad url format")
        } catch (e: IOException) {
            // FileNotFoundException passes through as is, whether it comes from opening the
            // destination file or from the connection's input stream.
            throw if (e is FileNotFoundException) {
                e
            } else if (null == input ) {
                NetworkErrorException("Cmn.downloadFile: can not connect to url:$strUrl")
            } else IOException("Cmn.downloadFile: error occurred while downloading")
        } finally {
            input?.close()
            output?.close()
        }
        return ossObject
    }

    /**
     * Sends a HEAD request and returns an OSSObject for a 2xx reply, null for 404, and throws for
     * anything else.
     */
    @Throws(NetworkErrorException::class, InterruptedException::class, IOException::class)
    fun existObject(
        strDomain: String,
        strBucket: String,
        strAccessKey: String,
        strSecretKey: String,
        bOSSAuth: Boolean,
        strUrl: String?
    ): OSSObject? {
        Objects.requireNonNull(strUrl, "Cmn.existObject: url is null")
        // Same URL rule as downloadFile: the domain is used only when signing.
        val strDomainCoding: String = if (bOSSAuth) {
            strDomain
        } else {
            ""
        }
        try {
            //open connection
            val certUrl =URL(strDomainCoding.removeSuffix("/") + "/" + strUrl)
            val urlConn = certUrl.openConnection() as HttpURLConnection
            // The verb must match the first line of the string-to-sign below, which is why this
            // one starts with "HEAD".
            urlConn.requestMethod = "HEAD"
            urlConn.connectTimeout = 5000
            urlConn.readTimeout = 5000
            if (bOSSAuth) {
                val strDate: String = getGMTTime()
                val strRequestUrl = "/$strBucket/$strUrl"
                val signature =getSignature(
                    strAccessKey,
                    strSecretKey,
                    "HEAD\n\n\n" + """
                                $strDate

                                                """.trimIndent() + strRequestUrl
                )
                urlConn.setRequestProperty("Date", strDate)
                urlConn.setRequestProperty("Authorization", signature)
            }
            urlConn.connect()
            val nResponseCode = urlConn.responseCode
            // 404 is checked first so a missing object is a null result rather than an exception.
            if (nResponseCode == 404) {
                return null
            } else if (nResponseCode / 100 == 2) {
                val ossObject = OSSObject()
                ossObject.key = strUrl
                ossObject.etag = urlConn.getHeaderField("ETag")
                return ossObject
            }
            // This IOException is caught just below, so callers receive the generic "error
            // occurred" IOException instead.
            throw IOException("Cmn.existObject: Access deny!")
        } catch (e: MalformedURLException) {
            throw InvalidParameterException("Cmn.existObject: bad url format")
        } catch (e: IOException) {
            throw if (e is FileNotFoundException) {
                e
            } else IOException("Cmn.existObject: error occurred while downloading")
        }
    }

    /**
     * Returns the current time in GMT as, for example, "Mon, 05 Jan 2015 08:03:07 GMT"; the same
     * string goes into both the Date header and the signature, so they always match.
     */
    private fun getGMTTime(): String {
        val cd = Calendar.getInstance()
        // Locale.US keeps day and month names in English regardless of the device locale.
        val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        return sdf.format(cd.time)
    }

    @Throws(
        NetworkErrorException::class,
        NullPointerException::class,
        InvalidParameterException::class,
        InterruptedException::class,
        IOException::class
    )
    /**
     * Uploads a local file with PUT to the domain plus "/" plus strUrl, returning its key and
     * ETag.
     */
    fun uploadFile(
        strDomain: String,
        strBucket: String,
        strAccessKey: String,
        strSecretKey: String,
        bOSSAuth: Boolean,
        strUrl: String?,
        strFileName: String?,
        cb: ProgressCallBack?
    ): OSSObject {
        Objects.requireNonNull(strUrl, "OSS.uploadFile: url is null")
        Objects.requireNonNull(strFileName, "OSS.uploadFile: file name is null")
        val ossObject = OSSObject()
        var inputStream: FileInputStream ? = null
        var output: OutputStream ?= null
        return try {
            // Opened first, so a missing source file fails before any network work and is reported
            // as "file does not exist".
            val objCertFile =File(strFileName)
            inputStream = FileInputStream(objCertFile)
            val strDomainCoding: String = if (bOSSAuth) {
                strDomain
            } else {
                ""
            }
            val certUrl =URL(strDomainCoding.removeSuffix("/") + "/" + strUrl)
            // Set before openConnection, ahead of the explicit Content-Length header set below.
            System.setProperty("sun.net.http.allowRestrictedHeaders", "true")
            val urlConn = certUrl.openConnection() as HttpURLConnection
            urlConn.requestMethod = "PUT"
            urlConn.connectTimeout = 5000
            urlConn.readTimeout = 15000
            urlConn.doOutput = true
            urlConn.setRequestProperty("Content-Type", "application/octet-stream")
            // Length comes from the file on disk; the file must not change size while it is being
            // sent.
            urlConn.setRequestProperty("Content-Length", objCertFile.length().toString())
            if (bOSSAuth) {
                val strDate: String = getGMTTime()
                val strRequestUrl = "/$strBucket/$strUrl"
                // The string-to-sign carries the Content-Type:
                // "PUT\n\napplication/octet-stream\n<date>\n/bucket/<strUrl>", matching the header
                // set above.
                val signature =getSignature(
                    strAccessKey,
                    strSecretKey,
                    "PUT\n\napplication/octet-stream\n" + """
                                $strDate

                                                """.trimIndent() + strRequestUrl
                )
                urlConn.setRequestProperty("Date", strDate)
                urlConn.setRequestProperty("Authorization", signature)
            }
            // Getting the output stream opens the connection; from here on, output being non-null
            // marks that connecting succeeded.
            output = urlConn.outputStream
            var nFileSizeTotal = 0
            val nFileTotalSize: Long = objCertFile.length()
            val tmpBuffer = ByteArray(100 * 1024)
            var nReadSize: Int
            while (inputStream.read(tmpBuffer, 0, tmpBuffer.size).also { nReadSize = it } != -1) {
                //write buffer to output
                output.write(tmpBuffer, 0, nReadSize)
                nFileSizeTotal += nReadSize
                if (cb != null && !cb.onProgress(nFileSizeTotal.toLong(), nFileTotalSize)) throw InterruptedException(
                    "OSS.uploadFile: uploading is interrupted"
                )
            }
            output.flush()
            // Only 200 counts as success; any other status has its error body read line by line,
            // logged, and turned into NetworkErrorException.
            if (urlConn.responseCode != 200) {
                try {
                    val bufferedReader = BufferedReader(InputStreamReader(urlConn.errorStream))
                    val strBuffer = StringBuffer()
                    var line: String?
                    while (bufferedReader.readLine().also { line = it } != null) {
                        strBuffer.append(line)
                    }
                    Log.e(
                        "OSSException",
                        "code:" + urlConn.responseCode + " error: " + strBuffer
                    )
                } catch (tmp: Throwable) {
                }
                // NetworkErrorException is not an IOException, so it bypasses the catch blocks
                // below and reaches the caller unchanged.
                throw NetworkErrorException("OSS.uploadFile: uploading failed")
            }
            ossObject.key = strUrl
            ossObject.etag = urlConn.getHeaderField("ETag")
            ossObject
        } catch (e: FileNotFoundException) {
            throw  FileNotFoundException("OSS.uploadFile: file does not exist")
        } catch (e: MalformedURLException) {
            throw InvalidParameterException("OSS.uploadFile: bad url format")
        } catch (e: IOException) {
            // Failures before the output stream was obtained become NetworkErrorException; later
            // write failures become a generic IOException.
            throw if (null == output) {
                NetworkErrorException("OSS.uploadFile: can not connect to url:$strUrl")
            } else {
                IOException("OSS.uploadFile: error occurred while uploading")
            }
        } finally {
            output?.close()
            inputStream?.close()
        }
    }

}
