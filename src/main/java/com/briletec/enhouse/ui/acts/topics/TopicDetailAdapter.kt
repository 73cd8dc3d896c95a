/*
 * Renders a topic's detail screen as a list of four row kinds: word grids, text paragraphs, images
 * and tables. Each row is bound from a UITopicDetail whose content is cast according to its
 * typeUI. getItemViewType maps that type to 0..3, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills it, giving word and table rows their own nested child
 * adapters. Taps are forwarded to the callbacks passed to the constructor. A shared percentage in
 * textSizePer, moved in steps of 10 by increaseTextSize and decreaseTextSize, scales only the text
 * rows, which are rebound after each change.
 */
package com.briletec.enhouse.ui.acts.topics

import com.briletec.libapputil.ScreenUtil
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.briletec.enhouse.MApp
import com.briletec.enhouse.R
import com.briletec.enhouse.config.AppConf
import com.briletec.enhouse.data.entity.topic.TopicContentImg
import com.briletec.enhouse.data.entity.topic.TopicContentTable
import com.briletec.enhouse.data.entity.topic.TopicContentTableCell
import com.briletec.enhouse.data.entity.topic.TopicContentText
import com.briletec.enhouse.data.entity.topic.TopicWord
import com.briletec.enhouse.databinding.ItemTopicDetailImgBinding
import com.briletec.enhouse.databinding.ItemTopicDetailTableBinding
import com.briletec.enhouse.databinding.ItemTopicDetailTextEnBinding
import com.briletec.enhouse.databinding.ItemTopicDetailWordParentBinding
import com.briletec.enhouse.ui.GridItemDecoration
import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.enhouse.ui.topics.VocItemDecoration
import com.briletec.enhouse.utils.SpannableStringEx
import com.briletec.enhouse.utils.StringUtil
import com.briletec.enhouse.utils.ThemeUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * topicWordsEn is a var, so the lookups in getDImg and getTransCn and the highlighting of text
 * rows use whatever list is assigned at the time of the call or bind.
 */
class TopicDetailAdapter(
    val context: Context,
    var topicWordsEn: List<TopicWord>,
    val detailTxtCallback: SimplyCallback<String>,
    val detailWordCallback: SimplyCallback<TopicWord>,
    val detailImgCallback: SimplyCallback<TopicContentImg>,
    val detailTableCellCallback: SimplyCallback<TopicContentTableCell>,
) : ListAdapter<UITopicDetail, ViewHolder>(
    object : DiffUtil.ItemCallback<UITopicDetail>() {
        /**
         * Identity here is plain equality of the whole UITopicDetail, so a row whose content
         * changes may be treated as removed and re-inserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: UITopicDetail, newItem: UITopicDetail): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: UITopicDetail, newItem: UITopicDetail): Boolean {
            // A change of row kind counts as different content. Within one kind, only the fields
            // listed below are compared, so other fields such as a text row's bold or size flags
            // do not trigger a rebind.
            if (oldItem.typeUI == newItem.typeUI) {
                when (oldItem.typeUI) {
                    UITopicDetailType.TOPIC_WORD_LIST -> {
                        return oldItem.content as java.util.ArrayList<TopicWord> == (newItem.content as java.util.ArrayList<TopicWord>)
                    }

                    UITopicDetailType.TOPIC_TEXT -> {
                        return with(oldItem.content as TopicContentText) {
                            en == (newItem.content as TopicContentText).en && cn == (newItem.content as TopicContentText).cn
                        }
                    }

                    UITopicDetailType.TOPIC_IMG -> {
                        return (oldItem.content as TopicContentImg).url == (newItem.content as TopicContentImg).url
                    }

                    UITopicDetailType.TOPIC_TABLE -> {
                        return (oldItem.content as TopicContentTable).items == (newItem.content as TopicContentTable).items
                    }
                }
            } else {
                return false
            }
        }
    }
) {
    // The text scale is a percentage: 100 is the base size and 200 is the ceiling, reached after
    // ten steps of 10.
    private val textDefaultSizePer = 100
    private val textMaxSizePer = 200
    // getDimension returns pixels, so the width is in pixels. For example, a 1080 px screen with a
    // 48 px margin on each side gives 984, used as Glide's target width.
    private val imgContentWidth: Int = (ScreenUtil.getScreenWidth(context)
            - context.resources.getDimension(R.dimen.fragment_horizontal_margin) * 2).toInt()
    private val imgContentHeightMax = ScreenUtil.getScreenHeight(context)
    // This is read on every text bind. It is guarded by its own lock in the two size methods, and
    // those methods are also synchronized on the adapter.
    val textSizePer = AtomicInteger(textDefaultSizePer)
    // -1 means no base size has been measured yet. Once set, it holds the first text row's size
    // converted to dp.
    private var paraEnSize = -1f
    private var paraCnSize = -1f

    // This is resolved once, when the adapter is built, from the application's night-mode state. A
    // theme switch during the adapter's lifetime does not update it.
    @ColorInt
    private val titleHighlightClr: Int =
        if (ThemeUtil.isNightMode(MApp.instance)) Color.WHITE else Color.BLACK

    // Only rows of view type 1 (text rows) are rebound, because the other row kinds do not read
    // textSizePer.
    private fun onTextSizeChanged() {
        for (i in 0 until itemCount) {
            if (getItemViewType(i) == 1) {
                notifyItemChanged(i)
            }
        }
    }

    // This is a linear scan that returns the first word whose en exactly equals voc, or null when
    // none matches or the list is empty.
    fun getDImg(voc: String): String? {
        for (w in topicWordsEn) {
            if (w.en.compareTo(voc) == 0) {
                return w.dImg
            }
        }
        return null
    }

    // This uses the same exact-match scan as getDImg but returns the word's cn, with null on no
    // match.
    fun getTransCn(voc: String): String? {
        for (w in topicWordsEn) {
            if (w.en.compareTo(voc) == 0) {
                return w.cn
            }
        }
        return null
    }

    // These numbers must stay in step with the cases in onCreateViewHolder, and onTextSizeChanged
    // relies on 1 meaning a text row.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).typeUI) {
            UITopicDetailType.TOPIC_WORD_LIST -> 0
            UITopicDetailType.TOPIC_TEXT -> 1
            UITopicDetailType.TOPIC_IMG -> 2
            UITopicDetailType.TOPIC_TABLE -> 3
        }
    }

    @Synchronized
    fun increaseTextSize(): Boolean {
        synchronized(textSizePer) {
            // Each call adds 10 until the value equals 200. For example, at 110 the next bound
            // text is sized at paraEnSize × 1.2, and the return value tells the caller whether
            // anything changed.
            if (textSizePer.get() != textMaxSizePer) {
                textSizePer.set(textSizePer.get() + 10)
                onTextSizeChanged()
                return true
            }
        }
        return false
    }

    @Synchronized
    fun decreaseTextSize(): Boolean {
        synchronized(textSizePer) {
            // This mirrors increaseTextSize: it subtracts 10 and stops at 100, returning false
            // once the base size is reached.
            if (textSizePer.get() != textDefaultSizePer) {
                textSizePer.set(textSizePer.get() - 10)
                onTextSizeChanged()
                return true
            }
        }
        return false
    }

    class DetailWordHolder(binding: ItemTopicDetailWordParentBinding) :
        ViewHolder(binding.root) {
        val recyclerView: RecyclerView = binding.recyclerview
    }

    class DetailTextHolder(binding: ItemTopicDetailTextEnBinding) : ViewHolder(binding.root) {
        val text: TextView = binding.text
    }

    class DetailImgHolder(binding: ItemTopicDetailImgBinding) : ViewHolder(binding.root) {
        val img: ImageView = binding.img
    }

    class DetailTableHolder(binding: ItemTopicDetailTableBinding) : ViewHolder(binding.root) {
        val recyclerView: RecyclerView = binding.recyclerView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val showTrans = AppConf.topicShowTrans
        when (holder) {
            is DetailImgHolder -> {
                // The image is loaded at most as wide as the content area and at most as tall as
                // the screen.
                Glide.with(holder.itemView.context)
                    .asDrawable()
                    .load((item.content as TopicContentImg).url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(imgContentWidth, imgContentHeightMax)
                    .into(holder.img)
                // The callback is cast to accept Any? so that item.content, typed loosely, can be
                // passed without a further cast to TopicContentImg.
                holder.img.setOnClickListener {
                    (detailImgCallback as SimplyCallback<Any?>).onCallback(item.content)
                }
            }

            is DetailTextHolder -> {
                val en = (item.content as TopicContentText).en
                val cn = (item.content as TopicContentText).cn
                val fontScale = (item.content as TopicContentText).size
                // The leading newline separates each paragraph from the previous row. With an
                // empty cn the string holds only the English line, and otherwise the translation
                // follows on a second line.
                val str = if (cn.isEmpty()) { "\n$en" } else { "\n$en\n$cn" }

                // Bold rows take the first branch whatever their size. Non-bold rows at scale 1 or
                // less go through StringUtil.getHighlightText, which is given the topic word list
                // and the text callback. Larger non-bold rows take the last branch.
                val tag = if ((item.content as TopicContentText).bold) {
                    SpannableStringEx(holder.itemView.context, str)
                        .all(en.toString()).bold().scaleSize(fontScale).textColor(titleHighlightClr)
                } else if ((item.content as TopicContentText).size <= 1f) {
                    StringUtil.getHighlightText(
                        context,
                        str,
                        topicWordsEn,
                        titleHighlightClr,
                        fontScale,
                        holder.text,
                        detailTxtCallback
                    )
                } else {
                    SpannableStringEx(holder.itemView.context, str).all(en)
                        .scaleSize(fontScale).textColor(titleHighlightClr)
                }
                // The translation is shrunk to 80% of the row's scale. For example, at fontScale
                // 1.25 it ends up at 1.0. The range is found by the first occurrence of cn in the
                // whole string, and an empty cn yields an empty span at index 0.
                tag.setSpan(
                    RelativeSizeSpan(0.8f * fontScale),
                    tag.indexOf(cn), tag.indexOf(cn) + cn.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                holder.text.text = tag

                // the first bind records the base size, later binds scale from it
                if (paraEnSize == -1f) {
                    // On this first bind only the base is recorded, so the current percentage is
                    // not applied to this row until it is bound again.
                    paraEnSize = ScreenUtil.px2dp(holder.text.textSize.toInt()).toFloat()
                } else {
                    // The size is base dp × percent / 100. For example, 16 dp at 130 gives 20.8
                    // dp.
                    holder.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, paraEnSize * textSizePer.get() / 100f)
                }
            }

            is DetailWordHolder -> {
                // This wraps the outer callback so that taps inside the child list reach the
                // screen's word handler.
                val wordCallback = object : SimplyCallback<TopicWord> {
                    override fun onCallback(any: TopicWord?) {
                        detailWordCallback.onCallback(any)
                    }

                }
                // A fresh child adapter is created on every bind, so recycled holders never keep a
                // previous row's words.
                val wordAdapter = TopicDetailWordAdapter(wordCallback)
                holder.recyclerView.adapter = wordAdapter
                // Holders are recycled, so the decoration is added only on the first bind to avoid
                // stacking spacing.
                if (holder.recyclerView.itemDecorationCount == 0) {
                    holder.recyclerView.addItemDecoration(VocItemDecoration())
                }
                // The content is cast to a MutableList of TopicWord, so a word-list row must carry
                // such a list.
                wordAdapter.submitList((item.content as MutableList<TopicWord>))
            }

            is DetailTableHolder -> {
                val header = item.content as TopicContentTable
                val columnList = header.items
                val columnSize = columnList.size

                val listener = object : SimplyCallback<TopicContentTableCell>{
                    override fun onCallback(any: TopicContentTableCell?) {
                        detailTableCellCallback.onCallback(any)
                    }

                }
                // The column count sets both the child adapter and the grid's span count, so each
                // grid row holds exactly one table row. The layout manager must be a
                // GridLayoutManager or this cast throws.
                val cellAdapter = TopicDetailTableAdapter(columnSize, listener)
                (holder.recyclerView.layoutManager as GridLayoutManager).spanCount = columnSize
                holder.recyclerView.adapter = cellAdapter

                // This follows the same once-per-holder rule as the word grid, so the dividers are
                // not added again on rebinding.
                if (holder.recyclerView.itemDecorationCount == 0) {
                    val itemDecoration = GridItemDecoration(holder.itemView.context, true)
                    itemDecoration.setHorizontalDivider(
                        ResourcesCompat.getDrawable(
                            holder.itemView.resources, R.drawable.divider_1dp,
                            holder.itemView.context.theme
                        )
                    )
                    itemDecoration.setVerticalDivider(
                        ResourcesCompat.getDrawable(
                            holder.itemView.resources, R.drawable.divider_1dp,
                            holder.itemView.context.theme
                        )
                    )
                    holder.recyclerView.addItemDecoration(itemDecoration)
                }

                // header cells first, then the cells row by row
                val cellDataList = ArrayList<TopicContentTableCell>()
                // Header cells are built from each column's titles and are flagged true. Their
                // translations are kept even when translations are hidden.
                cellDataList.addAll(
                    columnList.map {
                        TopicContentTableCell(it.columnEn, it.columnCn, true)
                    })
                if (columnList.isNotEmpty()) {
                    // The row count is taken from the first column, so every column needs at least
                    // that many entries. For example, 2 columns by 3 rows yield 2 header cells
                    // plus 6 body cells, laid out as 4 grid rows of 2.
                    val rowSize = columnList[0].rowList.size
                    for (rowIndex in 0 until rowSize) {
                        for (columnIndex in columnList.indices) {
                            with(columnList[columnIndex]) {
                                // Each entry in rowList is cast to a cell. Body cells lose their
                                // cn when AppConf.topicShowTrans was false at bind time.
                                val con = rowList[rowIndex] as TopicContentTableCell
                                cellDataList.add(
                                    TopicContentTableCell(
                                        con.en,
                                        if (showTrans) con.cn else "",
                                        con.bold,
                                    )
                                )
                            }
                        }
                    }
                }

                // The flattened list is submitted in row-major order, which the grid fills left to
                // right.
                cellAdapter.submitList(cellDataList)
            }
        }
    }

    // inflate is called without a parent, so the root layout parameters from the item XML are not
    // applied against the RecyclerView.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ItemTopicDetailWordParentBinding.inflate(LayoutInflater.from(parent.context))
                DetailWordHolder(binding)
            }
            1 -> {
                val binding = ItemTopicDetailTextEnBinding.inflate(LayoutInflater.from(parent.context))
                DetailTextHolder(binding)
            }
            2 -> {
                val binding = ItemTopicDetailImgBinding.inflate(LayoutInflater.from(parent.context))
                DetailImgHolder(binding)
            }
            3 -> {
                val binding = ItemTopicDetailTableBinding.inflate(LayoutInflater.from(parent.context))
                DetailTableHolder(binding)
            }
            else -> {
                // Any unknown view type falls back to a text holder.
                val binding = ItemTopicDetailTextEnBinding.inflate(LayoutInflater.from(parent.context))
                DetailTextHolder(binding)
            }
        }
    }
}
