/*
 * Shows the words of one named lexicon in a grid, either as short-word groups or as single words
 * depending on the lexicon's stored expanded flag. The lexicon name comes from the "lexicon"
 * argument in onCreate and is given to the view model, whose two LiveData lists feed the two
 * adapters. onCreateView wires the observers and starts both loads, onViewCreated then picks which
 * adapter the RecyclerView shows, and onResume reloads lists for lexicons whose contents can
 * change. Taps open a detail activity with a shared-element transition keyed by the item position.
 */
package com.briletec.enhouse.ui.house

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.briletec.enhouse.R
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.VocabVarious
import com.briletec.enhouse.databinding.FragmentHouseLexiconBinding
import com.briletec.enhouse.ui.BaseUIFragment
import com.briletec.enhouse.ui.MyOnItemClickListener
import com.briletec.enhouse.ui.NormalGridItemDecoration
import com.briletec.enhouse.ui.acts.various.VocabVariousDetailActivity
import com.briletec.enhouse.ui.acts.vocab.VocabDetailActivity

class HouseLexiconFragment : BaseUIFragment() {

    private lateinit var _binding: FragmentHouseLexiconBinding

    lateinit var houseLexiconFragmentVModel: HouseLexiconFragmentVModel

    /**
     * Set from the latest single-word list so the parent fragment can read it; only this class
     * writes it.
     */
    var vocabularyCount: Int = 0
        private set
    var lexicon: String? = null

    private lateinit var recyclerView: RecyclerView

    private lateinit var decor: NormalGridItemDecoration

    private lateinit var houseVariousAdapter: HouseVariousAdapter
    private lateinit var houseVocabularyAdapter: HouseVocabularyAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May stay null; onCreateView then throws on lexicon!!.
        lexicon = arguments?.getString("lexicon")
        // Built once per fragment instance and reused for every view it creates.
        decor = NormalGridItemDecoration(resources)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        houseLexiconFragmentVModel =
            ViewModelProvider(this, HouseLexiconFragmentVModeFactory(lexicon!!)).get(
                HouseLexiconFragmentVModel::class.java
            )

        _binding = FragmentHouseLexiconBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        recyclerView = _binding.recyclerview.also {
            // Adds the decoration only when none is attached, so the same spacing is never applied
            // twice.
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(decor)
            }
        }

        // 短词 Adapter
        houseVariousAdapter = HouseVariousAdapter(object : MyOnItemClickListener {
            // Passes the group name, its position and the lexicon to the detail screen. The row
            // and its cover image are named by position, so a tap at position 3 uses
            // "share_root_3" and "share_cover_3".
            override fun onItemClicked(view: View, position: Int, item: Any) {
                startActivity(Intent(context, VocabVariousDetailActivity::class.java).apply {
                    putExtra("variousVoc", (item as VocabVarious).name)
                    putExtra("position", position)
                    putExtra("lexicon", lexicon)
                }, ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, Pair.create(view, "share_root_$position"),
                        Pair.create(view.findViewById<View>(R.id.cover) as View, "share_cover_$position")
                    ).toBundle()
                )
            }
        }, lexicon!!)

        // 单词 Adapter
        houseVocabularyAdapter = HouseVocabularyAdapter(object : MyOnItemClickListener {
            // Unlike the group listener, this sends no lexicon, only the word name and position.
            override fun onItemClicked(view: View, position: Int, any: Any) {
                startActivity(Intent(context, VocabDetailActivity::class.java).apply {
                    putExtra("voc", (any as Vocab).name)
                    putExtra("position", position)
                }, ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, Pair.create(view, "share_root_$position"),
                        Pair.create(view.findViewById<View>(R.id.cover) as View, "share_cover_$position")
                    ).toBundle()
                )
            }
        })

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed even
        // though the view model lives on.
        houseLexiconFragmentVModel.vocabVariousList.observe(viewLifecycleOwner) {
            houseVariousAdapter.submitList(it)
        }

        houseLexiconFragmentVModel.vocabList.observe(viewLifecycleOwner) {
            houseVocabularyAdapter.submitList(it)
            // The count is stored before the parent is told, so updatePlayPPTView sees the new
            // size; the cast throws if the parent fragment is not a HouseFragment.
            vocabularyCount = it.size
            (requireParentFragment() as HouseFragment).updatePlayPPTView()
        }

        // Both loads run in the background; the lists reach the adapters later through the
        // observers above.
        houseLexiconFragmentVModel.updateVariousList()
        houseLexiconFragmentVModel.updateVocabularyList()
        return _binding.root
    }

    override fun onResume() {
        super.onResume()
        val lexiconName = lexicon
        if (lexiconName != null) {
            val lexiconEntity: Lexicon? = Db.instance.lexiconDao().findLexiconByName(lexiconName)
            // Only editable lexicons or the one named "New" are reloaded on resume; the others
            // keep the lists loaded in onCreateView.
            if (lexiconEntity != null && (lexiconEntity.editable || lexiconEntity.name == "New")) {
                houseLexiconFragmentVModel.updateVariousList()
                houseLexiconFragmentVModel.updateVocabularyList()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because recyclerView and both adapters are only set once onCreateView has
        // finished.
        updateAdapter()
    }

    /**
     * If the lexicon is null or not found in the database, the current adapter stays as it is. An
     * expanded lexicon shows single words, otherwise short-word groups.
     */
    fun updateAdapter() {
        lexicon?.let {
            Db.instance.lexiconDao().findLexiconByName(it)?.apply {
                if (this.expanded) {
                    recyclerView.adapter = houseVocabularyAdapter
                } else {
                    recyclerView.adapter = houseVariousAdapter
                }
                // 滚动到顶部
                recyclerView.postDelayed({
                    // Delayed by 280 ms so the scroll starts after the new adapter is attached.
                    recyclerView.smoothScrollToPosition(0)
                }, 280)
            }
        }
    }
}
