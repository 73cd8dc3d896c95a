/*
 * ViewPager2 adapter showing one full-page cover image per word. setVList copies the list and
 * rebuilds all pages; createFragment hands each page its word through the arguments bundle, and
 * PageFragment looks up a stored cover for that word and loads it with Glide, falling back to a
 * URL built from the word.
 */
package com.briletec.enhouse.ui.acts.vocab

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.briletec.enhouse.R
import com.briletec.enhouse.config.AppUrls
import com.briletec.enhouse.data.db.Db
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import java.net.URLEncoder

/**
 * 单词幻灯片：每个单词一页，显示它的大图
 */
class VocabPptPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private var vList: List<String> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setVList(vList: List<String>) {
        // Copied so later changes to the caller's list do not shift pages without a refresh.
        this.vList = vList.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = vList.size

    override fun createFragment(position: Int): Fragment = PageFragment().apply {
        // Passed as an argument so a page recreated from saved state still has its word.
        arguments = Bundle().apply { putString("voc", vList[position]) }
    }

    class PageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val voc = requireArguments().getString("voc")!!
            return ImageView(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                contentDescription = voc
                val cover = Db.instance.vocabDao().getCover(voc)
                // An empty or missing stored cover falls back to URL_VOC_COVER + encoded word +
                // ".jpg"; for example "ice cream" becomes ice+cream.jpg. Inside apply, this is the
                // ImageView.
                Glide.with(this).load(
                    if (cover.isNullOrEmpty()) AppUrls.URL_VOC_COVER + URLEncoder.encode(voc, "utf-8") + ".jpg" else cover
                ).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.cover_default)
                    // the page is laid out before the pager is made square: decode at the picture's own size
                    .override(Target.SIZE_ORIGINAL).into(this)
            }
        }
    }
}
