/*
 * Shows the detail page for a searched word: a header with the word, translation, phonetics and
 * cover image, and a tab strip of dictionary sites whose selected site is shown in an embedded
 * WebView. The searched vocabulary comes from the activity-scoped MainViewModel and is handed to
 * the fragment's own SearchResultDetailViewModel. That view model publishes the site list, the URL
 * to load, the base info and the cover drawable, and the fragment observes and renders each. When
 * not opened from a topic, it also forwards base-info changes and scroll-flag requests to the
 * parent fragment's SearchViewModel. Colours from the cover's palette tint the header.
 */
package com.briletec.enhouse.ui.search.resultdetail

import com.briletec.libapputil.ScreenUtil
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.android.material.tabs.TabLayout
import com.briletec.enhouse.MApp
import com.briletec.enhouse.R
import com.briletec.enhouse.data.vmodel.MainViewModel
import com.briletec.enhouse.databinding.FragmentSearchResultDetailBinding
import com.briletec.enhouse.ui.acts.topics.TopicVocabDetailActivity
import com.briletec.enhouse.ui.search.onsearch.SearchViewModel
import com.briletec.enhouse.utils.ColorUtil
import jp.wasabeef.blurry.Blurry

class SearchResultDetailFragment() : Fragment() {

    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this getter throws.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentSearchResultDetailBinding? = null

    /**
     * Only initialised when fromTopic is false, so every use below is guarded by that same check;
     * touching it otherwise throws.
     */
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var searchResultDetailViewModel: SearchResultDetailViewModel
    private val mainViewModel by activityViewModels<MainViewModel>()

    // kept in the arguments, which a fragment recreated by the system gets back
    private val fromTopic: Boolean get() = arguments?.getBoolean("fromTopic") ?: false


    /**
     * The system recreates fragments through the no-argument constructor, so the flag is stored in
     * the arguments rather than a field.
     */
    constructor(fromTopic: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("fromTopic", fromTopic) }
    }

    @SuppressLint("JavascriptInterface")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View

        // Scoped to this fragment, so it lives as long as this fragment and is not shared.
        searchResultDetailViewModel =
            ViewModelProvider(this)[SearchResultDetailViewModel::class.java]
        if (!fromTopic)
            // Shared with the parent fragment; requireParentFragment throws if this fragment is
            // attached directly to an activity.
            searchViewModel = ViewModelProvider(requireParentFragment())[SearchViewModel::class.java]

        _binding = FragmentSearchResultDetailBinding
            .inflate(layoutInflater, container, false)
        root = binding.root

        // Spacer height is the converted 54 plus the status bar height, so the header content
        // clears the status bar.
        val h = ScreenUtil.dp2pxf(54f).toInt() +
                ScreenUtil.getStatusBarHeight()

        binding.contentEmpty.updateLayoutParams { height = h }


        binding.webview.let { web ->
            web.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY

            web.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Any certificate error cancels the load, so such pages never display.
                    handler?.cancel()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Every navigation is reloaded in this same WebView; returning true marks it
                    // handled, so links do not leave the app.
                    view?.loadUrl(request?.url.toString())
                    return true
                }

            }

            web.webChromeClient = object : WebChromeClient() {

            }

            web.settings?.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                // Cached content is used even when stale; the network is used only when nothing is
                // cached.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                setSupportZoom(true)
            }


        }

        // Observers run only once the view lifecycle is started, so the tab listener added below
        // is already attached when tabs arrive. Adding the first tab to an empty strip selects it,
        // which loads the first site through selectWebDict(0).
        searchResultDetailViewModel.dictSiteList.observe(viewLifecycleOwner) { list ->

            list.forEachIndexed { idx, rule ->
                val tabLayout = binding.tabLL
                val tab = binding.tabLL.newTab()
                // Tab index equals list index, which lets selectedTabPosition map back to the
                // rule.
                tabLayout.addTab(tab, idx)
                tab.text = rule.name
            }

        }

        // Clears any earlier listeners before the single listener is attached at the end of
        // onCreateView.
        binding.tabLL.clearOnTabSelectedListeners()


        mainViewModel.onSearchVocab.observe(viewLifecycleOwner) { vocab ->
            if (requireActivity() is TopicVocabDetailActivity) {
                // In a topic screen the activity's image replaces the vocabulary's cover before
                // the view model sees it.
                val t = requireActivity() as TopicVocabDetailActivity
                vocab?.cover = t.destDImg
            }
            searchResultDetailViewModel.setVocabulary(vocab)
        }

        searchResultDetailViewModel.webUrl.observe(viewLifecycleOwner) {
            binding.webview.loadUrl(it)
        }

        if (requireActivity() is TopicVocabDetailActivity) {
            // Prefills the header from the activity so it shows before the view model reports base
            // info.
            val t = requireActivity() as TopicVocabDetailActivity

            binding.voc.text = t.destVoc
            binding.trans.text = t.transCn
            binding.phonics.text = t.phonics


            if (!t.destDImg.isNullOrEmpty()) {
                searchResultDetailViewModel.setVocImgUrl(t.destDImg as String)
            }

        }


        searchResultDetailViewModel.baseInfoOk.observe(viewLifecycleOwner) {

            // baseInfoOk carries the vocabulary and a changed flag; the header is rewritten only
            // when the flag is true.
            val vocabulary=it.first
            val changed=it.second


            if (changed) {
                binding.voc.text = vocabulary?.name
                // Translations hold literal backslash-n sequences, which are turned into real line
                // breaks here.
                binding.trans.text = vocabulary?.transCn?.replace("\\n", "\n")
                binding.phonics.text = vocabulary?.phonics
            }

            if (!fromTopic)
                searchViewModel.onSearchResultBaseInfoChange(it)


        }


        // Puts the default cover placeholder into the view before any coverRes emission arrives.
        Glide.with(requireContext()).load("").diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.cover_default)
            .into(binding.cover)

        searchResultDetailViewModel.coverRes.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Taken from a BitmapDrawable or from a GIF's first frame; any other drawable type
            // leaves it null, so no palette is made.
            var bitmap: Bitmap? = null
            if (it is BitmapDrawable) {
                it.bitmap?.let {
                    bitmap = it
                }
            } else if (it is GifDrawable) {
                it.firstFrame?.let {
                    bitmap = it
                }
            }

            // Palettes are cached by the bitmap's hash code
            var palette = ColorUtil.getPaletteCache(bitmap.hashCode().toString())
            // On a cache miss the palette is generated asynchronously; the callback caches it and
            // then applies the colours.
            if (palette == null && bitmap != null) {
                val b1 = bitmap as Bitmap
                Palette.from(b1).generate {
                    ColorUtil.addPaletteCache(b1.hashCode().toString(), it)
                    palette = it
                    val (clr, txtClr) = ColorUtil.paletteColorFix(palette!!)!!

                    // the view may be gone by the time the palette is made
                    if (_binding != null) fixClr(clr, txtClr)

                }

            } else if (palette != null) {
                // On a cache hit the colours are applied at once.
                val (clr, txtClr) = ColorUtil.paletteColorFix(palette!!)!!

                fixClr(clr, txtClr)


            }





            // Builds the blurred backdrop in blurImg from the same bitmap on every non-null
            // emission.
            Blurry.with(MApp.instance)
                .radius(18)
                .color(0x79808080.toInt())
                .from(bitmap)
                .into(binding.blurImg)


            // Loads the drawable itself into the cover, replacing the placeholder.
            Glide.with(requireContext()).load(it).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.cover_default)
                .into(binding.cover)
        }


        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reads the strip's selected position rather than the tab argument; it indexes the
                // dictSiteList order.
                val pos = binding.tabLL.selectedTabPosition
                searchResultDetailViewModel.selectWebDict(pos)

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        }
        binding.tabLL.addOnTabSelectedListener(listener)

        return root
    }

    /**
     * Uses the palette's text colour for the three header texts and its main colour for the
     * blurCover background; it needs a live binding.
     */
    fun fixClr(clr: Int, txtClr: Int) {
        binding.voc.setTextColor(txtClr)
        binding.phonics.setTextColor(txtClr)
        binding.trans.setTextColor(txtClr)
        binding.blurCover.setBackgroundColor(clr)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; the palette callback checks this null to avoid touching a
        // destroyed view.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        if (!fromTopic)
            // Runs on every resume, so the parent search screen's scroll flags are set again after
            // returning here.
            searchViewModel.onChangeScrollFlags(true)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds the enter transition until the view is about to draw its first frame, so it starts
        // on a laid-out view.
        postponeEnterTransition()
        view.doOnPreDraw { startPostponedEnterTransition() }
    }


}
