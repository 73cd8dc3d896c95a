/*
 * Lets ViewModelProvider build VocabDetailActivityViewModel from voc and position, whichever model
 * class it is asked for; the unchecked cast explains the suppression.
 */
package com.briletec.enhouse.data.vmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VocabDetailActivityVModelFactory(private val voc: String, private val position: Int) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VocabDetailActivityViewModel(voc, position) as T
}
