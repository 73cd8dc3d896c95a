/*
 * Drives MainActivity's House tab and the word-book editor with Robolectric, mostly without a
 * server. startHouse starts the app and the main screen, and page finds the grid under the current
 * tab through ViewPager2's fragment tags. openEditor and closeEditor move between main and
 * LexiconEditActivity with the pause, stop, result and restart a real switch goes through. popup
 * fills in and presses popups, while idle and idleUntil advance the main looper until the UI has
 * settled. Each test then checks tabs, rows, started intents or DAO state.
 */
package com.briletec.enhouse

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.briletec.enhouse.AppStartTest.Companion.itemWith
import com.briletec.enhouse.AppStartTest.Companion.texts
import com.briletec.enhouse.TestApp.freshStart
import com.briletec.enhouse.TestApp.idleUntil
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.ui.acts.editlexicon.CurLexiconAdapter
import com.briletec.enhouse.ui.acts.editlexicon.LexiconEditActivity
import com.briletec.enhouse.ui.acts.learningstage.LearningStagePickActivity
import com.briletec.enhouse.ui.acts.main.MainActivity
import com.briletec.enhouse.ui.acts.various.VocabVariousDetailActivity
import com.briletec.enhouse.ui.acts.vocab.VocabDetailActivity
import com.briletec.enhouse.ui.house.HouseFragment
import com.briletec.enhouse.ui.house.HouseFragmentViewModel
import com.briletec.enhouse.broadcast.LexiconChangeBroadcast
import com.briletec.enhouse.utils.LexiconUtil
import com.briletec.enhouse.ui.acts.vocab.VocabPptActivity
import com.briletec.enhouse.data.vmodel.MainViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The House tab: word books as tabs, their words or categories as grids, and the word-book editor. */
@RunWith(RobolectricTestRunner::class)
class HouseTest {
    /**
     * Getters, so each reads the current application, controller or database.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var mainCtl: ActivityController<MainActivity>
    private val main get() = mainCtl.get()
    private val lexicons get() = Db.instance.lexiconDao()

    // Android 14+ rules for receivers registered in code, which Robolectric checks only when asked
    @Before fun strictReceivers() { System.setProperty("robolectric.validateReceiverExportFlags", "true") }
    /**
     * Cleared after each test so other test classes run without the check.
     */
    @After fun relaxReceivers() { System.clearProperty("robolectric.validateReceiverExportFlags") }

    /**
     * Runs the main-thread tasks due within the next second, including delayed ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    private fun startHouse() {
        // Passes null, so there is no server and downloads fail, which
        // aFailedWordBookDownloadCanBeTriedAgain relies on.
        freshStart(null)
        mainCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }
    private val tabLayout get() = main.findViewById<TabLayout>(R.id.tabLL)
    /**
     * Each tab shows a custom view, and its text view carries the name.
     */
    private fun tabText(i: Int) = tabLayout.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.text)
    private fun tabs() = (0 until tabLayout.tabCount).map { tabText(it).text.toString() }
    /** The grid of the page shown under the tabs. */
    private fun page(): RecyclerView {
        // FragmentStateAdapter tags each page fragment "f" plus its item id; the House page is
        // item 0.
        val house = main.supportFragmentManager.findFragmentByTag("f0") as HouseFragment
        val pager = house.requireView().findViewById<ViewPager2>(R.id.lexicon_pager)
        // The inner pager's current page is found the same way, by its item id.
        val tag = "f${pager.adapter!!.getItemId(pager.currentItem)}"
        return house.childFragmentManager.findFragmentByTag(tag)!!.requireView() as RecyclerView
    }
    private fun openEditor(): LexiconEditActivity {
        main.findViewById<View>(R.id.manage_lexicon).performClick()
        // The editor is started for a result, so its intent is taken from that queue.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(LexiconEditActivity::class.java.name, intent.component!!.className)
        // Main is paused and stopped, as it would be under the editor.
        mainCtl.pause().stop()
        return Robolectric.buildActivity(LexiconEditActivity::class.java, intent).setup().get().also { idle() }
    }
    private fun closeEditor(editor: LexiconEditActivity) {
        editor.findViewById<View>(R.id.back).performClick()
        assertTrue(editor.isFinishing)
        // Hands the editor's result code and data back to main, as the system does on return.
        shadowOf(main).receiveResult(Intent(editor, LexiconEditActivity::class.java), shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // Main is brought back to the resumed state before the checks.
        mainCtl.restart().resume()
        idle()
    }
    /** Types [text] into the open popup's input (if given) and presses [button]. */
    private fun popup(button: Int, text: String? = null) {
        // The content of the most recent popup window, so only the popup just opened is used.
        val pop = shadowOf(app).latestPopupWindow.contentView
        // null leaves the input as it is, for popups without text.
        text?.let { pop.findViewById<TextView>(R.id.input).text = it }
        pop.findViewById<View>(button).performClick()
        idle()
    }
    private fun row(list: RecyclerView, name: String) = itemWith(list, name)
    /** Adds the word books [names] with the editor's "new word book" button, each once its row is listed. */
    private fun addBooks(editor: LexiconEditActivity, vararg names: String) {
        val list = editor.findViewById<RecyclerView>(R.id.recyclerview)
        for (name in names) {
            editor.findViewById<View>(R.id.add_lexicon).performClick()
            popup(R.id.confirm, name)
            // Waits until the list has one row per top book and shows the new name, so the next
            // click hits the refreshed list.
            idleUntil { list.childCount == lexicons.getTopLexicons().size && texts(list).contains(name) }
        }
    }

    @Test
    fun wordBooksAreTabsWithTheirWordsOrCategoriesAndTheToggleAndTabsSwitchThem() {
        startHouse()
        // On a fresh start, the tabs are the House book and the New book, the latter shown as 生词本.
        assertEquals(listOf("英语屋", "生词本"), tabs())
        // The selected tab's text is larger.
        assertTrue(tabText(0).textSize > tabText(1).textSize)
        // House's page lists its 8 words by name.
        assertEquals(8, page().adapter!!.itemCount)
        assertEquals(listOf("ant", "apple", "bird"), texts(page()).take(3))

        main.findViewById<View>(R.id.toggle_expand).performClick()
        // The toggle swaps words for categories and saves House as not expanded.
        idleUntil { texts(page()).take(3) == listOf("A", "B", "C") }
        assertFalse(lexicons.findLexiconByName("House")!!.expanded)

        // 生词本 holds no word yet: its page is empty; the choice is kept
        tabLayout.getTabAt(1)!!.view.performClick()
        idle()
        // Tapping tab 1 moves the pager and moves the selected flag from House to New.
        assertEquals(1, main.findViewById<ViewPager2>(R.id.lexicon_pager).currentItem)
        assertTrue(tabText(1).textSize > tabText(0).textSize)
        assertEquals(0, page().adapter!!.itemCount)
        assertTrue(lexicons.findLexiconByName("New")!!.selected)
        assertFalse(lexicons.findLexiconByName("House")!!.selected)
        tabLayout.getTabAt(0)!!.view.performClick()
        idle()
        // Returning to House keeps the category view.
        assertEquals(listOf("A", "B", "C"), texts(page()).take(3))
    }

    @Test
    fun aWordOpensItsDetailAndACategoryItsWords() {
        startHouse()
        // A word row opens VocabDetailActivity with the word in the extra voc.
        row(page(), "apple").performClick()
        val word = shadowOf(app).nextStartedActivity
        assertEquals(VocabDetailActivity::class.java.name, word.component!!.className)
        assertEquals("apple", word.getStringExtra("voc"))

        main.findViewById<View>(R.id.toggle_expand).performClick()
        idleUntil { texts(page()).contains("B") }
        // A category row opens VocabVariousDetailActivity with the category and its book.
        row(page(), "B").performClick()
        val various = shadowOf(app).nextStartedActivity
        assertEquals(VocabVariousDetailActivity::class.java.name, various.component!!.className)
        assertEquals("B", various.getStringExtra("variousVoc"))
        assertEquals("House", various.getStringExtra("lexicon"))
    }

    @Test
    fun theSearchButtonLooksTheHintWordUpInTheSearchTab() {
        startHouse()
        val hint = main.findViewById<TextView>(R.id.search_tag_hint_txt).text.toString()
        // The hint reads "word, translation"; the word is the part before the first comma.
        val word = hint.substringBefore(",")
        main.findViewById<View>(R.id.search_button).performClick()
        idle()
        // The search button switches the bottom bar to the search tab.
        assertEquals(R.id.nav_voc_search, main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId)
        assertEquals(word, ViewModelProvider(main)[MainViewModel::class.java].onSearchVocab.value!!.name)
        // The lookup is stored in the search history with the hint's translation.
        assertEquals(hint.substringAfter(",").trim(), Db.instance.vocabSearchDao().getAll().single { it.name == word }.trans)
    }

    @Test
    fun theSlideButtonShowsThePagesWordsAndHidesOnAnEmptyPage() {
        startHouse()
        val slide = main.findViewById<FloatingActionButton>(R.id.view_ppt)
        // House has words, so the slide button is shown.
        assertTrue(slide.isShown)
        slide.performClick()
        val ppt = shadowOf(app).nextStartedActivity
        assertEquals(VocabPptActivity::class.java.name, ppt.component!!.className)
        // The slides get House's words in DAO order as a JSON string array in the extra vList.
        assertEquals(Db.instance.vocabDao().findAllByLexicon("House").map { it.name },
            Gson().fromJson(ppt.getStringExtra("vList"), Array<String>::class.java).toList())
        assertEquals("House", ppt.getStringExtra("lexicon"))
        tabLayout.getTabAt(1)!!.view.performClick()
        idle()
        // On New's empty page, the button is hidden.
        assertFalse(slide.isShown)
    }

    @Test
    fun aCustomWordBookIsAddedRenamedDeletedIntoNewAndNewIsCleared() {
        startHouse()
        var editor = openEditor()
        editor.findViewById<View>(R.id.add_lexicon).performClick()
        // A blank name is refused.
        popup(R.id.confirm, " ")
        assertEquals("输入字符为空。请检查", ShadowToast.getTextOfLatestToast())
        // 17 characters, one over the 16 allowed.
        popup(R.id.confirm, "一二三四五六七八九十一二三四五六七")
        assertEquals("最多输入16个字", ShadowToast.getTextOfLatestToast())
        // 生词本 is New's shown name, so it counts as taken.
        popup(R.id.confirm, "生词本")
        assertEquals("已存在同名词库", ShadowToast.getTextOfLatestToast())
        popup(R.id.confirm, "动物")
        var list = editor.findViewById<RecyclerView>(R.id.recyclerview)
        // Waits for the new row with its rename and delete buttons.
        idleUntil { texts(list).containsAll(listOf("动物", "重命名", "删除")) }
        closeEditor(editor)
        // The new book becomes a third tab.
        assertEquals(listOf("英语屋", "生词本", "动物"), tabs())

        editor = openEditor()
        list = editor.findViewById(R.id.recyclerview)
        row(list, "动物").findViewById<View>(R.id.rename).performClick()
        popup(R.id.confirm, "宠物")
        idleUntil { texts(list).contains("宠物") }
        // Renaming replaces the book rather than copying it.
        assertNull(lexicons.findLexiconByName("动物"))
        closeEditor(editor)
        assertEquals(listOf("英语屋", "生词本", "宠物"), tabs())

        editor = openEditor()
        list = editor.findViewById(R.id.recyclerview)
        // 生词本 no longer shown on the home page
        row(list, "生词本").findViewById<View>(R.id.click_v).performClick()
        // click_v unchecks New, which later drops its tab.
        assertFalse(lexicons.findLexiconByName("New")!!.checked)
        // a word kept in 宠物 moves to New when 宠物 is deleted
        val vocabs = Db.instance.vocabDao()
        // apple is placed in 宠物 only.
        vocabs.update(vocabs.findByVocabulary("apple")!!.apply { lexicon = mutableListOf("宠物") })
        row(list, "宠物").findViewById<View>(R.id.delete).performClick()
        // confirm_migrate deletes 宠物 and moves its words to New.
        popup(R.id.confirm_migrate)
        // Waits until 宠物 is gone and New's row shows 1词.
        idleUntil { !texts(list).contains("宠物") && texts(row(list, "生词本")).contains("1词") }
        assertEquals(listOf("New"), vocabs.findByVocabulary("apple")!!.lexicon)
        // clearing New drops the word that only it held
        row(list, "生词本").findViewById<View>(R.id.delete).performClick()
        popup(R.id.clear)
        idleUntil { texts(row(list, "生词本")).contains("0词") }
        assertNull(vocabs.findByVocabulary("apple"))
        closeEditor(editor)
        // New is unchecked and 宠物 is gone, so only 英语屋 is left.
        assertEquals(listOf("英语屋"), tabs())
    }

    @Test
    fun draggingAWordBookInTheEditorReordersTheTabs() {
        startHouse()
        val editor = openEditor()
        val list = editor.findViewById<RecyclerView>(R.id.recyclerview)
        // Adding two more books gives the rows 英语屋, 生词本, 动物, 植物.
        addBooks(editor, "动物", "植物")
        // long-press 植物 and drag it two rows up, above 生词本
        val dragged = row(list, "植物")
        val down = SystemClock.uptimeMillis()
        // Touches stay at the row's horizontal centre; only y changes.
        val x = dragged.width / 2f
        var y = dragged.top + dragged.height / 2f
        // Reads y at each call, so every event uses the current position, while down keeps the
        // gesture's start time.
        fun touch(action: Int) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        idle()
        // each step waits for the list's reorder (worked out off the main thread)
        repeat(4) { y -= dragged.height * 0.56f; touch(MotionEvent.ACTION_MOVE); Thread.sleep(50); idle() }
        touch(MotionEvent.ACTION_UP)
        idle()
        // the adapter's list follows the rows, so a row bound again shows its own word book
        idleUntil { (list.adapter as CurLexiconAdapter).currentList.map { it.transCn } == listOf("英语屋", "植物", "生词本", "动物") }
        closeEditor(editor)
        // The tabs follow the new order.
        assertEquals(listOf("英语屋", "植物", "生词本", "动物"), tabs())
    }

    @Test
    fun aWordJoiningABookWhosePageWasNeverShownIsStoredWithoutACrash() {
        startHouse()
        val editor = openEditor()
        addBooks(editor, "动物", "植物")
        closeEditor(editor)
        // The two added books become tabs 2 and 3.
        assertEquals(listOf("英语屋", "生词本", "动物", "植物"), tabs())
        // 植物 is three tabs away from 英语屋: ViewPager2 has made no page for it
        val detail = Robolectric.buildActivity(VocabDetailActivity::class.java,
            Intent(app, VocabDetailActivity::class.java).putExtra("voc", "apple").putExtra("position", 1)).setup().get()
        // Waits until the detail screen shows apple.
        idleUntil { texts(detail.window.decorView).contains("apple") }
        detail.findViewById<View>(R.id.insert_action).performClick()
        val menu = shadowOf(app).latestPopupWindow.contentView as ListView
        // Picks the menu entry by its title, adding apple to 植物.
        menu.performItemClick(null, (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItemImpl).title == "加入到'植物'" }, 0)
        // The word must be stored in 植物 even though that book's page fragment does not exist yet.
        idleUntil { Db.instance.vocabDao().findByVocabulary("apple")!!.lexicon!!.contains("植物") }
        idle()
        tabLayout.getTabAt(3)!!.view.performClick()
        // Opening tab 3 then builds the page, which lists apple.
        idleUntil { texts(page()).contains("apple") }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun aDeletedStageBookStaysDeletedAndARedownloadedOneStaysTicked() {
        freshStart()
        // The picker is started directly, and 高中 is picked.
        val picker = Robolectric.buildActivity(LearningStagePickActivity::class.java, Intent(app, LearningStagePickActivity::class.java)).setup().get()
        val stages = picker.findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { stages.childCount == 4 }
        itemWith(stages, "高中").performClick()
        idleUntil { picker.isFinishing }
        // Main is built only after the picker has finished.
        mainCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val editor = openEditor()
        val level = editor.findViewById<RecyclerView>(R.id.level_lexicon_recyclerview)
        val other = editor.findViewById<RecyclerView>(R.id.other_lexicon_recyclerview)
        // Lets background work post back: five rounds of a 50 ms sleep followed by a looper run.
        fun settle() = repeat(5) { Thread.sleep(50); idle() }
        fun press(list: RecyclerView, book: String, button: Int, then: Int) {
            row(list, book).findViewById<View>(button).performClick()
            // Waits until the opposite button shows, then settles.
            idleUntil { row(list, book).findViewById<View>(then).visibility == View.VISIBLE }
            settle()
        }
        // a new word book first: the lists are loaded again
        addBooks(editor, "动物")
        // The new book reloads the lists; settle lets that finish before the presses.
        settle()
        // 高中科技 is deleted, then downloaded again.
        press(level, "高中科技", R.id.delete, R.id.download)
        press(level, "高中科技", R.id.download, R.id.delete)
        // 初中校园 is downloaded, then deleted.
        press(other, "初中校园", R.id.download, R.id.delete)
        press(other, "初中校园", R.id.delete, R.id.download)
        // The redownloaded book is ticked in the list and checked in the database.
        assertTrue(row(level, "高中科技").findViewById<CheckBox>(R.id.checkbox).isChecked)
        assertTrue(lexicons.findLexiconByName("SeniorScience")!!.checked)
        // The deleted book is neither downloaded nor checked.
        assertFalse(lexicons.findLexiconByName("JuniorSchool")!!.let { it.downloaded || it.checked })
        closeEditor(editor)
        // 高中科技 is a tab; 初中校园 is not.
        assertEquals(listOf("英语屋", "生词本", "动物", "高中科技"), tabs())
    }

    @Test
    fun aFailedWordBookDownloadCanBeTriedAgain() {
        startHouse() // offline: the download fails
        val other = openEditor().findViewById<RecyclerView>(R.id.other_lexicon_recyclerview)
        idleUntil { texts(other).contains("小学动物") }
        // Without a server, this download fails.
        row(other, "小学动物").findViewById<View>(R.id.download).performClick()
        // The download button shows again, so the download can be tried again, and the progress is
        // hidden.
        idleUntil { row(other, "小学动物").findViewById<View>(R.id.download).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, row(other, "小学动物").findViewById<View>(R.id.progress).visibility)
    }

    @Test
    fun leavingTheMainScreenEndsTheHouseTabsReceiverHintTimerAndPendingNotice() {
        startHouse()
        // The HouseFragment's own view model, found through the fragment tagged f0.
        val vm = ViewModelProvider(main.supportFragmentManager.findFragmentByTag("f0")!!)[HouseFragmentViewModel::class.java]
        // a word database notice, shown 700 ms later
        vm.handleVocabularyDbChange(LexiconUtil.LexiconLoadStatus.ALL_OK)
        // Main is destroyed before the pending notice is due.
        mainCtl.pause().stop().destroy()
        val hints = mutableListOf<String>()
        // observeForever delivers the value already held at once, so a single entry means no new
        // hint was posted after destroy.
        vm.searchTagHintRandom.observeForever { hints += it }
        // 11 s of clock time runs any delayed tasks still queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(1, hints.size)
        // No LexiconChangeBroadcast is left registered for the lexicon_add action.
        assertTrue(shadowOf(app).getReceiversForIntent(Intent(LexiconChangeBroadcast.lexicon_add)).none { it is LexiconChangeBroadcast })
    }
}
