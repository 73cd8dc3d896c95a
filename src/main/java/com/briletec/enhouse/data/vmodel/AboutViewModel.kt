package com.briletec.enhouse.data.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.briletec.enhouse.data.db.Db

import v4.b_2
import x4.i0_2
import x4.p0_2
import y4.e_2

class AboutViewModel : ViewModel() {

    private val _loadedVocabularyCount: MutableLiveData<Int?>
    val loadedVocabularyCount: LiveData<Int?>

    init {
        _loadedVocabularyCount = MutableLiveData<Int?>().also { it.value = null }
        loadedVocabularyCount = _loadedVocabularyCount

        i0_2.C1<Int> {
            it.onNext(Db.getInstance().vocabDao().countAll())
            it.onComplete()
        }.o6(v5.b_2.e()).y4(b_2.e()).a(object : p0_2<Int> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: e_2) {
            }

            override fun onNext(count: Int) {
                _loadedVocabularyCount.value = count
            }

            override fun onError(e: Throwable) {
            }
        })
    }
}
