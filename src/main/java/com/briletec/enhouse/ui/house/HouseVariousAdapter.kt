/*
 * Shows VocabVarious entries as rows with a square cover image and a text label. The first bind
 * measures the cover's width into itemHeight, and every later bind reuses it for both the image
 * height and Glide's decode size. The label is the entry's name when lexicon is "House". Otherwise
 * it is a word count fetched from the database off the main thread. Row clicks go to the supplied
 * listener with the row view, the bound position and the item.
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
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.VocabVarious
import com.briletec.enhouse.databinding.ItemVaiousBinding
import com.briletec.enhouse.ui.MyOnItemClickListener

import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.net.URLEncoder

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class HouseVariousAdapter(private val myOnItemClickListener: MyOnItemClickListener, private val lexicon: String) :
    ListAdapter<VocabVarious, HouseVariousAdapter.EnHouseViewHolder>(object : DiffUtil.ItemCallback<VocabVarious>() {
        override fun areItemsTheSame(oldItem: VocabVarious, newItem: VocabVarious): Boolean {
            // Two entries count as the same row when equals holds between them.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: VocabVarious, newItem: VocabVarious): Boolean {
            // Always false, so DiffUtil treats every matched item as changed and rebinds each kept
            // row on every submitted list.
            return false
        }
    }) {

    // Square cover edge in pixels. Zero means no row has been measured yet, which makes
    // onBindViewHolder defer sizing to a layout listener.
    var itemHeight = 0

    class EnHouseViewHolder(binding: ItemVaiousBinding) : RecyclerView.ViewHolder(binding.root) {
        val imageView: ImageView = binding.cover
        val textView: TextView = binding.voc
    }


    // Inflating without the parent means the root's XML layout params are dropped and the
    // LayoutManager's defaults apply instead.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnHouseViewHolder {
        val binding =
            ItemVaiousBinding.inflate(LayoutInflater.from(parent.context))
        return EnHouseViewHolder(binding)
    }

    // Uses the stored cover when it is non-empty. Otherwise it builds a URL from the name with "?"
    // removed, UTF-8 URL-encoded and suffixed with ".jpg", so "a b?" becomes "a+b.jpg". itemHeight
    // must already be set, since it fixes the decode size.
    fun loadCover(holder: EnHouseViewHolder, various: VocabVarious) {
        Glide.with(holder.imageView.context).asBitmap()
            .load(
                if (various.cover.isNullOrEmpty()) AppUrls.URL_VOC_COVER + URLEncoder.encode(
                    various.name?.replace("?", ""),
                    "utf-8"
                ) + ".jpg" else various.cover
            )
            .override(itemHeight, itemHeight)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.cover_default)
            .into(holder.imageView)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: EnHouseViewHolder, position: Int) {
        val item = getItem(position)
        // If several rows bind before the first layout pass, each adds its own listener, and each
        // one overwrites itemHeight with its own image width.
        if (itemHeight == 0) {
            // Measure the cover width once and use it as the square item height
            holder.imageView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first stops it from firing again on later layout
                    // passes of the same view.
                    holder.imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    itemHeight = holder.imageView.width
                    val layoutParams = holder.imageView.layoutParams
                    layoutParams.height = itemHeight
                    holder.imageView.layoutParams = layoutParams
                    loadCover(holder, item)
                }
            })
        } else {
            val layoutParams = holder.imageView.layoutParams
            layoutParams.height = itemHeight
            holder.imageView.layoutParams = layoutParams
            loadCover(holder, item)
        }

        if (lexicon == "House") {
            holder.textView.text = item.name
        } else {
            // a late count of an earlier bind must not overwrite the row's text
            holder.textView.tag = item.name
            // The query runs on the computation scheduler and its result is applied on the main
            // thread, for example "12 词". item.name must be non-null here.
            Observable.create {
                it.onNext(Db.instance.vocabDao().countByVariousWithLexicon(item.name!!, lexicon))
                it.onComplete()
            }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { t -> if (holder.textView.tag == item.name) holder.textView.text = "$t 词" }
        }

        // The position passed on is the one captured at bind time.
        holder.itemView.setOnClickListener {
            myOnItemClickListener.onItemClicked(
                holder.itemView,
                position,
                item
            )
        }
    }
}
