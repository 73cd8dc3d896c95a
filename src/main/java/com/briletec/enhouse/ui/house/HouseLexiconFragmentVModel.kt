package com.briletec.enhouse.ui.house

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.VocabVarious

import java.util.ArrayList
import java.util.concurrent.Executors

import v5.b_2

import x4.i0_2
import x4.q0_2

class HouseLexiconFragmentVModel(private val lexicon: String) : ViewModel() {

    companion object {
        private val variousSchedulers: q0_2 = b_2.b(Executors.newFixedThreadPool(2))
        private val vocabularySchedulers: q0_2 = b_2.b(Executors.newFixedThreadPool(3))
    }

    private val _variousList = MutableLiveData<List<VocabVarious>>()
    val vocabVariousList: LiveData<List<VocabVarious>> = _variousList

    private val _vocabularyList = MutableLiveData<List<Vocab>>()
    val vocabList: LiveData<List<Vocab>> = _vocabularyList

    init {
        _variousList.value = ArrayList()
        _vocabularyList.value = ArrayList()
    }

    fun updateVariousList() {
        i0_2.C1<List<VocabVarious>> {
            it.onNext(
                if (lexicon == "House") Db.getInstance().vocabVariousDao().getEnHouseVsAble(lexicon)
                else Db.getInstance().vocabVariousDao().getNormalVsAble(lexicon)
            )
            it.onComplete()
        }.o6(variousSchedulers).y4(v4.b_2.e()).j6 {
            _variousList.value = it
        }
    }

    fun updateVocabularyList() {
        i0_2.C1<List<Vocab>> {
            it.onNext(Db.getInstance().vocabDao().findAllByLexicon(lexicon))
            it.onComplete()
        }.o6(vocabularySchedulers).y4(v4.b_2.e()).j6 {
            _vocabularyList.value = it
        }
    }
}
