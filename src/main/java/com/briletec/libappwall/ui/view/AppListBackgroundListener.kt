/*
 * Puts the Glide-loaded app bar image of AppListActivity straight onto the activity's layout
 * binding.
 */
package com.briletec.libappwall.ui.view

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class AppListBackgroundListener(private val activity: AppListActivity) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        activity.layout.appbar.background = resource
        // Returning true tells Glide the result is handled, so the request's own target gets
        // nothing.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves failure handling to Glide, and the app bar keeps its existing
        // background.
        return false
    }
}
