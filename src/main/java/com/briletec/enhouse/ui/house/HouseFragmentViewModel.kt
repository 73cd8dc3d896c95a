/*
 * ViewModel for the house screen that exposes the selected learning stage, the checked lexicons, a
 * rotating search hint, and lexicon download and load status as LiveData. Database reads for the
 * stage and lexicons run in one-shot Observables on the io scheduler, and their results are set on
 * the main thread. The lexicon check receives callback objects built with this ViewModel, while
 * the handle methods let outside code push status and progress into the LiveData. A main-looper
 * Handler keeps the hint changing until onCleared stops it.
 */
package com.briletec.enhouse.ui.house

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.LearningStage
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.utils.LexiconUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable

class HouseFragmentViewModel : ViewModel() {

    private val _lexicons = MutableLiveData<List<Lexicon>>()
    val lexicons: LiveData<List<Lexicon>> = _lexicons

    private val _searchTagHintRandom = MutableLiveData<String>()
    val searchTagHintRandom: LiveData<String> = _searchTagHintRandom

    private val _learningStage = MutableLiveData<LearningStage>()
    val learningStage: LiveData<LearningStage> = _learningStage

    /**
     * Null means no download status yet, and init sets it to null.
     */
    private val _lexiconDownload = MutableLiveData<LexiconUtil.LexiconFileStatus?>()
    val lexiconDownload: LiveData<LexiconUtil.LexiconFileStatus?> = _lexiconDownload

    private val _vocabularyDbChange = MutableLiveData<LexiconUtil.LexiconLoadStatus?>()
    val vocabularyDbChange: LiveData<LexiconUtil.LexiconLoadStatus?> = _vocabularyDbChange

    /**
     * Holds the pair (dtCount, ttCount) from handleVocabularyDbProgress, and either count may be
     * null.
     */
    private val _vocabularyDbProgress = MutableLiveData<Pair<Int?, Int?>?>()
    val vocabularyDbProgress: LiveData<Pair<Int?, Int?>?> = _vocabularyDbProgress

    /**
     * Bound to the main looper, so the hint runnable runs on the main thread, where setValue is
     * allowed.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {}

    init {
        // Emits only when a stage is selected; otherwise the stream neither emits nor completes
        // and _learningStage stays unset. The lexicon check starts on the io thread after
        // onComplete, so publishing the stage does not wait for it.
        Observable.create<LearningStage> { emitter ->
            val learningStage = Db.instance.learningStageDao().getSelectedLearningStage()
            if (learningStage != null) {
                emitter.onNext(learningStage)
                emitter.onComplete()
                LexiconUtil.checkCurrentLearningStageLexicons(
                    learningStage,
                    false,
                    LearningStageCheckCallback(this),
                    LearningStageDownloadCallback(this),
                    LearningStageLoadCallback(this)
                )
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stage ->
                _learningStage.setValue(stage)
            }

        // setValue(null) gives observers an explicit "nothing yet" value for each status stream.
        _lexiconDownload.setValue(null)
        _vocabularyDbChange.setValue(null)
        _vocabularyDbProgress.setValue(null)

        // This query runs synchronously on the thread that constructs the ViewModel, not on the io
        // scheduler.
        val vocab = Db.instance.vocabDao().findRandomVocabulary()
        if (vocab != null) {
            var randomVoc: Vocab? = vocab
            // Literal backslash-n sequences become real line breaks; for example, name "cat" with
            // transCn "n. cat\\nn. feline" gives "cat," plus four tabs, "n. cat", a newline, then
            // "n. feline".
            var tipStrRandom = vocab.name + ",\t\t\t\t" + vocab.transCn!!.replace("\\n", "\n")
            _searchTagHintRandom.setValue(tipStrRandom)

            // Show another random vocabulary as search hint every 5 seconds
            handler.postDelayed(object : Runnable {
                // Each run queries on the main thread and re-posts itself, so the chain repeats
                // until onCleared removes the Handler's callbacks.
                override fun run() {
                    randomVoc = Db.instance.vocabDao().findRandomVocabulary()
                    tipStrRandom = randomVoc!!.name + ",\t\t\t\t" + randomVoc!!.transCn!!.replace("\\n", "\n")
                    _searchTagHintRandom.setValue(tipStrRandom)
                    handler.postDelayed(this, 5000)
                }
            }, 5000)
        }

        // Lexicons are loaded whether or not a stage is selected.
        Observable.create<List<Lexicon>> { emitter ->
            val allChecked = Db.instance.lexiconDao().getAllChecked()
            emitter.onNext(allChecked)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { lexicons ->
                _lexicons.setValue(lexicons)
            }
    }

    /**
     * setValue must be called on the main thread, which also applies to the other two handle
     * methods.
     */
    fun handleLexiconDownload(fileOk: LexiconUtil.LexiconFileStatus) {
        _lexiconDownload.setValue(fileOk)
    }

    fun handleVocabularyDbChange(status: LexiconUtil.LexiconLoadStatus?) {
        _vocabularyDbChange.setValue(status)
    }

    fun handleVocabularyDbProgress(dtCount: Int?, ttCount: Int?) {
        _vocabularyDbProgress.setValue(Pair(dtCount, ttCount))
    }

    fun onLearningStageChanged() {
        // Both values are read in one io task, so stage and lexicons change together; with no
        // selected stage nothing is emitted, and the lexicon list is not refreshed either.
        Observable.create<Pair<LearningStage, List<Lexicon>>> { emitter ->
            val learningStage = Db.instance.learningStageDao().getSelectedLearningStage()
            val allChecked = Db.instance.lexiconDao().getAllChecked()
            if (learningStage != null) {
                emitter.onNext(Pair(learningStage, allChecked))
                emitter.onComplete()
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                _learningStage.setValue(it.first)
                _lexicons.setValue(it.second)
            }
    }

    /**
     * Refreshes only the lexicon list and leaves the stage untouched.
     */
    fun onLexiconsChanged() {
        Observable.create<List<Lexicon>> { emitter ->
            val allChecked = Db.instance.lexiconDao().getAllChecked()
            emitter.onNext(allChecked)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { lexicons ->
                _lexicons.setValue(lexicons)
            }
    }

    override fun onCleared() {
        // stop the search hint's 5 s refresh
        handler.removeCallbacksAndMessages(null)
    }

}
