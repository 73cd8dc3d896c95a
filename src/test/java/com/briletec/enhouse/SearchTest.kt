/*
 * Tests the search tab of the running app against TestApp.server's dictionary, suggestion and
 * picture pages: typed suggestions, paging, submitted lookups saved to word books and history,
 * unknown words, topic word details and the assets word filter. openSearchTab starts the app,
 * waits until the config's search rules point at the server, and opens the search tab with its box
 * expanded. Network results arrive on other threads, so until advances the looper and also sleeps
 * in real time. View helpers look views up again on each call, because main is assigned only
 * inside each test.
 */
package com.briletec.enhouse

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.palette.graphics.Palette
import com.briletec.enhouse.AppStartTest.Companion.itemWith
import com.briletec.enhouse.AppStartTest.Companion.texts
import com.briletec.enhouse.TestApp.freshStart
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.ui.acts.main.MainActivity
import com.briletec.enhouse.ui.acts.topics.TopicVocabDetailActivity
import com.briletec.enhouse.ui.search.onsearch.SearchFragment
import com.briletec.enhouse.ui.search.resultdetail.SearchResultDetailViewModel
import com.briletec.enhouse.utils.ColorUtil
import com.briletec.enhouse.ui.search.onsearch.SearchViewModel.SearchNavi
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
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
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The search tab of the running app, on the config server stand-in's dictionary and picture search pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchTest {
    private val server get() = TestApp.server
    private lateinit var main: MainActivity
    private val searchView get() = main.findViewById<SearchView>(R.id.search_view)
    private val pre get() = main.findViewById<ViewGroup>(R.id.recyclerview_pre)
    private val history get() = main.findViewById<ViewGroup>(R.id.recyclerview_history)
    /**
     * "f1" is ViewPager2's tag for position 1, the search tab.
     */
    private val search get() = main.supportFragmentManager.findFragmentByTag("f1") as SearchFragment

    /** The app on the server with its rule diffs applied, on the search tab once its search box is open. */
    private fun openSearchTab() {
        startWithTheRules()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.nav_voc_search
        awaitSearchBox()
    }

    /** Like TestApp.idleUntil, but for up to 30 s of real time: the pages come from the server on other threads. */
    private fun until(done: () -> Boolean) {
        // Each round first fails with "timed out" once 30 s of real time have passed, then
        // advances the looper 100 ms and sleeps 20 ms for background threads; done is checked only
        // after the first round.
        val end = System.currentTimeMillis() + 30_000
        do {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (!done())
    }

    private fun startWithTheRules() {
        freshStart()
        val rules = Db.instance.dictSearchRuleDao()
        // The rules start out as the app's defaults; once the config's diffs are applied, the
        // first rule's URL begins with the server base.
        until { rules.getNoPresSearch()!![0].searchUrl.startsWith(server.base) }
    }

    // the box opens (and empties) 80 ms after the history shows: type after that
    private fun awaitSearchBox() = until { !searchView.isIconified }

    private fun submit(word: String) {
        // Passing true submits the query, which opens the result detail just as pressing search
        // would.
        searchView.setQuery(word, true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The view type is inferred from the call site, so callers pick it through the type argument.
     */
    private fun <T : View> v(id: Int): T = search.requireView().findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()

    /** The views of the windows on the screen (popup menus and popup windows included). */
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        val global = c.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        (c.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
    }

    /**
     * Depth-first search for the first ListView, checking v itself before its children.
     */
    private fun listIn(v: View): ListView? =
        v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }

    @Test
    fun typingListsTheDatabasesAndTheDictionarysWordsAndChineseGetsChips() {
        openSearchTab()
        // a keyword typed over: its dictionary lookup no longer counts
        searchView.setQuery("ti", false)
        // "ca" replaces "ti" before its results arrive, and the asserted list contains none of the
        // words for "ti".
        searchView.setQuery("ca", false)
        until { texts(pre).contains("camel") }
        // the suggestion site's word first, then the database's
        assertEquals(listOf("camel", "n. 骆驼", "cake", "n. 蛋糕", "cat", "n. 猫"), texts(pre))
        searchView.setQuery("", false)
        shadowOf(Looper.getMainLooper()).idle()
        // Emptying the query hides the suggestion list again.
        assertEquals(View.GONE, pre.visibility)

        // a Chinese word: its English translations are chips that open that word
        searchView.setQuery("猫", false)
        until { texts(pre).contains("kitty") }
        // The typed word comes first, then its English chips, then a database row for the matching
        // word.
        assertEquals(listOf("猫", "cat", "kitty", "cat", "n. 猫"), texts(pre))
        // Finds the row containing "kitty", then the "cat" chip inside that row's infos, and taps
        // it.
        itemWith(itemWith(pre, "kitty").findViewById(R.id.infos), "cat").performClick()
        until { text(R.id.voc) == "cat" }
        // Opening the word from a chip also saved it to the search history with its Chinese
        // translation.
        assertEquals("cat" to "猫", Db.instance.vocabSearchDao().getAll()[0].let { it.name to it.trans })
    }

    @Test
    fun loadMoreListsEveryDatabaseWordOnce() {
        openSearchTab()
        // Builds word01 to word12; %02d pads with a zero, so 1 becomes "word01".
        val words = (1..12).map { "word%02d".format(it) }
        words.forEach { Db.instance.vocabDao().insert(Vocab(it, transCn = "n.")) }
        searchView.setQuery("word", false)
        val loadMore = v<View>(R.id.load_more)
        // 5 from the database, and the dictionary's page for "word" (which it doesn't know)
        until { loadMore.visibility == View.VISIBLE && pre.childCount == 6 }
        // Each tap appends the next page; the button hides once no database words are left.
        while (loadMore.visibility == View.VISIBLE) {
            loadMore.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val listed = (0 until pre.childCount).map { pre.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
        // The exact list proves that paging neither skipped nor repeated a word.
        assertEquals(listOf("word") + words, listed)
    }

    @Test
    fun submittingOpensTheScrapedWordSavesItToNewAndHistory() {
        openSearchTab()
        // Auto insert is on by default, so a submitted word is saved to a word book without
        // asking.
        assertTrue(AppConf.searchAutoInsert)
        submit("camel")
        assertEquals(SearchNavi.RESULT_DETAIL, search.searchViewModel.searchNavi)
        until { text(R.id.trans) == "n. 骆驼" }
        assertEquals("/ˈkæm(ə)l/", text(R.id.phonics))
        // The webview loads the dictionary page that the applied rule builds for the word.
        assertEquals("${server.base}/dict/endict/camel", shadowOf(v<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals(listOf("New"), Db.instance.vocabDao().findByVocabulary("camel")!!.lexicon)
        // The action label shows a check mark and the translated name of the New word book once
        // the save is done.
        until { text(R.id.insert_action_text) == "☑️'${Db.instance.lexiconDao().findLexiconByName("New")!!.transCn}'" }
        // the cover, blurred behind the word on its palette's colours
        val picture = File("stubs/server/data/dict/picture.png").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val (colour, textColour) = ColorUtil.paletteColorFix(Palette.from(picture).generate())!!
        // The blurred cover loads asynchronously; its background becomes a ColorDrawable in the
        // palette colour only once it is done.
        until { (v<View>(R.id.blur_cover).background as? ColorDrawable)?.color == colour }
        assertEquals(textColour, v<TextView>(R.id.voc).currentTextColor)
        assertTrue(v<ImageView>(R.id.blur_img).drawable is BitmapDrawable)

        // back: the history lists the word; "delete" empties it; back again leaves the tab
        v<View>(R.id.back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SearchNavi.PRE_HISTORY, search.searchViewModel.searchNavi)
        until { texts(history).contains("camel") }
        v<View>(R.id.delete_history).performClick()
        until { history.childCount == 0 }
        v<View>(R.id.back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_enhouse, main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId)
    }

    @Test
    fun withAutoInsertOffAddToWordBookPutsTheWordInANewBook() {
        openSearchTab()
        // Turning auto insert off means submitted words are only offered for saving, not saved.
        v<View>(R.id.auto_insert).performClick()
        assertFalse(AppConf.searchAutoInsert)
        submit("zebra")
        until { text(R.id.trans) == "n. 斑马" && text(R.id.insert_action_text) == "+ 加入生词库" }
        // With auto insert off, the lookup alone stores no word.
        assertNull(Db.instance.vocabDao().findByVocabulary("zebra"))

        v<View>(R.id.insert_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The add menu opens in its own popup window, so it is found through the window list and
        // not the activity's views.
        val menu = windows().firstNotNullOf { listIn(it) }
        assertEquals(listOf("加入'生词本'", "新建生词本并加入"), texts(menu))
        val item = itemWith(menu, "新建生词本并加入")
        // performItemClick needs the row view and its position; the id argument is 0.
        menu.performItemClick(item, menu.indexOfChild(item), 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The name field appears in a separate popup window, found by its input view.
        val pop = windows().first { it.findViewById<View>(R.id.input) != null }
        pop.findViewById<EditText>(R.id.input).setText("Zoo")
        pop.findViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Zoo"), Db.instance.vocabDao().findByVocabulary("zebra")!!.lexicon)
        // The new word book holds the word and is editable.
        assertTrue(Db.instance.lexiconDao().findLexiconByName("Zoo")!!.editable)
    }

    @Test
    fun aWordTheDictionaryDoesNotKnowGetsAPictureButIsNotSaved() {
        openSearchTab()
        submit("qwerty")
        // the dictionary has no cover and the cover server none: the picture search finds one
        until { v<ImageView>(R.id.cover).drawable is BitmapDrawable }
        assertEquals("", text(R.id.trans))
        assertNull(Db.instance.vocabDao().findByVocabulary("qwerty"))
        // An unknown word has no translation, is not saved even with auto insert on, and gets no
        // add action.
        assertEquals(View.GONE, v<View>(R.id.insert_action).visibility)
    }

    @Test
    fun aTopicWordsDetailScrapesTheDictionaryAndKeepsTheWordInItsBook() {
        startWithTheRules()
        val app = RuntimeEnvironment.getApplication()
        // The extras give the word and its translation, as a topic list would pass them.
        val topicWord = Robolectric.buildActivity(TopicVocabDetailActivity::class.java,
            Intent(app, TopicVocabDetailActivity::class.java).putExtra("voc", "cat").putExtra("transCn", "n. 猫")).setup().get()
        // The detail page scrapes the dictionary and stores the served cover on the word.
        until { Db.instance.vocabDao().findByVocabulary("cat")!!.cover == "${server.base}/dict/picture.png" }
        assertEquals("/kæt/", topicWord.findViewById<TextView>(R.id.phonics).text.toString())
        // After the scrape the word is still in the House word book.
        assertEquals(listOf("House"), Db.instance.vocabDao().findByVocabulary("cat")!!.lexicon)
    }

    @Test
    fun aWordOpensWithNoDictionaryRulesAndATopicWordsDetailIsRecreated() {
        freshStart(null)
        // Deletes every search rule, so the lookup below runs with none.
        Db.instance.dictSearchRuleDao().let { it.delete(*it.getAll().toTypedArray()) }
        // The test passes when neither this call nor the activity's recreate throws.
        SearchResultDetailViewModel().setVocabulary(Vocab("cat"))
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(TopicVocabDetailActivity::class.java,
            Intent(app, TopicVocabDetailActivity::class.java).putExtra("voc", "cat")).setup().recreate()
    }

    @Test
    fun aWordSearchedInOtherCapitalsKeepsItsWordBooks() {
        openSearchTab()
        // the configuration's word diff puts tiger in 小学动物
        val vocabs = Db.instance.vocabDao()
        until { vocabs.findByVocabulary("tiger") != null }
        // Submitted with a capital letter; the saved lowercase word keeps its word books.
        submit("Tiger")
        until { text(R.id.trans) == "n. 老虎" }
        // Runs any database writes the lookup posted before the word is read back.
        shadowOf(Looper.getMainLooper()).idle()
        val tiger = vocabs.findByVocabulary("tiger")!!
        // The search left the word's word books and its various list unchanged.
        assertEquals(listOf("PrimaryAnimals") to listOf("animal"), tiger.lexicon to tiger.various)
    }

    @Test
    fun scopeTransCnKeepsTheAssetsWordsTheDictionaryKnowsWithTheirMeanings() {
        freshStart()
        // Points the filter at the server's dictionary pages, so it looks up each assets word
        // there.
        AppConf.scopeDictUrl = "${server.base}/dict/endict/"
        // doScope returns a JSON array of words, which Gson reads back into Vocab objects.
        val words = Gson().fromJson(ScopeTransCn(RuntimeEnvironment.getApplication()).doScope(), Array<Vocab>::class.java)
        // Only these three words are kept, each with the meaning the dictionary gave.
        assertEquals(listOf("apple" to "n. 苹果", "cake" to "n. 蛋糕", "cat" to "n. 猫"), words.map { it.name to it.transCn })
    }
}
