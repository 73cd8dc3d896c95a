/*
 * Robolectric tests that run the app's data layer on its seeded database and, where freshStart
 * gets a server, on served data. Each test begins with freshStart and uses idleUntil to wait for
 * asynchronous work. It then checks DAO results, repository counts and stored files.
 * loadPrimaryStage drives the word-book loader for the 小学 stage through one callback object and
 * returns what the loader reported. Two tests feed it unreadable word-book files written straight
 * into AppConfLoader.lexiconsFolder.
 */
package com.briletec.enhouse

import android.media.MediaPlayer
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.config.AppConfLoader
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.VocabSearch
import com.briletec.enhouse.data.repo.AppRepo
import com.briletec.enhouse.data.vmodel.LearningStagePickViewModel
import com.briletec.enhouse.data.vmodel.VocabVariousActivityModel
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import com.briletec.enhouse.utils.LexiconUtil
import com.briletec.enhouse.utils.ReadWordUtil
import com.briletec.libapparch.AppEx
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.model.UpdateIgnore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.briletec.enhouse.TestApp.freshStart
import com.briletec.enhouse.TestApp.idleUntil
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.ConfigServer
import java.io.File

/** The app as the phone starts it (MApp from the manifest), on the config server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppDataTest {
    /**
     * A getter, so each use reads TestApp.server as it is at that moment.
     */
    private val server get() = TestApp.server


    @Test
    fun seededDatabaseServesTheAppsQueries() {
        // Passes null: this test reads only the seeded database.
        freshStart(null)
        val db = Db.instance
        // The names are sorted so the assertion does not depend on DAO order.
        assertEquals(listOf("初中", "大学", "小学", "高中"), db.learningStageDao().getAll().map { it.name }.sorted())
        assertTrue(db.lexiconDao().findLexiconByName("House")!!.selected)
        assertEquals(8, db.vocabDao().countVocabularyByLexicon("House"))
        // A keyword search on "ca" gives cake before cat.
        assertEquals(listOf("cake", "cat"), db.vocabDao().searchByKw("ca", 0, 5).map { it.name })
        assertEquals("https://config.enhouse.example/dict/endict/{kw}", db.dictSearchRuleDao().getNoPresSearch()!![0].searchUrl)

        // a category in the middle of a word's list still finds the word
        db.vocabDao().insert(Vocab("axe", various = mutableListOf("Z", "A", "Y"), lexicon = mutableListOf("House")))
        // A is the middle one of axe's three categories and still matches, next to the seeded ant
        // and apple.
        assertEquals(listOf("ant", "apple", "axe"), db.vocabDao().findByVariousWithLexicon("A", "House").map { it.name })
        assertEquals(3, db.vocabDao().countByVariousWithLexicon("A", "House"))
        assertEquals(listOf("A", "B", "C", "D"), db.vocabVariousDao().getEnHouseVsAble("House").map { it.name })

        // search history
        db.vocabSearchDao().addSearchHistory(VocabSearch("cat", "n. 猫", 1L), VocabSearch("dog", "n. 狗", 2L))
        // dog was added with the larger third argument (2 against 1) and comes first.
        assertEquals(listOf("dog", "cat"), db.vocabSearchDao().getAll().map { it.name })
        // Each history row resolves its word, so the second row's vocab is cat.
        assertEquals("cat", db.vocabSearchDao().getAll()[1].vocab!!.name)
        db.vocabSearchDao().removeHistory(*db.vocabSearchDao().getAll().toTypedArray())
        // Removing every row leaves cat counted 0 times.
        assertEquals(0, db.vocabSearchDao().isSearchedByCount("cat"))

        // a custom word book: add, rename, delete with its words
        db.lexiconDao().insert(Lexicon.newLexicon("MyBook", "我的单词本", true))
        // On the seeded database, the new book gets index 6.
        assertEquals(6, db.lexiconDao().findLexiconByName("MyBook")!!.index)
        db.vocabDao().insert(Vocab("kite", lexicon = mutableListOf("MyBook")))
        db.vocabDao().updateLexicon("MyBook", "Kites")
        // updateLexicon moves kite's book name from MyBook to Kites.
        assertEquals(listOf("kite"), db.vocabDao().findAllByLexicon("Kites").map { it.name })
        db.vocabDao().deleteAllByLexicon("Kites")
        assertNull(db.vocabDao().findByVocabulary("kite"))

        // favourites, learning stage, ignored updates
        db.favoriteDao().addFavorite(1001, 5L)
        assertEquals(listOf("My Pets"), db.topicDao().getAllLiked()!!.map { it.name })
        db.learningStageDao().update(db.learningStageDao().findLearningStageByName("初中")!!.also { it.selected = true })
        // After 初中 is selected and the others are unselected, it is the one selected stage, and 大学
        // reports not enabled.
        db.learningStageDao().unSelectedOther("初中")
        assertEquals("初中", db.learningStageDao().getSelectedLearningStage()!!.name)
        assertFalse(db.learningStageDao().isLearningStageEnable("大学"))
        AppRepo.saveIgnore(UpdateIgnore(3112600))
        // An ignored update version counts once, and removeAllIgnore clears it.
        assertEquals(1, AppRepo.countIgnore(3112600))
        AppRepo.removeAllIgnore()
        assertEquals(0, AppRepo.countIgnore(3112600))
    }

    @Test
    fun storedListsReadBackAsWrittenAndBooksRenameAndSortByTheirOwnNames() {
        freshStart(null)
        val vocab = Db.instance.vocabDao()
        vocab.insert(Vocab("kite", sentences = mutableListOf(), medias = mutableListOf("a, b", "c\\"), lexicon = mutableListOf("MyBook2")))
        // An empty list and entries holding a comma and a backslash read back unchanged, so the
        // stored form neither splits nor loses them.
        assertEquals(listOf<String>() to listOf("a, b", "c\\"), vocab.findByVocabulary("kite")!!.let { it.sentences to it.medias })
        // renaming MyBook leaves MyBook2's words alone and lists Kites once
        vocab.insert(Vocab("kiwi", lexicon = mutableListOf("MyBook", "Kites")))
        vocab.updateLexicon("MyBook", "Kites")
        // kite keeps MyBook2, so the rename matches whole names only; kiwi was already in Kites
        // and lists it once.
        assertEquals(listOf("MyBook2") to listOf("Kites"), vocab.findByVocabulary("kite")!!.lexicon to vocab.findByVocabulary("kiwi")!!.lexicon)
        // checked books first, whichever way round they are compared
        val a = Lexicon("A", 2, checked = true, downloaded = false)
        val b = Lexicon("B", 1, checked = false, downloaded = true)
        // A has the larger index, 2, yet sorts first because it is checked, whichever order the
        // list starts in.
        assertEquals(listOf(a, b), listOf(a, b).sorted())
        assertEquals(listOf(a, b), listOf(b, a).sorted())
    }

    /** Checks the 小学 stage's word books as a forced pick does; the load's status and last progress once a status has come and [until] holds. */
    private fun loadPrimaryStage(
        until: (LexiconUtil.LexiconLoadStatus, Pair<Int, Int>) -> Boolean = { _, _ -> true }
    ): Pair<LexiconUtil.LexiconLoadStatus?, Pair<Int, Int>> {
        // Written by the callbacks and read by idleUntil's condition and by the return.
        var status: LexiconUtil.LexiconLoadStatus? = null
        var progress = 0 to 0
        // One object serves all three callback roles; only the load status and load progress are
        // recorded.
        val callbacks = object : LexiconUtil.LexiconCheckOnInitCallback, LexiconUtil.LexiconDownloadCallback, LexiconUtil.LexiconLoadCallback {
            override fun onLexiconStatusChecked(fileStatus: LexiconUtil.LexiconFileStatus?, loadStatus: LexiconUtil.LexiconLoadStatus?) {}
            override fun onLexiconDownloadStatus(status: LexiconUtil.LexiconFileStatus) {}
            override fun onLexiconDownloadProgress(ok: Int, total: Int) {}
            override fun onLexiconLoadStatus(s: LexiconUtil.LexiconLoadStatus) { status = s }
            override fun onLexiconLoadProgress(ok: Int, total: Int) { progress = ok to total }
        }
        // true makes this a forced check, with the same object passed in each callback slot.
        LexiconUtil.checkCurrentLearningStageLexicons(Db.instance.learningStageDao().findLearningStageByName("小学"), true, callbacks, callbacks, callbacks)
        // Waits until a status has arrived and until accepts it together with the progress at that
        // moment; the default accepts the first status.
        idleUntil { status.let { it != null && until(it, progress) } }
        return status to progress
    }

    @Test
    fun aCategoryWithoutItsRecordAndUnreadableWordBooksRaiseNoUncaughtError() {
        freshStart(null)
        val errors = mutableListOf<Throwable>()
        // Collects the errors RxJava routes to its global handler, such as errors with no
        // subscriber left; access is synchronized because they may come from other threads.
        RxJavaPlugins.setErrorHandler { synchronized(errors) { errors += it } }
        // A model built for kite, which has no category record, must not raise an error.
        VocabVariousActivityModel("kite", 0, "House")
        // 小学动物 is no JSON; 小学食物's first chunk fails on a nameless word, its second loads
        val lexicons = Db.instance.lexiconDao()
        val folder = File(AppConfLoader.lexiconsFolder).apply { mkdirs() }
        // "[{" cannot be parsed as JSON.
        File(folder, lexicons.findLexiconByName("PrimaryAnimals")!!.transCn + ".json").writeText("[{")
        File(folder, lexicons.findLexiconByName("PrimaryFood")!!.transCn + ".json")
            .writeText("[{}," + File("stubs/server/data/data/lexicons/小学食物.json").readText().trim().removePrefix("["))
        try {
            // Waits for one loaded chunk, then expects PART_OK with 1 of 2 chunks.
            assertEquals(LexiconUtil.LexiconLoadStatus.PART_OK to (1 to 2), loadPrimaryStage { _, progress -> progress.first > 0 })
            // No error reached the global handler.
            assertEquals(listOf<Throwable>(), synchronized(errors) { errors.toList() })
        } finally {
            // Reset in finally, so a failed assertion does not leave the handler in place for
            // later tests.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun anUnreadableWordBookEndsTheLoadWithItsStatusBesideAWholeBookOrAlone() {
        freshStart(null)
        val lexicons = Db.instance.lexiconDao()
        val folder = File(AppConfLoader.lexiconsFolder).apply { mkdirs() }
        File(folder, lexicons.findLexiconByName("PrimaryAnimals")!!.transCn + ".json").writeText("[{")
        // The served 小学食物 file is copied whole.
        File("stubs/server/data/data/lexicons/小学食物.json").copyTo(File(folder, lexicons.findLexiconByName("PrimaryFood")!!.transCn + ".json"))
        // 小学食物 loads whole (2 chunks) beside the unreadable 小学动物: part of the stage loaded
        assertEquals(LexiconUtil.LexiconLoadStatus.PART_OK to (2 to 2), loadPrimaryStage())
        // now 小学动物 loads alone: nothing loaded
        assertEquals(LexiconUtil.LexiconLoadStatus.NO_OK to (0 to 0), loadPrimaryStage())
    }

    @Test
    fun startOnTheServerLoadsTheShellAndAppliesTheDataDiffs() {
        // Started without an argument; the assertions below expect TestApp.server's address.
        freshStart()
        val vocab = Db.instance.vocabDao()
        val rules = Db.instance.dictSearchRuleDao()
        // the loader marks a version as taken when it starts the download: wait for the data itself
        idleUntil {
            // elephant added, duck removed and the rule's URL moved onto the server's address
            // together show that the diffs were applied.
            vocab.findByVocabulary("elephant") != null && vocab.findByVocabulary("duck") == null &&
                rules.getNoPresSearch()!![0].searchUrl.startsWith(server.base)
        }
        assertEquals(true, AppEx.appModel.appInitialized.value)
        assertEquals("${server.base}/pages/agreement.html", ShellMgr.conf!!.serviceAgreement!!.url)
        assertEquals(server.base, AppConf.svrDomain)
        assertEquals("n. 大象", vocab.findByVocabulary("elephant")!!.transCn)
        assertEquals("n. 老虎", vocab.findByVocabulary("tiger")!!.transCn)
        // One data diff version was applied.
        assertEquals(1, AppConf.diffVocabVer)
        assertFalse(AppConf.userAgreementRead)
    }

    @Test
    fun choosingALearningStageDownloadsAndImportsItsWordBooks() {
        freshStart()
        // The stage is picked only after the server's domain config version 1 is in place.
        idleUntil { AppConf.svrDomainVer == 1 }
        val stages = Db.instance.learningStageDao()
        stages.update(stages.findLearningStageByName("小学")!!.also { it.selected = true })
        stages.unSelectedOther("小学")
        val model = LearningStagePickViewModel()
        // With both flags true, the model downloads and imports the selected stage's books.
        model.updateLearningStageInfo(true, true)
        val lexicons = Db.instance.lexiconDao()
        val stageBooks = listOf("PrimaryAnimals", "PrimaryFood")
        // the status counts chunks as their counts arrive: wait for the books themselves
        idleUntil {
            model.vocabularyDbChange.value == LexiconUtil.LexiconLoadStatus.ALL_OK &&
                stageBooks.all { lexicons.findLexiconByName(it)!!.loaded }
        }
        assertEquals(LexiconUtil.LexiconFileStatus.ALL_OK, model.lexiconDownload.value)
        for (name in stageBooks) {
            assertTrue(name, File(AppConfLoader.lexiconsFolder, lexicons.findLexiconByName(name)!!.transCn + ".json").exists())
        }
        // A book from another stage stays unloaded.
        assertFalse(lexicons.findLexiconByName("JuniorSchool")!!.loaded)
        val vocab = Db.instance.vocabDao()
        assertEquals(listOf("PrimaryAnimals"), vocab.findByVocabulary("pig")!!.lexicon)
        // cat was already in House and gains PrimaryAnimals in the same record.
        assertEquals(listOf("House", "PrimaryAnimals"), vocab.findByVocabulary("cat")!!.lexicon!!.sorted())
        assertEquals(5, vocab.countVocabularyByLexicon("PrimaryFood"))
    }

    @Test
    fun pronunciationIsFetchedOnceThenPlayedFromTheCache() {
        // This test starts its own server on the served data folder so it can stop it later.
        val server = ConfigServer.start(File("stubs/server/data"), 0)
        freshStart(server)
        idleUntil { AppConf.svrDomain == server.base }
        val players = mutableListOf<MediaPlayer>()
        // Every MediaPlayer the app creates is recorded, in order.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val cached = File(AppConfLoader.readCachePath, "apple")
        // Deleted so that the first read must fetch from the server.
        cached.delete()
        // Registers the cached path with a 500 ms duration so the shadow player accepts it as a
        // source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.absolutePath), ShadowMediaPlayer.MediaInfo(500, 0))
        ReadWordUtil.instance.readWord("apple")
        idleUntil { players.isNotEmpty() && shadowOf(players[0]).dataSource != null }
        // The first read wrote the cache, and the player plays that file.
        assertTrue(cached.exists())
        assertEquals(DataSource.toDataSource(cached.absolutePath), shadowOf(players[0]).dataSource)

        // With the server stopped, a second read can only succeed from the cache.
        server.stop()
        ReadWordUtil.instance.readWord("apple")
        idleUntil { players.size == 2 && shadowOf(players[1]).dataSource != null }
        // The second player plays the same cached path.
        assertEquals(DataSource.toDataSource(cached.absolutePath), shadowOf(players[1]).dataSource)
    }
}
