/*
 * Shows a list of topic words, each with its English word, an optional Chinese translation and a
 * cover image loaded by Glide. DiffUtil compares old and new lists when one is submitted. The
 * first bind measures its cover's width after layout and keeps it in itemHeight, so later binds
 * make every cover square at that size. A tap on a row passes its word to simplyCallback.
 */
package com.briletec.enhouse.ui.acts.topics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briletec.enhouse.R
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.config.AppUrls
import com.briletec.enhouse.data.entity.topic.TopicWord
import com.briletec.enhouse.databinding.ItemTopicDetailWordBinding
import com.briletec.enhouse.ui.SimplyCallback
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.net.URLEncoder

open class TopicDetailWordAdapter(
	val simplyCallback: SimplyCallback<TopicWord>
) : androidx.recyclerview.widget.ListAdapter<TopicWord, TopicDetailWordAdapter.Holder>(
	object :
		DiffUtil.ItemCallback<TopicWord>() {
		/**
		 * Identity uses TopicWord's own equality, while content compares only en and cn.
		 */
		override fun areItemsTheSame(oldItem: TopicWord, newItem: TopicWord): Boolean {
			return oldItem == newItem
		}

		override fun areContentsTheSame(oldItem: TopicWord, newItem: TopicWord): Boolean {
			return oldItem.en == newItem.en && oldItem.cn == newItem.cn
		}

	}
) {

	// Zero means not yet measured; after the first layout pass it holds the cover width in pixels.
	var itemHeight = 0

	class Holder(binding: ItemTopicDetailWordBinding) : RecyclerView.ViewHolder(binding.root) {
		val name = binding.name
		val transCn = binding.transCn
		val cover = binding.cover
	}


	override fun onBindViewHolder(holder: Holder, position: Int) {
		val item = getItem(position)
		// Until a measurement lands, each bind adds its own listener, so several holders may each
		// write itemHeight.
		if (itemHeight == 0) {
			// Once the cover is laid out, its width becomes the height of every cover
			holder.cover.viewTreeObserver.addOnGlobalLayoutListener(object :
				ViewTreeObserver.OnGlobalLayoutListener {
				override fun onGlobalLayout() {
					// Removed first so each listener runs only once.
					holder.cover.viewTreeObserver.removeOnGlobalLayoutListener(this)
					this@TopicDetailWordAdapter.itemHeight = holder.cover.width
					holder.cover.layoutParams = holder.cover.layoutParams.apply {
						height = this@TopicDetailWordAdapter.itemHeight
					}
				}
			})
		} else {
			holder.cover.layoutParams = holder.cover.layoutParams.apply {
				height = this@TopicDetailWordAdapter.itemHeight
			}
		}
		// Read at bind time, so a change to topicShowTrans shows only on rows bound afterwards.
		if (AppConf.topicShowTrans) {
			holder.transCn.visibility = View.VISIBLE
		} else {
			holder.transCn.visibility = View.GONE
		}
		holder.name.text = item.en.lowercase()
		holder.transCn.text = item.cn.lowercase()
		// A null or empty dImg falls back to a cover URL from the URL-encoded lowercase word, e.g.
		// "ice cream" becomes "ice+cream.jpg".
		Glide.with(holder.itemView.context).asDrawable().load(
			if ((item.dImg?.length ?: 0) == 0) AppUrls.URL_VOC_COVER + URLEncoder.encode(
				item.en.lowercase(), "utf-8"
			) + ".jpg" else item.dImg
		).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.cover_default)
			.into(holder.cover)
		holder.itemView.setOnClickListener {
			simplyCallback.onCallback(item)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
		return Holder(
			ItemTopicDetailWordBinding.inflate(
				LayoutInflater.from(
					parent.context
				)
			)
		)
	}
}
