/*
 * Shows a list of vocabulary strings as tabs, each with a Glide-loaded cover image and a name
 * label that is highlighted when its position equals the selected index. The cover's pixel size is
 * measured once from the first laid-out item width and reused for every later load. A click on a
 * tab that is not selected goes to the listener. The click does not move the highlight, so the
 * owner must call setCurrentSelectedIndex to do that.
 */
package com.briletec.enhouse.ui.acts.vocab

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briletec.enhouse.R
import com.briletec.enhouse.config.AppUrls
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.databinding.ItemVocPptTabBinding
import com.briletec.enhouse.ui.MyOnItemClickListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.net.URLEncoder

class VocabPptTabAdapter(private val myOnItemClickListener: MyOnItemClickListener) :
    ListAdapter<String, VocabPptTabAdapter.VHolder>(
        object : DiffUtil.ItemCallback<String>() {
            /**
             * Identity and contents are both plain string equality, so two equal vocabulary
             * strings count as the same item.
             */
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem

        }
    ) {
    class VHolder(val binding: ItemVocPptTabBinding) : RecyclerView.ViewHolder(binding.root) {
        val img = binding.img
        val name = binding.name
    }

    // A negative value selects nothing, because setCurrentSelectedIndex only refreshes
    // non-negative positions.
    private var currentSelectedIndex = 0
    // Zero means the item width has not been measured yet. Until then onBindViewHolder defers
    // loading the cover.
    var size = 0;

    fun loadCover(holder: VHolder, vocab: String) {
        // A cover from the database wins. Otherwise the URL is built from the word with "?"
        // removed and URL-encoded, so "how are you?" becomes "how+are+you.jpg" after the base URL.
        var img = Db.instance.vocabDao().getCover(vocab)
        Glide.with(holder.img.context)
            .load(
                if (img.isNullOrEmpty()) {
                    AppUrls.URL_VOC_COVER + URLEncoder.encode(
                        vocab.replace("?", ""),
                        "utf-8"
                    ) + ".jpg"
                } else img
            )
            .override(size, size)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.img)
    }

    // White marks that the label's normal text color has not been captured yet.
    private var normalTxtClr = 0xffffffff.toInt()

    fun getCurrentSelectedIndex() = currentSelectedIndex

    fun setCurrentSelectedIndex(value: Int) {
        // The old position is refreshed first, so its highlight is cleared when it is rebound.
        notifyItemChanged(currentSelectedIndex)
        currentSelectedIndex = value
        if (value >= 0) {
            notifyItemChanged(value)
        }
    }

    override fun onBindViewHolder(holder: VHolder, position: Int) {
        getItem(position)?.let { vocabulary ->
            if (size == 0) {
                val vto = holder.itemView.viewTreeObserver
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself so it runs only once per registration.
                        holder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        size = holder.itemView.width
                        loadCover(holder, vocabulary)
                    }
                })
            } else {
                loadCover(holder, vocabulary)
            }

            holder.name.text = vocabulary

            if (normalTxtClr == 0xffffffff.toInt()) {
                normalTxtClr = holder.name.currentTextColor
            }
            if (position == currentSelectedIndex) {
                holder.name.setBackgroundColor(
                    ResourcesCompat.getColor(
                        holder.itemView.resources,
                        R.color.themeColor,
                        holder.itemView.context.theme
                    )
                )
                holder.name.setTextColor(0xffffffff.toInt())
            } else {
                holder.name.setBackgroundColor(0x0)
                holder.name.setTextColor(normalTxtClr)
            }

            // The position is captured at bind time, and a click on the already-selected tab is
            // ignored.
            holder.itemView.setOnClickListener {
                if (currentSelectedIndex != position) {
                    myOnItemClickListener.onItemClicked(
                        holder.itemView, position, vocabulary
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolder {
        // The view is inflated without a parent, so the RecyclerView supplies its layout params.
        val binding = ItemVocPptTabBinding.inflate(LayoutInflater.from(parent.context))
        return VHolder(binding)
    }
}
