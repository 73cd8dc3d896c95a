/*
 * Shows a fixed list of AppInfo items, each with an icon, name, summary and action label. The icon
 * URL comes from AppWallMgr.buildUrl and loads through Glide. The label is chosen from the item's
 * detail URL and its AppWallTask state. While attached to a RecyclerView, the adapter listens to
 * AppWallTask and rebinds only the row whose index changed when progress updates.
 */
package com.briletec.libappwall.ui.adps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briletec.libapparch.ui.widget.OnItemClickListener
import com.briletec.libappwall.AppWallMgr
import com.briletec.libappwall.AppWallTask
import com.briletec.libappwall.R
import com.briletec.libappwall.model.AppInfo
import com.bumptech.glide.Glide

/**
 * 应用列表：图标、名称、简介，按钮显示下载进度或安装
 */
class AppListAdapter(private val context: Context, val data: List<AppInfo>) :
    RecyclerView.Adapter<AppListAdapter.Holder>() {
    var textDefaultColor = 0
    var textSummaryColor = 0
    var onItemClickListener: OnItemClickListener? = null

    private val taskListener = object : AppWallTask.OnTaskListener {
        override fun onChanged(index: Int) {
            // Indices outside data are ignored, for example 5 for a three-item list.
            if (index in data.indices) notifyItemChanged(index)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val name: TextView = view.findViewById(R.id.name)
        val desc: TextView = view.findViewById(R.id.desc)
        val action: TextView = view.findViewById(R.id.action)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.law_app_list_item, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        Glide.with(holder.icon).load(AppWallMgr.buildUrl(item.code, item.icon)).into(holder.icon)
        holder.name.text = item.name
        holder.desc.text = item.desc
        // 0 keeps the color from the item layout.
        if (textDefaultColor != 0) holder.name.setTextColor(textDefaultColor)
        if (textSummaryColor != 0) holder.desc.setTextColor(textSummaryColor)
        val task = AppWallTask.getTask(item)
        // The first match wins. A detail URL gives the view label. No task with an APK present, or
        // progress 100, gives install. Any other task shows its progress, for example 42 as 42%.
        // Otherwise the label is download.
        holder.action.text = when {
            !item.detailUrl.isNullOrEmpty() -> "查看"
            (task == null && AppWallTask.existApk(item)) || task?.progress == 100 -> "安装"
            task != null -> task.progress.toString() + "%"
            else -> "下载"
        }
        // The position is read at click time, so it reflects later moves and may be
        // RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener { onItemClickListener?.onClick(it, holder.bindingAdapterPosition) }
        holder.action.setOnClickListener { onItemClickListener?.onChildClick(it, holder.bindingAdapterPosition) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        AppWallTask.addTaskListener(taskListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        AppWallTask.removeTaskListener(taskListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
