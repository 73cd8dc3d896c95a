/*
 * Makes sure the word books of the current learning stage exist as JSON files on disk and have
 * their words in the database, and reports status and progress through three callback interfaces.
 * The check runs on the io scheduler. A book with no file goes through downloadLexiconFile, which
 * starts the insert once the file is written; a book whose file exists but isn't loaded goes
 * straight to insertLexiconFiles2Db. An insert parses the file, splits the words into chunks and
 * writes each chunk on a shared fixed thread pool, merging words that already exist. AtomicInteger
 * counters, updated by observers on the main thread, decide when the last download or chunk has
 * ended, and that ending reports a final status.
 */
package com.briletec.enhouse.utils

import android.database.sqlite.SQLiteConstraintException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.briletec.enhouse.config.AppConfLoader
import com.briletec.enhouse.config.AppUrls
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.LearningStage
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.data.entity.Vocab
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.TreeSet
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

class LexiconUtil {
    companion object {
        /**
         * Processor count; it sizes the database pool below and divides the word count when chunk
         * size is computed.
         */
        private val corePoolSize = Runtime.getRuntime().availableProcessors()
        /**
         * Fixed pool of 2n+1 threads for chunk writes, e.g. 9 threads on 4 processors; the
         * scheduler object is also the lock that serialises each word's check-and-write across all
         * chunks.
         */
        private val dbSchedulers = Schedulers.from(Executors.newFixedThreadPool(corePoolSize * 2 + 1))

        /**
         * Checks the enabled books of a stage and starts the downloads and inserts they need, then
         * emits the initial file and load status to lexiconCheckOnInitCallback on the main thread.
         * Work started here reports later through downloadCallback and loadCallback. With force,
         * removed books are included and marked checked, downloaded and not removed, and the other
         * stages' books are unchecked.
         */
        fun checkCurrentLearningStageLexicons(
            currentLearningStage: LearningStage?,
            force: Boolean,
            lexiconCheckOnInitCallback: LexiconCheckOnInitCallback,
            downloadCallback: LexiconDownloadCallback,
            loadCallback: LexiconLoadCallback
        ) {
            // Download counters: successful and failed downloads, against the number of missing
            // files; when their sum reaches the total, the last download has ended.
            val lexicon2DownloadOkC = AtomicInteger(0)
            val lexicon2DownloadErrC = AtomicInteger(0)
            val lexicon2DownloadTotalC = AtomicInteger(0)
            // Count-check counters: the number of books needing an insert or download, and how
            // many insert tasks have reported a chunk count or failed before counting.
            val taskCountCheckTotalC = AtomicInteger(0)
            val taskCountCheckOkC = AtomicInteger(0)
            val taskCountCheckErrC = AtomicInteger(0)
            // Load counters: running sum of the chunk counts reported so far, and the chunks
            // written or failed; these are compared to find the final load status.
            val lexiconLoadTaskLastTotalC = AtomicInteger(0)
            val lexiconLoadTaskOkC = AtomicInteger(0)
            val lexiconLoadTaskErrC = AtomicInteger(0)


            Observable.create<Pair<LexiconFileStatus, LexiconLoadStatus>> {
                // With no stage nothing is emitted and the stream never completes, so no callback
                // fires.
                if (currentLearningStage == null) {
                    return@create
                }

                val currentStageLexicons =
                    Db.instance.lexiconDao().getLevelLexicons(currentLearningStage.name)

                val enableStageLexicons = mutableListOf<Lexicon>()

                // Removed books are skipped unless force is set.
                currentStageLexicons.forEach { lexicon: Lexicon ->
                    if (lexicon.removed && !force) {
                        return@forEach
                    }
                    enableStageLexicons.add(lexicon)
                }

                // These books are used only by the force step below, which unchecks them.
                val unEnableStageLexicons =
                    Db.instance.lexiconDao().getOtherEnableLearingStageLexicons(currentLearningStage.name)

                // fs check
                val enabledLexiconFiles =
                    enableStageLexicons.map { lexicon ->
                        File(File(AppConfLoader.lexiconsFolder), "${lexicon.transCn}.json")
                    }
                val toDownload = enabledLexiconFiles.filter { file -> !file.exists() }

                // Each missing file is one download, so the number of missing files is the
                // download total.
                lexicon2DownloadTotalC.set(toDownload.size)

                // Observed on the main thread, so its counter updates run one at a time.
                val pairFileLoadProcessChangeObserver = object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) = Unit
                    override fun onNext(t: Any) {
                        // Example: with 3 downloads and one failure, the third to end sees 2 ok +
                        // 1 error = 3 and reports PART_OK.
                        lexicon2DownloadOkC.incrementAndGet()
                        // the last download to end reports, whether or not an earlier one failed
                        if (lexicon2DownloadOkC.get() + lexicon2DownloadErrC.get() == lexicon2DownloadTotalC.get()) {
                            downloadCallback.onLexiconDownloadStatus(
                                if (lexicon2DownloadErrC.get() == 0) LexiconFileStatus.ALL_OK else LexiconFileStatus.PART_OK
                            )
                        }
                        // Progress is reported after every successful download, even after the
                        // final status; failures make no progress call.
                        downloadCallback.onLexiconDownloadProgress(
                            lexicon2DownloadOkC.get(),
                            lexicon2DownloadTotalC.get()
                        )
                    }
                    override fun onError(e: Throwable) {
                        lexicon2DownloadErrC.incrementAndGet()
                        // If every download failed the status is NO_OK: 2 errors out of 2 give
                        // NO_OK, 1 out of 2 gives PART_OK.
                        if (
                            lexicon2DownloadErrC.get()
                            + lexicon2DownloadOkC.get()
                            == lexicon2DownloadTotalC.get()
                        ) {
                            downloadCallback.onLexiconDownloadStatus(
                                if (lexicon2DownloadErrC.get() == lexicon2DownloadTotalC.get()) LexiconFileStatus.NO_OK
                                else LexiconFileStatus.PART_OK
                            )
                        }
                    }
                    override fun onComplete() =Unit
                }

                // Receives each book's chunk count, or the error of a book whose file could not be
                // read or parsed.
                val countObserver = object : Observer<Int> {
                    override fun onSubscribe(d: Disposable) = Unit
                    override fun onNext(t: Int) {
                        // Adds a book's chunks to the load total; e.g. books of 40 and 25 chunks
                        // bring it to 65.
                        lexiconLoadTaskLastTotalC.set(lexiconLoadTaskLastTotalC.get() + t)
                        taskCountCheckOkC.incrementAndGet()
                    }
                    override fun onError(e: Throwable) {
                        taskCountCheckErrC.incrementAndGet()
                        // an unreadable book loads nothing: if it ends last, it reports what the chunks loaded
                        if (taskCountCheckOkC.get() + taskCountCheckErrC.get() == taskCountCheckTotalC.get()
                            && lexiconLoadTaskOkC.get() + lexiconLoadTaskErrC.get() == lexiconLoadTaskLastTotalC.get()) {
                            loadCallback.onLexiconLoadStatus(
                                if (lexiconLoadTaskOkC.get() == 0) LexiconLoadStatus.NO_OK else LexiconLoadStatus.PART_OK
                            )
                            if (lexiconLoadTaskOkC.get() > 0) {
                                loadCallback.onLexiconLoadProgress(lexiconLoadTaskOkC.get(), lexiconLoadTaskLastTotalC.get())
                            }
                        }
                    }
                    override fun onComplete() {
                    }
                }
                // Receives the end of each chunk write, one call per chunk.
                val dbProgressObserver = object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) = Unit
                    override fun onNext(t: Any) {
                        lexiconLoadTaskOkC.incrementAndGet()
                        // the last chunk to end reports, whether or not an earlier one (or an unreadable book) failed
                        if (lexiconLoadTaskOkC.get() + lexiconLoadTaskErrC.get() == lexiconLoadTaskLastTotalC.get()) {
                            // ALL_OK needs both no failed chunk and no book that failed before
                            // counting.
                            loadCallback.onLexiconLoadStatus(
                                if (lexiconLoadTaskErrC.get() + taskCountCheckErrC.get() == 0) LexiconLoadStatus.ALL_OK else LexiconLoadStatus.PART_OK
                            )
                        }
                        // progress is reported once every task count is known
                        if (
                            taskCountCheckOkC.get() +
                            taskCountCheckErrC.get() ==
                            taskCountCheckTotalC.get()
                        ) {
                            loadCallback.onLexiconLoadProgress(
                                lexiconLoadTaskOkC.get(),
                                lexiconLoadTaskLastTotalC.get()
                            )
                        }
                    }
                    override fun onError(e: Throwable) {
                        lexiconLoadTaskErrC.incrementAndGet()
                        // A failed chunk that ends last gives NO_OK only when every counted chunk
                        // failed.
                        if (
                            lexiconLoadTaskErrC.get()
                            + lexiconLoadTaskOkC.get()
                            == lexiconLoadTaskLastTotalC.get()
                        ) {
                            loadCallback.onLexiconLoadStatus(
                                if (lexiconLoadTaskErrC.get() == lexiconLoadTaskLastTotalC.get()) LexiconLoadStatus.NO_OK
                                else LexiconLoadStatus.PART_OK
                            )
                        }
                    }
                    override fun onComplete() =Unit
                }

                // Tallies for the initial status: files present, and books that are both present
                // and loaded.
                var enabledLexiconFileOkCount = 0
                var enabledLexiconLoadedCount = 0
                // every book's task is counted before the first one can end
                taskCountCheckTotalC.set(enableStageLexicons.indices.count { i ->
                    !(enabledLexiconFiles[i].exists() && enableStageLexicons[i].loaded)
                })
                enableStageLexicons.forEach { lexicon ->
                    if (force) {
                        lexicon.checked = true
                        lexicon.downloaded = true
                        lexicon.removed = false
                        Db.instance.lexiconDao().update(lexicon)
                    }
                    val file = File(File(AppConfLoader.lexiconsFolder), "${lexicon.transCn}.json")
                    if (file.exists()) {
                        enabledLexiconFileOkCount++
                        if (lexicon.loaded) {
                            enabledLexiconLoadedCount++
                        } else {
                            insertLexiconFiles2Db(file, lexicon, countObserver, dbProgressObserver)
                        }
                    } else {
                        // async is true here, so a finished download also marks the book checked.
                        downloadLexiconFile(
                            "${AppUrls.URL_LEXICONS}${lexicon.transCn}.json",
                            file,
                            lexicon,
                            true,
                            pairFileLoadProcessChangeObserver,
                            countObserver,
                            dbProgressObserver,
                        )
                    }
                }

                // now we have titles about lexicons' file,
                // but we can't sure if they are loaded in db
                val enableLexiconFilesStatus =
                    if (enableStageLexicons.isEmpty()) {
                        // No enabled books count as all files present.
                        LexiconFileStatus.ALL_OK
                    } else if (enabledLexiconFileOkCount > 0) {
                        // Example: 3 books with 2 files present give PART_OK; with 0 present the
                        // status falls to NO_OK.
                        if (enabledLexiconFileOkCount ==
                            enabledLexiconFiles.size
                        ) {
                            LexiconFileStatus.ALL_OK
                        } else {
                            LexiconFileStatus.PART_OK
                        }
                    } else {
                        LexiconFileStatus.NO_OK
                    }

                if (force) {
                    // With force, the books from the other-stage query are unchecked and saved.
                    unEnableStageLexicons.forEach { lexicon ->
                        lexicon.checked = false
                        Db.instance.lexiconDao().update(lexicon)
                    }
                    // we want fs and db indicate same thing
                }

                // db load status of the enabled lexicons
                val enableLexiconsLoadedStatus =
                    if (enableStageLexicons.isEmpty()) {
                        LexiconLoadStatus.ALL_OK
                    } else if (enabledLexiconLoadedCount > 0) {
                        // Only books already loaded at this point count; inserts started above
                        // don't change this status.
                        if (
                            enabledLexiconLoadedCount
                            == enableStageLexicons.size
                        ) {
                            LexiconLoadStatus.ALL_OK
                        } else {
                            LexiconLoadStatus.PART_OK
                        }
                    } else {
                        LexiconLoadStatus.NO_OK
                    }

                // This pair describes the state before any download or insert started above has
                // ended.
                it.onNext(
                    Pair(enableLexiconFilesStatus, enableLexiconsLoadedStatus)
                )

                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { pair ->
                    lexiconCheckOnInitCallback.onLexiconStatusChecked(pair?.first, pair?.second)
                }
        }

        // non block
        fun downloadLexiconFile(
            url: String,
            file: File,
            lexicon: Lexicon,
            async: Boolean,
            pairFileLoadProcessChangeObserver: Observer<Any>?,
            countObserver: Observer<Int>?,
            dbProgressObserver: Observer<Any>?,
        ) {
            // Downloads on the io scheduler and writes the bytes to file, then inserts the words
            // when the path contains /DictBook/Lexicons/ and ends in .json. The insert runs as its
            // own stream, so this one can emit before the words are loaded.
            Observable.create<String> {
                file.writeBytes(DownloadUtil.downloadFileSync(url))
                if (file.absolutePath.contains("/DictBook/Lexicons/") && file.absolutePath.endsWith(".json")) {
                    insertLexiconFiles2Db(file, lexicon, countObserver, dbProgressObserver)
                }
                // Only callers passing async as true mark the book checked; every successful
                // download marks it downloaded and not removed.
                if (async) {
                    lexicon.checked = true
                }
                lexicon.downloaded = true
                lexicon.removed = false
                Db.instance.lexiconDao().update(lexicon)
                it.onNext("")
                it.onComplete()
            }.subscribeOn(Schedulers.io()).also { observable ->
                if (pairFileLoadProcessChangeObserver != null) {
                    observable.observeOn(AndroidSchedulers.mainThread()).subscribe(pairFileLoadProcessChangeObserver)
                } else {
                    observable.subscribe()
                }
            }
        }

        /**
         * Parses the book's JSON on the io scheduler, splits the words into chunks and starts one
         * write task per chunk on dbSchedulers. It reports the chunk count to countObserver and
         * each chunk's end to dbProgressObserver, and it marks the book loaded when every chunk
         * succeeds.
         */
        private fun insertLexiconFiles2Db(
            file: File,
            lexicon: Lexicon,
            countObserver: Observer<Int>?,
            dbProgressObserver: Observer<Any>?,
        ) {
            // Chunks still to succeed; this reaches 0 only if no chunk failed, and reaching 0 is
            // what sets loaded.
            val dbTaskCount = AtomicInteger(0)
            Observable.create<Int> {
                val vocabDao = Db.instance.vocabDao()
                val br = BufferedReader(FileReader(file))
                val vocabularies: List<Vocab> = br.use {
                    // A read or parse failure ends this stream with an error before any chunk
                    // starts.
                    Gson().fromJson(
                        JsonReader(br),
                        object : TypeToken<List<Vocab>>() {}.type
                    )
                }
                // Example: 3000 words on 4 processors give 3000/4/50 = 15 per chunk; 100 words
                // give 0.5, which rounds to 1 and is raised to the minimum of 3.
                val chunkSize = maxOf((vocabularies.size.toFloat() / corePoolSize / 50f).roundToInt(), 3)
                val chunks = mutableListOf<List<Vocab>>()

                var i = 0
                while (true) {
                    // Example with 10 words and chunk size 3: starts 0, 3, 6 and 9 give chunks of
                    // 3, 3, 3 and 1, and start 12 exceeds 10 and stops. A start equal to the size
                    // gives an empty range, which is skipped. An empty book gives no chunks, so
                    // its loaded flag is not set here.
                    val nextTag = i * chunkSize
                    if (nextTag > vocabularies.size) {
                        break
                    }
                    val to = minOf(nextTag + chunkSize, vocabularies.size)
                    val byIndex = vocabularies.subList(nextTag, to)
                    if (byIndex.isNotEmpty()) {
                        chunks.add(byIndex)
                    }
                    i++
                }

                // every chunk is counted before the first one can end
                dbTaskCount.set(chunks.size)
                chunks.forEach { chunk ->
                    var dis: Disposable? = null
                    Observable.create<String> {
                        // Each word is checked and written under the pool lock, so two books
                        // holding the same word can't both insert it.
                        chunk.forEach { vocabulary -> synchronized(dbSchedulers) {
                            // already exist (chunks of other word books run at once: a word is checked and written as one step)
                            if (vocabDao.isExistByCount(vocabulary.name) > 0) {
                                // If the lookup finds nothing, that word is skipped and the chunk
                                // goes on.
                                val alreadyExisted = vocabDao.findByVocabulary(vocabulary.name) ?: return@forEach
                                // TreeSets merge both copies' lexicon lists and their various
                                // lists without duplicates, in sorted order.
                                val lexicons = TreeSet<String>()
                                val varis = TreeSet<String>()
                                alreadyExisted.lexicon?.let {  lexicons.addAll(it) }
                                vocabulary.lexicon?.let { lexicons.addAll(it) }
                                alreadyExisted.various?.let { varis.addAll(it) }
                                vocabulary.various?.let { varis.addAll(it) }
                                alreadyExisted.lexicon =  lexicons.toMutableList()
                                alreadyExisted.various = varis.toMutableList()
                                vocabDao.update(alreadyExisted)
                            } else {
                                vocabDao.insert(vocabulary)
                            }
                        } }
                        it.onNext("")
                        it.onComplete()
                    }.subscribeOn(dbSchedulers)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Any> {
                            override fun onSubscribe(d: Disposable) {
                                dbProgressObserver?.onSubscribe(d)
                                dis = d
                            }
                            // Runs on the main thread; the chunk that brings the count to 0 marks
                            // the book loaded and saves it.
                            override fun onNext(t: Any) {
                                dbProgressObserver?.onNext(t)
                                dbTaskCount.decrementAndGet()
                                if (dbTaskCount.get() == 0) {
                                    lexicon.loaded = true
                                    Db.instance.lexiconDao().update(lexicon)
                                }
                                dis?.dispose()
                                dis = null
                            }
                            // A UNIQUE constraint failure counts as a successful chunk; other
                            // errors are passed on and leave dbTaskCount above 0, so the book
                            // stays unloaded.
                            override fun onError(e: Throwable) {
                                val msg = e.message
                                if (e is SQLiteConstraintException && msg != null &&  msg.contains("UNIQUE constraint failed")) {
                                    return onNext("")
                                }
                                dbProgressObserver?.onError(e)
                                dis?.dispose()
                                dis = null
                            }

                            override fun onComplete() {
                                dbProgressObserver?.onComplete()
                            }
                        })
                }
                // Emitted after every chunk has been subscribed, so chunk results may reach the
                // main thread before this count.
                it.onNext(chunks.size)
                it.onComplete()
            }.subscribeOn(Schedulers.io()).also {
                // Without a count observer, both the value and any error are ignored.
                if (countObserver == null) {
                    it.subscribe({}, {})
                } else {
                    // on the main thread, as the chunks report: the error reaches the load callbacks
                    it.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {  count: Int ->
                        countObserver.onNext(count)
                    }, Consumer { e: Throwable -> countObserver.onError(e) })
                }
            }
        }
    }

    /**
     * Status of a stage's book files, reported by the initial check and when the last download
     * ends.
     */
    enum class LexiconFileStatus {
        ALL_OK,    // file exist, file download success
        PART_OK, // part file not exist, or download success
        NO_OK,    // file not exist, download error
    }

    /**
     * Status of loading books into the database, reported by the initial check and when the last
     * chunk or count task ends.
     */
    enum class LexiconLoadStatus {
        ALL_OK,    // lexicon load success
        PART_OK, // part lexicon load success
        NO_OK,    // lexicon not load
    }


    /**
     * Receives the initial file and load status, on the main thread.
     */
    interface LexiconCheckOnInitCallback {
        fun onLexiconStatusChecked(fileStatus: LexiconFileStatus?,loadStatus: LexiconLoadStatus?)
    }

    /**
     * Called on the main thread from download results; progress counts successful downloads only.
     */
    interface LexiconDownloadCallback {
        fun onLexiconDownloadStatus(status: LexiconFileStatus)
        fun onLexiconDownloadProgress(ok: Int, total: Int)
    }

    /**
     * Called on the main thread from chunk and count results; progress is in chunks, measured
     * against the chunk total known so far.
     */
    interface LexiconLoadCallback {
        fun onLexiconLoadStatus(status: LexiconLoadStatus)
        fun onLexiconLoadProgress(ok: Int, total: Int)
    }
}
