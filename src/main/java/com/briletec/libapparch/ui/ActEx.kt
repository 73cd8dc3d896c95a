/*
 * An open base activity that subclasses extend to get setup driven by annotations: onCreate walks
 * the class hierarchy and injects view models into fields marked BindVModel. It then inflates the
 * layouts named by BindLayout, BindAppbar and BindNavbar and stores each binding in its field.
 * Singleton view models live in AppEx.vmStack under a tag with a reference counter. Each activity
 * records the tags it used in vmTags and decrements them in onDestroy. The remaining methods are
 * helpers for dp/px conversion, theme colors, tinted drawables and Palette-derived colors.
 */
package com.briletec.libapparch.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.palette.graphics.Palette

import com.briletec.libapparch.AppEx
import com.briletec.libapparch.R
import com.briletec.libapparch.ui.bind.BindAppbar
import com.briletec.libapparch.ui.bind.BindLayout
import com.briletec.libapparch.ui.bind.BindNavbar
import com.briletec.libapparch.ui.bind.BindVModel
import com.briletec.libapputil.BitmapUtil

import java.lang.reflect.Field

open class ActEx : AppCompatActivity() {

    val context by lazy { this }
    /**
     * Tags of the shared view models this activity took from AppEx.vmStack. As a set, it holds
     * each tag once, so onDestroy decrements each tag at most once per activity.
     */
    private val vmTags = mutableSetOf<String>()
    private var appbar: View? = null
    private var navbar: View? = null
    /**
     * Set only when onCreate finishes a launch that was brought to front, so that isFinishing
     * reports true from that point on.
     */
    private var finishBroughtToFront = false
    /**
     * Read inside onCreate after super.onCreate, so a subclass must call checkBroughtToFront(true)
     * before it calls super.onCreate for the check to take effect.
     */
    private var checkBroughtToFront = false

    fun checkBroughtToFront(checkBroughtToFront: Boolean) {
        this.checkBroughtToFront = checkBroughtToFront
    }

    /**
     * With singleton, the instance comes from AppEx.vmStack under the tag, or is created in a
     * fresh ViewModelStore that is not tied to this activity. That lets it outlive the activity
     * until onDestroy's counting clears it. For example, two activities asking for FooVm with no
     * identify share the tag "FooVm". Without singleton, the view model is scoped to this
     * activity's own store.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> bindVModel(clazz: Class<out ViewModel>, singleton: Boolean = false, identify: String? = null): T {
        return if (singleton) {
            // isNullOrEmpty makes an empty identify fall back to the class's simple name as well.
            val tag = if (identify.isNullOrEmpty()) clazz.simpleName else identify
            vmTags.add(tag)
            (AppEx.vmStack[tag]?.let {
                // An existing entry is reused and gains one more reference.
                it.counter += 1
                it.instance
            } ?: ViewModelStore().let { store ->
                ViewModelProvider(store, defaultViewModelProviderFactory).get(clazz).apply {
                    // The new store is registered with the instance so that onDestroy can later
                    // clear it.
                    AppEx.vmStack[tag] = AppEx.VMPair(instance = this, store = store)
                }
            }) as T
        } else {
            ViewModelProvider(this).get(clazz)
        } as T
    }

    /**
     * Inflates with no parent and makes the binding's root the whole content view, returning the
     * binding for the caller to keep.
     */
    fun <T : ViewDataBinding> bindLayout(@LayoutRes resId: Int): T {
        val v = DataBindingUtil.inflate<T>(layoutInflater, resId, null, false)
        setContentView(v.root)
        return v
    }

    /**
     * Attaches the inflated bar to the FrameLayout with id navbar or appbar in the current content
     * view, so the content view must already be set. A zero resource argument means unset. The
     * title and hint resources take priority over titleStr and hintStr.
     */
    @SuppressLint("ResourceType")
    fun <T : ViewDataBinding> bindAppbar(
            @LayoutRes value: Int = 0
            , @DrawableRes navIcon: Int = 0
            , @StringRes title: Int = 0
            , @StringRes hint: Int = 0
            , titleStr: String? = null
            , hintStr: String? = null
            , @StringRes menuText: Int = 0
            , @StringRes menuIcon: Int = 0
            , fixStatusBar: Boolean = true
            , isNavbar: Boolean = false
    ): T {
        val v = DataBindingUtil.inflate<T>(layoutInflater, value, null, false)
        if (isNavbar) {
            navbar = v.root
            findViewById<FrameLayout>(R.id.navbar)?.addView(navbar)
        } else {
            appbar = v.root
            findViewById<FrameLayout>(R.id.appbar)?.addView(appbar)
        }
        ((if (isNavbar) navbar else appbar) ?: return v).apply {
            // When title is 0, titleStr is used, and a null titleStr leaves the title empty.
            findViewById<TextView>(R.id.title)?.text = if (title == 0) titleStr else resources.getString(title)
            (findViewById<View?>(R.id.search_view) as? EditText)?.hint =
                    if (hint == 0) hintStr else resources.getString(hint)
            if (menuText != 0) {
                findViewById<TextView>(R.id.menu_text)?.text = resources.getString(menuText)
            }
            if (menuIcon != 0) {
                findViewById<ImageView>(R.id.menu_icon)?.setImageResource(menuIcon)
            }
            // A navigation icon also wires the toolbar's navigation click to onBackPressed.
            if (navIcon != 0) {
                findViewById<Toolbar>(R.id.toolbar)?.apply {
                    setNavigationIcon(navIcon)
                    setNavigationOnClickListener {
                        onBackPressed()
                    }
                }
            }
            // Only appbars get the status bar spacer, and this step replaces its layout params
            // with ConstraintLayout params at full width.
            if (fixStatusBar && !isNavbar) {
                findViewById<View>(R.id.status_bar)?.apply {
                    // The system status bar height is looked up once and cached in AppEx
                    layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, AppEx.statusBarHeight
                            ?: resources.getDimensionPixelSize(
                                    resources.getIdentifier("status_bar_height", "dimen", "android")
                            ).also {
                                AppEx.statusBarHeight = it
                            })
                }
            }
        }
        return v
    }

    /**
     * The DIP unit multiplies by the display density, e.g. 16dp at density 2.0 gives 32px.
     */
    fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        )
    }

    /**
     * Truncates toward zero, e.g. 3dp at density 1.5 gives 4.5, which returns 4.
     */
    fun dp2px(dp: Int): Int {
        return dp2px(dp.toFloat()).toInt()
    }

    /**
     * Inverse of dp2px, e.g. 45px at density 1.5 gives 30dp.
     */
    fun px2dp(px: Float): Float {
        return px / resources.displayMetrics.density
    }

    fun px2dp(px: Int): Int {
        return px2dp(px.toFloat()).toInt()
    }

    /**
     * Resolves the theme attribute, following references, and wraps its raw data as a single-color
     * state list. The attribute is expected to resolve to a color value.
     */
    fun getColorAttrCSL(@AttrRes attrRes: Int): ColorStateList {
        val typedValue = TypedValue()
        theme.resolveAttribute(attrRes, typedValue, true)
        return ColorStateList.valueOf(typedValue.data)
    }

    fun getColorAttr(@AttrRes attrRes: Int): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(attrRes, typedValue, true)
        return typedValue.data
    }

    fun getColorCompat(@ColorRes colorRes: Int): Int {
        // Activity.getColor exists only from API 23, so older devices go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.getColor(colorRes)
        }
        @Suppress("DEPRECATION")
        return resources.getColor(colorRes)
    }

    /**
     * Wrapping through DrawableCompat lets the tint taken from the theme attribute apply on every
     * API level.
     */
    fun getDrawableAttr(@DrawableRes drawableRes: Int, @AttrRes attrRes: Int): Drawable {
        return resources.getDrawable(drawableRes)!!.run {
            val wrapDrawable = DrawableCompat.wrap(this)
            DrawableCompat.setTintList(wrapDrawable, getColorAttrCSL(attrRes))
            wrapDrawable
        }
    }

    fun getDrawableTint(@DrawableRes drawableRes: Int, csl: ColorStateList): Drawable {
        return resources.getDrawable(drawableRes)!!.run {
            val wrapDrawable = DrawableCompat.wrap(this)
            DrawableCompat.setTintList(wrapDrawable, csl)
            wrapDrawable
        }
    }

    fun getDrawableTint(@DrawableRes drawableRes: Int, color: Int): Drawable {
        return resources.getDrawable(drawableRes)!!.run {
            val wrapDrawable = DrawableCompat.wrap(this)
            DrawableCompat.setTintList(wrapDrawable, ColorStateList.valueOf(color))
            wrapDrawable
        }
    }

    /**
     * Bounds are set to the intrinsic size so the drawable can be drawn directly without the
     * caller sizing it.
     */
    fun getDrawableRes(@DrawableRes drawableRes: Int): Drawable = resources.getDrawable(drawableRes)!!.run {
        DrawableCompat.wrap(this).apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    }

    fun getBitmap(@DrawableRes drawableRes: Int, @AttrRes attrRes: Int): Bitmap {
        val drawable = getDrawableAttr(drawableRes, attrRes)
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        // Opaque drawables use RGB_565 at 2 bytes per pixel instead of ARGB_8888 at 4.
        val config = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        // createBitmap throws for a width or height of zero or less, so the drawable needs an
        // intrinsic size.
        val bitmap = Bitmap.createBitmap(w, h, config)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Draws the view into a bitmap the size of the screen, then asks Palette for its light muted
     * color. Returns null for a null view or when no such swatch is found.
     */
    fun getViewColor(view: View?): Int? {
        if (view == null) return null
        val bmp: Bitmap = resources.displayMetrics.run {
            Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)
        }
        try {
            view.draw(Canvas(bmp))
            return getBitmapColor(bmp)
        } finally {
            // Recycled in finally, so the bitmap is released even if drawing or Palette throws.
            bmp.recycle()
        }
    }

    fun getBitmapColor(bmp: Bitmap?): Int? {
        if (bmp == null) return null
        // lightMutedSwatch is null when the image has no light muted color, so the result may be
        // null.
        return Palette.from(bmp).generate().lightMutedSwatch?.rgb
    }

    fun getDrawableColor(drawable: Drawable?): Int? {
        if (drawable == null) return null
        return Palette.from(BitmapUtil.drawableToBitmap(drawable)).generate().lightMutedSwatch?.rgb
    }

    /**
     * Returns the theme set on this activity's manifest entry, falling back to the application
     * theme if the component cannot be found.
     */
    fun getThemeRes(): Int {
        val packageManager = packageManager
        try {
            val activityInfo = packageManager.getActivityInfo(componentName, 0)
            return activityInfo.themeResource
        } catch (e: PackageManager.NameNotFoundException) {
            return applicationInfo.theme
        }
    }

    override fun isFinishing(): Boolean {
        if (finishBroughtToFront) return true
        return super.isFinishing()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (checkBroughtToFront) {
            // Finishes at once when the launch only brought an existing task to the front. The
            // early return skips all injection below.
            if (0 != intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
                finishBroughtToFront = true
                finish()
                return
            }
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Lists the classes from the most derived up to Object, so annotated fields in subclasses
        // are seen first.
        val clazzStack = mutableListOf<Class<*>>()
        var clazz: Class<*>? = javaClass
        while (clazz != null) {
            clazzStack.add(clazz)
            clazz = clazz.superclass
        }
        // Scan the class hierarchy for annotated fields to inject bindings and view models into
        val fieldList = mutableMapOf<String, Field>()
        clazzStack.forEach {
            val fields = it.declaredFields
            for (field in fields) {
                // Only the first field found for layout, appbar and navbar is used, so a
                // subclass's field wins over its parent's.
                if (fieldList["layout"] == null) {
                    if (null != field.getAnnotation(BindLayout::class.java)) {
                        fieldList["layout"] = field
                    }
                }
                if (fieldList["appbar"] == null) {
                    if (null != field.getAnnotation(BindAppbar::class.java)) {
                        fieldList["appbar"] = field
                    }
                }
                if (fieldList["navbar"] == null) {
                    if (null != field.getAnnotation(BindNavbar::class.java)) {
                        fieldList["navbar"] = field
                    }
                }
                // Every BindVModel field at every level of the hierarchy gets a view model, unlike
                // the single layout, appbar and navbar fields.
                val bindVModel = field.getAnnotation(BindVModel::class.java) ?: continue
                @Suppress("UNCHECKED_CAST")
                val vmInstance = bindVModel<ViewModel>(
                        field.type as Class<out ViewModel>
                        , bindVModel.singleton
                        , bindVModel.identify
                )
                // Needed because injected fields are usually private.
                field.isAccessible = true
                field.set(this, vmInstance)
            }
        }
        // The layout is set before the bars because bindAppbar looks up the appbar and navbar
        // containers inside this content view.
        fieldList["layout"]?.apply {
            val bindLayout = getAnnotation(BindLayout::class.java) ?: return@apply
            // A zero layout id leaves the field unset and no content view is made.
            if (bindLayout.value == 0) return@apply
            isAccessible = true
            set(this@ActEx, DataBindingUtil.setContentView<ViewDataBinding>(this@ActEx, bindLayout.value))
        }
        fieldList["appbar"]?.apply {
            val bindLayout = getAnnotation(BindAppbar::class.java) ?: return@apply
            if (bindLayout.value == 0) return@apply
            isAccessible = true
            set(this@ActEx, bindAppbar<ViewDataBinding>(
                    bindLayout.value
                    , bindLayout.navIcon
                    , bindLayout.title
                    , bindLayout.hint
                    , bindLayout.titleStr
                    , bindLayout.hintStr
                    , bindLayout.menuText
                    , bindLayout.menuIcon
                    , bindLayout.fixStatusBar
            ))
        }
        // Passes true as isNavbar, so the bar goes into the navbar container and the status bar
        // spacer is skipped.
        fieldList["navbar"]?.apply {
            val bindLayout = getAnnotation(BindNavbar::class.java) ?: return@apply
            if (bindLayout.value == 0) return@apply
            isAccessible = true
            set(this@ActEx, bindAppbar<ViewDataBinding>(
                    bindLayout.value
                    , bindLayout.navIcon
                    , bindLayout.title
                    , bindLayout.hint
                    , bindLayout.titleStr
                    , bindLayout.hintStr
                    , bindLayout.menuText
                    , bindLayout.menuIcon
                    , bindLayout.fixStatusBar
                    , true
            ))
        }
    }

    /**
     * Releases this activity's references to shared view models.
     */
    override fun onDestroy() {
        super.onDestroy()
        vmTags.forEach {
            val p = AppEx.vmStack[it] ?: return@forEach
            p.counter -= 1
            // The last reference removes the entry and clears its store, which clears the view
            // models held in it.
            if (p.counter <= 0) {
                AppEx.vmStack.remove(it)?.store?.clear()
            }
        }
    }
}
