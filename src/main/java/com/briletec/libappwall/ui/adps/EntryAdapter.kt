/*
 * Binds a list of AppInfo entries to grid cells, each an icon and a name from law_entry_item.
 * Glide loads each icon from the URL that AppWallMgr.buildUrl builds from the item's code and
 * icon. The text size and colour set beforehand override the layout's values only when they are
 * non-zero. A click reports the holder's adapter position, read at click time, to
 * onItemClickListener.
 */
package com.briletec.libappwall.ui.adps

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briletec.libapparch.ui.widget.OnItemClickListener
import com.briletec.libappwall.AppWallMgr
import com.briletec.libappwall.R
import com.briletec.libappwall.model.AppInfo
import com.bumptech.glide.Glide

/**
 * 入口的应用格子：图标与名称
 */
class EntryAdapter(private val context: Context, private val data: List<AppInfo>) :
    RecyclerView.Adapter<EntryAdapter.Holder>() {
    /**
     * Size in pixels; 0 keeps the size from the layout, and textColor 0 likewise keeps its colour.
     */
    private var textSizePx = 0f
    private var textColor = 0
    var onItemClickListener: OnItemClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val name: TextView = view.findViewById(R.id.name)
    }

    /**
     * Applies only to cells bound after the call; cells already on screen keep the old size until
     * they are rebound, since nothing here calls notifyDataSetChanged.
     */
    fun setTextSize(size: Float) {
        textSizePx = size
    }

    fun setTextColor(color: Int) {
        textColor = color
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.law_entry_item, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        Glide.with(holder.icon).load(AppWallMgr.buildUrl(item.code, item.icon)).into(holder.icon)
        holder.name.text = item.name
        if (textSizePx > 0) holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        if (textColor != 0) holder.name.setTextColor(textColor)
        holder.itemView.setOnClickListener { onItemClickListener?.onClick(it, holder.bindingAdapterPosition) }
    }
}
