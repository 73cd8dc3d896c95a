/*
 * Shows the cells of a topic table in a RecyclerView, one item per cell, with spanCount taken as
 * the number of cells per row. Positions below spanCount form a header row with a tinted
 * background and emphasized text. Later cells are bold only when the cell asks for it, and
 * clicking one passes it to the callback.
 */
package com.briletec.enhouse.ui.acts.topics

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briletec.enhouse.MApp
import com.briletec.enhouse.data.entity.topic.TopicContentTableCell
import com.briletec.enhouse.databinding.ItemTopicDetailTableCeilBinding
import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.enhouse.utils.SpannableStringEx
import com.briletec.enhouse.utils.ThemeUtil

class TopicDetailTableAdapter(
	val spanCount: Int,
	val simplyCallback: SimplyCallback<TopicContentTableCell>
) : ListAdapter<TopicContentTableCell, TopicDetailTableAdapter.Holder>(object :
	DiffUtil.ItemCallback<TopicContentTableCell>() {
	override fun areItemsTheSame(
		oldItem: TopicContentTableCell,
		newItem: TopicContentTableCell
	): Boolean {
		return oldItem == newItem
	}

	override fun areContentsTheSame(
		oldItem: TopicContentTableCell,
		newItem: TopicContentTableCell
	): Boolean {
		// Only en and cn are compared, so a change to bold alone does not rebind an item that
		// compares equal.
		return oldItem.en == newItem.en && oldItem.cn == newItem.cn
	}
}) {

	class Holder(binding: ItemTopicDetailTableCeilBinding) : RecyclerView.ViewHolder(binding.root) {
		val en = binding.en
		val cn = binding.cn
	}

	@ColorInt
	private val titleHighlightClr = if (ThemeUtil.isNightMode(MApp.instance)) {
		Color.WHITE
	} else {
		Color.BLACK
	}

	override fun onBindViewHolder(holder: Holder, position: Int) {
		val item = getItem(position)
		// Hides the secondary line when a cell has no cn text, so the cell shrinks to just en.
		holder.cn.visibility = if (item.cn.isEmpty()) View.GONE else View.VISIBLE
		// The first row (one cell per span) is the table header
		if (position < spanCount) {
			holder.itemView.setBackgroundColor(Color.parseColor("#42d0d0d0"))
			holder.en.text =
				SpannableStringEx(holder.itemView.context, item.en).all(item.en).bold()
					.scaleSize(1.1f)
					.textColor(titleHighlightClr)
			holder.cn.text =
				SpannableStringEx(holder.itemView.context, item.cn).all(item.cn)
					.textColor(titleHighlightClr)
		} else {
			// Resets the background because a recycled header view may still carry the header
			// tint.
			holder.itemView.setBackgroundColor(Color.TRANSPARENT)
			if (item.bold) {
				holder.en.text =
					SpannableStringEx(holder.itemView.context, item.en).bold().scaleSize(1.1f)
						.textColor(titleHighlightClr)
			} else {
				holder.en.text =
					SpannableStringEx(holder.itemView.context, item.en).scaleSize(1.1f)
			}
			holder.cn.text = item.cn
		}
		if (position >= spanCount) {
			holder.itemView.setOnClickListener {
				simplyCallback.onCallback(item)
			}
		} else {
			// Recycled views may still hold a body cell's listener, so header cells must clear it
			// to stay unclickable.
			holder.itemView.setOnClickListener(null)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
		return Holder(
			ItemTopicDetailTableCeilBinding.inflate(
				LayoutInflater.from(
					parent.context
				), parent, false
			)
		)
	}
}
