/*
 * A bottom-sheet dialog fragment base that builds its content view once, either through bindLayout
 * or by filling fields marked with BindLayout and BindVModel in onCreateView, and keeps it in
 * rootView so a later show reuses the same view. View models are either scoped to this fragment or
 * shared through AppEx.vmStack under a tag, with a counter raised on each shared bind and lowered
 * in onDestroy, which clears the store at zero. isShowing makes a repeated show a no-op while the
 * sheet is up. onStart, after layout, makes the sheet non-hideable and its container transparent.
 */
package com.briletec.libapparch.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.ColorStateList
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briletec.libapparch.AppEx
import com.briletec.libapparch.R
import com.briletec.libapparch.ui.bind.BindLayout
import com.briletec.libapparch.ui.bind.BindVModel
import com.tencent.bugly.crashreport.CrashReport

open class SheetEx: BottomSheetDialogFragment() {

    /**
     * Sheets start non-cancelable; setCanceledOnTouchOutside is the way to turn cancelling back
     * on.
     */
    init {
        setCancelable(false)
    }

    private var isShowing = false
    var rootView: View? = null
    val handler: Handler = Handler()
    /**
     * Tags of shared view models this fragment has counted on, released one by one in onDestroy.
     */
    private var vmTags = mutableSetOf<String>()

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> bindLayout(@LayoutRes layout: Int) =
        DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layout, null, false).run {
            rootView = root
            this as T
        }

    @Suppress("UNCHECKED_CAST")
    fun <T: ViewModel> bindVModel(
        clz: Class<out ViewModel>,
        singleton: Boolean = false,
        identify: String? = null
    ): T {
        val vm = if (singleton) {
            // The tag falls back to the class simple name when identify is null or empty, so
            // identify "" with class MainVm gives the tag "MainVm".
            val tag = identify.let { if (it.isNullOrEmpty()) clz.simpleName else it }
            vmTags.add(tag)
            // An existing entry is reused and its counter raised; with no entry, or an entry whose
            // instance is null, a new ViewModelStore is made and held by the stack, so the model
            // outlives this fragment.
            AppEx.vmStack[tag]?.let {
                it.counter++
                it.instance ?: null
            } ?: run {
                val store = ViewModelStore()
                ViewModelProvider(store, defaultViewModelProviderFactory).get(clz).apply {
                    AppEx.vmStack[tag] = AppEx.VMPair(instance = this, store = store)
                }
            }
        } else ViewModelProvider(this).get(clz)
        return vm as T
    }

    override fun dismiss() {
        isShowing = false
        // Dismissing with state loss allowed means this can be called after the state is saved
        // without throwing.
        super.dismissAllowingStateLoss()
    }

    // closed by back or a touch outside
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
    }

    /**
     * Returns the raw data of the resolved theme attribute; for a color attribute that is the
     * color int.
     */
    fun getColorAttr(@AttrRes id: Int) = TypedValue().let {
        requireActivity().theme.resolveAttribute(id, it, true)
        it.data
    }

    fun getColorAttrCSL(@AttrRes id: Int): ColorStateList {
        return (TypedValue().let {
            requireActivity().theme.resolveAttribute(id, it, true)
            it.data
        }).let { ColorStateList.valueOf(it) }
    }

    fun getColorCompat(@ColorRes id: Int) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        resources.getColor(id, requireContext().theme)
    else
        resources.getColor(id)

    /**
     * Bounds are set to the intrinsic size so the drawable can be drawn without a view sizing it.
     */
    fun getDrawable(@DrawableRes id: Int): Drawable = DrawableCompat.wrap(
        resources.getDrawable(id)!!
    ).apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    fun getDrawableAttr(@DrawableRes id: Int, @AttrRes colorId: Int): Drawable {
        return getDrawable(id).also {
            DrawableCompat.setTintList(it, getColorAttrCSL(colorId))
        }
    }

    fun getDrawableRes(@DrawableRes id: Int): Drawable = DrawableCompat.wrap(
        resources.getDrawable(id)!!
    ).apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    fun getDrawableTint(@DrawableRes id: Int, color: Int): Drawable = DrawableCompat.wrap(
        resources.getDrawable(id)!!
    ).apply {
        DrawableCompat.setTintList(this, ColorStateList.valueOf(color))
    }

    fun px2dp(px: Float) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, px, resources.displayMetrics
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // A view can have only one parent, so it is detached from the previous dialog's container
        // before being returned again.
        return if (rootView != null) {
            // a sheet shown again takes its view back from the old dialog
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
            rootView
        } else {
            // Fill fields annotated with @BindLayout / @BindVModel via reflection
            for (field in javaClass.declaredFields) {
                field.getAnnotation(BindLayout::class.java)?.let {
                    field.isAccessible = true
                    val binding = DataBindingUtil.inflate<ViewDataBinding>(
                        inflater, it.value, null, false
                    )
                    rootView = binding.root
                    field[this] = binding
                }
                field.getAnnotation(BindVModel::class.java)?.let {
                    @Suppress("UNCHECKED_CAST")
                    val vm = bindVModel<ViewModel>(
                        field.type as Class<out ViewModel>, it.singleton, it.identify
                    )
                    field.isAccessible = true
                    field[this] = vm
                }
            }
            rootView
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each tag lowers the shared counter; at zero the entry leaves the stack and its store is
        // cleared, which clears the view models held in it.
        vmTags.forEach {
            AppEx.vmStack[it]?.let { pair ->
                pair.counter--
                if (pair.counter <= 0) AppEx.vmStack.remove(it)?.store?.clear()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Posted so it runs after the sheet view has been attached inside its CoordinatorLayout
        // parent.
        view?.post {
            (requireView().parent as View?)
                ?.layoutParams
                .let { (it as CoordinatorLayout.LayoutParams?)?.behavior }
                .let { (it as BottomSheetBehavior<*>?)?.isHideable = false }
            // The sheet container is made transparent so the layout's own background shows.
            dialog?.window
                ?.findViewById<View>(R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun setCanceledOnTouchOutside(cancel: Boolean = true): SheetEx {
        isCancelable = cancel
        return this
    }

    @Synchronized
    fun show(fm: FragmentManager) {
        // A second call while already showing returns early; @Synchronized keeps concurrent
        // callers from both passing this check.
        if (isShowing) return
        try {
            show(fm, javaClass.name)
            isShowing = true
        } catch (e: Exception) {
            // Exceptions from show are reported instead of thrown, and isShowing then stays false
            // so a later call can retry.
            CrashReport.postCatchedException(e)
        }
    }

}
