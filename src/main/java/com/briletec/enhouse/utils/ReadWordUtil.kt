/*
 * Plays spoken pronunciations of single words and phrases, caching each word's audio in the
 * read-cache folder as a file named after the word. readWord checks that cache first. Missing
 * words are fetched from the pronunciation URL on an IO thread, and if that fails,
 * readFromScopeServer scrapes an audio src from the first configured read server and hands it to
 * playUrl. All playback goes through one MediaPlayer that playFile replaces on each call, and
 * playFiles chains several files through completion callbacks. The class is a lazily built
 * singleton, so the player and the disposable field are shared by every caller.
 */
package com.briletec.enhouse.utils

import android.media.MediaPlayer
import com.briletec.enhouse.config.AppConfLoader
import com.briletec.enhouse.config.AppUrls
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.rule.DictSearchRule
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class ReadWordUtil private constructor() {
    /**
     * Only one player exists at a time, so any new playback request cuts off the sound already
     * playing.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the subscription of the most recent playUrl download, which is what stopScope
     * disposes.
     */
    private var disposable: Disposable? = null

    /**
     * Emits the saved file once and then completes, or emits the error instead; with no observeOn,
     * the observer's callbacks run on an IO scheduler thread.
     */
    private fun downloadReadFile(
        url: String,
        voc: String,
        observer: Observer<File>
    ) {
        Observable.create<File> { emitter ->
            try {
                val bytes = DownloadUtil.downloadFileSync(url)
                val audioFile = File(AppConfLoader.readCachePath, voc)
                // Any older copy for the same word is removed first, so the cache keeps one file
                // per word.
                if (audioFile.exists()) {
                    audioFile.delete()
                }
                audioFile.createNewFile()
                FileOutputStream(audioFile).apply {
                    write(bytes)
                    flush()
                }.close()
                emitter.onNext(audioFile)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * Playback is asynchronous: prepareAsync returns at once, and the prepared listener starts the
     * player, so the completion listener fires only after the sound has finished. Any exception,
     * such as an unreadable file, is caught and nothing plays.
     */
    internal fun playFile(file: File, listener: MediaPlayer.OnCompletionListener?) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
            }
            val player = MediaPlayer()
            mediaPlayer = player
            player.setDataSource(file.absolutePath)
            player.setOnPreparedListener { player.start() }
            player.setOnCompletionListener(listener)
            player.prepareAsync()
        } catch (e: Exception) {

        }
    }

    private fun playFiles(vararg files: File) {
        var done = 0
        val length = files.size
        // Plays the files one after another, each started when the previous one completes
        val onCompletionListener = object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                // With three files: the first completion (done 0) plays files[1], the second (done
                // 1) plays files[2], and the third sees done 2, which is not below 2, so the chain
                // ends. With one file, the listener only counts.
                if (done < length - 1) {
                    playFile(files[done + 1], this)
                }
                done++
            }
        }
        playFile(files[done], onCompletionListener)
    }

    /**
     * Wraps the caller's observer so the download plays as soon as it is saved, while the caller
     * still receives every event; observer may be null.
     */
    private fun playUrl(url: String, voc: String, observer: Observer<File>?) {
        downloadReadFile(url, voc, object : Observer<File> {
            // each download ends its own subscription: the shared field may hold another word's
            private var own: Disposable? = null

            override fun onSubscribe(d: Disposable) {
                disposable = d
                own = d
                if (observer != null) {
                    observer.onSubscribe(d)
                }
            }

            override fun onNext(t: File) {
                // Disposing here also stops the emitter's following onComplete from reaching
                // either observer.
                own?.dispose()
                playFiles(t)
                if (observer != null) {
                    observer.onNext(t)
                }
            }

            override fun onError(e: Throwable) {
                if (observer != null) {
                    observer.onError(e)
                }
            }

            override fun onComplete() {
                if (observer != null) {
                    observer.onComplete()
                }
            }
        })
    }

    /**
     * Cancels only the latest playUrl download and leaves the player untouched.
     */
    private fun stopScope() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }


    /**
     * Removes every entry directly inside the read cache; a missing folder or a null listing
     * leaves nothing to do.
     */
    fun deleteAllReadCache() {
        val folder = File(AppConfLoader.readCachePath)
        if (!folder.exists() || !folder.isDirectory()) {
            return
        }
        val files = folder.listFiles()
        if (files == null) {
            return
        }
        for (f in files) {
            f.delete()
        }
    }

    fun readFromScopeServer(voc: String) {
        val servers: List<DictSearchRule>? = Db.instance.dictSearchRuleDao().getReadServers()
        if (servers == null || servers.isEmpty()) {
            return
        }
        // Only the first read server is consulted, and only when its read rule carries the .src()
        // marker; once the markers are stripped, the rule is a CSS selector.
        val ds = servers[0]
        val read = ds.rules.read ?: return
        if (read.indexOf(".src()") > -1) {
            Observable.create<String> { emitter ->
                try {
                    // The {kw} placeholder is dropped and the word appended, so a search URL
                    // ending in ?w={kw} becomes one ending in ?w=apple.
                    val url = ds.searchUrl.replace("{kw}", "") + voc
                    val connection = Jsoup.connect(url)
                        .ignoreContentType(true)
                        .timeout(4000)
                        .method(Connection.Method.GET)
                    val document: Document = connection.execute().parse()
                    var server = ""
                    var readUrl = read
                    // ".prefix()" means the found src is relative to the search url's base
                    if (readUrl.contains(".prefix()")) {
                        server =
                            ds.searchUrl.replace("//", "##")
                                .substring(0, ds.searchUrl.replace("//", "##").indexOf("/"))
                                .replace("##", "//")
                        readUrl =
                            readUrl.replace(".prefix()", "").replace(".src()", "")
                    } else {
                        readUrl = readUrl.replace(".src()", "")
                    }
                    // Only the first matching element is used; no match, or any request or parse
                    // error, ends without emitting, so nothing plays.
                    val element: Element? = document.selectFirst(readUrl)
                    if (element != null) {
                        val src = element.attr("src")
                        if (src != null) {
                            emitter.onNext(server + src)
                            emitter.onComplete()
                        }
                    }
                } catch (e: Exception) {

                }
            }.subscribeOn(Schedulers.io())
                .subscribe { url: String ->
                    playUrl(
                        url,
                        voc,
                        null
                    )
                }
        }
    }

    /**
     * A word without spaces plays from the cache or is downloaded; a phrase is split on spaces and
     * each word is cached and fetched separately.
     */
    fun readWord(voc: String) {
        if (!voc.contains(" ")) {
            val audFile = File(AppConfLoader.readCachePath, voc)
            if (audFile.exists()) {
                playFiles(audFile)
            } else {
                playUrl(AppUrls.URL_PRONUNCIATION + voc, voc, object : Observer<File> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        // A failed download falls back to scraping the configured read server.
                        readFromScopeServer(voc)
                    }

                    override fun onComplete() {}
                    override fun onNext(t: File) {}
                })
            }
        } else {
            val files = ArrayList<File>()
            val notExists = ArrayList<String>()
            voc.split(" ").map { voc2 ->
                val audFile2 = File(AppConfLoader.readCachePath, voc2)
                if (audFile2.exists()) {
                    files.add(audFile2)
                } else {
                    notExists.add(voc2)
                }
            }
            // When every word is cached, the phrase plays at once; notExists is then empty, so no
            // download starts and playPhrase is never called.
            if (files.size > 0 && notExists.isEmpty()) {
                playFiles(*files.toTypedArray())
            }
            // the phrase is played in its order once each missing word's download has ended
            val left = AtomicInteger(notExists.size)
            val playPhrase = {
                if (left.decrementAndGet() == 0) {
                    val all = voc.split(" ").map { File(AppConfLoader.readCachePath, it) }.filter { it.exists() }
                    if (all.isNotEmpty()) playFiles(*all.toTypedArray())
                }
            }
            for (notVoc in notExists) {
                downloadReadFile(AppUrls.URL_PRONUNCIATION + notVoc, notVoc, object : Observer<File> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        readFromScopeServer(notVoc)
                        // A failure still counts toward the total, so one bad word does not keep
                        // the rest of the phrase from playing.
                        playPhrase()
                    }

                    override fun onComplete() {}
                    override fun onNext(t: File) {
                        playPhrase()
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Synchronized lazy initialisation builds one instance on first access from any thread.
         */
        val instance: ReadWordUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ReadWordUtil()
        }
    }
}
