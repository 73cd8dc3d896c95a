/*
 * Maps layout attributes onto views for data binding: two adapters set visibility from a nullable
 * Boolean, and two hand a path or URL to Glide to load into an ImageView, with an optional error
 * drawable.
 */
package com.briletec.libapparch.ui.bind

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

@BindingAdapter(requireAll = false, value = ["goneUnless"])
fun goneUnless(view: View, gone: Boolean?) {
    // Null is treated as false, which leaves the view visible.
    view.visibility = if (gone == true) View.GONE else View.VISIBLE
}

@BindingAdapter(requireAll = false, value = ["imagePath", "error"])
fun loadLocalImage(view: ImageView, path: String?, error: Drawable?) {
    Glide.with(view)
        .load(path)
        .error(error)
        .into(view)
}

@BindingAdapter(requireAll = false, value = ["imageUrl", "error"])
fun loadRemoteImage(view: ImageView, url: String?, error: Drawable?) {
    Glide.with(view)
        .load(url)
        .error(error)
        .into(view)
}

@BindingAdapter(requireAll = false, value = ["visibleUnless"])
fun visibleUnless(view: View, visible: Boolean?) {
    // Null is treated as false here, so the view is gone.
    view.visibility = if (visible == true) View.VISIBLE else View.GONE
}
