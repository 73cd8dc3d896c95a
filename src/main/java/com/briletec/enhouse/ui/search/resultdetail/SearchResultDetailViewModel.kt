/*
 * Looks up one vocabulary entry on the web: it publishes the chosen dictionary's search URL,
 * scrapes that dictionary page with Jsoup on an IO thread to fill in name, phonics, translation
 * and cover, and finds a cover image that Glide preloads into coverRes. The mutable _vocab is
 * shared by every step, and both the background emitters and the main-thread observers read and
 * write its fields. setVocabulary must come first, because until _vocab is set, selectWebDict and
 * doSearch do nothing. Each scraped field calls updateBaseInfo, which may write the entry to the
 * database and publishes whether name, phonics and translation are all present.
 */
package com.briletec.enhouse.ui.search.resultdetail

import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import org.jsoup.select.Selector

import com.bumptech.glide.Glide
import com.briletec.enhouse.MApp
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.config.AppUrls
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.rule.DictSearchRule
import com.briletec.enhouse.data.entity.rule.PicSearchRule

import java.net.URI
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.util.Locale

import com.bumptech.glide.request.RequestListener

import com.bumptech.glide.request.target.Target

import com.bumptech.glide.load.DataSource

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import org.jsoup.Connection
import org.jsoup.Jsoup

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observer

import io.reactivex.rxjava3.disposables.Disposable

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class SearchResultDetailViewModel : ViewModel() {

    //需要处理的词条
    private var _vocab: Vocab? = null

    //Web字典列表
    private val _dictSiteList: MutableLiveData<ArrayList<DictSearchRule>> =
        MutableLiveData<ArrayList<DictSearchRule>>().apply {
            // The rule list is read from the database synchronously while the ViewModel is being
            // constructed, so it is already filled when the first search runs.
            value = Db.instance.dictSearchRuleDao().getNoPresSearch() as ArrayList<DictSearchRule>
        }

    val dictSiteList: LiveData<ArrayList<DictSearchRule>> = _dictSiteList

    //<词条, 基本信息是否完整>
    private val _baseInfoOk = MutableLiveData<Pair<Vocab?, Boolean>>().apply {
        // Starts as (null, false), so observers see an incomplete entry until updateBaseInfo runs
        // for the first time.
        value = Pair(null, false)
    }

    val baseInfoOk: LiveData<Pair<Vocab?, Boolean>> = _baseInfoOk

    //封面Drawable
    private val _coverRes = MutableLiveData<Drawable?>().apply { value = null }
    val coverRes: LiveData<Drawable?> = _coverRes

    /**
     * Position in dictSiteList of the site that doSearch uses; it stays 0, the first site, until
     * selectWebDict changes it.
     */
    private var _webDictIndex = 0

    private val _webUrl = MutableLiveData<String>().apply {
        value = ""
    }
    val webUrl: LiveData<String>
        get() = _webUrl

    /**
     * Any index outside the list is stored as given, but doSearch then finds no site through
     * getOrNull and returns without publishing a URL.
     */
    fun selectWebDict(index: Int) {
        _webDictIndex = index
        doSearch()
    }

    //图片服务器
    private val picServeList = Db.instance.picServerRuleDao().getAll() as ArrayList<PicSearchRule>

    /**
     * {kw} is replaced with the raw entry name and is not URL-encoded, so a searchUrl ending in
     * "q={kw}" with name "apple" becomes "q=apple". The method returns quietly when there is no
     * entry or no site at the current index.
     */
    private fun doSearch() {
        _vocab?.let {
            val site = dictSiteList.value?.getOrNull(_webDictIndex) ?: return
            val webUrl = site.searchUrl.replace("{kw}", it.name)
            _webUrl.value = webUrl
            //Jsoup请求页面并显示
            if (site.searchEnable) {
                // Scraping runs only for sites with searchEnable set; for every other site, only
                // the URL is published.
                searchDictByJsoup(site)
            }
            // An entry without a cover is first checked against the cover host. If the host has
            // the image, the probe has already stored its URL in cover and loadVocCover uses it;
            // if not, searchVocCover asks the picture servers.
            if (_vocab?.cover.isNullOrEmpty()) {
                checkOSSVocImgExist(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Boolean) {
                        if (!t) {
                            searchVocCover()
                        } else {
                            loadVocCover()
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
            } else {
                loadVocCover()
            }
        }
    }

    /**
     * Strips the ".src()" marker so that the rest is a plain CSS selector, for example
     * "img.thumb.src()" becomes "img.thumb".
     */
    private fun getAdjustPicSelector(selector: String): String {
        return selector.replace(".src()", "")
    }

    /**
     * 搜索词典页面
     * searchUrl 搜索页面网址
     * rules 解析规则{
     *      cover css选择器
     *      voc css选择器
     *      phonics css选择器
     *      trans [css选择器]
     * }
     */
    private fun searchDictByJsoup(searchRule: DictSearchRule) {
        // With ignoreHttpErrors, 4xx and 5xx pages are still parsed. The request gives up after
        // 5000 ms, and a null userAgent is sent as an empty string. Network or parse exceptions
        // reach onError, which does nothing, so the entry stays as it was.
        val obs: Observable<Document>
        obs = Observable.create { t: ObservableEmitter<Document> ->
            try {
                val document: Document =
                    Jsoup.connect(searchRule.searchUrl.replace("{kw}", _vocab!!.name))
                        .userAgent(searchRule.userAgent ?: "").ignoreHttpErrors(
                            true
                        ).timeout(5000).method(Connection.Method.GET).execute().parse()
                t.onNext(document)
                t.onComplete()
            } catch (e: Exception) {
                t.onError(e)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        obs.subscribe(object : Observer<Document> {
            override fun onSubscribe(d: Disposable) {
            }

            // The fields are checked in the order name, phonics, translation, cover, and each
            // non-empty match calls updateBaseInfo, so one page can cause several database writes.
            // A scraped name replaces _vocab.name, which changes the {kw} value used by later
            // requests and selectors.
            override fun onNext(document: Document) {
                //判断并更新单词名称
                if (!searchRule.rules.voc.isNullOrEmpty()) {
                    val vocName =
                        selectDictRuleTxt(searchRule.rules.voc!!, document, "text")
                    if (!vocName.isNullOrEmpty()) {
                        _vocab?.name = vocName
                        updateBaseInfo()
                    }
                }
                //判断并更新音标
                if (!searchRule.rules.phonics.isNullOrEmpty()) {
                    val phonics =
                        selectDictRuleTxt(searchRule.rules.phonics!!, document, "text")
                    if (!phonics.isNullOrEmpty()) {
                        _vocab?.phonics = phonics
                        updateBaseInfo()
                    }
                }
                //判断并更新翻译
                if (!searchRule.rules.trans.isNullOrEmpty()) {
                    val transArr = searchRule.rules.trans
                    // Every translation rule is tried in order, and each non-empty result
                    // overwrites transCn, so the last rule that matches wins: with rules [A, B]
                    // both matching, B's text is kept.
                    for (transRule in transArr!!) {
                        val trans =
                            selectDictRuleTxt(transRule, document, "text")
                        if (!trans.isNullOrEmpty()) {
                            _vocab?.transCn = trans
                            updateBaseInfo()
                        }
                    }
                }
                //判断并更新封面
                if (!searchRule.rules.cover.isNullOrEmpty()) {
                    // The cover is read from the matched element's href attribute, not from its
                    // text.
                    val cover = selectDictRuleTxt(
                        searchRule.rules.cover!!,
                        document, "href"
                    )
                    if (!cover.isNullOrEmpty()) {
                        _vocab?.cover = cover
                        if (_vocab?.cover.isNullOrEmpty()) {
                            checkOSSVocImgExist(object :
                                Observer<Boolean> {
                                override fun onSubscribe(d: Disposable) {}
                                override fun onNext(t: Boolean) {
                                    if (!t) {
                                        searchVocCover()
                                    } else {
                                        loadVocCover()
                                    }
                                }

                                override fun onError(e: Throwable) {}
                                override fun onComplete() {}
                            })
                        } else {
                            loadVocCover()
                        }
                        updateBaseInfo()
                    }
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {}
        })
    }

    /**
     *  在网络上搜索词条对应的OSS封面图
     *  若成功，则更新词条的封面图片链接
     * */
    internal fun checkOSSVocImgExist(callback: Observer<Boolean>) {
        // The probe URL is URL_VOC_COVER + the URL-encoded name with "?" removed + ".jpg", so "Ice
        // cream" gives "Ice+cream.jpg". A URL counts as found only if the content length is above
        // 0 and the content type starts with "image/".
        Observable.create { emitter: ObservableEmitter<Boolean> ->
            val ossUrl =
                AppUrls.URL_VOC_COVER + URLEncoder.encode(_vocab?.name?.replace("?", ""), "utf-8") + ".jpg"
            var isGotPic = false
            try {
                val httpUrl = URL(URI(ossUrl).toASCIIString())
                val urlConnection: URLConnection = httpUrl.openConnection()
                val length: Long = urlConnection.getContentLengthLong()
                if (length > 0) {
                    val type: String = urlConnection.getContentType()
                    if (type.startsWith("image/")) {
                        _vocab?.cover = ossUrl
                        isGotPic = true
                    }
                }
                //原词未找到时再按小写查找
                if (!isGotPic) {
                    // The lowercase name is tried only when the exact name was not found, so "Ice
                    // cream" next tries "ice+cream.jpg".
                    val ossUrlLowerCase =
                        AppUrls.URL_VOC_COVER + URLEncoder.encode(
                            _vocab?.name?.lowercase(Locale.ROOT)?.replace("?", ""),
                            "utf-8"
                        ) + ".jpg"
                    val httpUrl2 = URL(URI(ossUrlLowerCase).toASCIIString())
                    val urlConnection2: URLConnection = httpUrl2.openConnection()
                    val length2: Long = urlConnection2.getContentLengthLong()
                    if (length2 > 0) {
                        val type: String = urlConnection2.getContentType()
                        if (type.startsWith("image/")) {
                            _vocab?.cover = ossUrlLowerCase
                            isGotPic = true
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
            // Exceptions inside the try are caught, so the callback gets exactly one value on the
            // main thread, false when both probes failed. Any cover found was written to _vocab on
            // the IO thread before this point.
            emitter.onNext(isGotPic)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    /**
     *  在网络上搜索词条对应的封面图
     *  若成功，则更新词条的封面图片链接
     * */
    internal fun searchVocCover() {
        // One request is started for each picture server, and all of them run in parallel on IO
        // threads. Their results arrive one by one on the main thread, and the first to arrive is
        // used: if server B answers before A and C, B's URL is set and loaded, and the later URLs
        // are only added to coverUrls.
        val coverUrls = ArrayList<String>()
        for (picServerRule in picServeList) {
            val obs = Observable.create { t: ObservableEmitter<String> ->
                val searchBuilder = Jsoup.connect(
                    picServerRule.url.replace(
                        "{kw}",
                        _vocab!!.name
                    )
                ).ignoreHttpErrors(true).timeout(
                    5000
                ).method(Connection.Method.GET)
                // Without a configured userAgent, Jsoup sends its default one.
                if (!picServerRule.userAgent.isNullOrEmpty()) {
                    searchBuilder.userAgent(picServerRule.userAgent)
                }
                val coverUrl = searchBuilder.execute().parse().selectFirst(
                    getAdjustPicSelector(picServerRule.img)
                )
                // A server whose page has no matching element sends onError, which the observer
                // ignores, so that server gives no URL.
                if (coverUrl == null) {
                    t.onError(Exception("coverUrl is NULL or empty"))
                } else {
                    // The emitted value is the matched element's src attribute.
                    val attrVal =
                        if (picServerRule.img.contains(".src()")) {
                            coverUrl.attr("src")
                        } else {
                            coverUrl.attr("src")
                        }
                    t.onNext(attrVal)
                    t.onComplete()
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            obs.subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: String) {
                    //只采用最先找到的封面
                    if (coverUrls.isEmpty()) {
                        // These callbacks run on the main thread, so the emptiness check and the
                        // add happen one after another and only one URL is ever applied.
                        setVocImgUrl(t)
                        loadVocCover()
                    }
                    coverUrls.add(t)
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        }
    }

    /**
     * Marker suffixes in the rule change how the text is read: ".isPlain()" wraps the result in
     * brackets, and ".isOwnText()" reads only the element's own text, leaving out its children's
     * text. {kw} in the selector is replaced with the current name. For example,
     * "span.pron.isPlain()" matching text ˈæpl returns "[ˈæpl]". Any type other than "text" is
     * read as an attribute name. No match or a selector that cannot be parsed returns "".
     */
    internal fun selectDictRuleTxt(
        ruleCss: String,
        document: Element,
        type: String
    ): String {
        val isPlain = ruleCss.contains(".isPlain()")
        val isOwnText = ruleCss.contains(".isOwnText()")
        val ruleSelector = ruleCss.replace("{kw}", _vocab!!.name)
            .replace(".isPlain()", "").replace(".isOwnText()", "")
        var ele: Element?
        try {
            ele = document.selectFirst(ruleSelector)
            return if (ele == null) {
                ""
            } else if (isPlain) {
                if (type == "text") {
                    if (isOwnText) "[" + ele.ownText() + "]" else "[" + ele.text() + "]"
                } else {
                    "["+ele.attr(type) +"]"
                }
            } else {
                if (type == "text") {
                    if (isOwnText) ele.ownText() else ele.text()
                } else {
                    ele.attr(type)
                }
            }
        } catch (ignored: Selector.SelectorParseException) {
        }
        return ""
    }

    /**
     * When the entry has no cover, the same cover host URL built from the name is tried as a
     * fallback. preload fetches the image into Glide's cache without a view, and the listener
     * copies the drawable into coverRes; a failed load leaves coverRes unchanged.
     */
    internal fun loadVocCover() {
        if (_vocab == null) {
            return
        }
        Glide.with(MApp.instance)
            .load(
                if (_vocab?.cover.isNullOrEmpty())
                    AppUrls.URL_VOC_COVER + URLEncoder.encode(
                        _vocab?.name?.replace("?", ""),
                        "utf-8"
                    ) + ".jpg"
                else _vocab?.cover
            )
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    _coverRes.value = resource
                    // Returning true marks the event as handled, so Glide does not pass it on to
                    // the preload target.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return true
                }
            }).preload()
    }

    /**
     * result is true only when name, phonics and transCn are all non-empty. Only then, and only
     * with AppConf.searchAutoInsert on, is the database touched. The stored entry is looked up by
     * exact name, then by lowercase name. A new entry gets lexicon ["New"] and various [trimmed,
     * uppercased name], so " apple" becomes "APPLE". Database calls run synchronously on the
     * calling thread, which is the main thread when called from the scrape observer.
     */
    internal fun updateBaseInfo() {
        var result = false
        _vocab?.let {
            val voc = it
            if (!voc.name.isNullOrEmpty() && !voc.phonics.isNullOrEmpty() && !voc.transCn.isNullOrEmpty()) {
                result = true
            }
            if (result) {
                val vocDao = Db.instance.vocabDao()
                var existsVoc = vocDao.findByVocabulary(
                    _vocab?.name!!
                )
                if (existsVoc == null) {
                    existsVoc =
                        vocDao.findByVocabulary(
                            _vocab?.name!!.lowercase(Locale.ROOT)
                        )
                }
                if (AppConf.searchAutoInsert) {
                    if (existsVoc == null) {
                        _vocab?.lexicon = arrayListOf("New")
                        _vocab?.various =
                            arrayListOf(
                                _vocab?.name!!.trim()
                                    .uppercase(Locale.ROOT)
                            )
                        vocDao.insert(_vocab!!)
                    } else {
                        // the stored word keeps its word books and categories
                        _vocab?.lexicon = existsVoc.lexicon
                        _vocab?.various = existsVoc.various
                        vocDao.update(_vocab!!)
                    }
                }
            }
        }
        // The pair is published on every call, including when result is false, so observers always
        // see the latest completeness.
        _baseInfoOk.value =
            Pair(_vocab, result)
    }

    /**
     * An entry whose lexicon is non-empty has its base info published at once, before the web
     * search starts. A null entry clears _vocab, and doSearch then does nothing.
     */
    fun setVocabulary(vocab: Vocab?) {
        _vocab = vocab
        if (!_vocab?.lexicon.isNullOrEmpty()) {
            updateBaseInfo()
        }
        doSearch()
    }

    /**
     * Only the cover field changes here; loadVocCover has to be called for coverRes to change.
     */
    fun setVocImgUrl(imgUrl: String) {
        _vocab?.cover = imgUrl
    }
}
