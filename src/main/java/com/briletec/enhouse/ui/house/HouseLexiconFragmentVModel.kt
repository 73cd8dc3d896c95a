/*
 * Loads the short-word groups and the single words of one lexicon on background thread pools and
 * publishes each result to LiveData on the main thread. Each update call runs a fresh database
 * query, and its result replaces the previous list.
 */
package com.briletec.enhouse.ui.house

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.VocabVarious

import java.util.ArrayList
import java.util.concurrent.Executors

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class HouseLexiconFragmentVModel(private val lexicon: String) : ViewModel() {

    companion object {
        /**
         * Shared by every instance: two threads for group queries and three for word queries.
         */
        private val variousSchedulers: Scheduler = Schedulers.from(Executors.newFixedThreadPool(2))
        private val vocabularySchedulers: Scheduler = Schedulers.from(Executors.newFixedThreadPool(3))
    }

    private val _variousList = MutableLiveData<List<VocabVarious>>()
    val vocabVariousList: LiveData<List<VocabVarious>> = _variousList

    private val _vocabularyList = MutableLiveData<List<Vocab>>()
    val vocabList: LiveData<List<Vocab>> = _vocabularyList

    init {
        // Starts both lists empty, so an observer that registers before a load finishes first
        // receives an empty list.
        _variousList.value = ArrayList()
        _vocabularyList.value = ArrayList()
    }

    fun updateVariousList() {
        Observable.create<List<VocabVarious>> {
            it.onNext(
                if (lexicon == "House") Db.instance.vocabVariousDao().getEnHouseVsAble(lexicon)
                else Db.instance.vocabVariousDao().getNormalVsAble(lexicon)
            )
            it.onComplete()
        }.subscribeOn(variousSchedulers).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Assigned after observeOn moves delivery to the main thread, which setting value
            // requires.
            _variousList.value = it
        }
    }

    fun updateVocabularyList() {
        Observable.create<List<Vocab>> {
            it.onNext(Db.instance.vocabDao().findAllByLexicon(lexicon))
            it.onComplete()
        }.subscribeOn(vocabularySchedulers).observeOn(AndroidSchedulers.mainThread()).subscribe {
            _vocabularyList.value = it
        }
    }
}
