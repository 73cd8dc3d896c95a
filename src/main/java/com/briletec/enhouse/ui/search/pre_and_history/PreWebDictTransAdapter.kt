/*
 * Shows a list of strings as text rows in a RecyclerView. A tap reports the fixed voc paired with
 * the tapped string to the given listener. Rows come from submitList, and DiffUtil compares them
 * by plain string equality.
 */
package com.briletec.enhouse.ui.search.pre_and_history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briletec.enhouse.databinding.ItemSearchWebDictTransBinding
import com.briletec.enhouse.ui.MyOnItemClickListener

class PreWebDictTransAdapter(
    private val voc: String,
    private val onItemClickListener: MyOnItemClickListener
) : ListAdapter<String, PreWebDictTransAdapter.PreWebDictTransHolder>(object : DiffUtil.ItemCallback<String>() {
    /**
     * Identity and content both use equality, so an edited string is seen as one removal plus one
     * insertion, never as an in-place change.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }
}) {
    override fun onBindViewHolder(
        holder: PreWebDictTransHolder,
        position: Int
    ) {
        holder.text.text = getItem(position)
        holder.itemView.setOnClickListener {
            val item = getItem(position)
            // The Pair carries voc first and the tapped string second, plus the clicked view and
            // its adapter position.
            onItemClickListener.onItemClicked(holder.itemView, position, Pair(voc, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreWebDictTransHolder {
        return PreWebDictTransHolder(
            ItemSearchWebDictTransBinding.inflate(
                LayoutInflater.from(parent.context)
            )
        )
    }

    // The holder keeps only the TextView from the binding.
    class PreWebDictTransHolder(binding: ItemSearchWebDictTransBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val text: TextView = binding.text
    }

}
