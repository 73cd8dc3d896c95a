/*
 * Shows topics as cards with feed ad views mixed in, on a RecyclerView through ListAdapter.
 * setData copies the topics inside an Rx Completable, and buildData merges topics and ads into one
 * Item list that it posts to the UI thread. reloadAd requests ads, and every ad that arrives or is
 * removed triggers another buildData. All three lists are read and changed under one read-write
 * lock. Binding gives each card a colour by position, loads its cover with Glide, fills a small
 * word grid, and reports the topic name to the callback on click.
 */
package com.briletec.enhouse.ui.topics

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briletec.enhouse.MApp
import com.briletec.enhouse.R
import com.briletec.enhouse.data.entity.Topic
import com.briletec.enhouse.databinding.TopicsItemAdBinding
import com.briletec.enhouse.databinding.TopicsItemBinding
import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.libapparch.data.RxUtil
import com.briletec.libappshell.model.AdsHelper
import com.briletec.libapputil.ScreenUtil
import io.reactivex.Completable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write
import kotlin.math.ceil
import kotlin.math.min

class TopicAdapter(
    private val activity: Activity,
    private val simpleCallback: SimplyCallback<String>
) :
    ListAdapter<TopicAdapter.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Item>() {
        /**
         * Topics match by name. Item.Ad is a plain class, so two ads match only when they are the
         * same object, and every rebuild creates new Ad items.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return if (oldItem is Item.Elem && newItem is Item.Elem) {
                oldItem.bean.name == newItem.bean.name
            } else {
                oldItem == newItem
            }
        }

        /**
         * For topics this relies on Topic's own equality to decide whether a card must be rebound.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return if (oldItem is Item.Elem && newItem is Item.Elem) {
                oldItem.bean == newItem.bean
            } else {
                oldItem == newItem
            }
        }
    }) {

    // The lock is reentrant, so buildData can take the write lock again while setData or the ad
    // callbacks already hold it.
    private val dataLock = ReentrantReadWriteLock()
    private val listData = ArrayList<Item>()
    private val listTopic = ArrayList<Topic>()
    private val listAd = ArrayList<View>()

    private val bgArr = MApp.instance.resources.getIntArray(R.array.topic_card_bgs)

    private val vocItemDecoration = VocItemDecoration()

    sealed class Item(val type: Int, var index: Int = 0) {
        class Elem(val bean: Topic) : Item(ItemType.Elem.type)
        class Ad(val bean: View) : Item(ItemType.Ad.type)
    }


    // Worked example: 25 topics and 3 ads put ad 0 at index 3, ad 1 at 13 and ad 2 at 23. With 5
    // topics, ad 1 (base 10) is dropped. With 2 topics, ad 0 is appended at the end. With no
    // topics, no ads are shown.
    private fun buildData() {
        try {
            dataLock.writeLock().lock()

            listData.clear()
            listData.addAll(listTopic.map { Item.Elem(it) })

            if (listData.isNotEmpty()) {
                val oldSize = listData.size
                // ad n goes to position n * 10 + 3, or to the end when the list is too short
                listAd.indices.forEach {
                    val baseIndex = it * 10
                    if (oldSize >= baseIndex) {
                        val newAdItem = Item.Ad(listAd[it])
                        if (oldSize >= baseIndex + 4) {
                            listData.add(baseIndex + 3, newAdItem)
                        } else {
                            listData.add(newAdItem)
                        }
                    }
                }
            }
            // Hands over a copy because the next buildData clears listData while the adapter may
            // still hold this list.
            val data = ArrayList<Item>()
            data.addAll(listData)
            // ListAdapter.submitList 须在主线程调用（setData 在计算线程整理数据）
            activity.runOnUiThread { submitList(data) }
        } finally {
            dataLock.writeLock().unlock()
        }
    }

    enum class ItemType(val type: Int) {
        Elem(0), Ad(1)
    }

    class ElemHolder(val binding: TopicsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val cardView = binding.cardview
        val name = binding.name
        val description = binding.description
        val cover = binding.cover
        val explore = binding.explore
        val recyclerView = binding.recyclerview
        val count = binding.count
    }

    class AdHolder(val binding: TopicsItemAdBinding) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
    }

    // Returns the backing listTopic itself, not a copy, so its contents change on the next
    // setData.
    val data: List<Topic>
        get() {
            try {
                dataLock.readLock().lock()
                return listTopic
            } finally {
                dataLock.readLock().unlock()
            }
        }

    // Chooses the holder kind from the item's class, matching the viewType checked in
    // onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is Item.Elem) {
            ItemType.Elem.type
        } else {
            ItemType.Ad.type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {

        // The colour comes from the adapter position, ads included. With 4 colours, position 6
        // gets colour 2, so an ad shifts the colours of the cards after it.
        val bgColor = bgArr[i % bgArr.size]

        val item = getItem(i)
        if (item is Item.Elem) {

            val holder = holder as ElemHolder
            val item = item.bean

            holder.cardView.setCardBackgroundColor(bgColor)
            holder.name.text = item.name.toString()
            holder.description.text = item.descEn

            // Shows the unique word count with the 词 suffix, and shows the word grid only when
            // there are words.
            if (item.uniqueSortedRealWords.isNotEmpty()) {
                holder.count.visibility = View.VISIBLE
                holder.count.text = item.uniqueSortedRealWords.size.toString() + "词"
                holder.recyclerView.visibility = View.VISIBLE
            } else {
                holder.count.visibility = View.GONE
                holder.count.text = ""
                holder.recyclerView.visibility = View.GONE
            }

            // Only the first cover is used. clear in the else branch stops a recycled view from
            // still showing or loading an earlier topic's image.
            if (item.covers.isNotEmpty() && item.covers[0].isNotEmpty()) {
                holder.cover.visibility = View.VISIBLE
                Glide.with(holder.itemView.context)
                    .asDrawable()
                    .load(item.covers[0])
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.cover_default)
                    .into(holder.cover)
            } else {
                holder.cover.visibility = View.GONE
                Glide.with(holder.itemView.context).clear(holder.cover)
            }

            // Builds a fresh word adapter on each bind. The shared decoration is added only once,
            // because holders are reused.
            val adapter = TopicVocabularyAdapter()
            holder.recyclerView.adapter = adapter
            if (holder.recyclerView.itemDecorationCount == 0) {
                holder.recyclerView.addItemDecoration(vocItemDecoration)
            }
            // Skips words flagged noImg, then keeps at most one row, i.e. spanCount words. take
            // also copes with a shorter filtered list.
            adapter.submitList(
                item.sortedWords
                    .filterNot { it.noImg }
                    .take(
                    min(
                        item.sortedWords.size,
                        (holder.recyclerView.layoutManager as GridLayoutManager).spanCount
                    )
                )
            )

            holder.itemView.findViewById<View>(R.id.click_v).setOnClickListener {
                simpleCallback.onCallback(item.name)
            }
        } else if (item is Item.Ad) {
            // A View can have only one parent, so the ad is detached from its previous container
            // before it is added here. Otherwise addView would throw.
            holder.itemView.setBackgroundColor(Color.parseColor("#00ffffff"))
            (item.bean.parent as? ViewGroup)?.removeAllViews()
            val holder = holder as AdHolder
            holder.container.removeAllViews()
            holder.container.addView(item.bean)
        }
    }

    // Ad holders are the fallback for any view type other than Elem.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemType.Elem.type) {
            var binding = TopicsItemBinding.inflate(LayoutInflater.from(parent.context))
            return ElemHolder(binding)
        } else {
            val bind = TopicsItemAdBinding.inflate(LayoutInflater.from(parent.context))
            return AdHolder(bind)
        }
    }

    // Without isForce, ads load only once. Later calls return early while any ad is held.
    fun reloadAd(isForce: Boolean = false) {
        if (!isForce) {
            if (listAd.isNotEmpty()) {
                return
            }
        }

        // The ad width is the screen width minus the horizontal fragment margin on both sides.
        val newsFeedWidth =
            (ScreenUtil.getScreenWidth(activity)
                    - activity.resources.getDimensionPixelOffset(
                R.dimen.fragment_horizontal_margin
            ) * 2)

        dataLock.write { listAd.clear() }

        // Asks for one ad per ten current adapter items, e.g. 25 items give 3. When called from
        // init the adapter is still empty, so this is 0.
        val adCount = ceil(itemCount / 10.0).toInt()
        // The first lambda receives each loaded ad view. The second receives an ad view to drop
        // from the list.
        AdsHelper.loadNewsFeed(activity, "topic_list", newsFeedWidth, adCount, false,
            {
                dataLock.write { listAd.add(it) }
                buildData()
            })
        { adView ->
            // the ad list is read by buildData on the worker thread: change it under the same lock
            if (adView != null) dataLock.write {
                for (index in listAd.indices) {
                    if (listAd[index] == adView) {
                        listAd.removeAt(index)
                        buildData()
                        break
                    }
                }
            }
        }
    }

    // Starts the first ad load when the adapter is built, before any topics are set.
    init {
        reloadAd()
    }

    // Copies the topics and rebuilds while holding the write lock, so ad callbacks that arrive
    // meanwhile wait. The caller's list is copied, not kept.
    fun setData(list: List<Topic>) {
        Completable.fromAction {
            try {
                dataLock.writeLock().lock()

                listTopic.clear()
                listTopic.addAll(list)
                buildData()

                return@fromAction
            } finally {
                dataLock.writeLock().unlock()
            }
        }.compose(RxUtil.completableCpu()).subscribe(SetDataObserver())
    }

}
