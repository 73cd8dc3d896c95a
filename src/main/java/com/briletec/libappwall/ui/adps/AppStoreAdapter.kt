/*
 * Lists app stores; for each row it asks PackageManager for the store's installed application info
 * to get the icon and, when no name is configured, the label.
 */
package com.briletec.libappwall.ui.adps

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briletec.libapparch.ui.widget.OnItemClickListener
import com.briletec.libappwall.R
import com.briletec.libappwall.model.AppStore

/**
 * 应用商店：图标与名称取自手机上安装的商店应用
 */
class AppStoreAdapter(private val context: Context, val data: List<AppStore>) :
    RecyclerView.Adapter<AppStoreAdapter.Holder>() {
    var textDefaultColor = 0
    var textSummaryColor = 0
    var onItemClickListener: OnItemClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val name: TextView = view.findViewById(R.id.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.law_app_store_item, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val store = data[position]
        val pm = context.packageManager
        // A store that is not installed throws NameNotFoundException, which becomes null: the icon
        // is cleared, and the name shows empty unless store.name is set.
        val info = try {
            pm.getApplicationInfo(store.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        holder.icon.setImageDrawable(info?.loadIcon(pm))
        holder.name.text = store.name ?: info?.loadLabel(pm)
        // 0 keeps the layout's text color.
        if (textDefaultColor != 0) holder.name.setTextColor(textDefaultColor)
        // Only the whole row gets a click listener here, and the position is read at click time.
        holder.itemView.setOnClickListener { onItemClickListener?.onClick(it, holder.bindingAdapterPosition) }
    }
}
