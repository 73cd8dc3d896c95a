/*
 * Builds a HouseLexiconFragmentVModel for a fixed lexicon and returns it whatever ViewModel class
 * is requested.
 */
package com.briletec.enhouse.ui.house

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HouseLexiconFragmentVModeFactory(private val lexicon: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HouseLexiconFragmentVModel(lexicon) as T
}
