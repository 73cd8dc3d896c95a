/*
 * Tests the firewall library's crack check against a local HTTP server. The server answers GETs
 * from the files map and records each PUT with its Authorization and Date headers and its body.
 * Each test initialises FirewallMgr as the host app with placeholder signature digests that do not
 * match this build, so with no configuration the check reports a cracked build. With configuration
 * served, the tests wait for AppCrackMgr.conf before checking. One test checks that a crack entry
 * matching the build's own MD5 yields the Force handle and a signed upload of the collected data.
 * Another checks that a switched-off firewall yields no status.
 */
package com.briletec.libfirewall

import android.app.Application
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.util.Base64
import com.briletec.libapputil.PrefUtil
import com.briletec.libfirewall.model.AppCrackHandle
import com.briletec.libfirewall.model.SignatureType
import com.briletec.libfirewall.util.SignatureUtil
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.briletec.libapparch.AppEx
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = AppEx::class)
class FirewallTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private lateinit var domain: String
    private val files = ConcurrentHashMap<String, String>()
    /**
     * Maps each upload path to the pair (Authorization header, newline, Date header; body).
     */
    private val puts = ConcurrentHashMap<String, Pair<String, String>>()

    @Before
    fun start() {
        // Emptied so that no configuration stored by an earlier test is read.
        PrefUtil.init(app, "enhouse_config")
        PrefUtil.clear()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val path = ex.requestURI.path
            if (ex.requestMethod == "PUT") {
                val date = ex.requestHeaders.getFirst("Date")
                // Joined with a newline so the test can split the Authorization and Date headers
                // apart again.
                puts[path] = ex.requestHeaders.getFirst("Authorization") + "\n" + date to
                        ex.requestBody.readBytes().decodeToString()
                // Answers 200 with no body.
                ex.sendResponseHeaders(200, -1)
            } else {
                val body = files[path]?.toByteArray()
                ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let { ex.responseBody.write(it) }
            }
            ex.close()
        }
        server.start()
        domain = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    /** As the app registers itself: its package name and the maker's certificate digests (placeholders here). */
    private fun initAsApp() = FirewallMgr.init(
        FirewallMgr.InitInfo(
            app, domain, "com.briletec.enhouse",
            signatureMd5 = "YOUR_RELEASE_SIGNATURE_MD5",
            signatureSha1 = "YOUR_RELEASE_SIGNATURE_SHA1"
        )
    )

    private fun serveConf(firewall: String, appCrack: String) {
        // conf.json gives version 1 to both the firewall and the appCrack files.
        files["/config/conf.json"] = """{"firewall": 1, "appCrack": 1, "appWallApps": 4}"""
        files["/config/firewall/conf/firewall.json"] = firewall
        files["/config/firewall/conf/appCrack.json"] = appCrack
    }

    private fun awaitConf() {
        // Tries up to 100 rounds of 50 ms, about 5 seconds, and returns as soon as the crack
        // configuration is set.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (AppCrackMgr.conf != null) return
            Thread.sleep(50)
        }
    }

    @Test
    fun thisBuildIsNotTheGenuineOne() {
        // Nothing is served here, so each configuration request gets a 404.
        initAsApp()
        val status = AppCrackMgr.checkCrack()
        assertNotNull(status)
        assertTrue(status!!.appCracked)
        // No crack list was loaded, so no handle applies.
        assertNull(status.crackHandle)
        assertFalse(AppCrackMgr.checkSignature())
    }

    @Test
    fun registeredCrackGetsItsHandleAndIsReported() {
        val pm = shadowOf(app.packageManager)
        // Gives the package a single known signature, so the digest computed next is fixed.
        pm.getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("30820122"))) }
        val md5 = SignatureUtil.getSignature(app, SignatureType.Md5)
        assertEquals(47, md5!!.length)
        serveConf(
            """{"on": true, "appCrack": {"on": true}}""",
            """{"prompt": "请安装正版", "data": [{"type": "SignatureMd5", "value": "${md5.lowercase()}", "handle": "Force"}],
               "storageInfo": {"storageType": "oss", "storageHost": "$domain", "accessKey": "ak", "secretKey": "sk"}}"""
        )
        initAsApp()
        awaitConf()
        // needCollect requests the upload. hasCollected is still false when checkCrack returns.
        val status = AppCrackMgr.checkCrack(needCollect = true)!!
        assertEquals(AppCrackHandle.Force, status.crackHandle)
        assertFalse(status.hasCollected)

        // A second Collect for the same app rebuilds the object key and JSON body that the upload
        // should have used.
        val collect = AppCrackMgr.Collect(app)
        val key = "config/firewall/conf/appcrack/${collect.encrypt()}/data.json"
        val (auth, body) = puts["/$key"]!!
        assertEquals(collect.toJson(), body)
        val (authorization, date) = auth.split("\n")
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec("sk".toByteArray(), "HmacSHA1")) }
        // String to sign in OSS form: the verb, an empty Content-MD5 line, the content type, the
        // Date header as sent, then /127/ and the key. It is signed with HMAC-SHA1 under the
        // secret key.
        val signed = mac.doFinal("PUT\n\napplication/octet-stream\n$date\n/127/$key".toByteArray())
        // The header is "OSS", the access key, a colon, then the Base64 signature.
        assertEquals("OSS ak:" + Base64.encodeToString(signed, Base64.NO_WRAP), authorization)
        // A further upload is stored under a path ending in the device's oaid.
        assertTrue(puts.keys.any { it.endsWith("/${FirewallMgr.oaid}") })
    }

    @Test
    fun switchedOffCheckFindsNothing() {
        // The firewall is switched off and the crack list is empty.
        serveConf("""{"on": false}""", """{"data": []}""")
        initAsApp()
        awaitConf()
        // Waits up to 20 rounds of 50 ms, sleeping only while FirewallMgr.conf is still null.
        repeat(20) { if (FirewallMgr.conf == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertNull(AppCrackMgr.checkCrack())
    }
}
