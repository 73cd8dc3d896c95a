/*
 * Starts each word screen straight from an intent that carries the extras the House tab sends, and
 * checks what the screen shows, what it stores, what it broadcasts and which intent it records for
 * the next screen. start puts the target class on the given intent and builds the activity through
 * setup; opened removes the next recorded start and checks its class. Read-aloud is observed
 * through ShadowMediaPlayer: a create listener collects each player, and addMediaInfo registers
 * cache file paths so players given those paths can prepare. Most tests use TestApp's shared
 * server; the slides test starts its own server because it stops it.
 */
package com.briletec.enhouse

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.briletec.enhouse.AppStartTest.Companion.itemWith
import com.briletec.enhouse.AppStartTest.Companion.texts
import com.briletec.enhouse.TestApp.freshStart
import com.briletec.enhouse.TestApp.idleUntil
import com.briletec.enhouse.broadcast.LexiconChangeBroadcast
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.config.AppConfLoader
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.LexiconBrowsing
import com.briletec.enhouse.ui.acts.various.VocabVariousDetailActivity
import com.briletec.enhouse.ui.acts.vocab.VocabDetailActivity
import com.briletec.enhouse.ui.acts.vocab.VocabPptActivity
import com.briletec.enhouse.utils.ReadWordUtil
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.ConfigServer
import java.io.File

/** The word screens, started with the intents the House tab sends: a word, a category, the slides. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class WordScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setClass changes the intent passed in, so a test that starts the same intent twice passes a
     * copy each time.
     */
    private inline fun <reified T : Activity> start(intent: Intent): T =
        Robolectric.buildActivity(T::class.java, intent.setClass(app, T::class.java)).setup().get()

    /**
     * vList is a JSON array of word names, the same form the category screen sends, which the
     * category test compares against Gson output.
     */
    private fun slidesOf(vList: List<String>, lexicon: String, various: String) =
        Intent().putExtra("vList", Gson().toJson(vList)).putExtra("lexicon", lexicon).putExtra("various", various)

    private fun shows(activity: Activity, vararg text: String) = texts(activity.window.decorView).containsAll(text.toList())

    /**
     * Each call takes one recorded start off the queue, so two calls check two different starts.
     */
    private fun opened(cls: Class<*>): Intent =
        shadowOf(app).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

    @Test
    fun aWordShowsItsMeaningAndDictionariesAndJoinsAWordBook() {
        freshStart()
        // the dictionary rules of the configuration come with the data sync
        idleUntil { Db.instance.dictSearchRuleDao().getNoPresSearch()!![0].searchUrl.startsWith(TestApp.server.base) }
        val detail = start<VocabDetailActivity>(Intent().putExtra("voc", "apple").putExtra("position", 1))
        idleUntil { shows(detail, "apple") }
        assertTrue(shows(detail, "/ˈæpl/", "n. 苹果", "☑️'英语屋'", "EnDict"))
        // the configuration's web dictionary looks the word up
        assertEquals(TestApp.server.base + "/dict/endict/apple", shadowOf(detail.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        // the word book menu: add the word to 生词本 too; the change is broadcast for the House tab
        detail.findViewById<View>(R.id.insert_action).performClick()
        val menu = shadowOf(app).latestPopupWindow.contentView as ListView
        // The item is found by its title, not by its position, so menu order does not matter.
        val item = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItemImpl).title == "加入到'生词本'" }
        menu.performItemClick(null, item, 0)
        idleUntil { shows(detail, "☑️'英语屋'等2个词库") }
        // The word's lexicon list grows from House to House and New, in that order.
        assertEquals(listOf("House", "New"), Db.instance.vocabDao().findByVocabulary("apple")!!.lexicon)
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals(LexiconChangeBroadcast.vocabulary_copy, sent.action)
        assertEquals("New", sent.getStringExtra("lexicon"))
    }

    @Test
    fun aCategoryListsItsWordsAndOpensThemAndTheSlides() {
        freshStart()
        // category "A" is no word itself: the screen still opens
        val category = start<VocabVariousDetailActivity>(Intent().putExtra("variousVoc", "A").putExtra("position", 0).putExtra("lexicon", "House"))
        idleUntil { shows(category, "apple") }
        // The header shows the category, its count of 2 words, and both words, ant and apple.
        assertTrue(shows(category, "A", "2 词", "ant"))

        itemWith(category.findViewById(R.id.recyclerview_voc), "apple").performClick()
        assertEquals("apple", opened(VocabDetailActivity::class.java).getStringExtra("voc"))
        category.findViewById<View>(R.id.view_ppt).performClick()
        val slides = opened(VocabPptActivity::class.java)
        // The slides receive the category's words in list order, as JSON.
        assertEquals(Gson().toJson(listOf("ant", "apple")), slides.getStringExtra("vList"))
        assertEquals("House", slides.getStringExtra("lexicon"))
        assertEquals("A", slides.getStringExtra("various"))
    }

    @Test
    fun theSlidesMoveReadAloudOpenTheDetailAndResume() {
        // A private server, because it is stopped below and other tests still need the shared one.
        val server = ConfigServer.start(File("stubs/server/data"), 0)
        freshStart(server)
        idleUntil { AppConf.svrDomain == server.base }
        val intent = slidesOf(listOf("ant", "apple", "bird"), "House", "A")
        // A copy of the intent, because start changes it and the same intent is started again at
        // the end.
        val slides = start<VocabPptActivity>(Intent(intent))
        val pager = slides.findViewById<ViewPager2>(R.id.ppt_pager)
        assertTrue(shows(slides, "ant", "/ænt/", "n. 蚂蚁", "1/3"))
        // the slide holds the word's whole picture, not one decoded for the page's first, flat layout
        val page = arrayListOf<View>().also { pager.findViewsWithText(it, "ant", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single() as ImageView
        idleUntil { page.drawable is BitmapDrawable }
        // The drawable's width equals the full decoded file width, so the picture was not decoded
        // at a smaller size.
        assertEquals(BitmapFactory.decodeFile("stubs/server/data/data/covers/ant.jpg").width, page.drawable.intrinsicWidth)

        // a thumbnail moves the slides to its word
        itemWith(slides.findViewById(R.id.tab_recycler_view), "apple").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // apple is the second word, so the pager moves to index 1 and the counter reads 2/3.
        assertEquals(1, pager.currentItem)
        assertTrue(shows(slides, "apple", "/ˈæpl/", "n. 苹果", "2/3"))

        // read aloud: fetched from the config server into the cache, then played from the cache
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        // The audio file is cached under readCachePath with the word as its file name.
        val cached = DataSource.toDataSource(File(AppConfLoader.readCachePath, "apple").absolutePath)
        ShadowMediaPlayer.addMediaInfo(cached, ShadowMediaPlayer.MediaInfo(500, 0))
        slides.findViewById<View>(R.id.read).performClick()
        idleUntil { players.isNotEmpty() && shadowOf(players[0]).dataSource != null }
        assertEquals(cached, shadowOf(players[0]).dataSource)
        // With the server stopped, the second read can only play the file cached by the first.
        server.stop()
        slides.findViewById<View>(R.id.read).performClick()
        idleUntil { players.size == 2 && shadowOf(players[1]).dataSource != null }
        assertEquals(cached, shadowOf(players[1]).dataSource)

        slides.findViewById<View>(R.id.viewDetail).performClick()
        val detail = opened(VocabDetailActivity::class.java)
        assertEquals("apple", detail.getStringExtra("voc"))
        // position matches the pager index of the current slide.
        assertEquals(1, detail.getIntExtra("position", -1))

        // the slides of this category open again at the word last read
        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        slides.finish()
        val again = start<VocabPptActivity>(Intent(intent))
        assertEquals(2, again.findViewById<ViewPager2>(R.id.ppt_pager).currentItem)
        assertTrue(shows(again, "bird", "3/3"))
    }

    @Test
    fun aPhraseIsReadInItsOrderOnceItsMissingWordsAreFetched() {
        freshStart()
        idleUntil { AppConf.svrDomain == TestApp.server.base }
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val words = listOf("cat", "apple").map { DataSource.toDataSource(File(AppConfLoader.readCachePath, it).absolutePath) }
        words.forEach { ShadowMediaPlayer.addMediaInfo(it, ShadowMediaPlayer.MediaInfo(500, 0)) }
        // apple is already cached with placeholder content, while cat must be fetched; the players
        // still start in phrase order, cat first.
        File(AppConfLoader.readCachePath, "apple").apply { parentFile!!.mkdirs() }.writeText("cached")
        ReadWordUtil.instance.readWord("cat apple")
        idleUntil { players.size == 2 && shadowOf(players[1]).dataSource != null }
        assertEquals(words, players.map { shadowOf(it).dataSource })
    }

    @Test
    fun detailOpensWhileTheWordsThumbnailIsScrolledAway() {
        freshStart()
        val words = Db.instance.vocabDao().findAllByLexicon("House").map { it.name }
        val slides = start<VocabPptActivity>(slidesOf(words, "House", LexiconBrowsing.EXPANDED_FLAT_VARIOUS))
        val thumbs = slides.findViewById<RecyclerView>(R.id.tab_recycler_view)
        // Scrolling the thumbnails to the end detaches the first word's thumbnail view, which the
        // null check below confirms.
        thumbs.scrollToPosition(words.size - 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, thumbs.layoutManager!!.findViewByPosition(0))
        slides.findViewById<View>(R.id.viewDetail).performClick()
        // The detail opens for the current slide, words[0], even though its thumbnail view is not
        // attached.
        assertEquals(words[0], opened(VocabDetailActivity::class.java).getStringExtra("voc"))
    }

    @Test
    fun aSlideWordMissingFromTheWordTableStillOpensItsDetail() {
        // Offline start; "zebra" is a word the stored word table does not hold, yet its detail
        // still opens.
        freshStart(null)
        val slides = start<VocabPptActivity>(slidesOf(listOf("zebra"), "House", "Z"))
        slides.findViewById<View>(R.id.viewDetail).performClick()
        assertEquals("zebra", opened(VocabDetailActivity::class.java).getStringExtra("voc"))
    }
}
