/*
 * Lists the apps in AppWallMgr.apps, styles the screen from AppWallStyle and handles taps. A row
 * tap opens AppInfoActivity, while a child tap opens a detail page, installs a finished APK or
 * queues a download through AppWallTask. A download may first need storage permission, so the
 * chosen position and item wait in permPosition and permItem until the result arrives. The
 * position also survives recreation through the saved state.
 */
package com.briletec.libappwall.ui.view

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.briletec.libapparch.databinding.LaaAppbarBinding
import com.briletec.libapparch.perm.PermAct
import com.briletec.libapparch.perm.PermKeys
import com.briletec.libapparch.ui.bind.BindAppbar
import com.briletec.libapparch.ui.bind.BindLayout
import com.briletec.libapparch.ui.widget.OnItemClickListener
import com.briletec.libapparch.ui.widget.recyclerview.manager.LinearLayoutManagerFixed
import com.briletec.libapputil.ToastUtil
import com.briletec.libappwall.AppWallMgr
import com.briletec.libappwall.AppWallStyle
import com.briletec.libappwall.AppWallTask
import com.briletec.libappwall.R
import com.briletec.libappwall.databinding.AppListActivityBinding
import com.briletec.libappwall.model.AppInfo
import com.briletec.libappwall.ui.adps.AppListAdapter
import java.io.File

class AppListActivity : PermAct() {

    @BindLayout
    internal lateinit var layout: AppListActivityBinding
    @BindAppbar
    private lateinit var appbar: LaaAppbarBinding
    private val viewEvent = AppListViewEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores a pending download after recreation. A missing key yields -1, which becomes
        // null, and the item is looked up again by index: a saved 3 gives apps[3], or null when
        // the list is shorter.
        permPosition = savedInstanceState?.getInt("permPosition", -1)?.takeIf { it >= 0 }
        permItem = permPosition?.let { AppWallMgr.apps.getOrNull(it) }
        initImmersionBar()
        val title: String = AppWallMgr.entryTitle ?: "应用列表"
        layout = bindLayout(R.layout.app_list_activity)
        appbar = bindAppbar(
            R.layout.laa_appbar,
            R.drawable.ic_nav_back,
            titleStr = title
        )
        // Lets the binding observe lifecycle-aware data and gives the layout its event handler
        // before styling and the adapter are set up.
        layout.setLifecycleOwner(this)
        layout.setViewEvent(viewEvent)
        applyAppWallStyle()
        setAdapter()
    }

    private fun applyAppWallStyle() {
        val style = AppWallStyle

        // 背景
        var imgDrawable: Drawable? = style.appbarBackgroundImage
        if (imgDrawable != null) {
            val drawable = imgDrawable
            // Posted so the Glide request runs after the app bar has been measured; read directly
            // in onCreate, the measured width and height would still be 0.
            layout.appbar.postDelayed({
                val width = layout.appbar.measuredWidth
                val height = layout.appbar.measuredHeight
                Glide.with(context)
                    .load(drawable)
                    .apply(RequestOptions().dontAnimate().override(width, height).centerCrop())
                    .priority(Priority.IMMEDIATE)
                    .listener(AppListBackgroundListener(activity = this))
                    .submit()
            }, 0)
        }
        // An image wins over a colour, and 0 means no colour was set.
        if (imgDrawable == null && style.appbarBackgroundColor != 0) {
            layout.appbar.setBackgroundColor(style.appbarBackgroundColor)
        }
        if (style.appbarWidgetColor != 0) {
            appbar.title.setTextColor(style.appbarWidgetColor)
            appbar.toolbar.navigationIcon =
                getDrawableTint(R.drawable.ic_nav_back, style.appbarWidgetColor)
        }
        // The same variable is reused for the page background, with the same image-before-colour
        // rule.
        imgDrawable = style.backgroundImage
        if (imgDrawable != null) {
            layout.root.setBackgroundDrawable(imgDrawable)
        }
        if (imgDrawable == null && style.backgroundColor != 0) {
            layout.root.setBackgroundColor(style.backgroundColor)
        }
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(AppWallStyle.statusFontDark)
            .init()
    }

    private fun setAdapter() {
        val list = AppWallMgr.apps
        val adapter = AppListAdapter(this, list).also {
            it.textDefaultColor = AppWallStyle.textDefaultColor
            it.textSummaryColor = AppWallStyle.textSummaryColor
        }
        layout.appList.layoutManager = LinearLayoutManagerFixed(this)
        layout.appList.adapter = adapter
        adapter.onItemClickListener = object : OnItemClickListener {
            override fun onClick(view: View?, position: Int) {
                // Passes the row index and the AppInfo itself, so AppInfo must fit one of the
                // putExtra overloads for this to compile.
                val intent = Intent(context,AppInfoActivity::class.java).apply {
                    putExtra("index",position)
                    putExtra("bean",list[position])
                }
                context.startActivity(intent)
            }

            override fun onChildClick(view: View?, position: Int) {
                val item = list[position]
                val detailUrl = item.detailUrl
                // A non-empty detail URL always wins: the link opens in a browser chooser and no
                // download or install is tried.
                if (!detailUrl.isNullOrEmpty()) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(item.detailUrl)
                    context.startActivity(
                        Intent.createChooser(
                            intent,
                            "请选择浏览器"
                        )
                    )
                } else {
                    val task = AppWallTask.getTask(item)
                    // Installs when there is no task but the APK is already on disk, or when the
                    // task reports progress 100. With a task at, say, progress 40, neither branch
                    // matches and the tap does nothing.
                    if ((task == null && AppWallTask.existApk(item)) || (task?.progress == 100)) {
                        AppWallMgr.installApk(this@AppListActivity, File(AppWallTask.getApkPath(item)?:""))
                    } else if (task == null) {
                        // With no task and no APK, a download is queued at once if storage
                        // permission is already held.
                        if (hasPermissions(PermKeys.PERMS_STORAGE)) {
                            AppWallTask.add(position, item)
                        } else {
                            // Remembered for onPermissionsGranted; 9712 is the request code handed
                            // to the permission helper.
                            permPosition = position
                            permItem = item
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

    /**
     * Holds the pending download between the permission request and its result; both are cleared
     * once either result is handled.
     */
    private var permPosition: Int? = null
    private var permItem: AppInfo? = null

    // 授权返回前活动可能已重建：保存待下载的位置
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        permPosition?.let { outState.putInt("permPosition", it) }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        try {
            // If either value is null, for example when the item could not be restored after
            // recreation, the exception is swallowed and nothing is queued.
            AppWallTask.add(permPosition!!, permItem!!)
        } catch (ignore: Exception) {
        }
        permPosition = null
        permItem = null
    }

    override fun onPermissionsDeniedDeep(requestCode: Int, perms: List<String>) {
        super.onPermissionsDeniedDeep(requestCode, perms)
        ToastUtil.show(this, "获取存储权限失败")
        permPosition = null
        permItem = null
    }

}
