/*
 * Two WebView helpers that share no state. clearCookies wipes session and persistent cookies and
 * then all web storage, choosing the cookie API by SDK level. init applies a fixed set of settings
 * to a given WebView. It enables JavaScript, DOM and database storage, the app cache, wide
 * viewport and overview mode, and zoom controls while turning off setSupportZoom. It also blocks
 * mixed content and picks a text layout algorithm.
 */
package com.briletec.libapputil

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView

object WebViewHelper {

    /**
     * WebView清除缓存
     */
    fun clearCookies(context: Context) {
        // Created unconditionally so CookieSyncManager.getInstance in the older branch has an
        // instance to return.
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        // Cookies stay enabled after clearing.
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()
        // On API 22 and up the asynchronous removeAllCookies is followed by flush to persist the
        // removal; older levels use the synchronous removeAllCookie plus sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            cookieManager.removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            cookieManager.removeAllCookie()
            CookieSyncManager.getInstance().sync()
        }
        // Removes web storage data for all origins, in addition to the cookies.
        WebStorage.getInstance().deleteAllData()
    }

    /**
     * blockNetworkImage defaults to false, so network images load unless the caller asks
     * otherwise.
     */
    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    fun init(context: Context, webView: WebView, blockNetworkImage: Boolean = false) {
        webView.settings.apply {
            setSupportZoom(false)
            //开启 Application Caches 功能
            setAppCacheEnabled(true)
            useWideViewPort = true//设置为使用webview推荐的窗口
            loadWithOverviewMode = true//设置WebView是否使用预览模式加载界面。
            builtInZoomControls = true//设置支持缩放
            loadsImagesAutomatically = true
            defaultTextEncodingName = "UTF-8"
            // Lets the WebView load file-scheme URLs.
            allowFileAccess = true
            // 开启 Database 存储API
            setDatabaseEnabled(true)
            // 设置是否开启 DOM storage API 功能
            domStorageEnabled = true
            // 支持js
            javaScriptEnabled = true
            // 设置是否禁止从网络下载图片
            this.blockNetworkImage = blockNetworkImage

            // 不允许加载混合内容
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // Applied only above API 21, because the check uses > rather than >=.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }

            // If setting the algorithm throws, the catch falls back to NORMAL.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
                } else {
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL;
                }
            } catch (e : Exception) {
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL;
            }
        }
    }
}
