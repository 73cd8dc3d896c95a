/*
 * Shows the current lexicons in a RecyclerView list where each row can be checked, renamed,
 * cleared or deleted. The ListAdapter treats two rows as the same lexicon by name and transCn, and
 * redraws a row when its vocabCount also changes. Checking a row writes the flag into its Lexicon
 * and saves it through LexiconDao straight away. Rename, clear and delete open LexiconPopHolder
 * dialogs, each given the shared simplyCallback. The row named "New" is special: it keeps its
 * action buttons, and its delete button clears it instead of deleting it.
 */
package com.briletec.enhouse.ui.acts.editlexicon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.db.dao.LexiconDao
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.databinding.ItemLexiconCurEditBinding
import com.briletec.enhouse.ui.LexiconPopHolder
import com.briletec.enhouse.ui.SimplyCallback

class CurLexiconAdapter(private val simplyCallback: SimplyCallback<Any>) :
    ListAdapter<Lexicon, CurLexiconAdapter.LexiconHolder>(object : DiffUtil.ItemCallback<Lexicon>() {
        override fun areItemsTheSame(oldItem: Lexicon, newItem: Lexicon)
                : Boolean = (oldItem.name == newItem.name && oldItem.transCn == newItem.transCn)

        /**
         * The checked flag is not compared, so a change to checked alone does not make the diff
         * rebind the row.
         */
        override fun areContentsTheSame(oldItem: Lexicon, newItem: Lexicon)
                : Boolean = (oldItem.name == newItem.name && oldItem.transCn == newItem.transCn && oldItem.vocabCount == newItem.vocabCount)
    }) {
    private val lexiconDao: LexiconDao = Db.instance.lexiconDao()
    override fun onBindViewHolder(holder: LexiconHolder, position: Int) {
        val item = getItem(position)
        // A lexicon that is neither editable nor "New" shows only its checkbox, name and count.
        if (!item.editable && item.name != "New") {
            holder.rename.visibility = View.GONE
            holder.delete.visibility = View.GONE
            holder.divider.visibility = View.GONE
        } else {
            holder.rename.visibility = View.VISIBLE
            holder.delete.visibility = View.VISIBLE
            holder.divider.visibility = View.VISIBLE

            if (item.name == "New") {
                holder.delete.text = "清空"
                // An empty "New" lexicon has nothing to clear, so the clear button and its divider
                // are hidden while rename stays.
                if (item.vocabCount == 0){
                    holder.delete.visibility = View.GONE
                    holder.divider.visibility = View.GONE
                }
            } else {
                holder.delete.text = "删除"
            }
        }
        holder.name.text = item.transCn
        // Tapping the row area flips the checkbox, which fires the listener below, so the change
        // is saved the same way as a direct tap.
        holder.clickV.setOnClickListener {
            holder.checkbox.isChecked = !holder.checkbox.isChecked
        }
        // Detach the recycled listener so restoring the state does not write to the previous item
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.isChecked = item.checked
        // The listener captures the item of this bind and saves the whole Lexicon on every toggle.
        holder.checkbox.setOnCheckedChangeListener { compoundButton, isChecked ->
            item.checked = isChecked
            lexiconDao.update(item)
        }

        holder.count.text = "${item.vocabCount}词"

        holder.rename.setOnClickListener { LexiconPopHolder.popRename(holder.itemView.context,holder.name,item,simplyCallback)}

        // Uses the same "New" test as the label above, so the button's text always matches the
        // dialog it opens.
        holder.delete.setOnClickListener{
            if (item.name == "New"){
                LexiconPopHolder.popClearNewLexicon(holder.itemView.context,holder.name,item,simplyCallback)
            }else{
                LexiconPopHolder.popDeleteCustomLexicon(holder.itemView.context,holder.name,item,simplyCallback)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LexiconHolder =
        LexiconHolder(ItemLexiconCurEditBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    // Keeps the bound views so onBindViewHolder can reach them without looking them up again.
    class LexiconHolder(binding: ItemLexiconCurEditBinding) : RecyclerView.ViewHolder(binding.root) {

        val checkbox = binding.checkbox
        val name = binding.name
        val delete = binding.delete
        val divider = binding.divider
        val clickV = binding.clickV
        val rename = binding.rename
        val count = binding.count
    }
}
