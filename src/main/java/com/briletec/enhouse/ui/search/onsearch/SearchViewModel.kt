/*
 * Holds the search screen's observable state: the current keyword, the latest result paired with a
 * boolean flag, and whether scroll flags are enabled. Each on...Change method writes its backing
 * MutableLiveData through value, so callers must be on the main thread. Observers see only the
 * read-only LiveData views. The sub-screen choice in searchNavi sits outside LiveData.
 */
package com.briletec.enhouse.ui.search.onsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briletec.enhouse.data.entity.Vocab

class SearchViewModel : ViewModel() {
    enum class SearchNavi {
        PRE_HISTORY, RESULT_DETAIL
    }

    private val _currentKw = MutableLiveData<String?>("")
    val currentKw: LiveData<String?>
        get() = _currentKw

    private val _searchResultBaseInfo: MutableLiveData<Pair<Vocab?, Boolean>> =
        MutableLiveData<Pair<Vocab?, Boolean>>(Pair(null, false))
    private val _scrollFlagEnable: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Public and mutable; onContentScrollStateChange only ever sets it to true, so clearing it
     * falls to code that writes it directly.
     */
    val isContentScrolling = MutableLiveData(false)

    var searchResultBaseInfo: LiveData<Pair<Vocab?, Boolean>> = _searchResultBaseInfo
    val scrollFlagEnable: LiveData<Boolean> = _scrollFlagEnable
    /**
     * Plain field, so changing it notifies no observers; readers must poll it.
     */
    var searchNavi = SearchNavi.PRE_HISTORY

    fun onChangeScrollFlags(b: Boolean) {
        _scrollFlagEnable.value = b
    }

    fun onContentScrollStateChange() {
        isContentScrolling.value = true
    }

    fun onCurrentKeyChange(newKey: String?) {
        _currentKw.value = newKey
    }

    fun onSearchResultBaseInfoChange(resultInfo: Pair<Vocab?, Boolean>) {
        _searchResultBaseInfo.value = resultInfo
    }
}
