/*
 * Shows search suggestion entries (Vocab) in a RecyclerView using two row layouts. getItemViewType
 * picks the layout for each item, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it with the name, a dictionary icon loaded through Glide, and either
 * plain translation text or a nested flexbox list of translation tags. Row clicks go to
 * onItemClickListener, while tag clicks reach onInfosTagClickListener through
 * PreWebDictTransAdapter.
 */
package com.briletec.enhouse.ui.search.pre_and_history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.databinding.ItemSearchPreBinding
import com.briletec.enhouse.databinding.ItemSearchPreInfosBinding
import com.briletec.enhouse.ui.MyOnItemClickListener
import com.briletec.enhouse.utils.StringUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PreAdapter(
    private val onItemClickListener: MyOnItemClickListener,
    private val onInfosTagClickListener: MyOnItemClickListener,
) : ListAdapter<Vocab, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Vocab>() {
        /**
         * Rows are matched by name alone, so two entries with the same name count as the same row.
         */
        override fun areItemsTheSame(oldItem: Vocab, newItem: Vocab): Boolean {
            return oldItem.name == newItem.name
        }

        /**
         * Only the name is compared, so a change to transCn or dictIcon alone does not mark the
         * row as changed.
         */
        override fun areContentsTheSame(oldItem: Vocab, newItem: Vocab): Boolean {
            return oldItem.name == newItem.name
        }
    }
) {

    // 0: Chinese word fetched from the web dictionary, shown with tag list; 1: plain entry
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Both conditions must hold, so a Chinese name that is not fromNet still gets the plain
        // type 1 row.
        return if (StringUtil.isContainChinese(item.name) && item.fromNet) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val viewType = getItemViewType(position)
        if (viewType == 0) {
            holder as PreInfosHolder
            holder.name.text = item.name
            // An empty icon clears the ImageView so that a recycled holder does not keep the
            // previous row's icon.
            if (item.dictIcon.isNotEmpty())
                Glide.with(holder.itemView.context).asDrawable()
                    .load(item.dictIcon)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.dictIcon)
            else Glide.with(holder.itemView.context).clear(holder.dictIcon)

            // A new nested adapter is built on each bind, carrying this item's name along with the
            // tag click listener.
            val webDictTransAdapter = PreWebDictTransAdapter(item.name, onInfosTagClickListener)

            // A null translation becomes "", which falls through to the last branch and yields one
            // empty tag.
            val infos = item.transCn ?: ""

            val infosList = ArrayList<String>()
            // The ASCII ";" is checked before the full-width one. For example, "a; b;; c" splits
            // into "a", " b", "", " c"; the blank piece is dropped and the rest are trimmed to
            // "a", "b", "c".
            if (infos.contains(";")) {
                infosList.addAll(infos.split(";").filter { it.isNotBlank() }.map { it.trim() })
            } else if (infos.contains("；")) {
                infosList.addAll(infos.split("；").filter { it.isNotBlank() }.map { it.trim() })
            } else {
                // With no separator, the whole string becomes a single tag, left untrimmed.
                infosList.add(infos)
            }

            holder.infos.adapter = webDictTransAdapter
            // The tags wrap into rows that start at the left edge and are centred vertically.
            holder.infos.layoutManager =
                FlexboxLayoutManager(holder.itemView.context).apply {
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                    alignItems = AlignItems.CENTER
                }
            webDictTransAdapter.submitList(infosList)

            holder.itemView.setOnClickListener {
                onItemClickListener.onItemClicked(holder.itemView, position, item)
            }
        } else {
            holder as PreHolder
            holder.name.text = item.name
            // Turns literal backslash-n sequences into real line breaks; a null transCn sets the
            // text to null.
            holder.trans.text = item.transCn?.replace("\\n", "\n")
            holder.itemView.setOnClickListener {
                onItemClickListener.onItemClicked(holder.itemView, position, item)
            }
            if (item.dictIcon.isNotEmpty())
                Glide.with(holder.itemView.context).asDrawable()
                    .load(item.dictIcon)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.dictIcon)
            else Glide.with(holder.itemView.context).clear(holder.dictIcon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            PreInfosHolder(
                ItemSearchPreInfosBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            // Unlike the type 0 row, this one is inflated without a parent, so its root layout
            // params are not resolved against the RecyclerView.
            PreHolder(
                ItemSearchPreBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )
        }
    }

    // Caches the plain row's views once, so binds avoid repeated lookups.
    class PreHolder(binding: ItemSearchPreBinding) : RecyclerView.ViewHolder(binding.root) {
        val name: TextView = binding.name
        val trans: TextView = binding.trans
        val dictIcon: ImageView = binding.dictIcon
    }

    class PreInfosHolder(binding: ItemSearchPreInfosBinding) : RecyclerView.ViewHolder(binding.root) {
        val name: TextView = binding.name
        val infos: RecyclerView = binding.infos
        val dictIcon: ImageView = binding.dictIcon
    }
}
