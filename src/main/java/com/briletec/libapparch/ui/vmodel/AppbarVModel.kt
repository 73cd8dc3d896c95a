/*
 * Holds app-bar search state as observable LiveData plus a view reference; clearText resets the
 * text to null for observers.
 */
package com.briletec.libapparch.ui.vmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AppbarVModel : ViewModel() {
    val searchText = MutableLiveData<String>()
    val searchAction = MutableLiveData<Boolean>()

    var searchView: View? = null
    fun clearText() {
        searchText.value = null
    }
}
