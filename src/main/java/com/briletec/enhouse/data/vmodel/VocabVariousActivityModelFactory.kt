package com.briletec.enhouse.data.vmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Lets ViewModelProvider build VocabVariousActivityModel from variousVoc, position and lexicon.
 * The result is cast unchecked to whatever type was requested.
 */
class VocabVariousActivityModelFactory(
    private val variousVoc: String,
    private val position: Int,
    private val lexicon: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VocabVariousActivityModel(variousVoc, position, lexicon) as T
}
