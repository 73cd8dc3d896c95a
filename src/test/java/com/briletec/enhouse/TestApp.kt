package com.briletec.enhouse

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.os.Looper
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.config.AppConfLoader
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.repo.AppRepo
import com.briletec.libapparch.AppEx
import com.briletec.libappshell.ShellMgr
import com.briletec.libapputil.PrefUtil
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.ConfigServer
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app as a phone starts it (MApp from the manifest). Robolectric keeps static state between tests, so each
 * test begins with [freshStart]: a new install (empty settings, no database, no downloaded files) started with
 * the domain setting pointing at a config server stand-in.
 */
object TestApp {
    /** The config server stand-in that the tests share. */
    val server: ConfigServer by lazy { ConfigServer.start(File("stubs/server/data"), 0) }

    /** MApp's start-up runs on AsyncTask's serial executor: a task queued after it runs once it is done. */
    fun awaitStartup() {
        // The latch counts down only when this task runs, and the task runs only once start-up has
        // ended.
        val done = CountDownLatch(1)
        AsyncTask.execute { done.countDown() }
        // Fails the test instead of hanging if start-up has not ended within 30 seconds.
        assertTrue(done.await(30, TimeUnit.SECONDS))
    }

    /** The data sync and downloads of an earlier start would write into the next start's database: let them end. */
    private fun awaitBackgroundWork() = repeat(500) {
        // This is done once no Rx thread is running app code. Rx threads idling in their pools
        // show only library frames.
        if (Thread.getAllStackTraces().none { (thread, stack) ->
                thread.name.startsWith("Rx") && stack.any { it.className.startsWith("com.briletec") }
            }) return
        // The loop makes 500 tries 20 ms apart. After about 10 seconds it goes on without failing.
        Thread.sleep(20)
    }

    /** The phone is on the internet (Robolectric's network has no internet capability until given one). */
    fun goOnline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            // Each try moves the main looper's clock 100 ms so delayed posts come due, and the
            // sleep lets background threads run. 300 tries give 30 seconds of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** [on] null: the default domain, which this machine can't reach (an offline start). */
    fun freshStart(on: ConfigServer? = server) {
        awaitStartup()
        awaitBackgroundWork()
        // LiveData posts left undelivered would block later posts of the same LiveData
        shadowOf(Looper.getMainLooper()).idle()
        PrefUtil.release()
        // Db keeps its instance in a static field. Closing and clearing it makes the next start
        // open a new database.
        Db::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let {
            (it.get(null) as Db?)?.close()
            it.set(null, null)
        }
        File(AppConfLoader.lexiconsFolder).deleteRecursively()
        File(AppConfLoader.readCachePath).deleteRecursively()
        AppEx.appModel.appInitialized.value = false
        PrefUtil.init(MApp.instance, "enhouse_config")
        // The domain is written after the settings are reopened and before init, so start-up reads
        // it.
        if (on != null) AppConf.cfgDomain = on.base
        ShellMgr.release()
        MApp.instance.init()
        awaitStartup()
        // AppRepo keeps (lazily) the DAO of the database that an earlier start opened
        AppRepo::class.java.getDeclaredField("updateIgnoreDao\$delegate").apply { isAccessible = true }.get(null).let {
            // Kotlin's lazy holds its value in the delegate's _value field. Writing it points
            // AppRepo at the new database's DAO.
            it.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(it, Db.instance.updateIgnoreDao())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
