package com.briletec.enhouse.data.vmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Lets ViewModelProvider build VocabPptActivityViewModel from the given string list, whichever
 * model class it is asked for.
 */
class VocabPptActivityVModelFactory(private val vList: List<String>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VocabPptActivityViewModel(vList) as T
}
