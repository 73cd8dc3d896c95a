/*
 * Checks three helpers on Robolectric with the AppEx application. A toast from ToastUtil carries
 * its text in a custom view and is centred on screen. PrefUtil, once given a file name, reads back
 * an int and a string list, and AppUtil.getOaid returns an id that starts with "cus" and stays the
 * same across calls.
 */
package com.briletec.libapputil

import android.app.Application
import android.view.Gravity
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.briletec.libapparch.AppEx
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AppEx::class)
class LibAppUtilTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun toastShowsItsText() {
        ToastUtil.show(app, "已复制")
        // Runs whatever ToastUtil queued on the main thread before the latest toast is read.
        ShadowLooper.idleMainLooper()
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("已复制", view.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().gravity)
    }

    @Test
    fun prefStoresAndReadsBack() {
        PrefUtil.init(app, "enhouse_config")
        PrefUtil.put("count", 7)
        PrefUtil.put("items", listOf("a", "b"))
        assertEquals(7, PrefUtil.getInt("count", 0))
        assertEquals(listOf("a", "b"), PrefUtil.getList("items"))
        assertTrue(AppUtil.getOaid(app).startsWith("cus"))
        assertEquals(AppUtil.getOaid(app), AppUtil.getOaid(app))
    }
}
