/*
 * Drives the app's main screens under Robolectric: the learning-stage picker, the bottom tabs with
 * their Back handling, and the splash ad shown on return after an absence. Each test begins with
 * freshStart, builds real activities through Robolectric controllers, and idles the main looper
 * after UI actions so posted work has run before it asserts. Started activities are checked by
 * reading the shadow application's queue of started intents, and each read removes the intent it
 * returns.
 */
package com.briletec.enhouse

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.briletec.enhouse.AppStartTest.Companion.itemWith
import com.briletec.enhouse.AppStartTest.Companion.texts
import com.briletec.enhouse.TestApp.freshStart
import com.briletec.enhouse.TestApp.idleUntil
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.vmodel.MainViewModel
import com.briletec.enhouse.ui.LoadingPopTool
import com.briletec.enhouse.ui.acts.learningstage.LearningStagePickActivity
import com.briletec.enhouse.ui.acts.main.MainActivity
import com.briletec.enhouse.ui.search.onsearch.SearchFragment
import com.briletec.enhouse.ui.search.onsearch.SearchViewModel
import com.briletec.libads.AdsMgr
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.model.ShellPref
import com.briletec.libappshell.ui.view.SplashAct
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pickerRefusesADisabledStageAndItsPromptCanBeTurnedOff() {
        freshStart(null)
        // The fromBoot extra makes the picker act as if it was opened at app start, which the
        // later Back check relies on.
        val picker = Robolectric.buildActivity(LearningStagePickActivity::class.java,
            Intent(app, LearningStagePickActivity::class.java).putExtra("fromBoot", true)).setup().get()
        val stages = picker.findViewById<ViewGroup>(R.id.recyclerview)
        // The stage rows bind asynchronously, so idleUntil keeps idling until all four rows exist
        // before one is looked up by its text.
        idleUntil { stages.childCount == 4 }
        itemWith(stages, "大学").performClick()
        // Runs the work the click posted, so the asserts below see the picker's reaction and not
        // the state before it.
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping this stage stores no selection and opens no loading popup, so the picker stays
        // open.
        assertNull(Db.instance.learningStageDao().getSelectedLearningStage())
        assertFalse(LoadingPopTool.get().isShowing)

        picker.findViewById<android.view.View>(R.id.no_tip).performClick()
        // The no_tip click writes straight to AppConf, and the splash hand-over below reads that
        // flag.
        assertFalse(AppConf.learningStageEnable)
        // from boot, leaving the picker opens the main screen; later starts go there directly
        picker.onBackPressed()
        // Reading nextStartedActivity removes this intent, so the assert after the splash callback
        // sees only what that callback started.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Calls the shell's splash-to-main hook directly, as the splash would; with the prompt off
        // it opens the main screen and not the picker.
        ShellMgr.initInfo!!.splashTurnMain!!(picker)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun bottomItemsShowTheirPagesAndBackWalksBackToHome() {
        freshStart(null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        val pager = main.findViewById<ViewPager2>(R.id.content_pager)
        // Each pair is a menu item and a text only that page shows; the list order matches the
        // pager order, so the list index is the expected currentItem.
        val pages = listOf(R.id.nav_enhouse to "管理词库", R.id.nav_voc_search to "搜索历史", R.id.nav_topics to "All Topics", R.id.nav_mine to "清除缓存")
        pages.forEachIndexed { index, (item, text) ->
            nav.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(index, pager.currentItem)
            // The text is also the failure message, so a failing run names the page whose content
            // was missing.
            assertTrue(text, texts(main.window.decorView).contains(text))
        }
        // Back on another tab returns home
        main.onBackPressed()
        assertEquals(R.id.nav_enhouse, nav.selectedItemId)

        // a word looked up opens the search tab on its result; Back goes to the history, then home
        ViewModelProvider(main)[MainViewModel::class.java].handleSearchVocabulary(Vocab.newVocab("cat"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_voc_search, nav.selectedItemId)
        // "f1" is the tag ViewPager2's fragment adapter gives the page at position 1 under default
        // item ids, here the search tab.
        val search = main.supportFragmentManager.findFragmentByTag("f1") as SearchFragment
        assertEquals(SearchViewModel.SearchNavi.RESULT_DETAIL, search.searchViewModel.searchNavi)
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SearchViewModel.SearchNavi.PRE_HISTORY, search.searchViewModel.searchNavi)
        main.onBackPressed()
        assertEquals(R.id.nav_enhouse, nav.selectedItemId)

        // on House, Back asks once more before leaving
        main.onBackPressed()
        // The first Back on the home tab only shows this toast and leaves the activity running;
        // the second Back finishes it.
        assertEquals("再按一次退出EnHouse", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun comingBackAfterTheIntervalShowsTheResumeSplashAdThenWhereTheUserWas() {
        freshStart()
        // Waits until the ad SDK is initialised and the config has turned the resume splash on;
        // without this the return check below could never show an ad.
        idleUntil { AdsMgr.initialized() && ShellPref.adsSplashResumeOn }
        TestApp.goOnline()
        ShellPref.privacyAgreed = true
        AppConf.learningStageEnable = false
        // A launcher intent makes SplashAct handle a normal cold start and then hand over to the
        // main screen.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashAct::class.java, launcher).setup().get()
        idleUntil { splash.isFinishing }
        // The main screen is built from the intent the splash started, which also removes that
        // intent from the queue.
        val mainCtl = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val nav = mainCtl.get().findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        nav.selectedItemId = R.id.nav_topics
        // the shell times the absence on the wall clock: the app was last used that long ago
        fun awayFor(seconds: Long): Intent? {
            mainCtl.pause().stop()
            ShellPref.appUsedLastTime -= seconds * 1000
            mainCtl.restart().resume()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(app).nextStartedActivity
        }
        // the splash's own hand-over and a short absence show no ad
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(awayFor(10))
        // 10 seconds away starts nothing and 31 seconds starts the splash again, so the threshold
        // lies between those two values.
        val resume = awayFor(31)!!
        assertEquals(SplashAct::class.java.name, resume.component!!.className)
        // The main screen is stopped again while the ad page covers it, as it would be on a
        // device.
        mainCtl.pause().stop()
        val adPage = Robolectric.buildActivity(SplashAct::class.java, resume).setup().get()
        // Half a second of looper time lets the ad page add exactly one view into its splash
        // container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1, adPage.findViewById<ViewGroup>(com.briletec.libappshell.R.id.splash_container).childCount)
        // the ad ends: its page closes and the user is back where they were
        idleUntil { adPage.isFinishing }
        // The ad page finishes without starting the main screen again; the existing screen is
        // simply resumed.
        assertNull(shadowOf(app).nextStartedActivity)
        mainCtl.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // A second resume starts no further ad, and the tab chosen before the absence is still
        // selected.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(R.id.nav_topics, nav.selectedItemId)
    }
}
