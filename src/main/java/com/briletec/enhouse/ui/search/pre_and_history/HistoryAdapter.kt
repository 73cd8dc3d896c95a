/*
 * Lists search history entries in a RecyclerView. Each row shows the entry's name and a
 * translation, and taps go to the supplied listener. Rows are diffed by name alone.
 */
package com.briletec.enhouse.ui.search.pre_and_history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briletec.enhouse.data.entity.VocabSearch
import com.briletec.enhouse.databinding.ItemSearchHistoryBinding
import com.briletec.enhouse.ui.MyOnItemClickListener

class HistoryAdapter(private val onItemClickListener: MyOnItemClickListener) :
    ListAdapter<VocabSearch, HistoryAdapter.HistoryHolder>(object :
        DiffUtil.ItemCallback<VocabSearch>() {
        override fun areItemsTheSame(oldItem: VocabSearch, newItem: VocabSearch): Boolean =
            oldItem.name == newItem.name

        /**
         * Also compares name only, so an entry whose vocab or trans changes under the same name is
         * not rebound and keeps showing the old translation.
         */
        override fun areContentsTheSame(oldItem: VocabSearch, newItem: VocabSearch): Boolean =
            oldItem.name == newItem.name
    }) {

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name
        // Uses the linked vocab's transCn when it is non-null and non-empty; a missing vocab or an
        // empty transCn falls back to the entry's own trans.
        holder.trans.text = item.vocab?.transCn?.takeIf { it.isNotEmpty() } ?: item.trans
        // Hands the listener the row view, the position captured at bind time, and the bound item.
        holder.itemView.setOnClickListener { onItemClickListener.onItemClicked(holder.itemView, position, item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        val b = ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent.context))
        return HistoryHolder(b)
    }

    class HistoryHolder(b: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(b.root) {
        val name = b.name
        val trans = b.trans
    }

}
