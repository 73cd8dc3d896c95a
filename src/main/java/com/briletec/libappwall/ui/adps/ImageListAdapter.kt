/*
 * Shows screenshots in a RecyclerView. Each cell is the ImageView root of law_image_item, and
 * Glide loads it from AppWallMgr.buildUrl with the shared code and that image's path. Clicks go to
 * the listener given through setOnItemClickListener, with the holder's adapter position at click
 * time.
 */
package com.briletec.libappwall.ui.adps

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.briletec.libapparch.ui.widget.OnItemClickListener
import com.briletec.libappwall.AppWallMgr
import com.briletec.libappwall.R
import com.bumptech.glide.Glide

/**
 * 应用截图列表
 */
class ImageListAdapter(
    private val context: Context,
    private val code: String?,
    private val images: List<String>
) : RecyclerView.Adapter<ImageListAdapter.Holder>() {
    private var onItemClickListener: OnItemClickListener? = null

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.law_image_item, parent, false) as ImageView)

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Glide.with(holder.image).load(AppWallMgr.buildUrl(code, images[position])).into(holder.image)
        holder.image.setOnClickListener { onItemClickListener?.onClick(it, holder.bindingAdapterPosition) }
    }
}
