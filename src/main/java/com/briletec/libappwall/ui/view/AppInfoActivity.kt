/*
 * Shows the details of one app-wall entry that arrives in the launching intent under "bean", with
 * its list position under "index". When the entry has a detail URL, the page loads it in a WebView
 * and the action button opens it in an external browser. Otherwise the page fills in native fields
 * and a screenshot strip, and the button downloads or installs the APK through AppWallTask.
 * Colours and backgrounds from AppWallStyle are applied before content is loaded. A download that
 * needs storage permission starts from onPermissionsGranted, and a task listener keeps the button
 * text in step with download progress.
 */
package com.briletec.libappwall.ui.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.ImmersionBar
import com.briletec.libapparch.databinding.LaaAppbarBinding
import com.briletec.libapparch.perm.PermAct
import com.briletec.libapparch.perm.PermKeys
import com.briletec.libapparch.ui.bind.BindAppbar
import com.briletec.libapparch.ui.bind.BindLayout
import com.briletec.libapparch.ui.bind.ViewEvent
import com.briletec.libapparch.ui.widget.OnItemClickListener
import com.briletec.libapparch.ui.widget.recyclerview.manager.LinearLayoutManagerFixed
import com.briletec.libapputil.ToastUtil
import com.briletec.libapputil.WebViewHelper
import com.briletec.libappwall.AppWallMgr
import com.briletec.libappwall.AppWallStyle
import com.briletec.libappwall.AppWallTask
import com.briletec.libappwall.R
import com.briletec.libappwall.databinding.AppInfoActivityBinding
import com.briletec.libappwall.model.AppInfo
import com.briletec.libappwall.ui.adps.ImageListAdapter
import com.briletec.libappwall.util.Util
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

/**
 * The layout and app bar are assigned in onCreate by bindLayout and bindAppbar, so no view access
 * may happen before those two calls.
 */
class AppInfoActivity : PermAct() {

    @BindLayout
    lateinit var layout: AppInfoActivityBinding
    @BindAppbar
    private lateinit var appbar: LaaAppbarBinding

    /**
     * Stays -1 if the intent carries no "index" extra; the value is only forwarded to
     * AppWallTask.add.
     */
    private var appIndex = -1
    private var appInfo: AppInfo? = null
    /**
     * Lazy, so it is evaluated once, on first read, and later changes to appInfo are ignored. The
     * first read must come after appInfo is set in onCreate, which is why applyAppWallStyle runs
     * only after the intent extras are read.
     */
    private val hasDetailUrl by lazy { !appInfo?.detailUrl.isNullOrEmpty() }
    /**
     * Set by the WebView's onPageFinished; the install button refuses to open the browser until it
     * is true.
     */
    private var urlPageLoaded = false

    //****************初始化界面****************

    private fun applyAppWallStyle() {
        // The web layout uses a fixed dark title and back icon, whatever AppWallStyle says.
        if (hasDetailUrl) {
            val textColor = Color.parseColor("#333333")
            //设置默认导航栏样式
            appbar.title.setTextColor(textColor)
            appbar.toolbar.navigationIcon =
                AppCompatResources.getDrawable(this, R.drawable.ic_nav_back_h5)
        } else {
            val style = AppWallStyle
            //设置导航栏样式
            val appbarBackgroundImage = style.appbarBackgroundImage
            //图片背景优先
            if (appbarBackgroundImage != null) {
                // Posting with zero delay defers the work until after layout, so measuredWidth and
                // measuredHeight are real sizes for Glide's override rather than 0.
                layout.appbar.postDelayed(Runnable {
                    val w = layout.appbar.measuredWidth
                    val h = layout.appbar.measuredHeight
                    Glide.with(context)
                        .load(appbarBackgroundImage)
                        .apply(RequestOptions().dontAnimate().override(w, h).centerCrop())
                        .priority(Priority.IMMEDIATE)
                        .listener(object : RequestListener<Drawable> {
                            // Returning true tells Glide the result is handled here; the drawable
                            // is placed on the app bar by hand because preload has no view target.
                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                layout.appbar.background = resource
                                return true
                            }

                            // Returning false leaves failure handling to Glide, and the app bar
                            // keeps whatever background it already had.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .preload()
                }, 0)
            }
            //没有背景图片 再用背景色
            if (appbarBackgroundImage == null && style.appbarBackgroundColor != 0) {
                layout.appbar.setBackgroundColor(style.appbarBackgroundColor)
            }
            // The same widget colour tints both the title text and the back arrow, so they always
            // match.
            if (style.appbarWidgetColor != 0) {
                appbar.title.setTextColor(style.appbarWidgetColor)
                appbar.toolbar.navigationIcon = getDrawableTint(
                    R.drawable.ic_nav_back,
                    style.appbarWidgetColor
                )
            }
        }
        // This page background applies to both the web and native layouts.
        val style = AppWallStyle
        //设置背景
        val backgroundImage = style.backgroundImage
        if (backgroundImage != null) {
            layout.root.background = backgroundImage
        }
        if (backgroundImage == null && style.backgroundColor != 0) {
            layout.root.setBackgroundColor(style.backgroundColor)
        }
    }

    private fun initImmersionBar() {
        // The status bar is made transparent on both paths; dark status-bar icons are forced on
        // the web path and taken from AppWallStyle otherwise.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(
                if (hasDetailUrl) true else AppWallStyle.statusFontDark
            )
            .init()
    }

    private fun initView() {
        // The icon URL is built from the app code plus the icon field; the RESOURCE disk strategy
        // caches the decoded image rather than the original download.
        val mIconUrl: String? = AppWallMgr.buildUrl(appInfo?.code, appInfo?.icon)

        Glide.with(layout.icon)
            .load(mIconUrl)
            .apply(
                RequestOptions().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop()
            )
            .into(
                layout.icon
            )
        layout.name.text = appInfo?.name
        layout.owner.text = appInfo?.owner
        layout.rating.text = appInfo?.rating?.toString()
        layout.install.text = appInfo?.install?.toString()

        // Size and update time are converted to Long and formatted by Util; if the version is
        // missing the chain yields null and the size field is left empty.
        val fileSize = appInfo?.version?.size?.toLong()?.let { Util.INSTANCE.getFileSize(it) }
        layout.size.text = fileSize

        layout.versionName.text = "版本名称：" + appInfo?.version?.name

        val updateTime = appInfo?.version?.updateTime?.toLong()?.let { Util.INSTANCE.getUpdateTime(it) }
        layout.updateTime.text = "更新时间：" + updateTime

        layout.updateInfo.text = appInfo?.version?.updateInfo
        // Null parts are dropped before joining, so desc "A" with intro null gives "A", and both
        // present give "A\nB".
        layout.introduce.text = listOfNotNull(appInfo?.desc, appInfo?.intro).joinToString("\n")

        val style = AppWallStyle
        //设置字体颜色
        if (style.textDefaultColor != 0) {
            layout.name.setTextColor(style.textDefaultColor)
            layout.rating.setTextColor(style.textDefaultColor)
            layout.install.setTextColor(style.textDefaultColor)
            layout.size.setTextColor(style.textDefaultColor)
            layout.versionName.setTextColor(style.textDefaultColor)
            layout.updateTime.setTextColor(style.textDefaultColor)
            layout.updateInfoLabel.setTextColor(style.textDefaultColor)
            layout.updateInfo.setTextColor(style.textDefaultColor)
            layout.introduceLabel.setTextColor(style.textDefaultColor)
            layout.introduce.setTextColor(style.textDefaultColor)
        }
        if (style.textSummaryColor != 0) {
            layout.owner.setTextColor(style.textSummaryColor)
            layout.ratingLabel.setTextColor(style.textSummaryColor)
            layout.installLabel.setTextColor(style.textSummaryColor)
            layout.sizeLabel.setTextColor(style.textSummaryColor)
            layout.divider1.setBackgroundColor(style.textSummaryColor)
            layout.divider2.setBackgroundColor(style.textSummaryColor)
        }

    }

    private fun initWeb() {
        // The spacer view is sized to the status bar height so that, with the transparent status
        // bar, web content starts below it.
        layout.statusBar
            .layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ImmersionBar.getStatusBarHeight(this)
        )
        val webView: WebView = layout.webView
        WebViewHelper.init(this, webView)
        // When the page finishes, the flag is set and the button switches from its loading label
        // to the open-browser label.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                urlPageLoaded = true
                layout.installAction.text = "打开浏览器"
                super.onPageFinished(view, url)
            }
        }
        // Called only when hasDetailUrl is true, so the detail URL is non-empty here.
        webView.loadUrl(appInfo?.detailUrl ?: "")
    }


    private fun setAdapter() {
        // With no image list the method returns early and the screenshot strip keeps its layout
        // visibility.
        val images: List<String> = appInfo?.images ?: return
        layout.imageList.visibility = View.VISIBLE
        // The adapter receives the app code, presumably to build full image URLs in the same way
        // as the icon.
        val adapter = ImageListAdapter(this, appInfo?.code, images)
        layout.imageList.layoutManager =
            LinearLayoutManagerFixed(this).apply { setOrientation(LinearLayoutManager.HORIZONTAL) }
        layout.imageList.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(view: View?, position: Int) {

            }
        })
    }

    //****************生命周期****************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras must be read before any use of hasDetailUrl, because that lazy value is fixed on
        // first access.
        appIndex = intent.getIntExtra("index", -1)
        appInfo = intent.getParcelableExtra<AppInfo>("bean")
        layout = bindLayout(R.layout.app_info_activity)
        appbar = bindAppbar(R.layout.laa_appbar, R.drawable.ic_nav_back)
        layout.lifecycleOwner = this
        layout.viewEvent = viewEvent
        applyAppWallStyle()
        initImmersionBar()
        val webView: WebView = layout.webView
        // Exactly one of WebView and scroll view is shown, depending on whether a detail URL
        // exists.
        webView.visibility = if (hasDetailUrl) View.VISIBLE else View.GONE
        layout.scrollView.visibility = if (hasDetailUrl) View.GONE else View.VISIBLE
        //设置按钮文字
        layout.installAction.text = when {
            hasDetailUrl -> "网页加载中"
            // The non-web branches assume the "bean" extra is present. An install label is shown
            // when no task exists but an APK is already on disk, or when a task has reached 100;
            // for example, a task at progress 100 gives "立即安装".
            AppWallTask.getTask(appInfo!!) == null && AppWallTask.existApk(appInfo!!) -> "立即安装"
            AppWallTask.getTask(appInfo!!) != null && AppWallTask.getTask(appInfo!!)!!.progress == 100 -> "立即安装"
            else -> "立即下载"
        }
        //加载页面
        if (hasDetailUrl) {
            initWeb()
        } else {
            initView()
            setAdapter()
            // Only the native path listens for download changes, since only that path downloads.
            AppWallTask.addTaskListener(onTaskListener)
        }
    }

    override fun onDestroy() {
        // Unregisters the listener added in onCreate so task updates no longer touch this
        // activity's views.
        AppWallTask.removeTaskListener(onTaskListener)
        super.onDestroy()
    }

    //****************权限****************

    override fun onPermissionsDeniedDeep(requestCode: Int, perms: List<String>) {
        super.onPermissionsDeniedDeep(requestCode, perms)
        ToastUtil.show(this, "获取存储权限失败")
    }

    /**
     * Reached after the storage request made from the install button; the download is queued under
     * the same index and entry.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        AppWallTask.add(appIndex, appInfo!!)
    }

    //****************下载状态控制****************

    private val onTaskListener: AppWallTask.OnTaskListener =
        object : AppWallTask.OnTaskListener {
            // The index argument is ignored and the label is recomputed from the current task
            // state. For example, a running task at progress 42 shows "42%", and a finished task
            // or an existing APK with no task shows "安装".
            override fun onChanged(index: Int) {
                layout.installAction.text =
                    if (hasDetailUrl) "浏览器"
                    else if (
                        AppWallTask.getTask(appInfo!!) == null && AppWallTask.existApk(appInfo!!) ||
                        AppWallTask.getTask(appInfo!!) != null && AppWallTask.getTask(appInfo!!)!!.progress == 100
                    ) "安装"
                    else if (AppWallTask.getTask(appInfo!!) == null) "下载"
                    else AppWallTask.getTask(appInfo!!)!!.progress.toString() + "%"
            }
        }


    //****************响应操作****************

    private val viewEvent: ViewEvent = object : ViewEvent {
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.install_action -> {
                    //跳转到浏览器页面
                    if (hasDetailUrl) {
                        // Clicks before onPageFinished only show a wait toast, so the browser is
                        // never opened while the page is still loading.
                        if (!urlPageLoaded) {
                            Toast.makeText(this@AppInfoActivity, "网页正在加载，请您耐心等待...", Toast.LENGTH_SHORT)
                                .show()
                            return@onClick
                        }
                        val intent: Intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        val content_url = Uri.parse(appInfo?.detailUrl)
                        intent.data = content_url
                        // A chooser is shown even when a default browser exists, and the detail
                        // URL is passed as the ACTION_VIEW data.
                        context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                        return
                    }
                    //开始安装 或 下载 便留在当前页面
                    //无下载进程，有安装包，准备安装
                    if (
                        AppWallTask.getTask(appInfo!!) == null && AppWallTask.existApk(appInfo!!) ||
                        AppWallTask.getTask(appInfo!!) != null && AppWallTask.getTask(appInfo!!)!!.progress == 100
                    ) {
                        AppWallMgr.installApk(
                            this@AppInfoActivity,
                            File(AppWallTask.getApkPath(appInfo!!) ?: "")
                        )
                    } else if (AppWallTask.getTask(appInfo!!) == null) {
                        // Without storage permission a rationale request is made instead; the
                        // download then starts in onPermissionsGranted.
                        if (hasPermissions(PermKeys.PERMS_STORAGE)) {
                            AppWallTask.add(appIndex, appInfo!!)
                        } else {
                            requirePermissions(
                                9712,
                                PermKeys.PERMS_STORAGE,
                                "下载文件需要存储权限",
                                true
                            )
                        }
                    }
                }
            }
        }
    }


}
