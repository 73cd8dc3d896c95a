/*
 * A dialog fragment base that keeps its own isShowing flag, binds layouts and view models to
 * annotated fields by reflection, and offers unit, color, drawable and status-bar helpers. show
 * sets the flag, while dismiss and onDismiss clear it, so repeated show calls are ignored. The
 * first onCreateView inflates @BindLayout fields and fills @BindVModel fields through bindVModel.
 * Singleton view models live in AppEx.vmStack with a per-tag counter; this dialog records its tags
 * and releases them in onDestroy. canceledOnTouchOutside is only read in onCreateDialog, so set it
 * before showing.
 */
package com.briletec.libapparch.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import com.briletec.libapparch.AppEx
import com.briletec.libapparch.R
import com.briletec.libapparch.ui.bind.BindLayout
import com.briletec.libapparch.ui.bind.BindVModel
import com.tencent.bugly.crashreport.CrashReport

open class DialogEx : AppCompatDialogFragment() {
    /**
     * Tags of the shared view models this dialog bound, kept so onDestroy can release each one.
     */
    private var vmTags = mutableSetOf<String>()
    /**
     * Guards show against opening twice; show sets it and dismiss or onDismiss clears it.
     */
    @Volatile
    var isShowing: Boolean = false
        private set

    var canceledOnTouchOutside = true
    var rootView: View? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog.
     */
    val handler = Handler()

    init {
        setStyle(STYLE_NORMAL, R.style.Dialog)
        setCancelable(false)
    }

    /**
     * Setting rootView here makes onCreateView return this view and skip the annotation scan, so
     * call it before the view is created.
     */
    fun <T : ViewDataBinding> bindLayout(@LayoutRes layoutId: Int): T {
        val binding =
                DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, null, false)
        rootView = binding.root
        return binding as T
    }

    // Singleton view models are shared through AppEx.vmStack and reference-counted per tag.
    fun <T : ViewModel> bindVModel(clazz: Class<out ViewModel>, singleton: Boolean = false, identify: String? = null): T {
        if (singleton) {
            // With no identify, dialogs binding the same class share one entry, keyed for example
            // by "FooViewModel".
            val tag = if (identify.isNullOrEmpty()) clazz.simpleName else identify
            vmTags.add(tag)
            var env = AppEx.vmStack[tag]
            // Only an existing entry is counted up; a new entry gets its counter from VMPair.
            if (env != null) {
                env!!.counter = env!!.counter + 1
            }
            var t = env?.instance
            if (t == null) {
                // A private store, not this fragment's, lets the instance outlive the dialog until
                // onDestroy clears it.
                val store = ViewModelStore()
                t = ViewModelProvider(store, defaultViewModelProviderFactory).get(clazz)
                AppEx.vmStack[tag] = AppEx.VMPair(instance = t, store = store)
            }
            return t as T
        } else {
            // Non-singleton view models are scoped to this fragment and cleared with it.
            return ViewModelProvider(this).get(clazz) as T
        }
    }

    override fun dismiss() {
        if (isShowing) {
            // Allowing state loss lets dismiss run even after the host has saved its state.
            super.dismissAllowingStateLoss()
            isShowing = false
        }
    }

    // closed by back or a touch outside
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Back presses and outside touches close the dialog without calling dismiss, so the flag
        // is reset here too.
        isShowing = false
    }

    fun dp2px(dp: Int): Int {
        // The result is truncated, so at density 2.0, dp2px(16) gives 32 and dp2px(1) at 1.5 gives
        // 1.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }

    fun dp2pxf(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    fun fixStatusBar() {
        // This throws if the dialog does not exist yet.
        dialog!!.window!!.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }

            // On API 21 and above, the translucent flag is swapped for a transparent bar drawn by
            // the window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This replaces the earlier visibility flags and adds dark status-bar icons.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    }

    fun getColorAttr(@AttrRes attrRes: Int): Int {
        val tv = TypedValue()
        requireActivity().theme.resolveAttribute(attrRes, tv, true)
        // If the attribute does not resolve, data stays at its default of 0.
        return tv.data
    }

    fun getColorAttrCSL(@AttrRes attrRes: Int): ColorStateList {
        val tv = TypedValue()
        requireActivity().theme.resolveAttribute(attrRes, tv, true)
        return ColorStateList.valueOf(tv.data)
    }

    fun getColorCompat(@ColorRes c: Int): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().getColor(c)
        } else {
            resources.getColor(c)
        }
    }

    fun getDrawable(@DrawableRes ic: Int): Drawable {
        val drawable = resources.getDrawable(ic)!!
        val wrapped = DrawableCompat.wrap(drawable)
        // Bounds are set to the intrinsic size so the drawable can be drawn without a layout pass
        // setting them.
        wrapped.setBounds(0, 0, wrapped.intrinsicWidth, wrapped.intrinsicHeight)
        return wrapped
    }

    fun getDrawableAttr(@DrawableRes res: Int, @AttrRes attrRes: Int): Drawable {
        val d = getDrawable(res)
        DrawableCompat.setTintList(d, getColorAttrCSL(attrRes))
        return d
    }

    fun getStatusBarHeight(): Int {
        // The height is looked up once and cached process-wide in AppEx.
        return AppEx.statusBarHeight ?: run {
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            resources.getDimensionPixelSize(identifier).also { AppEx.statusBarHeight = it }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            // Back-key cancel follows the same flag as outside touches.
            isCancelable = canceledOnTouchOutside
        }
    }

    // Inflates @BindLayout fields and injects @BindVModel fields by reflection on first creation;
    // a dialog shown again takes its view back from the old dialog's window.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only fields declared on the runtime class are scanned, not inherited ones; if several
        // @BindLayout fields exist, the last one sets rootView.
        if (rootView == null) {
            this::class.java.declaredFields.forEach { f ->
                f.getAnnotation(BindLayout::class.java)?.also {
                    f.isAccessible = true
                    val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, it.value, container, false)
                    rootView = dataBinding.root
                    f.set(this, dataBinding)
                }
                @Suppress("UNCHECKED_CAST")
                f.getAnnotation(BindVModel::class.java)?.also {
                    val vm = bindVModel<ViewModel>(f.type as Class<out ViewModel>, it.singleton, it.identify)
                    f.isAccessible = true
                    f.set(this, vm)
                }
            }
        }
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        vmTags.forEach {
            var env = AppEx.vmStack[it]
            if (env != null) {
                // When the last user releases a tag, the entry is removed and its store cleared,
                // which clears the view models.
                env!!.counter = env!!.counter - 1
                if (env!!.counter <= 0)
                    AppEx.vmStack.remove(it)?.store?.clear()
            }
        }
    }

    fun px2dp(px: Float): Float {
        // This is the inverse of dp2pxf, so 32 px at density 2.0 gives 16 dp.
        return px / resources.displayMetrics.density
    }

    @Synchronized
    fun show(fm: FragmentManager) {
        if (isShowing) return
        try {
            // The class name serves as the fragment tag. A failed show, such as one after state is
            // saved, is reported and leaves isShowing false.
            super.show(fm, this::class.java.name)
            isShowing = true
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    fun sp2px(sp: Float): Float {
        // Scales by density and the user's font scale; this returns the same value as sp2pxf.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
    }

    fun sp2pxf(sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
    }

    fun cancelOnTouchOutside(cancel: Boolean = true): DialogEx {
        // This returns the dialog for chaining, and it only takes effect if called before show.
        canceledOnTouchOutside = cancel
        return this@DialogEx
    }

    @Synchronized
    override fun show(fm: FragmentManager, tag: String?) {
        if (isShowing) return
        try {
            super.show(fm, tag)
            isShowing = true
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }
}
