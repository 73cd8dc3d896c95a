/*
 * Loads topics from the database on a computation thread and publishes them on the main thread
 * through the topics LiveData. Which set is loaded depends on AppConf.topicShowLiked when the
 * query runs. The first load starts as soon as the ViewModel is created, and updateTopics runs the
 * same query again after disposing the previous one.
 */
package com.briletec.enhouse.ui.topics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Topic
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class TopicsViewModel: ViewModel() {

    private val _topics = MutableLiveData<List<Topic>>()
    val topics: LiveData<List<Topic>> = _topics

    // the latest query: an earlier one still running is dropped, so its late result can't overwrite the list
    private var query: Disposable? = null

    init {
        query = Observable.create<List<Topic>> {
            // The flag is read when the query runs on the background thread, not when updateTopics
            // is called.
            val topics = if(AppConf.topicShowLiked) Db.instance.topicDao().getAllLiked() else Db.instance.topicDao().getAll()
            // A null result from the DAO becomes an empty list, so observers always get a list.
            it.onNext(topics?: arrayListOf())
            it.onComplete()
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Setting value directly is allowed because observeOn delivers this callback on
                // the main thread.
                _topics.value = it
            })
    }

    fun updateTopics(){
        query?.dispose()
        query = Observable.create<List<Topic>> {
            val topics = if(AppConf.topicShowLiked) Db.instance.topicDao().getAllLiked() else Db.instance.topicDao().getAll()
            it.onNext(topics?: arrayListOf())
            it.onComplete()
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                _topics.value = it
            }
    }
}
