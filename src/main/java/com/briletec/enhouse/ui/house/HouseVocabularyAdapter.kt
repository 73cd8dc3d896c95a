/*
 * Shows a grid or list of vocabulary entries as square cover images with the word beneath, loading
 * each cover through Glide. The square size is stored in itemHeight, which the first bound cover's
 * width sets once. Bindings after that reuse it directly. Clicks go to the listener passed in,
 * with the view, the position and the entry.
 */
package com.briletec.enhouse.ui.house

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briletec.enhouse.R
import com.briletec.enhouse.config.AppUrls
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.databinding.ItemVocBinding
import com.briletec.enhouse.ui.MyOnItemClickListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.net.URLEncoder

class HouseVocabularyAdapter(private val myOnItemClickListener: MyOnItemClickListener) :
    ListAdapter<Vocab, HouseVocabularyAdapter.VocabularyViewHolder>(object :
        DiffUtil.ItemCallback<Vocab>() {
        /**
         * Identity is plain equals() on the whole entry, so any change that alters equality makes
         * DiffUtil treat the entry as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: Vocab, newItem: Vocab): Boolean {
            return oldItem == newItem
        }

        /**
         * Only name and transCn are compared, so changes to other fields such as cover do not
         * trigger a rebind.
         */
        override fun areContentsTheSame(oldItem: Vocab, newItem: Vocab): Boolean {
            return oldItem.name == newItem.name && oldItem.transCn == newItem.transCn
        }

    }) {
    // Zero means no cover has been measured yet; once set it is never reset, so every later cover
    // is forced to this square size.
    var itemHeight: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: VocabularyViewHolder, position: Int) {
        val voc = getItem(position)
        // Until layout has run the width is unknown, so loading is deferred to the layout callback
        // rather than started with a zero size.
        if (itemHeight == 0) {
            // Measure the cover width once and use it as the height of every cover
            holder.imageView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first keeps it from running again on every later
                    // layout pass.
                    holder.imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    itemHeight = holder.imageView.width
                    val layoutParams = holder.imageView.layoutParams
                    layoutParams.height = itemHeight
                    holder.imageView.layoutParams = layoutParams
                    loadCover(holder, voc)
                }

            })
        } else {
            val layoutParams = holder.imageView.layoutParams
            layoutParams.height = itemHeight
            holder.imageView.layoutParams = layoutParams
            loadCover(holder, voc)
        }

        holder.textView.text = voc.name
        // The position is captured at bind time, so it can be stale if the list changes without
        // this holder being rebound.
        holder.itemView.setOnClickListener {
            myOnItemClickListener.onItemClicked(
                holder.itemView, position, voc
            )
        }
    }

    // The request is resized to itemHeight by itemHeight, matching the square set on the view.
    // With an empty cover, "?" is stripped and the name is URL-encoded, so "ice cream" becomes
    // "ice+cream.jpg" under URL_VOC_COVER.
    fun loadCover(holder: VocabularyViewHolder, voc: Vocab) {
        // Without an explicit cover, the image is looked up by the encoded word name
        Glide.with(holder.imageView.context).load(
            if (voc.cover.isNullOrEmpty()) AppUrls.URL_VOC_COVER + URLEncoder.encode(voc.name.replace("?", ""),"utf-8")
                + ".jpg" else voc.cover
        )
            .override(itemHeight, itemHeight).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.cover_default)
            .into(holder.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VocabularyViewHolder {
        val binding = ItemVocBinding.inflate(LayoutInflater.from(parent.context))
        return VocabularyViewHolder(
            binding
        )
    }

    class VocabularyViewHolder(binding: ItemVocBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView: ImageView = binding.cover
        val textView: TextView = binding.voc
    }
}
