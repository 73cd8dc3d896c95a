/*
 * Holds two Boolean signals that start false, and a nullable Vocab. handleSearchNavi and
 * handleBackAction set their flag to true, and handleSearchVocabulary stores the given Vocab.
 * Nothing here sets a flag back to false, so later calls re-send true. These setters use setValue
 * and so must run on the main thread.
 */
package com.briletec.enhouse.data.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briletec.enhouse.data.entity.Vocab

class MainViewModel : ViewModel() {
    private val _onSearchNavi = MutableLiveData<Boolean>().apply { value = false }
    private val _onSearchVocabulary =
        MutableLiveData<Vocab?>().apply { value = null }
    private val _onBackAction = MutableLiveData<Boolean>().apply { value = false }
    val onBackAction = _onBackAction
    val onSearchNavi: LiveData<Boolean> = _onSearchNavi
    val onSearchVocab: LiveData<Vocab?> = _onSearchVocabulary
    fun handleSearchNavi() {
        _onSearchNavi.value = true
    }

    fun handleSearchVocabulary(vocabulary: Vocab?) {
        _onSearchVocabulary.value = vocabulary
    }

    fun handleBackAction() {
        _onBackAction.value = true
    }

}
