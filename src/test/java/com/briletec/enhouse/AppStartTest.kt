/*
 * Runs the first start as a user sees it: a launcher intent into SplashAct, a tap on the consent
 * dialog, the stage picker, then MainActivity, printing each screen's texts. next follows the
 * queue of started activities kept by the application shadow. The companion's texts, itemWith and
 * screenshot are shared with HouseTest. The NATIVE graphics mode and the fixed screen qualifiers
 * let screenshot draw real pixels at a set size.
 */
package com.briletec.enhouse

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briletec.enhouse.TestApp.freshStart
import com.briletec.enhouse.TestApp.idleUntil
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.ui.acts.learningstage.LearningStagePickActivity
import com.briletec.enhouse.ui.acts.main.MainActivity
import com.briletec.libappshell.ui.view.SplashAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start: the app as a user starts it on the config server stand-in. It prints the visible texts of each
 * screen it passes and saves a picture of the last one as target/start.png (README: the start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStartTest {

    @Test
    fun firstRunGoesThroughConsentAndTheLearningStagePickerToMain() {
        freshStart()
        // A launcher intent for the app's own package, as a home screen sends it.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val splash = Robolectric.buildActivity(SplashAct::class.java, launcher).setup().get()
        // Runs pending main-thread work so the consent dialog is up.
        shadowOf(Looper.getMainLooper()).idle()
        val consent = ShadowDialog.getLatestDialog()
        show("闪屏：隐私提示", consent.window!!.decorView)
        consent.findViewById<View>(com.briletec.libappshell.R.id.yes).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Accepting consent finishes the splash.
        assertTrue(splash.isFinishing)

        val picker = next<LearningStagePickActivity>()
        // Waits until the four learning stages are bound as rows.
        idleUntil { picker.findViewById<ViewGroup>(R.id.recyclerview).childCount == 4 }
        show("选择学习阶段", picker.window.decorView)
        val stages = picker.findViewById<ViewGroup>(R.id.recyclerview)
        itemWith(stages, "小学").performClick()
        // Waits for the picker to finish before the stage's books are checked.
        idleUntil { picker.isFinishing }
        // the stage's word books are in the database
        val lexicons = Db.instance.lexiconDao()
        assertTrue(listOf("PrimaryAnimals", "PrimaryFood").all { lexicons.findLexiconByName(it)!!.loaded })
        assertEquals(listOf("PrimaryAnimals"), Db.instance.vocabDao().findByVocabulary("pig")!!.lexicon)

        val main = next<MainActivity>()
        show("主界面", main.window.decorView)
        screenshot(main, File("target/start.png"))
    }

    private inline fun <reified T : Activity> next(): T {
        // Takes the next activity the app started off the queue.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        // Built with that intent so its extras reach the activity; the looper is then idled so the
        // activity settles.
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun show(title: String, root: View) = println("== $title\n" + texts(root).joinToString(" | "))

    companion object {
        /** The texts a user sees, in layout order. */
        fun texts(view: View): List<String> = when {
            // An INVISIBLE or GONE view hides its whole subtree.
            view.visibility != View.VISIBLE -> emptyList()
            // Blank texts, and texts with no visible area on screen, are left out.
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.getGlobalVisibleRect(Rect()) }
            // Children are visited in index order, which is layout order.
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** The item of a list that shows [text]. */
        fun itemWith(list: ViewGroup, text: String): View =
            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }

        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            // Needs a laid-out root: a width or height of 0 makes createBitmap throw.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so the quality value 100 has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
