/*
 * Shows learning stages as square cover tiles, highlighting the selected stage and showing a
 * progress percentage on it. The first bind measures the cover width and stores it in itemHeight,
 * which later binds reuse; covers load through Glide unless the stage has an unableMsg. Clicking
 * an enabled, unselected row swaps the selected flags in memory and redraws the changed rows. It
 * then saves the change on an IO thread and, on the main thread, passes the cover view with
 * "NO_FRESH" to the callback.
 */
package com.briletec.enhouse.ui.acts.learningstage

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.briletec.enhouse.R
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.LearningStage
import com.briletec.enhouse.databinding.ItemLearningStageBinding
import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.enhouse.utils.NetworkUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.ObservableEmitter

class LearningStageAdapter(private val simplyCallback: SimplyCallback<Pair<View, String>>) :
    ListAdapter<LearningStage, LearningStageAdapter.Holder>(object :
        DiffUtil.ItemCallback<LearningStage>() {
        override fun areItemsTheSame(oldItem: LearningStage, newItem: LearningStage): Boolean {
            // Rows count as the same stage when their names match.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: LearningStage, newItem: LearningStage): Boolean {
            // Only the selected flag is compared, so a change to any other field does not rebind a
            // row through DiffUtil.
            return oldItem.selected == newItem.selected
        }

    }) {
    var itemHeight = 0
    // Setting the value redraws only the row at currentSelectPosition, and only when that index is
    // in range; the initial -1 redraws nothing.
    var process: Int? = null
        set(value) {
            field = value
            if (currentSelectPosition > -1 && currentSelectPosition < itemCount) {
                notifyItemChanged(currentSelectPosition)
            }
        }
    var currentSelectPosition = -1

    override fun onBindViewHolder(holder: Holder, i: Int) {
        val item = getItem(i)
        // Until a layout pass sets itemHeight, each bind adds its own listener and loads the cover
        // once the view has a width.
        if (itemHeight == 0) {
            // The cover is square: its height is taken from the measured width
            holder.cover.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so each registration runs only once.
                    holder.cover.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    itemHeight = holder.cover.width
                    val layoutParams = holder.cover.layoutParams
                    layoutParams.height = itemHeight
                    holder.cover.layoutParams = layoutParams
                    loadCover(holder, item)
                }
            })
        } else {
            val layoutParams = holder.cover.layoutParams
            layoutParams.height = itemHeight
            holder.cover.layoutParams = layoutParams
            loadCover(holder, item)
        }
        if (process == null) {
            holder.name.text = item.name
        } else {
            holder.progress.progress = process!!
            // The condition holds only when process is exactly 0. So 0 shows the loading text when
            // a network is connected and the stage name when it is not, while 45 shows "45 %".
            holder.name.text = if (!(process == null || process!!.compareTo(0) != 0)) {
                if (NetworkUtil.isNetworkConnected(holder.itemView.context)) "努力加载中" else item.name
            } else "${process} %"
        }
        // The unselected branch resets the text to the name, so only the selected row can show
        // progress.
        if (item.selected) {
            holder.progress.visibility = View.VISIBLE
            if (process == null) {
                holder.name.setBackgroundColor(
                    ResourcesCompat.getColor(
                        holder.itemView.resources,
                        R.color.themeColor,
                        holder.itemView.context.theme
                    )
                )
            } else {
                holder.name.setBackgroundColor(Color.TRANSPARENT)
            }
            holder.name.setTextColor(Color.parseColor("#ffffff"))
        } else {
            holder.progress.visibility = View.GONE
            holder.name.setBackgroundColor(Color.TRANSPARENT)
            holder.name.setTextColor(Color.parseColor("#aaaaaa"))
            holder.name.text = item.name
        }
        holder.itemView.setOnClickListener(View.OnClickListener {
            // Clicks on the selected row do nothing, and rows with a non-empty unableMsg ignore
            // clicks entirely.
            if (item.selected) return@OnClickListener
            if (item.unableMsg.isNullOrEmpty()) {
                // The position captured at bind time becomes the row that later process updates
                // redraw, and process is cleared for the new stage.
                currentSelectPosition = i
                process = null
                holder.progress.visibility = View.GONE
                // The clicked row can't already be selected, because that case returned above. One
                // pass therefore clears the old selection and marks row i, redrawing each of them.
                for (n in 0 until itemCount) {
                    if (getItem(n).selected) {
                        getItem(n).selected = false
                        notifyItemChanged(n)
                    } else if (n == i) {
                        getItem(n).selected = true
                        notifyItemChanged(n)
                    }
                }
                // Persist the selection off the main thread, then notify on the main thread
                Observable.create { emitter: ObservableEmitter<String> ->
                    item.selected = true
                    // The clicked stage is saved as selected, then every other stage is cleared by
                    // name.
                    Db.instance.learningStageDao().update(item)
                    Db.instance.learningStageDao().unSelectedOther(item.name)
                    // One empty value is emitted, so the subscriber runs once, after both database
                    // writes.
                    emitter.onNext("")
                    emitter.onComplete()
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { s: String? ->
                        simplyCallback.onCallback(Pair(holder.cover, "NO_FRESH"))
                    }
            }
        })
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): Holder {
        val view =
            ItemLearningStageBinding.inflate(LayoutInflater.from(parent.context))
        return Holder(view)
    }

    // Enabled stages load their cover at itemHeight by itemHeight pixels. Disabled stages skip the
    // image and instead show unablev with dimmed name text.
    fun loadCover(holder: Holder, learningStage: LearningStage) {
        if (learningStage.unableMsg.isNullOrEmpty()) {
            Glide.with(holder.itemView.context).asDrawable()
                .load(learningStage.cover)
                .override(itemHeight, itemHeight)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.cover_default).into(holder.cover)
            holder.unablev.visibility = View.GONE
        } else {
            holder.unablev.visibility = View.VISIBLE
            holder.name.setTextColor(Color.parseColor("#a0888888"))
        }
    }

    // Keeps references to the bound views so binds don't look them up again.
    class Holder(binding: ItemLearningStageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val cover: ImageView = binding.cover
        val name: TextView = binding.name
        val progress: ContentLoadingProgressBar = binding.progress
        val unablev: TextView = binding.unablev
    }
}
