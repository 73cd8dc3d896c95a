/*
 * A Fragment base class that builds its view from annotated fields. onCreateView walks the class
 * hierarchy by reflection: it inflates the @BindLayout binding, then the @BindAppbar binding,
 * which goes into the layout's appbar container, and it assigns @BindVModel fields. Singleton view
 * models live in AppEx.vmStack under a tag, with a counter that each fragment raises once and
 * lowers in onDestroy. rootView is kept until onDestroy, so the layout is inflated once per
 * fragment instance. Observers added through pushObserver are removed in onDestroyView, and the
 * remaining methods are unit, color and drawable helpers.
 */
package com.briletec.libapparch.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.palette.graphics.Palette
import com.briletec.libapparch.AppEx
import com.briletec.libapparch.R.id as ViewIds
import com.briletec.libapparch.ui.bind.BindAppbar
import com.briletec.libapparch.ui.bind.BindLayout
import com.briletec.libapparch.ui.bind.BindVModel
import java.lang.reflect.Field

/**
 * fragment 拓展
 */
open class FrgEx : Fragment() {
    /**
     * Each LiveData key keeps only the latest observer pushed for it, and that observer is the one
     * removed in onDestroyView.
     */
    private val observers = mutableMapOf<MutableLiveData<*>, Observer<*>>()
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    val handler = Handler()
    /**
     * Holds the first inflated appbar root, and later bindAppbar calls keep it.
     */
    private var appbar: View? = null
    /**
     * Survives onDestroyView, so a recreated view reuses the same hierarchy, and it is cleared
     * only in onDestroy.
     */
    var rootView: View? = null
    /**
     * Holds the singleton tags this fragment has already counted in AppEx.vmStack, so each tag is
     * counted and released once.
     */
    private var vmTags = mutableSetOf<String>()

    /**
     * Inflates an appbar layout and configures its optional title, search hint, menu, navigation
     * and status-bar views. A zero resource id means use the string fallback, or leave the view
     * untouched. The appbar is attached now if the layout already exists; otherwise bindLayout
     * attaches it.
     */
    @SuppressLint("ResourceType")
    fun <T : ViewDataBinding> bindAppbar(
        @LayoutRes value: Int = 0,
        @DrawableRes navIcon: Int = 0,
        @StringRes title: Int = 0,
        @StringRes hint: Int = 0,
        titleStr: String? = null,
        hintStr: String? = null,
        @StringRes menuText: Int = 0,
        @StringRes menuIcon: Int = 0,
        fixStatusBar: Boolean = true
    ): T {
        // Inflated without a parent so the root can be added to the layout's appbar FrameLayout
        // later.
        val binding = DataBindingUtil.inflate<T>(layoutInflater, value, null, false)
        appbar = appbar ?: binding.root
        rootView?.findViewById<FrameLayout>(ViewIds.appbar)?.apply {
            addView(appbar)
        }
        appbar?.let { appbar ->
            appbar.findViewById<TextView>(ViewIds.title)?.let { view ->
                view.text = if (title == 0) titleStr else appbar.resources.getString(title)
            }
            appbar.findViewById<EditText>(ViewIds.search_text)?.let { view ->
                view.hint = if (hint == 0) hintStr else appbar.resources.getString(hint)
            }
            if (menuText != 0) {
                appbar.findViewById<TextView>(ViewIds.menu_text)?.let { view ->
                    view.text = view.resources.getString(menuText)
                }
            }
            if (menuIcon != 0) {
                appbar.findViewById<ImageView>(ViewIds.menu_icon)?.let {
                    it.setImageResource(menuIcon)
                }
            }
            if (navIcon != 0) {
                appbar.findViewById<Toolbar>(ViewIds.toolbar)?.let { toolbar ->
                    toolbar.setNavigationIcon(navIcon)
                    // Navigation clicks are delegated to the activity's back handling.
                    toolbar.setNavigationOnClickListener {
                        requireActivity().onBackPressed()
                    }
                }
            }
            if (fixStatusBar) {
                appbar.findViewById<View>(ViewIds.status_bar)?.apply {
                    // Replaces the spacer's params with ConstraintLayout params: full width,
                    // height equal to the status bar.
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight()
                    )
                }
            }
        }
        return binding
    }

    fun <T : ViewDataBinding> bindLayout(@LayoutRes resId: Int): T {
        needHandleVModel = true
        val binding = DataBindingUtil.inflate<T>(layoutInflater, resId,  null, false)
        rootView = binding.root
        // an appbar bound before the layout is placed into the layout's appbar container
        appbar?.let { bar ->
            rootView?.findViewById<FrameLayout>(ViewIds.appbar)?.addView(bar)
        }
        return binding
    }

    /**
     * With singleton, the tag is identify or else the class's simple name, so two fragments asking
     * for the same class without identify share one instance. Without singleton, the model is
     * scoped to this fragment.
     */
    fun <T : ViewModel> bindVModel(clazz: Class<out ViewModel>, singleton: Boolean = false, identify: String? = null): T {
        if (singleton) {
            val tag = if (identify.isNullOrEmpty()) clazz.simpleName else identify
            // a view created again binds the same instance without counting this fragment twice
            val first = vmTags.add(tag)
            // An existing entry's counter rises only when this fragment adds the tag for the first
            // time.
            var instance = AppEx.vmStack[tag]?.let { pair ->
                if (first) pair.counter++
                pair.instance
            }
            if (instance == null) {
                // A standalone store lets the instance outlive any one fragment until onDestroy
                // releases the last count.
                val store = ViewModelStore()
                instance = ViewModelProvider(store, defaultViewModelProviderFactory).get(clazz)
                AppEx.vmStack[tag] = AppEx.VMPair(instance = instance, store = store)
            }
            @Suppress("UNCHECKED_CAST")
            return instance as T
        } else {
            @Suppress("UNCHECKED_CAST")
            return ViewModelProvider(this).get(clazz) as T
        }
    }

    /**
     * Truncates toward zero: at density 1.5, 3dp gives 4.5 and then 4.
     */
    fun dp2px(dp: Int) = dp2pxf(dp.toFloat()).toInt()

    fun dp2pxf(dp: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.resources.displayMetrics)

    fun getBitmap(@DrawableRes drawableRes: Int, @AttrRes attrRes: Int): Bitmap {
        val drawable = getDrawableAttr(drawableRes, attrRes)
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // Non-opaque drawables get ARGB_8888 to keep alpha, and opaque ones use RGB_565. A
        // drawable without an intrinsic size reports -1, which createBitmap rejects.
        var bitmap = Bitmap.createBitmap(width, height, if (drawable.opacity != PixelFormat.OPAQUE) {
            Bitmap.Config.ARGB_8888
        } else {
            Bitmap.Config.RGB_565
        })
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    fun getColorAttr(@AttrRes attrRes: Int): Int {
        return TypedValue().let {
            // The boolean result is ignored, so an unresolved attribute yields the TypedValue's
            // untouched data, which is 0.
            requireActivity().theme.resolveAttribute(attrRes, it, true)
            it.data
        }
    }

    fun getColorAttrCSL(@AttrRes attrRes: Int): ColorStateList {
        return TypedValue().let {
            requireActivity().theme.resolveAttribute(attrRes, it, true)
            // Wraps the single resolved color so it applies to every state.
            ColorStateList.valueOf(it.data)
        }
    }

    fun getColorCompat(@ColorRes colorRes: Int): Int {
        // From API 23 the context's getColor is used, and older versions fall back to
        // Resources.getColor.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().getColor(colorRes)
        } else {
            resources.getColor(colorRes)
        }
    }

    fun getDrawable(@DrawableRes drawableRes: Int): Drawable {
        // Wrapping allows DrawableCompat tinting, and the bounds are set to the intrinsic size so
        // the drawable can be drawn directly.
        return DrawableCompat.wrap(resources.getDrawable(drawableRes)!!).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    fun getDrawableAttr(@DrawableRes drawableRes: Int, @AttrRes attrRes: Int): Drawable {
        return getDrawable(drawableRes).also {
            // Tints with the theme color resolved from attrRes.
            DrawableCompat.setTintList(it, getColorAttrCSL(attrRes))
        }
    }

    fun getDrawableRes(@DrawableRes drawableRes: Int): Drawable {
        return DrawableCompat.wrap(resources.getDrawable(drawableRes)!!).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    fun getDrawableTint(@DrawableRes drawableRes: Int, color: Int): Drawable {
        return DrawableCompat.wrap(resources.getDrawable(drawableRes)!!).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            // Tints with one explicit ARGB color for all states.
            DrawableCompat.setTintList(this, ColorStateList.valueOf(color))
        }
    }

    fun getStatusBarHeight(): Int {
        // The first lookup caches the value in AppEx.statusBarHeight. The platform dimen is found
        // by name, and a missing identifier (0) makes getDimensionPixelSize throw.
        return AppEx.statusBarHeight ?: resources
            .getDimensionPixelSize(
                resources
                    .getIdentifier("status_bar_height", "dimen", "android")
            ).apply {
                AppEx.statusBarHeight = this
            }
    }

    fun getViewColor(view: View?): Int? {
        if (!isAdded) return null
        if (view == null) return null
        // The bitmap is screen-sized whatever the view's size, and any area the view does not
        // cover stays transparent.
        val bitmap = Bitmap.createBitmap(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val palette = Palette.from(bitmap).generate()
        // Returns null when there is no light muted swatch, as well as when the fragment is not
        // added or the view is null.
        return palette.lightMutedSwatch?.rgb
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            val fields = mutableMapOf<String, Field>()
            var clazz: Class<*>? = this::class.java
            // Walks from the concrete class up through its superclasses, so for layout and appbar
            // the most derived annotated field wins.
            while (clazz != null) {
                for (field in clazz.declaredFields) {
                    if (fields["layout"] == null && field.getAnnotation(BindLayout::class.java) != null) {
                        fields["layout"] = field
                    }
                    if (fields["appbar"] == null && field.getAnnotation(BindAppbar::class.java) != null) {
                        fields["appbar"] = field
                    }
                    // Every @BindVModel field found is assigned, unlike layout and appbar, where
                    // only the first found is used.
                    field.getAnnotation(BindVModel::class.java)?.run {
                        bindVModel<ViewModel>(field.type as Class<out ViewModel>, singleton, identify).let {
                            field.isAccessible = true
                            field.set(this@FrgEx, it)
                        }
                    }
                }
                clazz = clazz.superclass
            }
            fields["layout"]?.let { field ->
                field.getAnnotation(BindLayout::class.java)?.let {
                    field.isAccessible = true
                    // Uses the container only for layout params and does not attach, because the
                    // fragment manager adds the returned view.
                    val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, it.value, container, false)!!
                    rootView = binding.root
                    field.set(this, binding)
                }
            }
            // Runs after the layout so bindAppbar can find rootView's appbar container.
            fields["appbar"]?.let { field ->
                field.getAnnotation(BindAppbar::class.java)?.let {
                    field.isAccessible = true
                    field.set(this, bindAppbar<ViewDataBinding>(it.value, it.navIcon, it.title, it.hint, it.titleStr, it.hintStr, it.menuText, it.menuIcon, it.fixStatusBar))
                }
            }
        }
        // Used when bindLayout was called beforehand. A repeated pass for a recreated view reuses
        // singleton instances without counting them again, because vmTags already holds the tags.
        if (needHandleVModel) {
            var clazz: Class<*>? = this::class.java
            while (clazz != null) {
                for (field in clazz.declaredFields) {
                    field.getAnnotation(BindVModel::class.java)?.run {
                        bindVModel<ViewModel>(field.type as Class<out ViewModel>, singleton, identify).let {
                            field.isAccessible = true
                            field.set(this@FrgEx, it)
                        }
                    }
                }
                clazz = clazz.superclass
            }
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        rootView = null
        // Releases this fragment's single count per tag. At zero or below, the entry is removed
        // and its store cleared, which clears the view models it holds.
        vmTags.forEach {
            AppEx.vmStack[it]?.let { pair ->
                pair.counter--
                if (pair.counter <= 0) {
                    AppEx.vmStack.remove(it)?.store?.clear()
                }
            }
        }
        vmTags.clear()
    }

    override fun onDestroyView() {
        // Runs before super so removal happens while the view lifecycle still exists.
        observers.forEach {
            (it.key as MutableLiveData<Any?>).removeObserver(it.value as Observer<Any?>)
        }
        super.onDestroyView()
    }

    fun pushObserver(liveData: MutableLiveData<*>, observer: Observer<*>) {
        (liveData as MutableLiveData<Any?>).observe(viewLifecycleOwner, observer as Observer<Any?>)
        observers[liveData] = observer
    }

    /**
     * Returns an unrounded float, unlike dp2px.
     */
    fun sp2px(sp: Float) = sp2pxf(sp)

    fun sp2pxf(sp: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, this.resources.displayMetrics)

    fun inflateView(@LayoutRes layoutId: Int): View {
        return inflateView(layoutId, null)
    }

    fun inflateView(@LayoutRes layoutId: Int, root: ViewGroup?) : View {
        // A non-null root attaches the inflated view, and inflate then returns the root instead of
        // the new view.
        return LayoutInflater.from(requireContext()).inflate(layoutId, root, root != null)
    }

    val isAlive: Boolean
        get() {
            return try {
                // requireActivity throws when the fragment is not attached, and the catch turns
                // that into false.
                isAdded && !isRemoving && !isDetached
                        && requireActivity().run {
                    !isFinishing && !isDestroyed
                }
            } catch (e: Exception) {
                false
            }
        }

    /**
     * Only bindLayout sets this, and nothing resets it, so later view creations also repeat the
     * view-model pass.
     */
    private var needHandleVModel = false

}
