/*
 * Drives the Topics tab of a newly started app: each test either opens the tab through
 * openTopicsTab or calls freshStart and works on one adapter alone. Robolectric records started
 * activities instead of showing them, so openTopic builds TopicDetailActivity from the intent the
 * list recorded, and close hands the reader's result back to MainActivity by hand. List and reader
 * content load asynchronously, so the tests wait with idleUntil, which idles the main looper in
 * steps until a condition holds. The main and page fields are shared state: openTopicsTab sets
 * them, and list, openTopic and close need them set first.
 */
package com.briletec.enhouse

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.briletec.enhouse.AppStartTest.Companion.itemWith
import com.briletec.enhouse.AppStartTest.Companion.texts
import com.briletec.enhouse.TestApp.freshStart
import com.briletec.enhouse.TestApp.idleUntil
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.topic.TopicContentTableCell
import com.briletec.enhouse.data.entity.topic.TopicWord
import com.briletec.enhouse.ui.LoadingPopTool
import com.briletec.enhouse.ui.acts.main.MainActivity
import com.briletec.enhouse.ui.acts.topics.TopicDetailActivity
import com.briletec.enhouse.ui.acts.topics.TopicDetailTableAdapter
import com.briletec.enhouse.ui.acts.topics.TopicVocabDetailActivity
import com.briletec.enhouse.ui.acts.topics.UITopicDetailType.*
import com.briletec.enhouse.ui.search.resultdetail.SearchResultDetailFragment
import com.briletec.libads.AdsMgr
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The Topics tab: the topic list with its feed ad, the reader, favourites and a topic word's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp-xhdpi")
class TopicsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by openTopicsTab; because it is lateinit, close throws
     * UninitializedPropertyAccessException in any test that has not called openTopicsTab first.
     */
    private lateinit var main: MainActivity
    /**
     * The Topics fragment's root view, which list and the texts checks read; it is also set only
     * by openTopicsTab.
     */
    private lateinit var page: View

    /** A phone on the internet, past the splash (which waits for the ad configuration), on the Topics tab. */
    private fun openTopicsTab() {
        freshStart(TestApp.server)
        TestApp.goOnline()
        // MainActivity is built only after the "topic_list" ad site reports ready, so the list's
        // ad slot has something to show.
        idleUntil { AdsMgr.isSiteReady("topic_list") }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the bottom navigation item switches tabs as a tap would; the looper idle that
        // follows runs the resulting fragment work.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.nav_topics
        shadowOf(Looper.getMainLooper()).idle()
        // The page is found by the fragment tag "f2", and !! fails the test at once if no fragment
        // has that tag.
        page = main.supportFragmentManager.findFragmentByTag("f2")!!.requireView()
        // A seed topic's title on screen shows the list has been filled from the database.
        idleUntil { texts(page).contains("My Pets") }
    }

    /**
     * This is a getter, so each use searches the current page again instead of holding on to a
     * view from an earlier openTopicsTab.
     */
    private val list get() = page.findViewById<RecyclerView>(R.id.recyclerview)

    private fun openTopic(name: String): TopicDetailActivity {
        // itemWith picks the list row holding the name; its click_v view starts the reader, and
        // nextStartedActivity then returns the recorded intent and removes it from the queue.
        itemWith(list, name).findViewById<View>(R.id.click_v).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(name, intent.getStringExtra("topic"))
        // The wait needs both content rows and the loading popup gone, so no assertion runs while
        // the reader is still loading.
        return Robolectric.buildActivity(TopicDetailActivity::class.java, intent).setup().get().also { detail ->
            idleUntil { detail.topicDetailContentAdapter.itemCount > 0 && !LoadingPopTool.get().isShowing }
        }
    }

    private fun contentTypes(detail: TopicDetailActivity) = detail.topicDetailContentAdapter.currentList.map { it.typeUI }

    /**
     * Only rows that are attached and have an R.id.text view count, so index 0 is the first text
     * paragraph even though word lists, images and tables sit between paragraphs.
     */
    private fun paragraphs(detail: TopicDetailActivity) = (0 until detail.layout.recyclerview.childCount)
        .mapNotNull { detail.layout.recyclerview.getChildAt(it).findViewById<TextView>(R.id.text) }

    @Test
    fun theSeedTopicsAreListedWithAFeedAd() {
        openTopicsTab()
        // Three rows: the two seed topic cards and the ad.
        idleUntil { list.childCount == 3 }
        val shown = texts(list)
        listOf("My Pets", "Cats and dogs at home", "Breakfast", "What we eat in the morning", "bread", "鸡蛋")
            .forEach { assertTrue(it, shown.contains(it)) }
        assertEquals(2, shown.count { it == "3词" })
        // cards take the colours in turn; the ad view sits in the third place
        val colours = app.resources.getIntArray(R.array.topic_card_bgs)
        (0..1).forEach { assertEquals(colours[it], list.getChildAt(it).findViewById<CardView>(R.id.cardview).cardBackgroundColor.defaultColor) }
        // The third row's container holds exactly one child, the ad view.
        assertEquals(1, list.getChildAt(2).findViewById<ViewGroup>(R.id.container).childCount)
    }

    @Test
    fun aTopicOpensWithItsTextImageAndTableParagraphsAndHighlightedWords() {
        openTopicsTab()
        val detail = openTopic("My Pets")
        val shown = texts(detail.window.decorView)
        listOf("My Pets", "Cats and dogs at home", "家里的猫和狗", "Pet", "宠物", "cat", "猫", "dog", "bird")
            .forEach { assertTrue(it, shown.contains(it)) }
        // each word's picture grid follows the first sentence that holds it
        assertEquals(listOf(TOPIC_TEXT, TOPIC_WORD_LIST, TOPIC_IMG, TOPIC_TEXT, TOPIC_WORD_LIST, TOPIC_TABLE), contentTypes(detail))
        // One word list follows each paragraph, so the lists come out in reading order, [[cat,
        // dog], [bird]].
        val words = detail.topicDetailContentAdapter.currentList.filter { it.typeUI == TOPIC_WORD_LIST }
        assertEquals("[[cat, dog], [bird]]", words.map { (it.content as List<*>).map { w -> (w as TopicWord).en } }.toString())
        val first = paragraphs(detail)[0].text as Spanned
        // The paragraph starts with a newline and puts the translation on its own line after the
        // English sentence.
        assertEquals("\nI have a cat and a dog.\n我有一只猫和一只狗。", first.toString())
        // Only the topic's words carry clickable spans, and the spans come back in text order:
        // cat, then dog.
        assertEquals(listOf("cat", "dog"), first.getSpans(0, first.length, ClickableSpan::class.java)
            .map { first.subSequence(first.getSpanStart(it), first.getSpanEnd(it)).toString() })
    }

    @Test
    fun theSwitchesAndTheTextSizeChangeTheReader() {
        openTopicsTab()
        val detail = openTopic("My Pets")
        // With the translation off, the first paragraph ends after the English line, and the
        // setting is stored in AppConf.
        detail.layout.transSwitch.performClick()
        idleUntil { paragraphs(detail).firstOrNull()?.text?.toString() == "\nI have a cat and a dog." }
        assertFalse(AppConf.topicShowTrans)
        assertFalse(texts(detail.window.decorView).contains("猫"))
        detail.layout.imgSwitch.performClick()
        // Turning images off drops both the word lists and the image, which leaves text, text,
        // table.
        idleUntil { contentTypes(detail) == listOf(TOPIC_TEXT, TOPIC_TEXT, TOPIC_TABLE) }
        assertFalse(AppConf.topicShowImage)

        val size = paragraphs(detail)[0].textSize
        detail.layout.textSizeIncrease.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("110%", detail.layout.textSizePer.text.toString())
        // At 110% the size is the base size times 1.1, within 3% of the base; for example, a 32 px
        // base expects 35.2 ± 0.96 px.
        assertEquals(size * 1.1f, paragraphs(detail)[0].textSize, size * 0.03f)
        // From 110% the first decrease returns to 100% and the second is refused with the minimum
        // toast, so 100% is the lower limit.
        repeat(2) { detail.layout.textSizeDecrease.performClick() }
        assertEquals("100%", detail.layout.textSizePer.text.toString())
        assertEquals("当前已是最小字体", ShadowToast.getTextOfLatestToast())
        // Ten 10% steps take 100% to 200%; the eleventh is refused with the maximum toast.
        repeat(11) { detail.layout.textSizeIncrease.performClick() }
        assertEquals("200%", detail.layout.textSizePer.text.toString())
        assertEquals("当前已是最大字体", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLikedTopicIsStoredAndTheLikedOnlyListHoldsIt() {
        openTopicsTab()
        val liked = page.findViewById<View>(R.id.show_liked)
        // show_liked toggles between all topics and liked topics only; a fresh install has no
        // likes, so the liked list is empty and shows empty_view.
        liked.performClick()
        idleUntil { list.childCount == 0 }
        assertEquals(listOf("Liked Topics", "查看全部"), texts(page).take(2))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.empty_view).visibility)
        liked.performClick()
        idleUntil { texts(page).containsAll(listOf("All Topics", "收藏夹", "My Pets")) }

        var detail = openTopic("My Pets")
        detail.layout.like.performClick()
        // The count is read straight after the click, with no looper idle in between.
        assertEquals(1, Db.instance.favoriteDao().isFavoriteByCount(1001))
        // The list reloads only when the reader's result is handed back, which close does.
        close(detail)
        liked.performClick()
        idleUntil { texts(page).let { "My Pets" in it && "Breakfast" !in it } }
        assertEquals(View.GONE, page.findViewById<View>(R.id.empty_view).visibility)

        // taking the like back empties the liked list once the reader is left
        detail = openTopic("My Pets")
        // Reopening the reader shows the like as checked, which it reads back from the stored
        // favourite.
        assertTrue(detail.layout.like.isChecked)
        detail.layout.like.performClick()
        close(detail)
        idleUntil { list.childCount == 0 && page.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
        assertEquals(0, Db.instance.favoriteDao().isFavoriteByCount(1001))
    }

    /** Leaves the reader and hands its result to the topics page that started it. */
    private fun close(detail: TopicDetailActivity) {
        // finish() is called without setting a result, so the RESULT_OK checked below must come
        // from the reader itself.
        detail.finish()
        // main's record of its for-result start supplies the intent that receiveResult matches to
        // the pending request.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(main).receiveResult(started.intent, shadowOf(detail).resultCode, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aHighlightedWordOpensItsDetail() {
        openTopicsTab()
        val dao = Db.instance.topicDao()
        // The picture URL is written to the stored topic before the reader opens, so the reader
        // loads the changed word.
        dao.update(dao.findByTopicName("My Pets")!!.apply { words.first { it.en == "cat" }.dImg = "${TestApp.server.base}/cat.jpg" })
        val detail = openTopic("My Pets")
        val text = paragraphs(detail)[0]
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java)[0].onClick(text)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TopicVocabDetailActivity::class.java.name, intent.component!!.className)
        val voc = Robolectric.buildActivity(TopicVocabDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cat", "${TestApp.server.base}/cat.jpg", "猫", "/kæt/"),
            listOf(voc.destVoc, voc.destDImg, voc.transCn, voc.phonics))
        assertTrue(voc.supportFragmentManager.findFragmentById(R.id.search_container) is SearchResultDetailFragment)
        // the word of the database is shown (its meaning then comes from the dictionary page)
        assertTrue(texts(voc.window.decorView).contains("cat"))
    }

    @Test
    fun aTableHeaderCellBoundWhereABodyCellWasCallsNothing() {
        // Started offline with no server, since only the table adapter is used here.
        freshStart(null)
        val clicked = mutableListOf<TopicContentTableCell?>()
        val cells = TopicDetailTableAdapter(2) { clicked += it }
        // With 2 columns, cells 0 and 1 ("Pet", "宠物") form the header row and cells 2 and 3 form
        // the body row.
        cells.submitList(listOf("Pet", "宠物", "cat", "猫").map { TopicContentTableCell(it, "") })
        val cell = cells.onCreateViewHolder(FrameLayout(app), 0)
        // One holder is bound first to body cell 2 and then to header cell 0, as recycling does;
        // after the click the list must still be empty.
        cells.onBindViewHolder(cell, 2)
        cells.onBindViewHolder(cell, 0)
        cell.itemView.performClick()
        assertEquals(listOf<TopicContentTableCell?>(), clicked)
    }

    @Test
    fun theReaderKeepsOneTextSizeUnderALargerSystemFont() {
        // The larger font scale is set before the app starts, so every screen sees it.
        RuntimeEnvironment.setFontScale(1.3f)
        openTopicsTab()
        // Set after the tab opens but before the reader does, so the reader builds its rows
        // without images.
        AppConf.topicShowImage = false
        val sizes = paragraphs(openTopic("My Pets")).map { it.textSize }
        // The two paragraphs must match within 2 px even with the 1.3 system font scale.
        assertEquals(sizes[0], sizes[1], 2f)
    }

    @Test
    fun aTopicChangedWhileReadingIsShownChangedInTheList() {
        openTopicsTab()
        val detail = openTopic("My Pets")
        val dao = Db.instance.topicDao()
        // The description is changed in the database while the reader is open; the list still
        // shows the old one.
        dao.update(dao.findByTopicName("My Pets")!!.apply { descEn = "Our pets at home" })
        // a like makes the list load the topics again
        detail.layout.like.performClick()
        close(detail)
        idleUntil { texts(page).contains("Our pets at home") }
    }
}
