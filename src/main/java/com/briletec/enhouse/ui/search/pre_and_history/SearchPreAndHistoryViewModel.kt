/*
 * Drives a search screen's suggestion list and search history. doPreSearch fills the suggestion
 * list with up to five local dictionary matches and probes one row further, then starts one web
 * lookup per pre-search dictionary rule. Each lookup scrapes a page with Jsoup using the rule's
 * CSS selectors and prepends a word to the same list on the main thread. loadMorePreSearchResult
 * pages more local matches from currentPreSearchIndex. Pending lookups live in preSearchDisList,
 * so a new keyword cancels them, and the first web result with both a name and a translation
 * cancels the rest.
 */
package com.briletec.enhouse.ui.search.pre_and_history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.VocabSearch
import com.briletec.enhouse.data.entity.rule.DictSearchRule

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Selector

import java.net.URLEncoder

class SearchPreAndHistoryViewModel : ViewModel() {

    private val _history = MutableLiveData<List<VocabSearch>>()
    /**
     * Shared by local matches, which are appended, and web results, which are prepended.
     */
    internal val _preSearchInfo = MutableLiveData<List<Vocab>>()
    /**
     * First holds the row, if any, found one past the loaded local matches; second is true only
     * while a keyword is active.
     */
    private val _lastSearchResultByKwCount = MutableLiveData<Pair<List<Vocab>, Boolean>>()
    /**
     * Index of the last loaded local match; the next query starts at this plus one, so five
     * matches give 4 and the probe starts at 5, and no matches give -1 and the probe starts at 0.
     */
    private var currentPreSearchIndex = 0

    /**
     * Number of local rows fetched per loadMorePreSearchResult call.
     */
    private val preSearchOffset = 6

    // the web lookups of the current keyword: a new keyword cancels them
    private val preSearchDisList = ArrayList<Disposable>()

    /**
     * Seeds all three LiveData so observers never read null.
     */
    init {
        _history.value = Db.instance.vocabSearchDao().getAll()
        _preSearchInfo.value = ArrayList()
        _lastSearchResultByKwCount.value = Pair(ArrayList(), false)
    }

    private fun doSearch(
        /** 搜索关键词 */
        kw: String,
        /** 在线词典scheme */
        dictRule: DictSearchRule,
        preSearchDisList: ArrayList<Disposable>
    ) {
        // For "ice cream", URLEncoder gives "ice+cream", which becomes "ice%20cream" before
        // replacing {kw}.
        val url = dictRule.searchUrl.replace("{kw}", URLEncoder.encode(kw, "utf-8").replace("+", "%20"))
        val resObv = Observable.create { em: ObservableEmitter<Vocab> ->
            try {
                // HTTP error pages are still parsed; a timeout after 5000 ms or any other
                // exception goes to onError.
                val h5 = Jsoup.connect(url)
                    .userAgent(dictRule.userAgent ?: "")
                    .ignoreHttpErrors(true)
                    .timeout(5000)
                    .method(Connection.Method.GET)
                    .execute().parse()
                // The name stays the keyword unless the voc selector yields non-empty text.
                val resVoc = Vocab.newVocab(kw)
                resVoc.fromNet = true
                resVoc.dictIcon = dictRule.icon ?: ""
                if (!dictRule.rules.voc.isNullOrEmpty()) {
                    dictRule.rules.voc!!.let { rVoc ->
                        val v = selectDictRuleTxt(rVoc, h5, "text", kw)
                        if (v.isNotEmpty()) {
                            resVoc.name = v.trim()
                        }
                    }
                }
                if (!dictRule.rules.trans.isNullOrEmpty()) {
                    // Each matching translation rule overwrites the last, so the last rule that
                    // matches wins.
                    dictRule.rules.trans!!.forEach { transRule ->
                        val v = selectDictRuleTxt(transRule, h5, "text", kw)
                        if (v.isNotEmpty()) {
                            resVoc.transCn = v.trim()
                        }
                    }
                }
                em.onNext(resVoc)
                em.onComplete()
            } catch (e: Exception) {
                em.onError(e)
            }
        }
        resObv
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Vocab> {

                // Assigned in onSubscribe, which runs before the other callbacks.
                lateinit var dis: Disposable
                // Removing the finished lookup keeps the shared list to pending lookups only.
                override fun onComplete() {
                    dis.dispose()
                    preSearchDisList.remove(dis)
                }

                override fun onError(e: Throwable) {
                    dis.dispose()
                    preSearchDisList.remove(dis)
                }

                override fun onSubscribe(d: Disposable) {
                    preSearchDisList.add(d)
                    dis = d
                }

                override fun onNext(t: Vocab) {
                    val origVal = _preSearchInfo.value
                    if (origVal != null) {
                        var hasSameVoc = false
                        // Duplicates are matched by exact name against everything already listed,
                        // local matches included.
                        origVal.forEach {
                            if (it.name == t.name) {
                                hasSameVoc = true
                            }
                        }
                        if (!hasSameVoc && t.name.trim().isNotEmpty()) {
                            val l = ArrayList<Vocab>()
                            l.add(0, t)
                            l.addAll(_preSearchInfo.value!!)
                            _preSearchInfo.value = l
                            // A result with both name and translation cancels every other pending
                            // lookup for this keyword.
                            if (t.transCn != null && t.name.isNotEmpty() && t.transCn!!.isNotEmpty()) {
                                preSearchDisList.forEach {
                                    it.dispose()
                                }
                                // The count is read once at loop start, so every entry is removed.
                                for (i in 0 until preSearchDisList.size) {
                                    preSearchDisList.removeAt(0)
                                }
                            }
                        }
                    }
                }
            })
    }

    private fun getPreSearchRules() =
        Db.instance.dictSearchRuleDao().getUseForPreSearch() as ArrayList<DictSearchRule>

    /**
     * Only called from doPreSearch with a keyword.
     */
    private fun loadNetPreSearchResult(kw: String?) {
        if (kw == null || kw.isEmpty()) return
        // Lookups from the previous keyword are cancelled before new ones start.
        preSearchDisList.forEach { it.dispose() }
        preSearchDisList.clear()
        getPreSearchRules().forEach {
            doSearch(kw, it, preSearchDisList)
        }

    }

    /**
     * The ".isPlain()" and ".isOwnText()" markers are stripped from the selector. isPlain wraps
     * the result in brackets, and isOwnText uses only the element's own text, without its
     * children. For rule "span.w.isOwnText()" the selector is "span.w". No match or an invalid
     * selector returns "".
     */
    private fun selectDictRuleTxt(
        rule: String,
        h5: Element,
        type: String /* 数据类型：text（节点文字）或节点属性名 */,
        /** 搜索关键词 */
        kw: String
    ): String {
        val plain = rule.contains(".isPlain()")
        val owntxt = rule.contains(".isOwnText()")
        val ruleSelector = rule.replace("{kw}", kw)
            .replace(".isPlain()", "")
            .replace(".isOwnText()", "")
        return try {
            h5.selectFirst(ruleSelector)?.let { ele ->
                if (plain) {
                    when (type) {
                        "text" -> if (owntxt) "[${ele.ownText()}]" else "[${ele.text()}]"
                        else -> "[${ele.attr(type)}]"
                    }
                } else {
                    when (type) {
                        "text" -> if (owntxt) ele.ownText() else ele.text()
                        else -> ele.attr(type)
                    }
                }
            } ?: ""
        } catch (e: Selector.SelectorParseException) {
            ""
        }
    }

    fun deleteAllHistory() {
        Db.instance.vocabSearchDao().apply {
            // Every stored history row is removed, then _history is reloaded.
            removeHistory(*Db.instance.vocabSearchDao().getAll().toTypedArray())
            handleHistoryChanged()
        }
    }

    /**
     * With a keyword, the list is replaced by the first five local matches and web lookups begin.
     * Without one, the list, index and probe are reset, so the Boolean becomes false.
     */
    fun doPreSearch(kw: String?) {
        val origVoc = arrayListOf<Vocab>()
        if (kw != null && kw.isNotEmpty()) {
            origVoc.addAll(Db.instance.vocabDao().searchByKw(kw, 0, 5))
            _preSearchInfo.value = origVoc
            // 记录搜索位
            currentPreSearchIndex = _preSearchInfo.value!!.size - 1
            // 获取最后一条数据
            val nv =
                Db.instance.vocabDao()
                    .searchByKw(kw, currentPreSearchIndex + 1, 1)
            _lastSearchResultByKwCount.value = Pair(nv, true)

            // 加载完本地库的记录后，请求远程搜索
            // 加载远程搜索结果
            loadNetPreSearchResult(kw)
        } else {
            _preSearchInfo.value = origVoc
            currentPreSearchIndex = 0
            _lastSearchResultByKwCount.value = Pair(ArrayList(), false)
        }
    }



    fun getHistoryInfo(): MutableLiveData<List<VocabSearch>> {
        return _history
    }

    fun getLastSearchResultByKwCount(): MutableLiveData<Pair<List<Vocab>, Boolean>> {
        return _lastSearchResultByKwCount
    }

    fun getPreSearchInfo(): MutableLiveData<List<Vocab>> {
        return _preSearchInfo
    }

    /**
     * Reloads history from the database; call it after any change to stored searches.
     */
    fun handleHistoryChanged() {
        _history.value = Db.instance.vocabSearchDao().getAll()
    }

    /**
     * Does nothing without a keyword.
     */
    fun loadMorePreSearchResult(queryKw: String?) {
        if (queryKw == null || queryKw.isEmpty()) return
        val newPreSearchInfo = arrayListOf<Vocab>()
        if (_preSearchInfo.value != null) {
            newPreSearchInfo.addAll(_preSearchInfo.value!!)
        }

        // Fetches up to preSearchOffset rows after the last loaded local match. Web rows do not
        // shift the offset because the index counts local rows only.
        val queriedDb = Db.instance.vocabDao()
            .searchByKw(queryKw!!, currentPreSearchIndex + 1, preSearchOffset)
        newPreSearchInfo.addAll(queriedDb)

        // 更新preSearchInfo
        _preSearchInfo.value = newPreSearchInfo
        // 记录搜索位
        currentPreSearchIndex += queriedDb.size

        // 检测是否到底
        val lastItem =
            Db.instance.vocabDao()
                .searchByKw(queryKw, currentPreSearchIndex + 1, 1)
        // An empty probe list means no further local match exists.
        _lastSearchResultByKwCount.value = Pair(lastItem, true)
    }

}
