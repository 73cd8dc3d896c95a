/*
 * Shows a pending app update, renders its version name and release notes with tappable group keys,
 * and drives the APK download and install. The appbar menu text either stops UpdateService or asks
 * for storage permission, and onPermissionsGranted then starts the service. Progress comes back as
 * ShellMsgs.UpdateApk events on RxBus2, and each event refreshes the menu through upMenu. upMenu
 * picks one of three states from whether the service is running and whether the APK already exists
 * at UpdateMgr's save path. When ShellPref.appUpdateForce is set, back navigation is swallowed and
 * the ignore-version option is hidden.
 */
package com.briletec.libappshell.ui.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.ImmersionBar
import com.briletec.libapparch.AppStyle
import com.briletec.libapparch.data.RxBus2
import com.briletec.libapparch.databinding.LaaAppbarTextBinding
import com.briletec.libapparch.perm.PermKeys
import com.briletec.libapparch.ui.ActMgr
import com.briletec.libapparch.ui.bind.BindAppbar
import com.briletec.libapparch.ui.bind.BindLayout
import com.briletec.libapparch.ui.bind.ViewEvent
import com.briletec.libappshell.R
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.databinding.LasUpdateActBinding
import com.briletec.libappshell.logic.UpdateMgr
import com.briletec.libappshell.model.ShellMsgs
import com.briletec.libappshell.model.ShellPref
import com.briletec.libappshell.model.UpdateInfo
import com.briletec.libappshell.service.UpdateService
import com.briletec.libapputil.ToastUtil
import com.briletec.libfirewall.AppCrackMgr
import com.briletec.libfirewall.FirewallMgr
import com.briletec.libfirewall.model.AppCrackStatus

import java.io.File

class UpdateAct : ShellAct() {

    /**
     * Filled by bindLayout in onCreate; every other method reads it, so none of them may run
     * before onCreate has bound it.
     */
    @BindLayout
    lateinit var layout: LasUpdateActBinding

    /**
     * Set by bindAppbar in onCreate; upMenu, applyStyle and onCreate write its title, menu text
     * and navigation icon.
     */
    @BindAppbar
    private lateinit var appbar: LaaAppbarTextBinding

    /**
     * Read from the intent extra in onCreate. When null, upMenu leaves the menu untouched, the
     * notes are not rendered and the install button only shows a toast.
     */
    private var updateInfo: UpdateInfo? = null

    /**
     * Being lazy, the crack check runs once, on its first read in onCreate, and later reads reuse
     * that result.
     */
    private val crackStatus: AppCrackStatus? by lazy {
        AppCrackMgr.checkCrack()
    }


    /**
     * Only the appbar menu text reacts, and the same item toggles between cancelling a running
     * download and requesting permission to start one.
     */
    private val viewEvent = object : ViewEvent {
        override fun onClick(view: View?) {
            if (view?.id == R.id.menu_text) {
                if (UpdateService.isRunning) {
                    UpdateService.stopThis(this@UpdateAct)
                } else {
                    // The outcome arrives in onPermissionsGranted or onPermissionsDeniedDeep, and
                    // neither callback here checks the request code.
                    requirePermissions(
                        9712,
                        PermKeys.PERMS_STORAGE, "下载文件需要存储权限", true
                    )
                }
            }
        }
    }

    companion object {
        private const val ARG_UPDATE_INFO = "updateInfo"

        /**
         * Returns without opening anything while ActMgr reports a live SplashAct. NEW_TASK lets
         * callers pass a non-Activity context.
         */
        fun startThis(context: Context, info: UpdateInfo?) {
            if (ActMgr.isExist(SplashAct::class.java)) {
                return
            }
            val intent = Intent(context, UpdateAct::class.java)
            intent.putExtra(ARG_UPDATE_INFO, info)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private fun applyStyle() {
        val style = AppStyle
        val appbarBackgroundImage = style.appbarBackgroundImage
        appbarBackgroundImage?.apply {
            // Posted so it runs after layout, when the appbar's measured size is known and can
            // bound the decoded image.
            layout.appbar.postDelayed({
                val measuredWidth = layout.appbar.measuredWidth
                val measuredHeight = layout.appbar.measuredHeight
                Glide.with(context)
                    .load(this)
                    .apply(RequestOptions().dontAnimate().override(measuredWidth, measuredHeight).centerCrop())
                    .priority(Priority.IMMEDIATE)
                    .listener(object : RequestListener<Drawable> {

                        // Returning false leaves the failure to Glide's default handling, and the
                        // appbar keeps its previous background.
                        override fun onLoadFailed(
                            e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?, model: Any,
                            target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean
                        ): Boolean {
                            // The drawable is applied by hand because preload() has no view
                            // target; returning true marks the resource as consumed.
                            layout.appbar.background = resource
                            return true
                        }

                    })
                    .preload()
            }, 0)
        }
        // The color applies only when no image is set, and 0 is treated as unset, so a fully
        // transparent color is never applied.
        if (appbarBackgroundImage == null && style.appbarBackgroundColor != 0) {
            layout.appbar.setBackgroundColor(style.appbarBackgroundColor)
        }

        if (style.appbarWidgetColor != 0) {
            appbar.title.setTextColor(style.appbarWidgetColor)
            appbar.menuText.setTextColor(style.appbarWidgetColor)
            // Re-tints the navigation icon chosen in onCreate with the style color, keeping the
            // force-update icon when that mode is on.
            var icon = R.drawable.ic_nav_back
            if (ShellPref.appUpdateForce)
                icon = R.drawable.ic_nav_force

            appbar.toolbar.navigationIcon =
                getDrawableTint(icon, style.appbarWidgetColor)
        }
        if (style.textDefaultColor != 0) {
            layout.downloadProgress.setTextColor(style.textDefaultColor)
            layout.downloadLabel.setTextColor(style.textDefaultColor)
            layout.tvInstallUpdate.setTextColor(style.textDefaultColor)
            layout.tvMarkdown.setTextColor(style.textDefaultColor)
            layout.ignoreVersion.setTextColor(style.textDefaultColor)
            layout.pbDownload.progressTintList =
                ColorStateList.valueOf(style.textDefaultColor)
            layout.tip.setTextColor(style.textDefaultColor)
        }
        // As with the appbar, an image takes precedence and the color is used only when there is
        // no image.
        val backgroundImage = style.backgroundImage
        if (backgroundImage != null) {
            layout.root.setBackgroundDrawable(backgroundImage)
        }
        if (backgroundImage == null && style.backgroundColor != 0) {
            layout.root.setBackgroundColor(style.backgroundColor)
        }

    }

    /**
     * Used as the fallback when joinQQGroupError reports failure; the toast appears only if the
     * clipboard service was obtained.
     */
    fun copyName(s: String) {
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData = ClipData.newPlainText(null, s)
        if (cmb != null) {
            cmb.setPrimaryClip(clipData)
            ToastUtil.show(this, "已拷贝")
        }
    }

    /**
     * 初始化沉浸式
     */
    private fun initImmersionBar() {
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.transparentStatusBar()
        mImmersionBar.statusBarDarkFont(AppStyle.statusFontDark)
        mImmersionBar.init()
    }

    /**
     * 发起添加群流程
     *
     * @param key 加群 key
     * @return 返回true表示呼起手Q失败，返回false表示呼起成功
     */
    fun joinQQGroupError(key: String): Boolean {
        // The key is inserted into the query as given. Any exception from startActivity, such as
        // no app handling the scheme, yields true.
        val intent = Intent()
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        return try {
            startActivity(intent)
            false
        } catch (e: Exception) {
            true
        }
    }

    /**
     * States are checked in order, so a running service wins over an existing file. Example:
     * service stopped and file present shows the re-download label with the install button
     * visible.
     */
    private fun upMenu() {
        updateInfo?.let { info ->
            val fileName = info.apkUrl.substring(info.apkUrl.lastIndexOf("/"))
            val filePath = UpdateMgr.getSavePath(this, fileName)
            val file = File(filePath)
            if (UpdateService.isRunning) {
                appbar.menuText.text = "取消下载"
                layout.llDownload.visibility = View.VISIBLE
                layout.pbDownload.visibility = View.VISIBLE
                layout.tvInstallUpdate.visibility = View.GONE
            } else if (file.exists()) {
                appbar.menuText.text = "重新下载"
                layout.llDownload.visibility = View.GONE
                layout.pbDownload.visibility = View.GONE
                layout.tvInstallUpdate.visibility = View.VISIBLE
            } else {
                appbar.menuText.text = "下载更新"
                layout.llDownload.visibility = View.GONE
                layout.pbDownload.visibility = View.GONE
                layout.tvInstallUpdate.visibility = View.GONE
            }
        }
    }

    /**
     * In force mode back does nothing, so the ignore-version listener's onBackPressed call only
     * closes the screen in normal mode.
     */
    override fun onBackPressed() {
        if (!ShellPref.appUpdateForce) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        layout = bindLayout(R.layout.las_update_act)

        appbar = bindAppbar(
            R.layout.laa_appbar_text,
            R.drawable.ic_nav_back,
            titleStr = "新版本"
        )
        updateInfo = intent.getParcelableExtra(ARG_UPDATE_INFO)
        layout.ignoreVersion.setOnClickListener {
            // Hands the newest version code to the host's ignore callback before leaving.
            ShellMgr.initInfo?.updateIgnoreSet?.invoke(UpdateMgr.newestVerCode)
            onBackPressed()
        }
        // Every event refreshes the menu, but progress is written only for state above 0, read as
        // a percentage. Example: state 42 sets the bar to 42 and the text to 42/100.
        RxBus2.subscribe(
            this, ShellMsgs.UpdateApk::class.java
        ) {
            upMenu()
            if (it.state > 0) {
                layout.pbDownload.progress = it.state
                layout.downloadProgress.text = String.format("进度 %d/%d", it.state, 100)
            }
        }
        appbar.viewEvent = viewEvent
        // The default tint is #333333; applyStyle may later override it.
        if (ShellPref.appUpdateForce) {
            appbar.toolbar.navigationIcon =
                getDrawableTint(R.drawable.ic_nav_force, Color.parseColor("#333333"))
            appbar.title.text = "新版本（强制更新）"
            layout.ignoreVersion.visibility = View.GONE
        } else {
            appbar.toolbar.navigationIcon =
                getDrawableTint(R.drawable.ic_nav_back, Color.parseColor("#333333"))
        }
        updateInfo?.let {
            val verName: String = updateInfo!!.verName.toString()
            // Builds a heading line from the version name followed by the notes, and trimIndent
            // strips common leading indentation.
            val content = "# $verName" + "\n" + updateInfo!!.verNote
            val markdown = content.trimIndent()
            val ss = SpannableString(markdown)
            val keys = FirewallMgr.initInfo?.qqGroupKey ?: listOf()
            val values = FirewallMgr.initInfo?.qqGroupValue ?: listOf()
            // Keys and values are paired by index, and only the first occurrence of each key in
            // the text gets spans.
            keys.forEachIndexed { index, key ->
                val value = values[index]
                val indexOf = markdown.indexOf(key)
                if (indexOf >= 0) {
                    // A tap first tries joinQQGroupError with the paired value and copies the key
                    // itself when that call reports failure.
                    ss.setSpan(
                        object : ClickableSpan() {

                            override fun onClick(widget: View) {
                                if (joinQQGroupError(value)) copyName(key)
                            }
                        },
                        indexOf,
                        indexOf + key.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ss.setSpan(
                        UnderlineSpan(),
                        indexOf,
                        indexOf + key.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ss.setSpan(
                        ForegroundColorSpan(Color.parseColor("#333333")),
                        indexOf,
                        indexOf + key.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // LinkMovementMethod is what lets the ClickableSpan receive taps in a TextView.
            layout.tvMarkdown.movementMethod = LinkMovementMethod.getInstance()
            layout.tvMarkdown.text = ss
        }

        // Recomputes the file path the same way as upMenu, so install targets the file whose
        // existence picked the menu state.
        layout.tvInstallUpdate.setOnClickListener {
            updateInfo?.let { info ->
                val fileName = info.apkUrl.substring(info.apkUrl.lastIndexOf("/"))
                val filePath = UpdateMgr.getSavePath(this, fileName)
                val file = File(filePath)
                UpdateMgr.installApk(this, file)
            } ?: let {
                ToastUtil.show(this, "没有获取到更新地址")
            }
        }
        upMenu()

        // Visibility comes from the host config, but the click listener is attached only in the
        // crack branch below.
        layout.backup.visibility =
            if (ShellMgr.initInfo?.updateCouldBackup == true) View.VISIBLE else View.GONE
        // The tip is hidden when the check returned null or appCracked is anything but true.
        if (crackStatus == null || crackStatus?.appCracked != true) {
            layout.hackTipLl.visibility = View.GONE
        } else {
            layout.hackTipLl.visibility = View.VISIBLE
            try {
                val prompt = AppCrackMgr.prompt
                // Tabs indent the prompt text, and any exception from reading the prompt leaves
                // the tip text as it was.
                layout.tip.text = "\t\t\t\t$prompt"
            } catch (e: Exception) {
            }

            // Ignored without updateInfo; otherwise runs the host's backup callback, hides the
            // tip, resets the progress text and starts the download without going through the
            // permission request.
            layout.backup.setOnClickListener {
                if (updateInfo == null) return@setOnClickListener
                ShellMgr.initInfo?.updateBackup?.invoke()
                layout.hackTipLl.visibility=View.GONE
                layout.downloadProgress.text = String.format("进度 %d/%d",0,100)
                UpdateService.startThis(this, updateInfo)
            }
        }
        // Runs last so that style colors override the defaults set earlier in onCreate.
        applyStyle()
    }

    override fun onDestroy() {
        // Unsubscribing stops progress events from reaching views of a destroyed screen.
        RxBus2.unsubscribe(this)
        super.onDestroy()
    }

    override fun onPermissionsDeniedDeep(requestCode: Int, perms: List<String>) {
        super.onPermissionsDeniedDeep(requestCode, perms)
        ToastUtil.show(this, "获取存储权限失败")
    }

    /**
     * Resets the progress text to 0/100 before the service starts; the service receives updateInfo
     * even when it is null.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        layout.downloadProgress.text = String.format("进度 %d/%d",0,100)
        UpdateService.startThis(this, updateInfo)
    }
}
