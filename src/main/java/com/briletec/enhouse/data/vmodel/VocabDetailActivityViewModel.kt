/*
 * Loads one Vocab by its word text on an IO thread and publishes it. It also publishes the
 * dictionary search rules returned by getNoPresSearch.
 */
package com.briletec.enhouse.data.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.rule.DictSearchRule
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList

class VocabDetailActivityViewModel(private val voc: String, val position: Int) : ViewModel() {
    /**
     * The first load starts during construction, and its result is delivered later through the
     * main-thread scheduler.
     */
    private val _vocabulary = MutableLiveData<Vocab?>().apply { updateVocabularyInfo() }
    private val _dictSiteList = MutableLiveData<ArrayList<DictSearchRule>>().apply {
        value = Db.instance.dictSearchRuleDao().getNoPresSearch() as ArrayList<DictSearchRule>
    }
    val dictSiteList: LiveData<ArrayList<DictSearchRule>> = _dictSiteList
    val vocab: LiveData<Vocab?> = _vocabulary

    /**
     * Can be called again to reload the same word after its row changes.
     */
    fun updateVocabularyInfo() {
        Observable.create<Vocab> {
            // When no row matches, only onComplete fires, so the LiveData keeps its previous value
            // (null on the first load).
            Db.instance.vocabDao().findByVocabulary(voc)?.let { v -> it.onNext(v) }
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                _vocabulary.value = it
            }
    }
}
