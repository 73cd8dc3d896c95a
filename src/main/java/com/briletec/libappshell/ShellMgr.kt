/*
 * Holds process-wide shell state. init builds a versioned config base path from InitInfo, posts
 * any given update URL, starts the config download, creates the update notification channel and
 * then runs the callback. ConfLoader requests verPath plus .json, parses the reply into conf and
 * confJson, calls confLoaded and posts an update URL. Repeated init calls are ignored until
 * release resets the guard flag.
 */
package com.briletec.libappshell

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.SpannableString

import androidx.lifecycle.MutableLiveData

import com.briletec.libapparch.data.RxUtil
import com.briletec.libapparch.data.net.Http
import com.briletec.libapparch.data.observer.SingleSimpleObserver
import com.briletec.libappshell.model.ConfShell
import com.briletec.libappshell.model.Urls

object ShellMgr {
    /**
     * VER is the second format argument when verPath is built, so changing it changes the config
     * path that is requested.
     */
    private const val VER = 1
    private var initialized: Boolean = false
    /**
     * Base path for the config and update JSON files; it stays empty until init runs, so a load
     * before that would request just ".json".
     */
    internal var verPath: String = ""
    internal var initInfo: InitInfo? = null
    private var initCallback: (() -> Unit)? = null
    var confJson: String? = null
    var conf: ConfShell? = null
    /**
     * Observers get the update URL either from InitInfo.updateUrl during init or from ConfLoader
     * after the config parses; postValue hands the value to the main thread.
     */
    val updateUrl: MutableLiveData<String> = MutableLiveData()
    const val NOTIFY_CHANNEL_UPDATE = "channel_update"

    private fun createChannelUpdate(context: Context) {
        // Notification channels exist only from Android 8.0 (API 26), so older versions skip
        // creating one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel =
            NotificationChannel(NOTIFY_CHANNEL_UPDATE, "软件更新", NotificationManager.IMPORTANCE_HIGH)
        channel.enableLights(false)
        channel.enableVibration(false)
        // The channel has high importance, but lights, vibration and sound are turned off, so
        // update notices appear without alerting noise.
        channel.setSound(null, null)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    fun init(initInfo: InitInfo, initCallback: (() -> Unit)? = null) {
        if (initialized) return
        this.initInfo = initInfo
        this.initCallback = initCallback
        val debugPath = if (initInfo.debug) "/debug" else ""
        // Urls.confRoot is used as a format pattern after domain and the optional /debug segment
        // are put in front of it; accessKey and VER are its arguments, in that order.
        verPath = String.format(
            initInfo.domain + debugPath + Urls.confRoot,
            initInfo.accessKey,
            VER
        )
        if (!initInfo.updateUrl.isNullOrEmpty()) {
            updateUrl.postValue(initInfo.updateUrl)
        }
        // Must come after the verPath assignment, because ConfLoader builds its request URL from
        // verPath.
        ConfLoader.load()
        //通知
        createChannelUpdate(initInfo.context)
        // The flag is set before the callback runs, so initialized() already returns true inside
        // the callback.
        initialized = true
        initCallback?.invoke()
    }

    fun initialized() = initialized

    /**
     * Clears the guard and InitInfo so init can run again; verPath, conf, confJson and updateUrl
     * keep their previous values.
     */
    fun release() {
        initialized = false
        initInfo = null
        initCallback = null
    }

    data class InitInfo(
        val context: Context,
        val applicationId: String,
        val domain: String? = null,
        val accessKey: String? = null,
        val debug: Boolean = false,
    ) {
        //splash 初始化
        var splashHolder: Int? = null//闪屏的图片
        var splashMaybeShowAd = true//闪屏是否可能展示广告
        var splashLauncher: Int? = null//引导的资源
        var splashPrivacyText: SpannableString? = null//隐私协议文本
        var splashContext: Context? = null//切换到主界面的context
        var splashInitThird: (() -> Unit)? = null//切换到主界面的前需要初始化一些三方包
        var splashTurnMain: ((context: Context) -> Unit)? = null //跳转到主界面

        //硬更新相关
        var updateUrl: String? = null //更新url
        var updateCouldBackup: Boolean = false//是否可以取消更新
        var updateIgnoreGet: ((ver: Int) -> Boolean)? = null //获取忽略版本
        var updateIgnoreSet: ((ver: Int) -> Unit)? = null //设置忽略版本
        var updateBackup: (() -> Unit)? = null //硬更新取消后的操作

        var shellStyleLoad: (() -> Unit)? = null//壳样式加载回调

        var confLoaded: (() -> Unit)? = null//配置json加载完成

    }

    object ConfLoader {
        fun load() {
            val url = ShellMgr.verPath + ".json"
            Http.getJsonByGet<String>(url)
                .compose(RxUtil.singleIO())
                .subscribe(object : SingleSimpleObserver<String>() {
                    override fun onSuccess(value: String) {
                        try {
                            // If fromJson throws, conf, confJson, confLoaded and the update URL
                            // are all skipped. If confLoaded throws, no URL is posted. The catch
                            // below swallows both cases.
                            ShellMgr.conf = ConfShell.fromJson(value)
                            ShellMgr.confJson = value
                            initInfo?.confLoaded?.invoke()
                            // An update URL already in the LiveData wins; otherwise one is built
                            // from the config. For example, verPath "p" with appUpdate.code "x"
                            // gives "p/x.json", and with no code it gives "p/app_update.json".
                            var u = ShellMgr.updateUrl.value
                            if (u.isNullOrEmpty()) {
                                u =
                                    ShellMgr.verPath + "/" + (ShellMgr.conf?.appUpdate?.code
                                        ?: "app_update") + ".json"
                            }
                            if (u.isNullOrEmpty()) return
                            ShellMgr.updateUrl.postValue(u)
                        } catch (e: Exception) {
                            //配置解析失败时忽略
                        }
                    }
                })
        }
    }
}
