/*
 * Shows a web page in a WebView inside an activity with a text app bar. Callers start it through
 * startThis, whose title and URL extras onCreate reads back. onCreate binds the layout and app
 * bar, configures the WebView, loads the URL, then installs a client that keeps http links with
 * ordinary extensions in the WebView and hands everything else to an external chooser. The app
 * bar's text menu also opens the current page externally. applyStyle takes colours and images from
 * AppStyle; lifecycle callbacks pause, resume and destroy the WebView, and back navigation walks
 * WebView history before leaving.
 */
package com.briletec.libappshell.ui.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.ImmersionBar
import com.briletec.libapparch.AppStyle
import com.briletec.libapparch.databinding.LaaAppbarTextBinding
import com.briletec.libapparch.ui.bind.BindAppbar
import com.briletec.libapparch.ui.bind.BindLayout
import com.briletec.libapparch.ui.bind.ViewEvent
import com.briletec.libapparch.util.SSLErrHandlerUtil
import com.briletec.libappshell.R
import com.briletec.libappshell.databinding.LasHtmlActBinding
import com.briletec.libappshell.model.ShellPref
import java.net.URL
import java.util.Locale

class HtmlAct : ShellAct() {

    companion object {

        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_URL = "ARG_URL"

        /**
         * The extras keys are private, so this is the way to supply the title and URL that
         * onCreate reads.
         */
        fun startThis(context: Context, title: String, url: String) {
            val intent = Intent(context, HtmlAct::class.java)
            intent.putExtra(ARG_TITLE, title)
            intent.putExtra(ARG_URL, url)
            context.startActivity(intent)
        }
    }

    @BindLayout
    internal lateinit var layout: LasHtmlActBinding

    @BindAppbar
    private lateinit var appbar: LaaAppbarTextBinding

    /**
     * Only clicks on R.id.menu_text are handled; any other view id, or a null view, is ignored.
     */
    private val viewEvent: ViewEvent = object : ViewEvent {
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.menu_text -> {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    // Uses the WebView's originalUrl when it is non-null, otherwise the ARG_URL
                    // extra, otherwise an empty string.
                    intent.data = Uri.parse(layout.webView.originalUrl ?: this@HtmlAct.intent.getStringExtra(ARG_URL) ?: "")
                    startActivity(Intent.createChooser(intent, "请选择浏览器"))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate, before the layout and app bar are bound.
        initImmersionBar()

        //*****************************
        //***** 2.Layout and Appbar
        //*****************************

        layout = bindLayout(R.layout.las_html_act)
        // The back icon set here can be replaced by a tinted icon in applyStyle when AppStyle
        // defines a widget colour.
        appbar = bindAppbar(R.layout.laa_appbar_text, R.drawable.ic_nav_back)

        //***** Appbar

        appbar.menuText.text = "浏览器"
        // Handing viewEvent to the app bar binding is what connects the menu text to the
        // external-browser handler above.
        appbar.viewEvent = viewEvent

        appbar.toolbar.setNavigationOnClickListener { finish() }

        //***** WebView

        val webSetting = layout.webView.settings
        webSetting.apply {
            javaScriptEnabled = true
            //启动应用缓存
            setAppCacheEnabled(true)
            // 设置可以支持缩放
            setSupportZoom(false)
            //按比例显示页面
            loadWithOverviewMode = true
            //控制可视范围，调整至手机尺寸
            useWideViewPort = true
            // 设置内置的缩放控件
            setBuiltInZoomControls(true)
            //加载图片
            blockNetworkImage = false
            loadsImagesAutomatically = true
            // 设置默认解码
            defaultTextEncodingName = "UTF-8"
            // 是否允许file操作
            allowFileAccess = true
            // 开启 DOM storage API 功能
            domStorageEnabled = true
            // 开启 database storage API 功能
            databaseEnabled = true

            /**
             * 不允许HTTPS页面内加载HTTP内容
             */
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // The mixedContentMode setting exists from API 21, and this check applies it only
                // above LOLLIPOP.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }

        val title = intent.getStringExtra(ARG_TITLE)
        // A missing URL extra becomes an empty string, so loadUrl never receives null.
        val url = intent.getStringExtra(ARG_URL) ?: ""

        appbar.title.text = title

        layout.webView.loadUrl(url)
        layout.webView.webViewClient = object : WebViewClient() {

            // Extensions listed here make a link open outside the WebView even when it starts with
            // http.
            private val formats = arrayOf("pdf", "mp4")

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                var path: String
                path = try {
                    URL(url).path
                } catch (e: Exception) {
                    url
                }
                // 取文件扩展名
                val format = if (!path.contains(".")) "" else path.substring(path.lastIndexOf(".") + 1)
                    .lowercase(Locale.ROOT)
                // Only the text after the last dot counts, so "/v1.2/page" yields "2/page", which
                // is not listed and stays in the WebView. Links not starting with http, such as
                // "tel:123", always go external.
                if (url.startsWith("http") && !formats.contains(format)) {
                    view.loadUrl(url)
                } else {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(Intent.createChooser(intent, "请选择浏览器"))
                }
                // Returning true in both branches means the WebView never loads the link on its
                // own; in-app loads happen only through view.loadUrl above.
                return true
            }


            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Every SSL error is passed to SSLErrHandlerUtil together with the handler, so it
                // decides whether the load continues.
                SSLErrHandlerUtil.onReceivedSslErrorMethod2(this@HtmlAct, view, handler, error);
            }
        }

        // Consuming the long press stops the WebView's default long-press handling.
        layout.webView.setOnLongClickListener { true }

        //******************************
        //***** 3.Theme Style
        //*****************************

        applyStyle()
    }

    private fun applyStyle() {
        val appStyle = AppStyle
        val background = appStyle.appbarBackgroundImage
        if (background !== null) {
            // Posted so the app bar's measured size is read after onCreate returns, not during it;
            // the image is then requested at that size.
            layout.appbar.postDelayed({
                val viewWidth = layout.appbar.measuredWidth
                val viewHeight = layout.appbar.measuredHeight
                Glide.with(context)
                    .load(background)
                    .apply(RequestOptions().dontAnimate().override(viewWidth, viewHeight).clone())
                    .priority(Priority.IMMEDIATE)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning true marks the resource as handled, so the app bar
                            // background is set only here.
                            layout.appbar.background = resource
                            return true
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // On failure the app bar keeps its current background; the colour
                            // branch below does not run, since a background image was configured.
                            return false
                        }
                    })
                    .preload()
            }, 0)
        }
        // A colour value of 0 is treated as unset, and a colour is applied only when there is no
        // background image.
        if (background == null && appStyle.appbarBackgroundColor != 0) {
            layout.appbar.setBackgroundColor(appStyle.appbarBackgroundColor)
        }

        //****************************
        //**** 状态栏颜色:  状态栏背景和字体颜色 [用ImmersionBar处理]

        //****************************
        //**** 头部颜色
        //************************

        if (appStyle.appbarWidgetColor != 0) {
            appbar.title.setTextColor(appStyle.appbarWidgetColor)
            appbar.menuText.setTextColor(appStyle.appbarWidgetColor)
            // A forced update swaps the back arrow for ic_nav_force, tinted the same as the title
            // and menu text.
            val iconResId = if (ShellPref.appUpdateForce) R.drawable.ic_nav_force else R.drawable.ic_nav_back
            appbar.toolbar.navigationIcon = getDrawableTint(iconResId, appStyle.appbarWidgetColor)
        }

        //********************************
        //**** 内容布局颜色
        //****************************

        val content = AppStyle.backgroundImage
        if (content !== null) {
            layout.root.background = content
        }
        // Same rule as the app bar: an image wins, and a colour of 0 leaves the root background
        // alone.
        if (content == null && AppStyle.backgroundColor != 0) {
            layout.root.setBackgroundColor(AppStyle.backgroundColor)
        }
    }

    private fun initImmersionBar() {

        ImmersionBar.with(this).apply {
            // 透明状态栏
            transparentStatusBar()
            //按样式设置状态栏字体颜色 [隐藏状态栏可忽略]
            statusBarDarkFont(AppStyle.statusFontDark)
        }.init()
    }

    override fun onBackPressed() {
        //点击返回上一页面而不是退出浏览器
        if (layout.webView.canGoBack()) {
            // Steps back through the WebView history first, so leaving the activity needs the
            // history to be exhausted.
            layout.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers applies to every WebView in the process, and onResume resumes them.
        layout.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        layout.webView.resumeTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is hidden before destroy so it is no longer drawn while being torn down.
        layout.webView.visibility = View.GONE
        layout.webView.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home button goes through onBackPressed so it follows WebView history too; the result
        // of super is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
