/*
 * Tests the network and Rx helpers against a local HttpServer that serves a fixed JSON text and a
 * 40000-byte file. Http requests finish on other threads, so the tests wait for them with
 * blockingGet, or with a CountDownLatch that the listener callbacks count down. RxBus2, RxUtil and
 * UseCaseLiveData deliver on the main looper, so those tests sleep briefly for background work and
 * then idle the main looper.
 */
package com.briletec.libapparch

import android.os.Looper
import androidx.lifecycle.Observer
import com.briletec.libapparch.data.RxBus2
import com.briletec.libapparch.data.RxUtil
import com.briletec.libapparch.data.net.Http
import com.briletec.libapparch.data.net.helper.OnHttpListener
import com.briletec.libapparch.data.net.helper.RetrofitHelper
import com.briletec.libapparch.data.resource.Resource
import com.briletec.libapparch.data.resource.UseCaseLiveData
import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = AppEx::class)
class HttpTest {
    private lateinit var server: HttpServer
    private lateinit var base: String
    private val conf = """{"verCode":3112591,"verName":"1.0.1"}"""
    /**
     * The bytes run 0 to 250 and repeat, so a lost or misplaced chunk changes the file and the
     * content check catches it.
     */
    private val apk = ByteArray(40000) { (it % 251).toByte() }

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Each context sends a known length, so the download can report the full total.
        server.createContext("/apps/conf/v1.json") { ex ->
            val body = conf.toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.createContext("/app.apk") { ex ->
            ex.sendResponseHeaders(200, apk.size.toLong())
            ex.responseBody.use { it.write(apk) }
        }
        server.start()
        // The port chosen at bind time is read back for the base URL.
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun jsonTextArrivesInResJsonData() {
        val url = "$base/apps/conf/v1.json"
        // The raw text must arrive unparsed, both in the data field and from the typed get.
        assertEquals(conf, Http.newInstance(url).getJsonBySingle(url).blockingGet().data)
        assertEquals(conf, Http.getJsonByGet<String>(url).blockingGet())
    }

    @Test
    fun downloadWritesFileAndReportsProgress() {
        val file = File.createTempFile("update", ".apk")
        val done = CountDownLatch(1)
        var finished: String? = null
        // The last progress pair; after finish it must equal the full size as both current and
        // total.
        var last = 0L to 0L
        Http.download("$base/app.apk", file.absolutePath, object : OnHttpListener {
            override fun onProgress(current: Long, total: Long) {
                last = current to total
            }

            override fun onFinish(result: String?) {
                finished = result
                done.countDown()
            }

            // A failure also counts down, so the wait ends and the asserts after it fail.
            override fun onFailed(error: String) = done.countDown()
        })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(file.absolutePath, finished)
        assertEquals(apk.size.toLong() to apk.size.toLong(), last)
        assertTrue(apk.contentEquals(file.readBytes()))
    }

    @Test
    fun busDeliversPostsOfTheSubscribedTypeOnMainThread() {
        val got = mutableListOf<String>()
        // Subscribes with the test as owner; the handler must run on the main looper.
        RxBus2.subscribe(this, String::class.java) {
            assertEquals(Looper.getMainLooper(), Looper.myLooper())
            got += it
        }
        // An Int post must not reach the String subscriber.
        RxBus2.post(42)
        RxBus2.post("词")
        // Runs on an IO thread through singleIO; the sleep below lets it finish before the main
        // looper is idled.
        Single.fromCallable { "io" }.compose(RxUtil.singleIO()).subscribe { v -> got += v }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // Compared as a set because the bus post and the IO result can arrive in either order.
        assertEquals(setOf("词", "io"), got.toSet())
        RxBus2.unsubscribe(this)
    }

    @Test
    fun downloadOfAMissingFileFails() {
        val done = CountDownLatch(1)
        var failed: String? = null
        var finished = false
        Http.download("$base/none.apk", File.createTempFile("none", ".apk").absolutePath, object : OnHttpListener {
            override fun onFinish(result: String?) {
                finished = true
                done.countDown()
            }

            override fun onFailed(error: String) {
                failed = error
                done.countDown()
            }
        })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertTrue(failed != null && !finished)
    }

    @Test
    fun relativeUrlKeepsBasePortAndPathAndDotlessFileNamesUpload() {
        // A base that ends in a path with a slash, plus a relative name, must resolve to
        // /apps/conf/v1.json on the same port.
        assertEquals(conf, Http.newInstance("$base/apps/conf/").getJsonBySingle("v1.json").blockingGet().data)
        // Must not throw for a file name that has no dot.
        RetrofitHelper.createFilePart("file", "photo")
    }

    @Test
    fun busUnsubscribesAClassOwnerAndForgetsIt() {
        val got = mutableListOf<String>()
        RxBus2.subscribe(HttpTest::class.java, String::class.java) { got += it }
        RxBus2.unsubscribe(HttpTest::class.java)
        RxBus2.post("词")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(got.isEmpty())
        // Reads the private owner map to check that the class owner's entry is removed, and not
        // just its subscription.
        val owners = RxBus2::class.java.getDeclaredField("ownerObservers").apply { isAccessible = true }.get(RxBus2)
        assertTrue(HttpTest::class.java !in owners as Map<*, *>)
    }

    @Test
    fun poolThreadsEndWithTheirStream() {
        val before = Thread.getAllStackTraces().keys
        // Three streams on observablePool. After they end and the looper idles, no new thread with
        // the pool- prefix of default executor threads may remain.
        repeat(3) { Observable.just(1).compose(RxUtil.observablePool<Int>()).subscribe() }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertTrue((Thread.getAllStackTraces().keys - before).none { it.name.startsWith("pool-") })
    }

    @Test
    fun useCaseStartsAgainAfterInactiveAndDropsItsOlderRequest() {
        val subjects = mutableListOf<SingleSubject<String>>()
        val useCase = object : UseCaseLiveData<String>() {
            // Each run hands out a new subject, so subjects counts the runs and lets the test
            // finish them out of order.
            override fun run(): Single<String> = SingleSubject.create<String>().also { subjects += it }
        }
        val observer = Observer<Resource<String>> {}
        useCase.observeForever(observer)
        // start runs once. The observer is removed, making the data inactive, and added back, so
        // start runs again; start(true) forces a third run.
        useCase.start()
        useCase.removeObserver(observer)
        useCase.observeForever(observer)
        useCase.start()
        useCase.start(true)
        assertEquals(3, subjects.size)
        // The newest run completes first, then the older one; the older value must be dropped,
        // leaving "新".
        subjects[2].onSuccess("新")
        subjects[1].onSuccess("旧")
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("新", useCase.getData())
    }
}
