/*
 * Loads the selected learning stage and three lexicon lists from the database and publishes them
 * to the UI as LiveData. Each load runs its queries on Schedulers.io and writes its LiveData on
 * the main thread, because LiveData values are set there. The learning stage is fetched once, when
 * the view model is built. The three lists start empty and are filled only when getLexiconInfo is
 * called.
 */
package com.briletec.enhouse.data.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.LearningStage
import com.briletec.enhouse.data.entity.Lexicon
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeMap

class LexiconEditViewModel : ViewModel() {
    private val _curLexicons = MutableLiveData<List<Lexicon>?>().apply {
        value = arrayListOf()
    }
    private val _levelNoDoneLexicons = MutableLiveData<List<Lexicon>?>().apply {
        value = arrayListOf()
    }
    private val _otherNoDoneLexicons = MutableLiveData<List<Lexicon>?>().apply {
        value = arrayListOf()
    }
    private val _learningStage = MutableLiveData<LearningStage?>().apply {
        // If no stage is selected, the emitter signals an error instead of a value, so the
        // Observer below stores null rather than throwing.
        Observable.create<LearningStage> { emitter: ObservableEmitter<LearningStage> ->
            val ls: LearningStage? = Db.instance.learningStageDao().getSelectedLearningStage()
            if (ls != null) {
                emitter.onNext(ls)
                emitter.onComplete()
            } else {
                emitter.onError(Exception("no learningStage found. Check if learningStage is set yet"))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LearningStage> {
                // A missing stage or a failed query both end here, so observers of learningStage
                // must handle null.
                override fun onError(e: Throwable) {
                    value = null
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: LearningStage) {
                    value = t
                }

                override fun onComplete() {

                }

            })
    }
    /**
     * These are read-only views; only this class writes the backing MutableLiveData.
     */
    val topLexicons: LiveData<List<Lexicon>?> = _curLexicons
    val levelLexicons: LiveData<List<Lexicon>?> = _levelNoDoneLexicons
    val otherLexicons: LiveData<List<Lexicon>?> = _otherNoDoneLexicons
    val learningStage: LiveData<LearningStage?> = _learningStage
    /**
     * All queries run in one background pass and are collected into a map. The three LiveData are
     * then set together on the main thread, so observers never see lists from different loads.
     */
    fun getLexiconInfo() {
        // "cur": top lexicons, "usl": lexicons of the selected stage, "oth": lexicons of other enabled stages
        Observable.create<Map<String, List<Lexicon>?>> { emitter: ObservableEmitter<Map<String, List<Lexicon>?>> ->
            val infos: MutableMap<String, List<Lexicon>?> = TreeMap()
            val ls: LearningStage? = Db.instance.learningStageDao().getSelectedLearningStage()
            val topLexicons: List<Lexicon> = Db.instance.lexiconDao().getTopLexicons()
            // Each top lexicon gets its vocabCount from a separate count query by name, so five
            // top lexicons cost five extra queries.
            for (i in topLexicons.indices) {
                topLexicons[i].vocabCount =
                    Db.instance.vocabDao().countVocabularyByLexicon(topLexicons[i].name)
            }
            infos["cur"] = topLexicons
            // With no selected stage, the level list is left empty instead of being queried.
            infos["usl"] = if (ls != null) {
                Db.instance.lexiconDao().getLevelLexicons(ls.name)
            } else {
                arrayListOf()
            }
            infos["oth"] = Db.instance.lexiconDao().getOtherEnableLearingStageLexicons(ls?.name?:"")
            emitter.onNext(infos)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { infos: Map<String, List<Lexicon>?> ->
                _curLexicons.value = infos["cur"]?.toMutableList()
                // Each list is copied with toMutableList before it is published.
                _levelNoDoneLexicons.value = infos["usl"]?.toMutableList()
                _otherNoDoneLexicons.value = infos["oth"]?.toMutableList()
            }
    }
}
