/*
 * Builds the detail screen for one category from a ViewModel shared with the host activity.
 * LiveData from that model fill the header, the word grid and the word count. Clicks start the
 * word detail or slideshow activities, using values read from the same model. Shared-element
 * transition names are set on the root and the cover before anything else.
 */
package com.briletec.enhouse.ui.house

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.briletec.enhouse.R
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.vmodel.VocabVariousActivityModel
import com.briletec.enhouse.databinding.FragmentVarDetailBinding
import com.briletec.enhouse.ui.MyOnItemClickListener
import com.briletec.enhouse.ui.NormalGridItemDecoration
import com.briletec.enhouse.ui.acts.vocab.VocabDetailActivity
import com.briletec.enhouse.ui.acts.vocab.VocabPptActivity
import com.briletec.libapputil.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson

/**
 * 一个分类的详情：分类封面与名称、单词数、单词网格（点击看单词详情），以及按分类播放幻灯片
 */
class HouseVariousDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentVarDetailBinding.inflate(inflater, container, false)
        // Scoped to the activity, so this fragment reads the same instance that the activity and
        // its other fragments get.
        val model = ViewModelProvider(requireActivity())[VocabVariousActivityModel::class.java]
        // Names embed model.position, so position 3 gives share_root_3 and share_cover_3. A
        // shared-element transition pairs only with views that use the same names.
        binding.root.transitionName = "share_root_${model.position}"
        binding.vocInfo.cover.transitionName = "share_cover_${model.position}"
        binding.barEmpty.updateLayoutParams { height = ScreenUtil.getStatusBarHeight() }
        // Status bar height plus 54dp, converted to whole pixels by truncation.
        binding.vocInfo.contentEmpty.updateLayoutParams { height = ScreenUtil.getStatusBarHeight() + ScreenUtil.dp2pxf(54f).toInt() }
        binding.back.setOnClickListener { requireActivity().onBackPressed() }

        val adapter = HouseVocabularyAdapter(object : MyOnItemClickListener {
            override fun onItemClicked(view: View, position: Int, any: Any) {
                startActivity(Intent(context, VocabDetailActivity::class.java).apply {
                    // Only the word's name and its adapter position are passed, not the whole
                    // Vocab.
                    putExtra("voc", (any as Vocab).name)
                    putExtra("position", position)
                })
            }
        })
        binding.recyclerviewVoc.addItemDecoration(NormalGridItemDecoration(resources))
        binding.recyclerviewVoc.adapter = adapter

        model.vocabVarious.observe(viewLifecycleOwner) {
            binding.vocInfo.voc.text = it.name
            Glide.with(this).load(it.cover).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.cover_default).into(binding.vocInfo.cover)
        }
        // 分类本身也是单词时（如 House 词库），显示它的音标与释义
        model.vocab.observe(viewLifecycleOwner) {
            binding.vocInfo.phonics.text = it.phonics
            // Turns literal backslash-n pairs in the stored text into real line breaks; a null
            // transCn leaves the text empty.
            binding.vocInfo.trans.text = it.transCn?.replace("\\n", "\n")
        }
        model.vocabList.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
            binding.count.text = "${list.size} 词"
            // The slideshow button is shown only when the category has words.
            if (list.isEmpty()) binding.viewPpt.hide() else binding.viewPpt.show()
        }
        binding.viewPpt.setOnClickListener {
            startActivity(Intent(requireContext(), VocabPptActivity::class.java).apply {
                // Word names are sent as a JSON array string, and a list not yet loaded is sent as
                // an empty array.
                putExtra("vList", Gson().toJson(model.vocabList.value?.map { it.name } ?: listOf<String>()))
                putExtra("lexicon", model.lexicon)
                putExtra("various", model.variousVoc)
            })
        }
        return binding.root
    }
}
