/*
 * Applies app configuration that arrives as a JSON string from ShellMgr, acting on each known key
 * only when its announced version is higher than the one kept in AppConf. Domain and agreement
 * keys are written straight into AppConf. Data keys (a2z, lexicon, topic, learning stage, vocab,
 * picture and dictionary search rules) start a background download of a diff file. Each diff file
 * is a JSON object with insert, delete and update arrays; these are parsed into entity lists,
 * applied to the matching DAO in that order, and then the observer stores the version. One
 * Disposable field per data kind keeps the latest subscribed download, and mkdirs prepares local
 * folders under the app files directory.
 */
package com.briletec.enhouse.config

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.briletec.enhouse.MApp
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.LearningStage
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.data.entity.Topic
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.rule.DictSearchRule
import com.briletec.enhouse.data.entity.rule.PicSearchRule
import com.briletec.enhouse.utils.DownloadUtil
import com.briletec.libapparch.data.RxUtil
import com.briletec.libapparch.data.observer.SingleSimpleObserver
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.model.ConfShell
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * The path fields are computed once, when the object is first accessed, so MApp.instance is read
 * at that moment and not again.
 */
object AppConfLoader {
    const val TAG = "ConfigManager.TAG"
    /**
     * Root for every folder below, each built by appending text to it: a root R gives
     * lexiconsFolder R/DictBook/Lexicons/ and cacheFolder R/cache/.
     */
    val fileFolder: String = MApp.instance.filesDir.path
    /**
     * Ends with a separator, like cacheFolder; readCachePath appends another one after
     * cacheFolder, so its text reads R/cache//read/.
     */
    val lexiconsFolder = "$fileFolder/DictBook/Lexicons/"

    //缓存路径
    val cacheFolder = "$fileFolder/cache/"

    //缬沉浸阅读 缓存路径
    val readCachePath = "$cacheFolder/read/"

    /**
     * One handle per data kind for the download currently subscribed. Each onSubscribe disposes
     * the stored handle before replacing it, so only the newest download of a kind still delivers
     * to its observer. getA2z and loadVocab each have their own handle even though both write to
     * vocabDao.
     */
    var vocabTask: Disposable? = null
    var a2zTask: Disposable? = null
    var lexiconTask: Disposable? = null
    var topicTask: Disposable? = null
    var learningStageTask: Disposable? = null
    var picSearchRuleTask: Disposable? = null
    var dictSearchRuleTask: Disposable? = null

    /**
     * Downloads the a2z diff file and applies it to vocabDao. ver reaches AppConf.diffA2zVer only
     * if the whole callable returns without throwing.
     */
    fun getA2z(ver: Int) {
        // The callable runs once per subscription on the scheduler set up by RxUtil.singleIO. Any
        // exception from the download, the parsing or a DAO call ends the Single with an error, so
        // onSuccess and its version write are skipped.
        Single.fromCallable {//异步获取数据
            // Kotlin's String(ByteArray) decodes the downloaded bytes as UTF-8 before Gson parses
            // them into a JsonObject.
            String(DownloadUtil.downloadFileSync(AppUrls.URL_CONF_A2Z)).let {
                Gson().fromJson<JsonObject>(
                    it, object : TypeToken<JsonObject>() {}.type
                )
            }.let {
                // a to b to c groups from the left into Pair(Pair(insert, delete), update), which
                // is why the next step reads first.first, first.second and second. A key missing
                // from the file gives a null array here, and that null reaches the DAO step as a
                // null list.
                it.getAsJsonArray("insert") to it.getAsJsonArray("delete") to it.getAsJsonArray(
                    "update"
                )
            }.let {
                // Each array is read into a typed List through a TypeToken, because the element
                // type would otherwise be lost to erasure.
                Triple(
                    Gson().fromJson<List<Vocab>>(
                        it.first.first, object : TypeToken<List<Vocab>>() {}.type
                    ),
                    Gson().fromJson<List<Vocab>>(
                        it.first.second, object : TypeToken<List<Vocab>>() {}.type
                    ),
                    Gson().fromJson<List<Vocab>>(
                        it.second, object : TypeToken<List<Vocab>>() {}.type
                    )
                )
            }.also {
                // The lists are spread as varargs and applied strictly as insert, then delete,
                // then update. An empty array just passes no rows. An exception thrown partway
                // leaves the earlier calls applied and skips the later ones.
                Db.instance.vocabDao().also { dao ->
                    dao.insert(*it.first.toTypedArray())
                    dao.delete(*it.second.toTypedArray())
                    dao.update(*it.third.toTypedArray())
                }
            }
            // The Boolean only marks completion; onSuccess never reads it.
            true
        }.compose(RxUtil.singleIO()).subscribe(object : SingleSimpleObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) {
                // Disposing first means a getA2z call still in flight no longer reaches onSuccess,
                // so an older run cannot write its ver after a newer run has started.
                AppConfLoader.a2zTask?.dispose()
                AppConfLoader.a2zTask = d
            }

            override fun onSuccess(result: Boolean) {
                // When called from load(), this repeats a value that load() already wrote before
                // the download began.
                AppConf.diffA2zVer = ver
            }
        })
    }

    /**
     * Same flow as getA2z, for the lexicon diff file and lexiconDao. When no ver is passed, it
     * defaults to 1, and 1 is what gets stored in diffLexiconVer on success.
     */
    fun loadLexicon(ver: Int = 1) {
        Single.fromCallable {//异步获取数据
            String(DownloadUtil.downloadFileSync(AppUrls.URL_CONF_LEXICON)).let {
                Gson().fromJson<JsonObject>(
                    it, object : TypeToken<JsonObject>() {}.type
                )
            }.let {
                it.getAsJsonArray("insert") to it.getAsJsonArray("delete") to it.getAsJsonArray(
                    "update"
                )
            }.let {
                Triple(
                    Gson().fromJson<List<Lexicon>>(
                        it.first.first, object : TypeToken<List<Lexicon>>() {}.type
                    ),
                    Gson().fromJson<List<Lexicon>>(
                        it.first.second, object : TypeToken<List<Lexicon>>() {}.type
                    ),
                    Gson().fromJson<List<Lexicon>>(
                        it.second, object : TypeToken<List<Lexicon>>() {}.type
                    )
                )
            }.also {
                Db.instance.lexiconDao().also { dao ->
                    dao.insert(*it.first.toTypedArray())
                    dao.delete(*it.second.toTypedArray())
                    dao.update(*it.third.toTypedArray())
                }
            }
            true
        }.compose(RxUtil.singleIO()).subscribe(object : SingleSimpleObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) {
                // Same replace-then-store handling as in getA2z, keyed to lexiconTask.
                AppConfLoader.lexiconTask?.dispose()
                AppConfLoader.lexiconTask = d
            }

            override fun onSuccess(result: Boolean) {
                AppConf.diffLexiconVer = ver
            }
        })
    }

    /**
     * Same flow as getA2z, for the topic diff file, topicDao, topicTask and AppConf.diffTopicVer.
     */
    fun loadTopic(ver: Int) {
        Single.fromCallable {//异步获取数据
            String(DownloadUtil.downloadFileSync(AppUrls.URL_CONF_TOPIC)).let {
                Gson().fromJson<JsonObject>(
                    it, object : TypeToken<JsonObject>() {}.type
                )
            }.let {
                it.getAsJsonArray("insert") to it.getAsJsonArray("delete") to it.getAsJsonArray(
                    "update"
                )
            }.let {
                Triple(
                    Gson().fromJson<List<Topic>>(
                        it.first.first, object : TypeToken<List<Topic>>() {}.type
                    ),
                    Gson().fromJson<List<Topic>>(
                        it.first.second, object : TypeToken<List<Topic>>() {}.type
                    ),
                    Gson().fromJson<List<Topic>>(
                        it.second, object : TypeToken<List<Topic>>() {}.type
                    )
                )
            }.also {
                Db.instance.topicDao().also { dao ->
                    dao.insert(*it.first.toTypedArray())
                    dao.delete(*it.second.toTypedArray())
                    dao.update(*it.third.toTypedArray())
                }
            }
            true
        }.compose(RxUtil.singleIO()).subscribe(object : SingleSimpleObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) {
                AppConfLoader.topicTask?.dispose()
                AppConfLoader.topicTask = d
            }

            override fun onSuccess(result: Boolean) {
                AppConf.diffTopicVer = ver
            }
        })
    }

    /**
     * Same flow as getA2z, for the learning stage diff file, learningStageDao, learningStageTask
     * and AppConf.diffLearningStageVer.
     */
    fun loadLearningStage(ver: Int) {
        Single.fromCallable {//异步获取数据
            String(DownloadUtil.downloadFileSync(AppUrls.URL_CONF_LEARNING_STAGE)).let {
                Gson().fromJson<JsonObject>(
                    it, object : TypeToken<JsonObject>() {}.type
                )
            }.let {
                it.getAsJsonArray("insert") to it.getAsJsonArray("delete") to it.getAsJsonArray(
                    "update"
                )
            }.let {
                Triple(
                    Gson().fromJson<List<LearningStage>>(
                        it.first.first, object : TypeToken<List<LearningStage>>() {}.type
                    ),
                    Gson().fromJson<List<LearningStage>>(
                        it.first.second, object : TypeToken<List<LearningStage>>() {}.type
                    ),
                    Gson().fromJson<List<LearningStage>>(
                        it.second, object : TypeToken<List<LearningStage>>() {}.type
                    )
                )
            }.also {
                Db.instance.learningStageDao().also { dao ->
                    dao.insert(*it.first.toTypedArray())
                    dao.delete(*it.second.toTypedArray())
                    dao.update(*it.third.toTypedArray())
                }
            }
            true
        }.compose(RxUtil.singleIO()).subscribe(object : SingleSimpleObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) {
                AppConfLoader.learningStageTask?.dispose()
                AppConfLoader.learningStageTask = d
            }

            override fun onSuccess(result: Boolean) {
                AppConf.diffLearningStageVer = ver
            }
        })
    }

    /**
     * Same flow as getA2z against the same vocabDao, but it reads URL_CONF_VOCAB and is tracked by
     * vocabTask and diffVocabVer. Nothing here orders its writes relative to a getA2z run that is
     * active at the same time.
     */
    fun loadVocab(ver: Int) {
        Single.fromCallable {//异步获取数据
            String(DownloadUtil.downloadFileSync(AppUrls.URL_CONF_VOCAB)).let {
                Gson().fromJson<JsonObject>(
                    it, object : TypeToken<JsonObject>() {}.type
                )
            }.let {
                it.getAsJsonArray("insert") to it.getAsJsonArray("delete") to it.getAsJsonArray(
                    "update"
                )
            }.let {
                Triple(
                    Gson().fromJson<List<Vocab>>(
                        it.first.first, object : TypeToken<List<Vocab>>() {}.type
                    ),
                    Gson().fromJson<List<Vocab>>(
                        it.first.second, object : TypeToken<List<Vocab>>() {}.type
                    ),
                    Gson().fromJson<List<Vocab>>(
                        it.second, object : TypeToken<List<Vocab>>() {}.type
                    )
                )
            }.also {
                Db.instance.vocabDao().also { dao ->
                    dao.insert(*it.first.toTypedArray())
                    dao.delete(*it.second.toTypedArray())
                    dao.update(*it.third.toTypedArray())
                }
            }
            true
        }.compose(RxUtil.singleIO()).subscribe(object : SingleSimpleObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) {
                AppConfLoader.vocabTask?.dispose()
                AppConfLoader.vocabTask = d
            }

            override fun onSuccess(result: Boolean) {
                AppConf.diffVocabVer = ver
            }
        })
    }

    /**
     * Same flow as getA2z, for the picture search rule diff file, tracked by picSearchRuleTask and
     * diffPicSearchRuleVer.
     */
    fun loadPicSearchRule(ver: Int) {
        Single.fromCallable {//异步获取数据
            String(DownloadUtil.downloadFileSync(AppUrls.URL_CONF_PIC_SEARCH_RULE)).let {
                Gson().fromJson<JsonObject>(
                    it, object : TypeToken<JsonObject>() {}.type
                )
            }.let {
                it.getAsJsonArray("insert") to it.getAsJsonArray("delete") to it.getAsJsonArray(
                    "update"
                )
            }.let {
                Triple(
                    Gson().fromJson<List<PicSearchRule>>(
                        it.first.first, object : TypeToken<List<PicSearchRule>>() {}.type
                    ),
                    Gson().fromJson<List<PicSearchRule>>(
                        it.first.second, object : TypeToken<List<PicSearchRule>>() {}.type
                    ),
                    Gson().fromJson<List<PicSearchRule>>(
                        it.second, object : TypeToken<List<PicSearchRule>>() {}.type
                    )
                )
            }.also {
                // The picture search rules are written through picServerRuleDao, whose name
                // differs from the entity's.
                Db.instance.picServerRuleDao().also { dao ->
                    dao.insert(*it.first.toTypedArray())
                    dao.delete(*it.second.toTypedArray())
                    dao.update(*it.third.toTypedArray())
                }
            }
            true
        }.compose(RxUtil.singleIO()).subscribe(object : SingleSimpleObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) {
                AppConfLoader.picSearchRuleTask?.dispose()
                AppConfLoader.picSearchRuleTask = d
            }

            override fun onSuccess(result: Boolean) {
                AppConf.diffPicSearchRuleVer = ver
            }
        })
    }

    /**
     * Same flow as getA2z, for the dictionary search rule diff file, dictSearchRuleDao,
     * dictSearchRuleTask and diffDictSearchRuleVer.
     */
    fun loadDictSearchRule(ver: Int) {
        Single.fromCallable {//异步获取数据
            String(DownloadUtil.downloadFileSync(AppUrls.URL_CONF_DICT_SEARCH_RULE)).let {
                Gson().fromJson<JsonObject>(
                    it, object : TypeToken<JsonObject>() {}.type
                )
            }.let {
                it.getAsJsonArray("insert") to it.getAsJsonArray("delete") to it.getAsJsonArray(
                    "update"
                )
            }.let {
                Triple(
                    Gson().fromJson<List<DictSearchRule>>(
                        it.first.first, object : TypeToken<List<DictSearchRule>>() {}.type
                    ),
                    Gson().fromJson<List<DictSearchRule>>(
                        it.first.second, object : TypeToken<List<DictSearchRule>>() {}.type
                    ),
                    Gson().fromJson<List<DictSearchRule>>(
                        it.second, object : TypeToken<List<DictSearchRule>>() {}.type
                    )
                )
            }.also {
                Db.instance.dictSearchRuleDao().also { dao ->
                    dao.insert(*it.first.toTypedArray())
                    dao.delete(*it.second.toTypedArray())
                    dao.update(*it.third.toTypedArray())
                }
            }
            true
        }.compose(RxUtil.singleIO()).subscribe(object : SingleSimpleObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) {
                AppConfLoader.dictSearchRuleTask?.dispose()
                AppConfLoader.dictSearchRuleTask = d
            }

            override fun onSuccess(result: Boolean) {
                AppConf.diffDictSearchRuleVer = ver
            }
        })
    }

    /**
     * Does nothing when ShellMgr.confJson is null. Keys are handled in the order written below,
     * all inside one try. An exception on any key skips every key after it, while changes already
     * made for earlier keys stay in AppConf.
     */
    fun load() {
        ShellMgr.confJson?.let {
            try {
                // The cast throws when the top-level JSON is not an object, which goes to the
                // catch below before any key is read.
                val conf = JsonParser.parseString(it) as JsonObject
                // JsonElement.toString turns the value back into JSON text, and Gson reads that
                // text into ConfShell.Version. The takeIf only drops text that is empty; an absent
                // key already stops at the safe call.
                conf.get("svrDomain")?.toString().takeIf { j -> j?.isNotEmpty() == true }?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // The comparison is strict. With a stored 3, an announced 5 writes
                            // both 5 and the url, while an announced 3 or 2 changes nothing.
                            if (AppConf.svrDomainVer < it.ver) {
                                AppConf.svrDomainVer = it.ver
                                AppConf.svrDomain = it.url
                            }
                        }
                    }
                conf.get("cfgDomain")?.toString().takeIf { j -> j?.isNotEmpty() == true }?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // cfgDomain follows the same strict-newer rule, updating cfgDomainVer
                            // and cfgDomain together.
                            if (AppConf.cfgDomainVer < it.ver) {
                                AppConf.cfgDomainVer = it.ver
                                AppConf.cfgDomain = it.url
                            }
                        }
                    }
                // The shell key serviceAgreement maps to the userAgreement fields in AppConf. The
                // same holds for servicePrivacy, serviceDisclaimer and serviceThirdPartSdk below.
                conf.get("serviceAgreement")?.toString().takeIf { j -> j?.isNotEmpty() == true }?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // A higher agreement version clears userAgreementRead, so any code
                            // reading that flag sees the new text as unread. An equal version
                            // keeps the flag as it was.
                            if (AppConf.userAgreementVer < it.ver) {
                                AppConf.userAgreementVer = it.ver
                                AppConf.userAgreementRead = false
                            }
                        }
                    }
                conf.get("servicePrivacy")?.toString().takeIf { j -> j?.isNotEmpty() == true }?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // Same rule as the agreement: a newer privacy version resets
                            // userPrivacyRead to false.
                            if (AppConf.userPrivacyVer < it.ver) {
                                AppConf.userPrivacyVer = it.ver
                                AppConf.userPrivacyRead = false
                            }
                        }
                    }
                conf.get("serviceDisclaimer")?.toString().takeIf { j -> j?.isNotEmpty() == true }
                    ?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // Same rule: a newer disclaimer version resets userDisclaimerRead to
                            // false.
                            if (AppConf.userDisclaimerVer < it.ver) {
                                AppConf.userDisclaimerVer = it.ver
                                AppConf.userDisclaimerRead = false
                            }
                        }
                    }
                conf.get("serviceThirdPartSdk")?.toString().takeIf { j -> j?.isNotEmpty() == true }
                    ?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // Same rule: a newer third-party SDK notice version resets
                            // userThirdPartSdkRead to false.
                            if (AppConf.userThirdPartSdkVer < it.ver) {
                                AppConf.userThirdPartSdkVer = it.ver
                                AppConf.userThirdPartSdkRead = false
                            }
                        }
                    }
                // From here on, the keys trigger data downloads instead of plain setting writes.
                conf.get("a2z")?.toString().takeIf { j -> j?.isNotEmpty() == true }?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // The version is raised before the download starts, so a later load()
                            // that announces the same ver skips this branch whether or not the
                            // download finished. onSuccess in getA2z writes the same number again.
                            if (AppConf.diffA2zVer < it.ver) {
                                AppConf.diffA2zVer = it.ver
                                // getA2z returns at once. The download and the DB writes continue
                                // in the background after load() has returned.
                                getA2z(it.ver)
                            }
                        }
                    }
                conf.get("lexicon")?.toString().takeIf { j -> j?.isNotEmpty() == true }?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // Same pattern as a2z: raise diffLexiconVer now, then start
                            // loadLexicon with the announced ver instead of its default of 1.
                            if (AppConf.diffLexiconVer < it.ver) {
                                AppConf.diffLexiconVer = it.ver
                                loadLexicon(it.ver)
                            }
                        }
                    }
                conf.get("topic")?.toString().takeIf { j -> j?.isNotEmpty() == true }?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // Same pattern as a2z for topic: raise the version now, then start the
                            // topic download.
                            if (AppConf.diffTopicVer < it.ver) {
                                AppConf.diffTopicVer = it.ver
                                loadTopic(it.ver)
                            }
                        }
                    }
                conf.get("learningStage")?.toString().takeIf { j -> j?.isNotEmpty() == true }?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // Same pattern as a2z for learning stages: raise the version now, then
                            // start the download.
                            if (AppConf.diffLearningStageVer < it.ver) {
                                AppConf.diffLearningStageVer = it.ver
                                loadLearningStage(it.ver)
                            }
                        }
                    }
                conf.get("vocab")?.toString().takeIf { j -> j?.isNotEmpty() == true }?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // Same pattern as a2z for vocab. It can run alongside an a2z download
                            // started a few lines above, and both write to vocabDao.
                            if (AppConf.diffVocabVer < it.ver) {
                                AppConf.diffVocabVer = it.ver
                                loadVocab(it.ver)
                            }
                        }
                    }
                conf.get("picSearchRule")?.toString().takeIf { j -> j?.isNotEmpty() == true }
                    ?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // Same pattern as a2z for picture search rules.
                            if (AppConf.diffPicSearchRuleVer < it.ver) {
                                AppConf.diffPicSearchRuleVer = it.ver
                                loadPicSearchRule(it.ver)
                            }
                        }
                    }
                conf.get("dictSearchRule")?.toString().takeIf { j -> j?.isNotEmpty() == true }
                    ?.let { js ->
                        Gson().fromJson(
                            js, ConfShell.Version::class.java
                        ).also {
                            // Same pattern as a2z for dictionary search rules, which is the last
                            // key load() handles.
                            if (AppConf.diffDictSearchRuleVer < it.ver) {
                                AppConf.diffDictSearchRuleVer = it.ver
                                loadDictSearchRule(it.ver)
                            }
                        }
                    }
            } catch (e: Exception) {
                // Prints only an empty line. The exception object is dropped, and load() returns
                // normally.
                println()
            }
        }
    }

    /**
     * Creates lexiconsFolder and readCachePath, along with any missing parent folders, and leaves
     * folders that already exist untouched.
     */
    fun mkdirs() {
        File(lexiconsFolder).takeIf { i -> !i.exists() }?.apply {
            // Inside apply, the innermost receiver is the File, so this calls File.mkdirs and does
            // not recurse into this function. Its Boolean result is ignored.
            mkdirs()
        }
        File(readCachePath).takeIf { i -> !i.exists() }?.apply {
            mkdirs()
        }
    }

}
