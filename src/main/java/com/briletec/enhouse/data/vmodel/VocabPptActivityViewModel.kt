/*
 * Keeps the given word list and the currently shown word as LiveData. The current word stays null
 * until setCurVocabulary is called.
 */
package com.briletec.enhouse.data.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VocabPptActivityViewModel(val vList: List<String>) : ViewModel() {
    private val _curVocabulary = MutableLiveData<String?>().apply {
        value = null
    }
    val curVocabulary: LiveData<String?> = _curVocabulary
    fun setCurVocabulary(v: String?) {
        _curVocabulary.value = v
    }
}
