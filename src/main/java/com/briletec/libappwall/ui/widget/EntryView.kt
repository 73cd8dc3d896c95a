/*
 * Builds a card showing the entry apps held by AppWallMgr, either as one banner image or as a grid
 * of items. The constructor reads the styling attributes first, then picks the layout type from
 * the number of entry apps, inflates that layout and lets initView wire it, so the ev* fields are
 * already set when initView reads them. Clicks open an info screen for one app or a list screen.
 * After construction, applyAppWallStyle and setOnEntryClickListener change colors and click
 * handling in place. With no entry apps nothing is inflated and the view is hidden.
 */
package com.briletec.libappwall.ui.widget

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.briletec.libapparch.ui.widget.OnItemClickListener
import com.briletec.libapparch.ui.widget.recyclerview.manager.GridLayoutManagerFixed
import com.briletec.libappwall.AppWallMgr
import com.briletec.libappwall.AppWallStyle
import com.briletec.libappwall.R
import com.briletec.libappwall.model.AppInfo
import com.briletec.libappwall.model.EntryType
import com.briletec.libappwall.ui.adps.EntryAdapter
import com.briletec.libappwall.ui.view.AppInfoActivity
import com.briletec.libappwall.ui.view.AppListActivity

import com.bumptech.glide.load.engine.DiskCacheStrategy

class EntryView : FrameLayout {
    /**
     * Every ev* field uses 0 as "not set", and later code applies a value only when it is
     * non-zero, so an attribute color of 0 counts as unset.
     */
    private var evElevation: Float = 0f
    private var evCornerRadius: Float = 0f
    private var evShowPadding: Boolean = false
    private var evTitleSize: Float = 0f
    private var evTitleColor: Int = 0
    private var evTextSize: Float = 0f
    private var evTextColor: Int = 0
    private var evBackgroundColor: Int = 0
    private var evBackgroundImage: Int = 0
    private var entryType: EntryType? = null
    /**
     * Used both to choose two rows instead of one and as the column cap for odd counts above it.
     */
    private val rowMaxCount = 5
    /**
     * The default handler indexes AppWallMgr.entryApps by adapter position, so the adapter must
     * list entryApps in the same order.
     */
    private var itemListener: OnItemClickListener = object : OnItemClickListener {
        override fun onClick(view: View?, position: Int) {
            jump2InfoPage(AppWallMgr.entryApps[position])
        }
    }
    /**
     * Stays null for the banner layout and for an empty list, so later calls reach it only through
     * safe calls.
     */
    private var entryAdapter: EntryAdapter? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.EntryView)
        evElevation = array.getDimension(R.styleable.EntryView_ev_elevation, 0f)
        evCornerRadius = array.getDimension(R.styleable.EntryView_ev_cornerRadius, 0f)
        evShowPadding = array.getBoolean(R.styleable.EntryView_ev_showPadding, false)
        evTitleSize = array.getDimension(R.styleable.EntryView_ev_titleSize, 0f)
        evTitleColor = array.getColor(R.styleable.EntryView_ev_titleColor, 0)
        evTextSize = array.getDimension(R.styleable.EntryView_ev_textSize, 0f)
        evTextColor = array.getColor(R.styleable.EntryView_ev_textColor, 0)
        evBackgroundColor = array.getColor(R.styleable.EntryView_ev_backgroundColor, 0)
        evBackgroundImage = array.getResourceId(R.styleable.EntryView_ev_backgroundImage, 0)
        // Recycled only after every attribute has been read into a field.
        array.recycle()
        AppWallMgr.run {
            // Worked cases: 6 apps give RowTwo; 1 app with a non-empty bannerUrl gives Banner; 1
            // app without a banner, 2 to 5 apps, or 0 apps give RowOne.
            entryType = when {
                entryApps.size > rowMaxCount -> EntryType.RowTwo
                entryApps.size == 1 && entryApps.firstOrNull()?.bannerUrl?.isNotEmpty() == true -> EntryType.Banner
                else -> EntryType.RowOne
            }
            // The early return skips inflation and initView, so none of the lookups there run on a
            // view with no children.
            if (entryApps.isEmpty()) {
                visibility = GONE
                return@run
            }

            val layoutId = if (entryType == EntryType.Banner) {
                R.layout.entry_view_banner
            } else {
                R.layout.entry_view_row_grid
            }
            // Attaching to this view is what lets the findViewById calls in initView find the
            // inflated children.
            LayoutInflater.from(context).inflate(layoutId, this@EntryView, true)
            initView()
        }
    }

    private fun initView() {
        // This part and the app_next part below run for both layouts, before the banner branch
        // returns.
        findViewById<CardView>(R.id.container).apply {
            if (evCornerRadius > 0) {
                radius = evCornerRadius
            }
            if (evElevation > 0) {
                elevation = evElevation
            }
        }

        findViewById<ImageView>(R.id.app_next).apply {
            // The arrow is shown, tinted and made clickable only when hasEntryMore is true;
            // otherwise it stays hidden with no listener.
            visibility = if (AppWallMgr.hasEntryMore()) {
                VISIBLE
            } else {
                GONE
            }
            if (AppWallMgr.hasEntryMore()) {
                if (evTextColor != 0) {
                    imageTintList = ColorStateList.valueOf(evTextColor)
                }
                setOnClickListener {
                    jump2ListPage()
                }
            }
        }

        if (entryType == EntryType.Banner) {
            // The whole card is the click target in banner mode: the list screen when there are
            // more entries, else the info screen of the single app.
            findViewById<CardView>(R.id.container).setOnClickListener {
                //如果有更多入口，则弹出AppListActivity
                if (AppWallMgr.hasEntryMore()) {
                    jump2ListPage()
                } else {
                    jump2InfoPage(AppWallMgr.entryApps.first())
                }
            }
            val bean = AppWallMgr.entryApps.first()
            findViewById<ImageView>(R.id.banner).apply {
                val url = AppWallMgr.buildUrl(bean.code, bean.bannerUrl)
                val options = RequestOptions()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop()
                // submit() does not place the image by itself, so the listener below is what shows
                // it or hides the card.
                Glide.with(this)
                    .load(url)
                    .priority(Priority.IMMEDIATE)
                    .apply(options)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A failed load hides the whole EntryView, not just the image.
                            post { this@EntryView.visibility = GONE }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            val bannerWidth = resource?.intrinsicWidth ?: 0
                            val bannerHeight = resource?.intrinsicHeight ?: 0
                            // Guards the division below; a drawable with no intrinsic size hides
                            // the card the same way a failed load does.
                            if (bannerWidth == 0 || bannerHeight == 0) {
                                post { this@EntryView.visibility = GONE }
                                return false
                            }
                            // submit() 在后台线程回调，界面改动回到主线程（此时已量过宽度）
                            post {
                                val newWidth = measuredWidth
                                // Keeps the image's aspect ratio at the measured width, with
                                // integer division: width 1080 and a 1200x400 image give
                                // 1080*400/1200 = 360.
                                val newHeight = newWidth * bannerHeight / bannerWidth
                                layoutParams = ConstraintLayout.LayoutParams(newWidth, newHeight)
                                setImageDrawable(resource)
                            }
                            // Returning true marks the result as handled here, since the drawable
                            // is set manually inside post.
                            return true
                        }
                    })
                    .submit()
            }
            // Ends setup for banner mode, so the padding, background, title and grid steps below
            // apply only to the grid layout.
            return
        }

        if (evShowPadding) {
            // 12 dp converted to pixels, e.g. 36 px at density 3; the title gets no bottom padding
            // and the list no top padding, so the two stay flush.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                context.resources.displayMetrics
            ).toInt()
            findViewById<TextView>(R.id.app_title).setPadding(padding, padding, padding, 0)
            findViewById<RecyclerView>(R.id.app_list).setPadding(padding, 0, padding, padding)
        }

        //设置背景色
        findViewById<View>(R.id.background).apply {
            // When both are set, the background color wins over the image.
            if (evBackgroundColor != 0) {
                setBackgroundColor(evBackgroundColor)
            } else if (evBackgroundImage != 0) {
                setBackgroundResource(evBackgroundImage)
            }
        }

        findViewById<TextView>(R.id.app_title).apply {
            // The title is hidden when entryTitle is null or empty.
            visibility = if (AppWallMgr.entryTitle.isNullOrEmpty()) {
                GONE
            } else {
                VISIBLE
            }
            text = AppWallMgr.entryTitle
            if (evTitleSize != 0f) {
                // evTitleSize is a dimension already in pixels, so it is written to the paint
                // directly.
                paint.textSize = evTitleSize
            }
            if (evTitleColor != 0) {
                setTextColor(evTitleColor)
            }
        }

        findViewById<RecyclerView>(R.id.app_list).apply {
            // Worked cases: 8 apps give 4 columns in 2 rows; 7 apps give 5 columns, with 2 items
            // in the second row; 4 apps give 4 columns in one row; 12 apps give 6 columns.
            val spanCount = if (AppWallMgr.entryApps.size > rowMaxCount) {
                if (AppWallMgr.entryApps.size % 2 == 0) {
                    AppWallMgr.entryApps.size / 2
                } else {
                    rowMaxCount
                }
            } else {
                AppWallMgr.entryApps.size
            }
            // The adapter gets the same entryApps list the click handler indexes, keeping
            // positions aligned.
            entryAdapter = EntryAdapter(this@EntryView.context, AppWallMgr.entryApps)
            entryAdapter?.run {
                setTextSize(evTextSize)
                setTextColor(evTextColor)
                onItemClickListener = itemListener
            }
            layoutManager = GridLayoutManagerFixed(this@EntryView.context, spanCount)
            adapter = entryAdapter
        }
    }

    fun jump2InfoPage(info: AppInfo) {
        val intent = Intent(
            context,
            AppInfoActivity::class.java
        )
        // The index is looked up in AppWallMgr.apps, not entryApps, and indexOf returns -1 when
        // the app is not in that list.
        intent.putExtra("index", AppWallMgr.apps.indexOf(info))
        intent.putExtra("bean", info)
        context.startActivity(intent)
    }

    private fun jump2ListPage() {
        val intent = Intent(
            context,
            AppListActivity::class.java
        )
        // Started from the view's own context, with no extras or flags.
        context.startActivity(intent)
    }

    fun applyAppWallStyle() {
        // Overwrites the attribute colors with the AppWallStyle values, even when those values are
        // 0.
        evTextColor = AppWallStyle.entryTextColor
        evTitleColor = AppWallStyle.entryTitleColor
        // Banner mode has no title or adapter to restyle, so only grid layouts are updated.
        if (evTitleColor != 0 && entryType != EntryType.Banner) {
            findViewById<TextView>(R.id.app_title)?.setTextColor(evTitleColor)
        }
        if (evTextColor != 0 && entryType != EntryType.Banner) {
            entryAdapter?.setTextColor(evTextColor)
            // Forces the existing rows to rebind so they pick up the new text color.
            entryAdapter?.notifyDataSetChanged()
            if (AppWallMgr.hasEntryMore()) {
                // The arrow is tinted only when it was made visible in initView.
                findViewById<ImageView>(R.id.app_next).imageTintList =
                    ColorStateList.valueOf(evTextColor)
            }
        }
    }

    fun setOnEntryClickListener(listener: OnItemClickListener) {
        // The adapter was created in the constructor, so the adapter assignment below is what
        // changes clicks on an already built grid; a custom listener replaces the default
        // info-screen navigation.
        itemListener = listener
        entryAdapter?.onItemClickListener = listener
    }
}
