/*
 * Shows search history and pre-search suggestions for the keyword typed in a parent fragment's
 * search box. Each change to the parent SearchViewModel's currentKw refreshes history and starts a
 * pre-search on this fragment's own SearchPreAndHistoryViewModel, whose LiveData feed the history
 * list, the pre-search list and the load-more button. A click on a suggestion writes a VocabSearch
 * row through the Db DAO (update when a row exists, insert otherwise), refreshes history and
 * passes a Vocab to the activity-scoped MainViewModel to open it. The fragment must be hosted
 * inside a parent fragment, because requireParentFragment() is used to reach the shared view
 * model.
 */
package com.briletec.enhouse.ui.search.pre_and_history

import com.briletec.libapputil.ScreenUtil
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.VocabSearch
import com.briletec.enhouse.data.vmodel.MainViewModel
import com.briletec.enhouse.databinding.FragmentSearchPreAndHistoryBinding
import com.briletec.enhouse.ui.BaseUIFragment
import com.briletec.enhouse.ui.MyOnItemClickListener
import com.briletec.enhouse.ui.search.onsearch.SearchViewModel

class SearchPreAndHistoryFragment : BaseUIFragment() {

    private val mainViewModel by activityViewModels<MainViewModel>()
    private lateinit var searchPreAndHistoryViewModel: SearchPreAndHistoryViewModel
    private lateinit var searchViewModel: SearchViewModel
    private var _binding: FragmentSearchPreAndHistoryBinding? = null

    private val binding get() = _binding!!
    private lateinit var decor: ItemDecoration
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance in onCreate, so the same decoration object is reused
        // whenever the view is recreated.
        decor = object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                //最后一项底部留出空白
                if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = ScreenUtil.dp2pxf(160f).toInt()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        //与SearchViewModel共享
        searchViewModel = ViewModelProvider(requireParentFragment())[SearchViewModel::class.java]
        // Scoped to this fragment, unlike searchViewModel, which is obtained from the parent
        // fragment so both share the current keyword.
        searchPreAndHistoryViewModel = ViewModelProvider(this)[SearchPreAndHistoryViewModel::class.java]
        _binding = FragmentSearchPreAndHistoryBinding.inflate(layoutInflater, container, false)
        /**
         * ---------------------------RecyclerView设置部分---------------------------
         * */
        val recyclerviewHistory = binding.recyclerviewHistory
        val historyClickListener = object : MyOnItemClickListener {
            override fun onItemClicked(view: View, position: Int, data: Any) {
                // The history adapter passes VocabSearch items. A stored vocab is opened when
                // present; otherwise a new Vocab is built from the name.
                val item = data as VocabSearch
                //打开单词
                mainViewModel.handleSearchVocabulary(item.vocab ?: Vocab.newVocab(item.name))
                // Stamping lastTime before the update is what moves this entry's recorded search
                // time to now.
                item.lastTime = System.currentTimeMillis()
                Db.instance.vocabSearchDao().updateSearchHistory(item)
            }
        }
        val historyAdapter = HistoryAdapter(historyClickListener)
        recyclerviewHistory.adapter = historyAdapter
        //覆盖
        val itemDecorationCount = recyclerviewHistory.itemDecorationCount
        // The decoration is added only when the RecyclerView has none, so the shared decor is
        // never attached twice to the same list.
        if (itemDecorationCount == 0) recyclerviewHistory.addItemDecoration(decor)

        searchPreAndHistoryViewModel.getHistoryInfo().observe(viewLifecycleOwner) { list ->
            historyAdapter.submitList(list)
        }

        binding.deleteHistory.setOnClickListener {
            searchPreAndHistoryViewModel.deleteAllHistory()
        }
        /**
         * 为预搜索获得输入框当前值
         * */
        searchViewModel.currentKw.observe(viewLifecycleOwner) {
            // History is refreshed before the pre-search runs for the new keyword value.
            searchPreAndHistoryViewModel.handleHistoryChanged()
            searchPreAndHistoryViewModel.doPreSearch(it)
        }

        /**
         * 预设搜索
         * */
        val preRvPre = binding.recyclerviewPre

        //预设点击搜索
        val preClickListener = object : MyOnItemClickListener {
            override fun onItemClicked(view: View, position: Int, data: Any) {
                val vocab = data as Vocab
                val word = vocab.name
                //写入历史记录
                val currentTimeMillis = System.currentTimeMillis()
                val vocabSearch = VocabSearch(vocab.name, vocab.transCn, currentTimeMillis)
                // Upsert by name: a count above 0 means a history row already exists and is
                // updated with the new time and translation; 0 inserts a new row.
                val isSearchedByCount =
                    Db.instance.vocabSearchDao().isSearchedByCount(vocab.name)

                if (isSearchedByCount > 0) {
                    Db.instance.vocabSearchDao().updateSearchHistory(vocabSearch)
                } else {
                    Db.instance.vocabSearchDao().addSearchHistory(vocabSearch)
                }

                searchPreAndHistoryViewModel.handleHistoryChanged()

                //打开单词
                mainViewModel.handleSearchVocabulary(vocab)
            }
        }

        //历史记录预设点击搜索
        val prehistoryClickListener = object : MyOnItemClickListener {
            override fun onItemClicked(view: View, position: Int, data: Any) {
                (data as? Pair<*, *>)?.let {
                    // The Pair carries the sense first and the word second. Both casts throw if
                    // the types differ, while a non-Pair is ignored by the safe cast.
                    val word = it.second as String
                    val sense = it.first as String
                    val currentTimeMillis = System.currentTimeMillis()
                    val vocabSearch = VocabSearch(word, sense, currentTimeMillis)
                    val isSearchedByCount =
                        Db.instance.vocabSearchDao().isSearchedByCount(word)

                    if (isSearchedByCount > 0) {
                        Db.instance.vocabSearchDao().updateSearchHistory(vocabSearch)
                    } else {
                        Db.instance.vocabSearchDao().addSearchHistory(vocabSearch)
                    }

                    searchPreAndHistoryViewModel.handleHistoryChanged()

                    //打开单词
                    val vocab = Db.instance.vocabDao().findByVocabulary(word)
                        ?: Vocab.newVocab(word).apply {
                            transCn = sense
                        }
                    mainViewModel.handleSearchVocabulary(vocab)

                }

            }
        }
        val preAdapter = PreAdapter(preClickListener, prehistoryClickListener)
        preRvPre.adapter = preAdapter

        searchPreAndHistoryViewModel.getPreSearchInfo().observe(viewLifecycleOwner) {
            // Visibility is changed only when the list crosses between empty and non-empty, and
            // the divider follows the list. vDivider is nullable, so a layout without it is
            // tolerated. submitList runs in every case.
            if (it.isEmpty() && preRvPre.visibility == View.VISIBLE) {

                preRvPre.visibility = View.GONE
                binding.vDivider?.visibility = View.GONE
            } else if (it.isNotEmpty() && preRvPre.visibility != View.VISIBLE) {

                preRvPre.visibility = View.VISIBLE
                binding.vDivider?.visibility = View.VISIBLE
            }
            preAdapter.submitList(it)
        }

        binding.loadMore.setOnClickListener {
            //加载更多
            searchPreAndHistoryViewModel.loadMorePreSearchResult(searchViewModel.currentKw.value)
        }
        searchPreAndHistoryViewModel.getLastSearchResultByKwCount().observe(viewLifecycleOwner) {
            // Load-more is shown only for a non-null Pair whose first is non-empty and whose
            // second is true. For example, ("ho", true) shows it, while ("", true), ("ho", false)
            // and null hide it.
            when {
                it == null -> binding.loadMore.visibility = View.GONE
                it!!.first.isNotEmpty() && it.second -> binding.loadMore.visibility = View.VISIBLE
                else -> binding.loadMore.visibility = View.GONE
            }
        }

        //content scroll
        binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            searchViewModel.onContentScrollStateChange()
        }
        return binding.root

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy. Any use of the binding getter after this throws, because it
        // asserts non-null.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Each time the fragment resumes, the scroll flags in the shared view model are reset with
        // false.
        searchViewModel.onChangeScrollFlags(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition is held until the view's first pre-draw, so it starts only after
        // layout is complete.
        postponeEnterTransition()
        view.doOnPreDraw {
            startPostponedEnterTransition()
        }
    }


}
