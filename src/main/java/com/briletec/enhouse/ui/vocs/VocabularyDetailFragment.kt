package com.briletec.enhouse.ui.vocs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.briletec.enhouse.R
import com.briletec.enhouse.data.vmodel.VocabDetailActivityViewModel
import com.briletec.enhouse.databinding.FragmentSearchResultDetailBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout

/**
 * 单词详情：单词、音标、释义和配图，下方每个网络词典一个标签页，选中即在网页中查这个词
 */
class VocabularyDetailFragment : Fragment() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchResultDetailBinding.inflate(inflater, container, false)
        val model = ViewModelProvider(requireActivity())[VocabDetailActivityViewModel::class.java]
        binding.root.transitionName = "share_root_${model.position}"
        binding.cover.transitionName = "share_cover_${model.position}"
        binding.webview.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        binding.webview.webViewClient = WebViewClient()

        model.vocab.observe(viewLifecycleOwner) { vocab ->
            vocab ?: return@observe
            binding.voc.text = vocab.name
            binding.phonics.text = vocab.phonics
            binding.trans.text = vocab.transCn
            Glide.with(this).load(vocab.cover).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.cover_default).into(binding.cover)
            val sites = model.dictSiteList.value ?: return@observe
            binding.tabLL.removeAllTabs()
            binding.tabLL.clearOnTabSelectedListeners()
            binding.tabLL.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    binding.webview.loadUrl(sites[tab.position].searchUrl.replace("{kw}", vocab.name))
                }
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
            sites.forEach { binding.tabLL.addTab(binding.tabLL.newTab().setText(it.name)) }
        }
        return binding.root
    }
}
