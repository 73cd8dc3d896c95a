/*
 * Runs a search screen that swaps a child fragment in R.id.search_container between a history page
 * and a result-detail page, chosen by MainViewModel.onSearchVocab: a non-null Vocab opens the
 * detail page, null opens history. Submitted queries are saved to search history in Db, matched to
 * a stored Vocab or a new one, and passed to MainViewModel.handleSearchVocabulary. The
 * AtomicBoolean onResume, set by the lifecycle callbacks and both navigation methods, decides
 * whether checkActionViewExpanded expands or collapses the SearchView, so each change to it is
 * followed by that call.
 */
package com.briletec.enhouse.ui.search.onsearch

import com.briletec.libapputil.ScreenUtil
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.transition.MaterialElevationScale
import com.briletec.enhouse.R
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.VocabSearch
import com.briletec.enhouse.data.vmodel.MainViewModel
import com.briletec.enhouse.databinding.FragmentSearchBinding
import com.briletec.enhouse.ui.LexiconPopHolder
import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.enhouse.ui.search.pre_and_history.SearchPreAndHistoryFragment
import com.briletec.enhouse.ui.search.resultdetail.SearchResultDetailFragment
import com.briletec.libapparch.ui.FrgEx
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class SearchFragment : FrgEx() {
    /**
     * Lazy, so one binding and one view tree live as long as the fragment, and every onCreateView
     * returns the same root.
     */
    private val layout: FragmentSearchBinding by lazy { FragmentSearchBinding.inflate(layoutInflater) }
    private val mainViewModel by activityViewModels<MainViewModel>()
    val searchViewModel by viewModels<SearchViewModel>()
    private val searchResultDetailFragment: SearchResultDetailFragment by lazy { SearchResultDetailFragment() }
    private val searchPreAndHistoryFragment: SearchPreAndHistoryFragment by lazy { SearchPreAndHistoryFragment() }
    /**
     * True only between onResume and onPause, except that gotoResultDetail forces it false while
     * the detail page shows.
     */
    private var onResume = AtomicBoolean(false)

    /**
     * 处于 resume 状态时延迟 80ms 展开搜索框并获取焦点，否则收起搜索框并清除焦点
     */
    private fun checkActionViewExpanded() {
        if (onResume.get()) {
            // A new Timer thread per call; the view work is posted back to the UI thread, and
            // isAdded keeps requireActivity from throwing after detach.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    if (isAdded) requireActivity().runOnUiThread {
                        layout.searchView.onActionViewExpanded()
                        layout.searchView.requestFocus()
                    }
                }
            }, 80L)
        } else {
            layout.searchView.onActionViewCollapsed()
            layout.searchView.clearFocus()
        }
    }

    private fun gotoResultDetail() {
        //延时清除 focus
        layout.searchView.postDelayed({
            if (layout.searchView.hasFocus()) layout.searchView.clearFocus()
        }, 400)
        // The detail page has no search bar, so the bar and its divider are hidden before the
        // swap.
        layout.searchView.visibility = View.GONE
        layout.divider.visibility = View.GONE
        // Both apply blocks run before commit, so the visibility and flag changes happen at once,
        // while the replace itself is committed asynchronously.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.search_container, searchResultDetailFragment)
            setReorderingAllowed(false)
            searchViewModel.searchNavi = SearchViewModel.SearchNavi.RESULT_DETAIL
        }.apply {
            layout.autoInsert.visibility = View.GONE
            layout.insertAction.visibility = View.VISIBLE
            // Forcing false makes the next call collapse the SearchView and clear focus at once,
            // even though the fragment is resumed.
            onResume.set(false)
            checkActionViewExpanded()
        }.commit()
    }

    fun gotoPreHistory() {
        layout.searchView.visibility = View.VISIBLE
        layout.divider.visibility = View.VISIBLE
        childFragmentManager.beginTransaction().apply {
            replace(R.id.search_container, searchPreAndHistoryFragment)
            setReorderingAllowed(false)
            searchViewModel.searchNavi = SearchViewModel.SearchNavi.PRE_HISTORY
        }.apply {
            layout.autoInsert.visibility = View.VISIBLE
            layout.insertAction.visibility = View.GONE
        }.commit()
        // the result page set the flag off: back on this page it follows the fragment's resumed state
        onResume.set(isResumed)
        checkActionViewExpanded()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialElevationScale(true)
        exitTransition = MaterialElevationScale(false)
    }

    @SuppressLint("JavascriptInterface") override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // One params object serves both the scroll-flag observer and the margin code below, and
        // each writes back the whole object, so the top margin survives later flag changes.
        val appbarParams = layout.appbar.layoutParams as AppBarLayout.LayoutParams
        searchViewModel.scrollFlagEnable.observe(viewLifecycleOwner) {
            // Enabled: the app bar scrolls away, comes back on any reverse scroll and snaps.
            // Disabled: it stays pinned.
            if (it) appbarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            else appbarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            layout.appbar.layoutParams = appbarParams
        }
        //toolbar 间距修改
        val statusbarHeight = ScreenUtil.getStatusBarHeight()
        appbarParams.topMargin = statusbarHeight
        layout.appbar.layoutParams = appbarParams
        val searchViewParams = layout.searchView.layoutParams as LinearLayout.LayoutParams
        // The search view sits below the status bar plus dp2pxf(54f), truncated to Int.
        searchViewParams.topMargin = statusbarHeight + ScreenUtil.dp2pxf(54f).toInt()
        layout.searchView.layoutParams = searchViewParams

        layout.searchView.setOnClickListener {
            layout.searchView.isIconified = false
        }
        // Each new value picks the page: a Vocab opens the detail page, null returns to history.
        mainViewModel.onSearchVocab.observe(viewLifecycleOwner) { t: Vocab? -> if (t != null) gotoResultDetail() else gotoPreHistory() }

        searchViewModel.searchResultBaseInfo.observe(viewLifecycleOwner) {
            val entityVocab = it.first
            val show = it.second
            // The pair is (vocab, show), and the insert button shows only when both hold.
            if (entityVocab != null && show) { // 有词 且显示标识
                layout.insertAction.visibility = View.VISIBLE
                if (entityVocab.lexicon.isNullOrEmpty()) {
                    layout.insertActionText.text = "+ 加入生词库"
                } else {
                    // The label uses transCn of the lexicon found by the vocab's first lexicon
                    // name.
                    val firstLexiconName: String? = Db.instance.lexiconDao().findLexiconByName(entityVocab.lexicon!![0])?.transCn
                    // One lexicon shows just its name. With three, the text becomes
                    // "☑️'name'等3个词库".
                    if (entityVocab.lexicon!!.size < 2) layout.insertActionText.text = "☑️'${firstLexiconName}'"
                    else layout.insertActionText.text = "☑️'${firstLexiconName}'等${entityVocab.lexicon!!.size}个词库"
                }
            } else layout.insertAction.visibility = View.GONE
        }
        layout.back.setOnClickListener {
            // Passing submit=true calls onQueryTextSubmit, but the empty query returns false
            // there, so no history row is written.
            layout.searchView.setQuery("", true)
            // On the detail page, back returns to history. On history, back drops focus and hands
            // control to MainViewModel.
            if (searchViewModel.searchNavi == SearchViewModel.SearchNavi.RESULT_DETAIL) {
                gotoPreHistory()
            } else {
                if (layout.searchView.hasFocus()) layout.searchView.clearFocus()
                mainViewModel.handleBackAction()
            }
        }

        layout.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(s: String?): Boolean {
                searchViewModel.onCurrentKeyChange(s)
                return true
            }

            override fun onQueryTextSubmit(s: String?): Boolean {
                // Returning false lets the SearchView handle empty submissions itself.
                if (s.isNullOrEmpty()) return false
                val curTime = System.currentTimeMillis()
                val search = VocabSearch(s, "", curTime)
                // A query already in history is updated with the new curTime; a new one is
                // inserted.
                if (Db.instance.vocabSearchDao().isSearchedByCount(s) > 0) Db.instance.vocabSearchDao().updateSearchHistory(search)
                else Db.instance.vocabSearchDao().addSearchHistory(search)
                searchViewModel.onCurrentKeyChange(s)
                val db = Db.instance
                var result: Vocab? = db.vocabDao().findByVocabulary(s)
                // Unknown words still yield a Vocab through Vocab.newVocab, so
                // handleSearchVocabulary is always given a non-null value.
                if (result == null) result = Vocab.newVocab(s)
                mainViewModel.handleSearchVocabulary(result)
                return true
            }
        })
        // The checkbox mirrors the stored AppConf setting and writes every change back to it.
        layout.autoInsert.isChecked = AppConf.searchAutoInsert
        layout.autoInsert.setOnCheckedChangeListener { _, isChecked -> AppConf.searchAutoInsert = isChecked }
        searchViewModel.isContentScrolling.observe(viewLifecycleOwner) {
            // Any scroll event drops the search focus.
            if (layout.searchView.hasFocus() || layout.searchView.isFocused) layout.searchView.clearFocus()
        }
        layout.insertAction.setOnClickListener {
            // Clicks do nothing until a result has been published.
            val vocab = searchViewModel.searchResultBaseInfo.value?.first ?: return@setOnClickListener
            LexiconPopHolder.popMenuLexiconOnVocabularyResult(requireContext(), vocab, layout.insertAction, layout.back, object : SimplyCallback<Any> {
                override fun onCallback(t: Any?) {
                    // Publishing the same vocab again reruns the observer above, so the label
                    // reflects the lexicon change.
                    searchViewModel.onSearchResultBaseInfoChange(Pair(vocab, true))
                }
            })
        }
        // isResumed is false during onCreateView, so this first call collapses the search view
        // until onResume expands it.
        gotoPreHistory()
        return layout.root
    }

    override fun onPause() {
        super.onPause()
        onResume.set(false)
        // Collapses the search view and clears its focus while the fragment is paused.
        checkActionViewExpanded()
    }

    override fun onResume() {
        super.onResume()
        // Expands and focuses the search view 80ms after resume, unless the detail page is
        // showing.
        onResume.set(true)
        checkActionViewExpanded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition waits for the first draw, so MaterialElevationScale animates views
        // that are already laid out.
        postponeEnterTransition()
        view.doOnPreDraw { startPostponedEnterTransition() }
    }

}
