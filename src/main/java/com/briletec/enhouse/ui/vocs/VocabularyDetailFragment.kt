/*
 * Shows one word from the activity-scoped VocabDetailActivityViewModel: text, phonetics, meaning,
 * cover, read-aloud and lexicon membership. A TabLayout holds one tab per dictionary site, and
 * selecting a tab loads that site's search page for the word in the WebView. The vocab observer
 * fills the header and adds the tabs once, after the tab listener is registered, so the first
 * tab's automatic selection already loads a page.
 */
package com.briletec.enhouse.ui.vocs

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.briletec.enhouse.R
import com.briletec.enhouse.config.AppUrls
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.vmodel.VocabDetailActivityViewModel
import com.briletec.enhouse.databinding.LayoutVocInfoSearchResultBinding
import com.briletec.enhouse.ui.LexiconPopHolder
import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.enhouse.ui.acts.LexiconChangeActionActivity
import com.briletec.enhouse.utils.ReadWordUtil
import com.briletec.libapputil.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import java.net.URLEncoder

/**
 * 单词详情：单词、音标、释义和配图，朗读，加入或移动到生词本（变化经 LexiconChangeActionActivity 广播），
 * 下方每个网络词典一个标签页，选中即在网页中查这个词
 */
class VocabularyDetailFragment : Fragment() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_vocabulary_detail, container, false)
        val info = LayoutVocInfoSearchResultBinding.bind(root.findViewById(R.id.voc_info))
        val back = root.findViewById<View>(R.id.back)
        val insertAction = root.findViewById<View>(R.id.insert_action)
        val tabLL = root.findViewById<TabLayout>(R.id.tabLL)
        val webview = root.findViewById<WebView>(R.id.webview)
        // Scoped to the activity so the word, position and site list are shared with the host; the
        // position builds transition names that must match the shared elements on the other
        // screen.
        val model = ViewModelProvider(requireActivity())[VocabDetailActivityViewModel::class.java]
        root.transitionName = "share_root_${model.position}"
        info.cover.transitionName = "share_cover_${model.position}"
        root.findViewById<View>(R.id.barEmpty).updateLayoutParams { height = ScreenUtil.getStatusBarHeight() }
        // The header spacer covers the status bar plus 54dp.
        info.contentEmpty.updateLayoutParams { height = ScreenUtil.getStatusBarHeight() + ScreenUtil.dp2pxf(54f).toInt() }
        back.setOnClickListener { requireActivity().onBackPressed() }

        webview.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Cached pages are used even when stale; the network is used only when nothing is
            // cached.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        webview.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any certificate error stops that page from loading.
                handler?.cancel()
            }
        }
        tabLL.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Before the word arrives, a selected tab loads nothing.
                val vocab = model.vocab.value ?: return
                // Tab index equals list index because the tabs are built from dictSiteList in
                // order; e.g. a searchUrl ending in q={kw} with the word apple ends in q=apple.
                webview.loadUrl(model.dictSiteList.value!![tab.position].searchUrl.replace("{kw}", vocab.name))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        model.vocab.observe(viewLifecycleOwner) { vocab ->
            vocab ?: return@observe
            info.voc.text = vocab.name
            info.phonics.text = vocab.phonics
            // Stored meanings contain backslash-n pairs, turned here into real line breaks.
            info.trans.text = vocab.transCn?.replace("\\n", "\n")
            // Without a stored cover, the URL is built from the URL-encoded word name, e.g. ice
            // cream becomes ice+cream.jpg.
            Glide.with(this).load(
                if (vocab.cover.isNullOrEmpty()) AppUrls.URL_VOC_COVER + URLEncoder.encode(vocab.name, "utf-8") + ".jpg" else vocab.cover
            ).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.cover_default).into(info.cover)
            val lexicons = vocab.lexicon
            root.findViewById<TextView>(R.id.insert_action_text).text = if (lexicons.isNullOrEmpty()) "+ 加入生词库" else {
                val first = Db.instance.lexiconDao().findLexiconByName(lexicons[0])?.transCn
                // E.g. three lexicons show the first one's Chinese name followed by 等3个词库.
                if (lexicons.size < 2) "☑️'$first'" else "☑️'$first'等${lexicons.size}个词库"
            }
            root.findViewById<View>(R.id.read).setOnClickListener { ReadWordUtil.instance.readWord(vocab.name) }
            insertAction.setOnClickListener {
                // The host activity must be a LexiconChangeActionActivity or the cast fails; after
                // a change the broadcast goes out and the model is asked to refresh the word.
                LexiconPopHolder.popMenuLexiconOnVocabularyResult(requireContext(), vocab, insertAction, back, SimplyCallback {
                    (requireActivity() as LexiconChangeActionActivity).sendLexiconChangeBroadcast(it)
                    model.updateVocabularyInfo()
                })
            }
            // The observer runs on every word update, so tabs are added only while none exist; if
            // the site list is still null, a later update tries again. Adding the first tab
            // selects it, which fires the listener above.
            if (tabLL.tabCount == 0) {
                model.dictSiteList.value?.forEach { tabLL.addTab(tabLL.newTab().setText(it.name)) }
            }
        }
        return root
    }
}
