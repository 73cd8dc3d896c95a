/*
 * Counts the vocabulary rows on an IO thread as soon as the view model is built, and publishes the
 * number through read-only LiveData, which holds null until the count arrives.
 */
package com.briletec.enhouse.data.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.briletec.enhouse.data.db.Db

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class AboutViewModel : ViewModel() {

    private val _loadedVocabularyCount: MutableLiveData<Int?>
    val loadedVocabularyCount: LiveData<Int?>

    init {
        _loadedVocabularyCount = MutableLiveData<Int?>().also { it.value = null }
        loadedVocabularyCount = _loadedVocabularyCount

        // The DAO query runs on the io scheduler and the value is set on the main thread, since
        // MutableLiveData.value may only be assigned there.
        Observable.create<Int> {
            it.onNext(Db.instance.vocabDao().countAll())
            it.onComplete()
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Int> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(count: Int) {
                _loadedVocabularyCount.value = count
            }

            // An error leaves the count at null.
            override fun onError(e: Throwable) {
            }
        })
    }
}
