/*
 * Loads all learning stages on an IO thread and, when asked, checks the selected stage's lexicons,
 * turning the check's callbacks into LiveData values. updateLearningStageInfo is the single entry
 * point: it reads the stage list and the selected stage from the database, hands the selected
 * stage to checkCurrentLearningStageLexicons with three callback objects, then emits the list to
 * the main thread. The private handle methods set the MutableLiveData values that the public
 * read-only views expose; each status and progress value starts as null, and the list starts
 * empty.
 */
package com.briletec.enhouse.data.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.LearningStage
import com.briletec.enhouse.utils.LexiconUtil.Companion.checkCurrentLearningStageLexicons
import com.briletec.enhouse.utils.LexiconUtil.LexiconCheckOnInitCallback
import com.briletec.enhouse.utils.LexiconUtil.LexiconDownloadCallback
import com.briletec.enhouse.utils.LexiconUtil.LexiconFileStatus
import com.briletec.enhouse.utils.LexiconUtil.LexiconLoadCallback
import com.briletec.enhouse.utils.LexiconUtil.LexiconLoadStatus

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import kotlin.math.roundToInt

class LearningStagePickViewModel: ViewModel() {

    private val _learningStageList = MutableLiveData<List<LearningStage>>().also { it.value = ArrayList() }
    private val _lexiconDownload = MutableLiveData<LexiconFileStatus?>().also { it.value = null }
    private val _vocabularyDbChange = MutableLiveData<LexiconLoadStatus?>().also { it.value = null }
    private val _currentLoadProgress = MutableLiveData<Int?>().also { it.value = null }

    val learningStageList: LiveData<List<LearningStage>> = _learningStageList
    val lexiconDownload: LiveData<LexiconFileStatus?> = _lexiconDownload
    val vocabularyDbChange: LiveData<LexiconLoadStatus?> = _vocabularyDbChange
    val currentLoadProgress: LiveData<Int?> = _currentLoadProgress

    private fun handleCurrentLoadProgress(progress: Int?) {
        this._currentLoadProgress.value = progress
    }

    private fun handleLexiconDownload(status: LexiconFileStatus?) {
        this._lexiconDownload.value = status
    }

    private fun handleVocabularyDbChange(status: LexiconLoadStatus?) {
        this._vocabularyDbChange.value = status
    }

    /**
     * needCheckResources gates the lexicon check, and notifyListUpdate decides whether the fetched
     * list is published; the database reads happen either way.
     */
    fun updateLearningStageInfo(needCheckResources: Boolean, notifyListUpdate: Boolean) {
        Observable.create<List<LearningStage>> {
            val learningStageList = Db.instance.learningStageDao().getAll()
            val selectedLearningStage = Db.instance.learningStageDao().getSelectedLearningStage()
            // With no selected stage there is no lexicon check, but the list is still emitted
            // below.
            if (selectedLearningStage != null && needCheckResources) {
                checkCurrentLearningStageLexicons(selectedLearningStage,
                    needCheckResources, object : LexiconCheckOnInitCallback {
                        override fun onLexiconStatusChecked(fileStatus: LexiconFileStatus?, loadStatus: LexiconLoadStatus?) {
                            // Only ALL_OK results of the initial check are forwarded; any other
                            // status from this callback is dropped here.
                            if (fileStatus == LexiconFileStatus.ALL_OK) {
                                handleLexiconDownload(fileStatus)
                            }
                            if (loadStatus == LexiconLoadStatus.ALL_OK) {
                                handleVocabularyDbChange(loadStatus)
                            }
                        }
                    },
                    object : LexiconDownloadCallback {
                        // Download progress is ignored; only load progress feeds
                        // currentLoadProgress.
                        override fun onLexiconDownloadProgress(curLexiIndex: Int, totalLexiCount: Int) {
                        }

                        override fun onLexiconDownloadStatus(lexiconFileStatus: LexiconFileStatus) {
                            handleLexiconDownload(lexiconFileStatus)
                        }

                    },
                    object : LexiconLoadCallback {
                        override fun onLexiconLoadProgress(curLexiIndex: Int, totalLexiCount: Int) {
                            // Converts to a rounded percentage, e.g. index 1 of 3 gives 33.33,
                            // which rounds to 33; a totalLexiCount of 0 gives NaN when the index
                            // is 0, which makes roundToInt throw, and Int.MAX_VALUE otherwise.
                            handleCurrentLoadProgress((curLexiIndex.toFloat() * 100 / totalLexiCount).roundToInt())
                        }

                        override fun onLexiconLoadStatus(lexiconLoadStatus: LexiconLoadStatus) {
                            handleVocabularyDbChange(lexiconLoadStatus)
                        }

                    })

            }

            // Emitted only after checkCurrentLearningStageLexicons returns, so observers get the
            // list after that call finishes.
            it.onNext(learningStageList)
            it.onComplete()
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (notifyListUpdate) this._learningStageList.value = it
        }
    }

}
