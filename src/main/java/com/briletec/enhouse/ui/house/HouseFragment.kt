/*
 * Runs the home screen, which pairs a tab strip of lexicons with a ViewPager2 of per-lexicon pages
 * and adds a search hint bar, a learning-stage picker, load and repair status, a PPT button and a
 * banner ad. LiveData from HouseFragmentViewModel drives the UI: the lexicon list rebuilds the
 * tabs and pages, and the download and load statuses drive toasts and the LoadingPopTool popup.
 * Tab and page selection follow each other, and selecting a tab saves the selected flag through
 * Db. Activity results and a LexiconChangeBroadcast receiver ask the view model to reload; the
 * receiver is registered in onCreateView and unregistered in onDestroyView.
 */
package com.briletec.enhouse.ui.house

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialElevationScale
import com.google.android.material.transition.MaterialFadeThrough
import com.google.gson.Gson
import com.briletec.enhouse.R
import com.briletec.enhouse.broadcast.LexiconChangeBroadcast
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.data.entity.LexiconBrowsing
import com.briletec.enhouse.data.entity.VocabSearch
import com.briletec.enhouse.data.vmodel.MainViewModel
import com.briletec.enhouse.databinding.FragmentHouseBinding
import com.briletec.enhouse.ui.BaseUIFragment
import com.briletec.enhouse.ui.LoadingPopTool
import com.briletec.enhouse.ui.acts.editlexicon.LexiconEditActivity
import com.briletec.enhouse.ui.acts.learningstage.LearningStagePickActivity
import com.briletec.enhouse.ui.acts.vocab.VocabPptActivity
import com.briletec.enhouse.utils.ContextResUtil
import com.briletec.enhouse.utils.LexiconUtil
import com.briletec.libappshell.model.AdsHelper
import com.briletec.libapputil.ScreenUtil
import kotlin.math.roundToInt

class HouseFragment : BaseUIFragment() {

    private var _binding: FragmentHouseBinding? = null
    /**
     * Throws once _binding is cleared, which is why the delayed callbacks below check _binding or
     * catch the exception first.
     */
    private val binding get() = _binding!!
    private lateinit var lexiconPager: ViewPager2

    private lateinit var housePagerAdapter: HousePagerAdapter

    /**
     * Created in onCreateView with this fragment as owner, so its state is kept apart from the
     * activity-scoped MainViewModel.
     */
    private lateinit var houseFragmentViewModel: HouseFragmentViewModel

    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Both launchers are registered in onCreate because the Activity Result API only accepts
     * registration before the fragment is started.
     */
    private lateinit var lexiconEditResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var learningStagePickResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Created in onViewCreated and cleared in onDestroy.
     */
    private var bannerLoader: AdsHelper.BannerLoader? = null

    private lateinit var lexiconChangeBroadcast: LexiconChangeBroadcast

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared-element container transform runs for 260 ms on a transparent scrim, tinted
        // with the theme's colorSurface.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            duration = 260L
            scrimColor = Color.TRANSPARENT
            setAllContainerColors(ContextResUtil.getTypeAttrColor(requireContext(), R.attr.colorSurface, null))
        }
        reenterTransition = MaterialFadeThrough()
        exitTransition = MaterialElevationScale(false)

        lexiconEditResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The callback only runs once the fragment is started, and by then
                    // onCreateView has assigned houseFragmentViewModel.
                    houseFragmentViewModel.onLexiconsChanged()
                }
            }

        learningStagePickResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    houseFragmentViewModel.onLearningStageChanged()
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        houseFragmentViewModel = ViewModelProvider(this)[HouseFragmentViewModel::class.java]

        _binding = FragmentHouseBinding.inflate(inflater, container, false)

        val root: View = binding.root
        lexiconPager = binding.lexiconPager
        housePagerAdapter = HousePagerAdapter(this@HouseFragment)
        lexiconPager.adapter = housePagerAdapter

        houseFragmentViewModel.searchTagHintRandom.observe(viewLifecycleOwner) {
            binding.varlistBarLayout.searchTagHintTxt.text = it
        }

        binding.varlistBarLayout.searchTagHintTxt.setOnClickListener { mainViewModel.handleSearchNavi() }
        binding.varlistBarLayout.searchButton.setOnClickListener {
            val searchDisplay = binding.varlistBarLayout.searchTagHintTxt.text
            // The hint is read as "word, meaning"; for example "apple, fruit" gives vocabQuery
            // "apple" and meaningQuery "fruit".
            val vocabQuery = searchDisplay.split(",")[0]
            val meaningQuery = searchDisplay.split(",")[1].trim()

            val vocabSearch = VocabSearch(vocabQuery, meaningQuery, System.currentTimeMillis())
            // Updates the history row if this word was searched before, otherwise inserts it, so
            // each word has one row with the latest timestamp.
            if (Db.instance.vocabSearchDao().isSearchedByCount(vocabQuery) > 0) {
                Db.instance.vocabSearchDao().updateSearchHistory(vocabSearch)
            } else {
                Db.instance.vocabSearchDao().addSearchHistory(vocabSearch)
            }
            val vocabEntry = Db.instance.vocabDao().findByVocabulary(vocabQuery)
            mainViewModel.handleSearchVocabulary(vocabEntry)
        }

        binding.varlistBarLayout.manageLexicon.setOnClickListener {
            val intent = Intent(requireActivity(), LexiconEditActivity::class.java)
            lexiconEditResultLauncher.launch(intent)
        }

        binding.varlistBarLayout.toggleExpand.setOnClickListener {
            // 切换模式
            val tab = binding.varlistBarLayout.tabLL.getTabAt(binding.varlistBarLayout.tabLL.selectedTabPosition)
            // The tab text is the lexicon's transCn set in addTab, and findLexiconBySubtitle looks
            // the lexicon up by that text; the !! expects a match.
            val tabCustomLayout = tab?.customView!! as RelativeLayout
            val textView = tabCustomLayout.findViewById<AppCompatTextView>(R.id.text)
            val tabLexiconName = textView.text.toString()
            val lexicon = Db.instance.lexiconDao().findLexiconBySubtitle(tabLexiconName)!!
            // 更新
            lexicon.expanded = !lexicon.expanded
            Db.instance.lexiconDao().update(lexicon)
            // 更新按钮状态
            if (lexicon.expanded)
                binding.varlistBarLayout.toggleExpand.setImageResource(R.drawable.ic_list_various)
            else
                binding.varlistBarLayout.toggleExpand.setImageResource(R.drawable.ic_list_vocabulary)

            // Child page fragments are found by the tag "f" plus the adapter's item id; the
            // current page then rebuilds its adapter in the new mode.
            val fragmentDisplay = childFragmentManager.findFragmentByTag("f${housePagerAdapter.getItemId(lexiconPager.currentItem)}")
            fragmentDisplay?.let { (fragmentDisplay as HouseLexiconFragment).updateAdapter() }
        }

        houseFragmentViewModel.learningStage.observe(viewLifecycleOwner) {
            binding.varlistBarLayout.learningStage.text = it.name
            Glide.with(binding.varlistBarLayout.learningStageCover.context)
                .asDrawable()
                .load(it.cover)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.cover_default)
                .into(binding.varlistBarLayout.learningStageCover)
        }

        houseFragmentViewModel.lexiconDownload.observe(viewLifecycleOwner) {
            when (it) {
                // On ALL_OK the loading popup stays up until vocabularyDbChange dismisses it; the
                // failure cases dismiss it here because no load follows.
                LexiconUtil.LexiconFileStatus.ALL_OK -> showToast(
                    "正在加载词典"
                )
                LexiconUtil.LexiconFileStatus.PART_OK -> {
                    showToast(
                        "部分词典下载失败，请检查网络后重试"
                    )
                    LoadingPopTool.get().dismiss()
                }
                LexiconUtil.LexiconFileStatus.NO_OK -> {
                    showToast(
                        "下载词典出错，请检查网络后重试"
                    )
                    LoadingPopTool.get().dismiss()
                }
                else -> {}
            }
        }

        // 尝试预加载弹窗，假如当前已经处于未加载完成状态的话
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself, so this runs only after the first layout, once the root
            // can anchor the popup. The popup shows only when a learning stage is selected.
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val learningStage = Db.instance.learningStageDao().getSelectedLearningStage()
                if (learningStage != null) {
                    LoadingPopTool.get().pop(requireContext(), binding.root, canClickOutside = false, showBg = true)
                }
            }
        })

        // Null is skipped. Otherwise, after 700 ms the popup is dismissed whatever the outcome,
        // and the message is chosen from the load status.
        houseFragmentViewModel.vocabularyDbChange.observe(viewLifecycleOwner) {
            // 非全部加载成功时，根据词典下载状态提示修复情况
            if (it == null) return@observe
            root.postDelayed(
                {
                    LoadingPopTool.get().dismiss()
                    // the view may be gone by now
                    if (_binding == null) return@postDelayed
                    when (it) {
                        LexiconUtil.LexiconLoadStatus.ALL_OK -> {
                            showToast("加载词典成功")
                            binding.varlistBarLayout.loadProgress.visibility = View.GONE
                        }
                        else -> when (houseFragmentViewModel.lexiconDownload.value) {
                            LexiconUtil.LexiconFileStatus.ALL_OK -> {
                                showToast("上次加载中断了，正在修复...")
                                binding.varlistBarLayout.loadProgress.visibility = View.VISIBLE
                            }
                            LexiconUtil.LexiconFileStatus.PART_OK -> {
                                showToast("发现您有部分词典下载失败，将在词库下载成功后修复词库")
                            }
                            else -> {
                                showToast("下载词典后将自动修复词库")
                            }
                        }
                    }
                },
                700
            )
        }

        houseFragmentViewModel.vocabularyDbProgress.observe(viewLifecycleOwner) {
            if (it != null) {
                // Shows repair progress from the pair, for example (3, 10) gives "修复 3/10".
                binding.varlistBarLayout.loadProgress.text = "修复 ${it.first}/${it.second}"
            }
        }

        // The tabs are rebuilt from scratch on every lexicon list change.
        houseFragmentViewModel.lexicons.observe(viewLifecycleOwner) { lexicons ->
            binding.varlistBarLayout.tabLL.removeAllTabs()
            val lexiconNames = mutableListOf<String>()
            // Ends as the index of the last lexicon flagged selected, or 0 if none is; for
            // lexicons [A, B(selected), C] it is 1.
            var selectedIndex = 0
            lexicons.forEachIndexed { i, lexicon ->
                addTab(i, lexicon)
                lexiconNames.add(lexicon.name)
                if (lexicon.selected) {
                    selectedIndex = i
                }
            }

            housePagerAdapter.setLexiconList(lexiconNames)
            // Keeps one page on each side of the current page alive.
            lexiconPager.offscreenPageLimit = 1

            // 延迟选中当前词表对应的标签
            binding.varlistBarLayout.tabLL.postDelayed(
                {
                    if (_binding == null) return@postDelayed
                    binding.varlistBarLayout.tabLL.selectTab(
                        binding.varlistBarLayout.tabLL.getTabAt(
                            selectedIndex
                        )
                    )
                }, 600
            )
            binding.lexiconPager.currentItem = selectedIndex
        }

        // Clears older listeners so the tab listener is attached only once.
        binding.varlistBarLayout.tabLL.clearOnTabSelectedListeners()
        val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The selected tab's text grows to 28sp, and onTabUnselected returns it to 14sp.
                val tabCustomLayout = tab?.customView!! as RelativeLayout
                val textView = tabCustomLayout.findViewById<AppCompatTextView>(R.id.text)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                val lexicon = Db.instance.lexiconDao().findLexiconBySubtitle(textView.text.toString())!!
                val lexiconName = lexicon.name
                lexicon.selected = true
                // Marks this lexicon selected and unselectOther clears the flag on the rest, so at
                // most one is flagged; the lexicons observer reads that flag to restore the tab.
                Db.instance.lexiconDao().update(lexicon)
                Db.instance.lexiconDao().unselectOther(lexiconName)
                if (lexicon.expanded)
                    binding.varlistBarLayout.toggleExpand.setImageResource(R.drawable.ic_list_various)
                else
                    binding.varlistBarLayout.toggleExpand.setImageResource(R.drawable.ic_list_vocabulary)
                // Moves the pager to the tab's position, which keeps the page in step with the
                // tab.
                lexiconPager.currentItem =
                    binding.varlistBarLayout.tabLL.selectedTabPosition
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabCustomLayout = tab?.customView!! as RelativeLayout
                val textView = tabCustomLayout.findViewById<AppCompatTextView>(R.id.text)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        }

        binding.lexiconPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page swipes select the matching tab. If that tab is already selected, TabLayout
                // calls onTabReselected, which does nothing, so the tab and page updates do not
                // loop.
                binding.varlistBarLayout.tabLL.selectTab(binding.varlistBarLayout.tabLL.getTabAt(position))
                updatePlayPPTView()
            }
        })

        // Added after the page callback is registered, when all the tab listeners have been
        // cleared.
        binding.varlistBarLayout.tabLL.addOnTabSelectedListener(tabSelectedListener)

        binding.varlistBarLayout.learningStageLl.setOnClickListener {
            val intent = Intent(requireActivity(), LearningStagePickActivity::class.java)
            learningStagePickResultLauncher.launch(intent)
        }

        // 初始化pptview
        binding.viewPpt.setOnClickListener {
            // 找到当前可见fragment
            val fragment = childFragmentManager.findFragmentByTag("f${housePagerAdapter.getItemId(binding.lexiconPager.currentItem)}")
            fragment?.let {
                val houseLexiconFragment = it as HouseLexiconFragment
                val intent = Intent(it.requireContext(), VocabPptActivity::class.java)
                // Sends the current page's vocabulary names as a JSON array, or an empty array
                // when the page's list has no value yet.
                intent.putExtra("vList", Gson().toJson(houseLexiconFragment.houseLexiconFragmentVModel.vocabList.value?.map { v -> v.name }
                    ?: mutableListOf<String>()))
                intent.putExtra("lexicon", houseLexiconFragment.lexicon)
                intent.putExtra("various", LexiconBrowsing.EXPANDED_FLAT_VARIOUS)
                it.startActivity(intent)
            }
        }
        // Stays hidden until updatePlayPPTView finds a page with vocabulary.
        binding.viewPpt.hide()

        lexiconChangeBroadcast = LexiconChangeBroadcast(object : LexiconChangeBroadcast.LexiconChangeCallback {
            override fun onLexiconChanged(
                action: String
            ) {
                houseFragmentViewModel.onLexiconsChanged()
            }

            /**
             * 刷新对应词表页面的数据
             * */
            override fun onLexiconVocabularyChanged(
                lexicon: String,
                action: String
            ) {
                // The page index is the lexicon's position by name in the current lexicon list,
                // which matches the pager's page order.
                val index = houseFragmentViewModel.lexicons.value?.map { it.name }?.indexOf(lexicon)
                // 词库不在首页显示时（indexOf 为 -1）没有对应的页面
                if (index != null && index >= 0) {
                    val currentFragment = childFragmentManager.findFragmentByTag("f${housePagerAdapter.getItemId(index)}")
                    currentFragment?.let {
                        (currentFragment as HouseLexiconFragment).houseLexiconFragmentVModel.updateVariousList()
                        currentFragment.houseLexiconFragmentVModel.updateVocabularyList()
                    }
                }
            }
        })

        // The filter takes exactly the eight LexiconChangeBroadcast actions listed here.
        val intentFilter = IntentFilter()
        intentFilter.addAction(LexiconChangeBroadcast.lexicon_add)
        intentFilter.addAction(LexiconChangeBroadcast.vocabulary_clear)
        intentFilter.addAction(LexiconChangeBroadcast.lexicon_rename)
        intentFilter.addAction(LexiconChangeBroadcast.lexicon_delete_migrate)
        intentFilter.addAction(LexiconChangeBroadcast.lexicon_delete_no_migrate)
        intentFilter.addAction(LexiconChangeBroadcast.vocabulary_add)
        intentFilter.addAction(LexiconChangeBroadcast.vocabulary_copy)
        intentFilter.addAction(LexiconChangeBroadcast.vocabulary_move)
        // 只收本应用的广播；Android 14 起动态注册不声明是否导出会抛 SecurityException
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // On API 33 and up the receiver is registered as not exported.
            requireContext().registerReceiver(lexiconChangeBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        else
        requireContext().registerReceiver(lexiconChangeBroadcast, intentFilter)

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner loader is released with the fragment, not with its view.
        bannerLoader?.clear()
        _binding = null

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onCreateView, so each new view registers and unregisters one
        // receiver.
        requireContext().unregisterReceiver(lexiconChangeBroadcast)
        _binding = null

    }

    override fun onPause() {
        super.onPause()
        // 使界面不包含 PPT 按钮
        // 延迟隐藏 PPT 按钮
        binding.viewPpt.postDelayed({
            try {
                binding.viewPpt.hide()
            } catch (e: NullPointerException) {
                // _binding已经成null
            }
        }, 400)
    }

    override fun onResume() {
        super.onResume()
        // 是否添加PPT按钮
        updatePlayPPTView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition waits for the first pre-draw, so the container transform starts
        // only after the view is laid out.
        postponeEnterTransition()
        view.doOnPreDraw { startPostponedEnterTransition() }

        // 初始化其他组件
        val screenWidth =
            ScreenUtil.getScreenWidth(requireContext()) - ScreenUtil.dp2px(56f)
        // Loads the ad into the adBanner slot under the "home_banner" key.
        bannerLoader = AdsHelper.BannerLoader(
            requireActivity(), "home_banner",
            screenWidth, binding.varlistBarLayout.adBanner
        )
        bannerLoader?.load()
    }

    /**
     * 添加标页
     * */
    private fun addTab(position: Int, lexicon: Lexicon) {
        val tab = binding.varlistBarLayout.tabLL.newTab()
        // Inflated with no parent, so the layout params are set here to make the tab wrap its
        // content instead of filling the strip.
        val customTab = LayoutInflater.from(context).inflate(
            R.layout.tab_custom_view_lexicon,
            null,
            false
        ) as RelativeLayout
        // 长度不铺满
        customTab.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val textView = customTab.findViewById<AppCompatTextView>(R.id.text)
        // Caps the tab label at 52% of the screen width; on a 1080 px screen that is 561.6,
        // rounded to 562 px.
        textView.maxWidth = (ScreenUtil.getScreenWidth(requireContext()) * 0.52f).roundToInt()
        textView.text = lexicon.transCn
        textView.setTextColor(
            AppCompatResources.getColorStateList(requireContext(), R.color.select_item_clr)
        )
        tab.customView = customTab
        // Inserted at the given index, and the lexicons observer passes indices in list order.
        binding.varlistBarLayout.tabLL.addTab(tab, position)
    }

    @SuppressLint("RestrictedApi")
    fun updatePlayPPTView() {
        // Returns early when there are no pages, because the current item then has no item id.
        if (housePagerAdapter.getItemCount() == 0) return

        val fragment = childFragmentManager.findFragmentByTag("f${housePagerAdapter.getItemId(binding.lexiconPager.currentItem)}")
        fragment?.let {
            // The button shows only when the visible page has vocabulary; if that page fragment
            // does not exist yet, the button is left as it is.
            if ((fragment as HouseLexiconFragment).vocabularyCount == 0)
                binding.viewPpt.hide()
            else
                binding.viewPpt.show()
        }
    }
}
