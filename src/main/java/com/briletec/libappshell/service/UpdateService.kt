/*
 * Downloads an update APK in a started service, reports its progress as ShellMsgs.UpdateApk events
 * and in a notification, then checks its MD5 and installs it. onStartCommand allows one download
 * at a time, guarded by isRunning. The Http callbacks post their results to the main thread, where
 * finishDownload or the failure path stops the service. onDestroy cancels the download, clears the
 * notification and resets isRunning so that a later start can run.
 */
package com.briletec.libappshell.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import okhttp3.ResponseBody
import retrofit2.Call
import com.briletec.libapparch.data.RxBus2
import com.briletec.libapparch.data.net.Http
import com.briletec.libapparch.data.net.helper.OnHttpListener
import com.briletec.libapparch.ui.ActMgr
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.logic.UpdateMgr
import com.briletec.libappshell.model.ShellMsgs
import com.briletec.libappshell.model.UpdateInfo
import com.briletec.libapputil.ToastUtil
import java.io.File

/**
 * 下载新版本安装包：进度经 RxBus2 发出并显示在通知栏，下载完成后校验MD5并安装
 */
class UpdateService : Service() {

    companion object {
        private const val ARG_UPDATE_INFO = "updateInfo"
        private const val NOTIFY_ID = 9712

        @Volatile
        var isRunning = false
            private set

        /**
         * A null info returns early, so the service is not started.
         */
        fun startThis(context: Context, info: UpdateInfo?) {
            info ?: return
            context.startService(Intent(context, UpdateService::class.java).putExtra(ARG_UPDATE_INFO, info))
        }

        fun stopThis(context: Context) {
            context.stopService(Intent(context, UpdateService::class.java))
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // 本次服务的下载，服务停止时取消
    private var download: Call<ResponseBody>? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val info = intent?.getParcelableExtra<UpdateInfo>(ARG_UPDATE_INFO)
        // A second start while a download is running is dropped. START_NOT_STICKY means the system
        // does not restart the service after killing it.
        if (info == null || isRunning) return START_NOT_STICKY
        isRunning = true
        // The name keeps the leading slash: a URL ending in files/app.apk gives /app.apk.
        val fileName = info.apkUrl.substring(info.apkUrl.lastIndexOf("/"))
        val path = UpdateMgr.getSavePath(this, fileName)
        // Any earlier file at the path is removed before the new download is written there.
        File(path).delete()
        RxBus2.post(ShellMsgs.UpdateApk(0))
        download = Http.download(info.apkUrl, path, object : OnHttpListener {
            private var percent = -1

            override fun onProgress(current: Long, total: Long) {
                // For example, 512 of 2048 bytes gives 25. A total of 0 or less reports 0, and a
                // repeated percent sends nothing.
                val p = if (total > 0) (current * 100 / total).toInt() else 0
                if (!isRunning || p == percent) return
                percent = p
                notifyProgress(p)
                RxBus2.post(ShellMsgs.UpdateApk(p))
            }

            override fun onFinish(result: String?) {
                // Posting to the main thread, where onStartCommand also runs, ensures that
                // download has been assigned before finishDownload checks it.
                mainHandler.post { finishDownload(info, File(path)) }
            }

            override fun onFailed(error: String) {
                mainHandler.post {
                    // download is null after onDestroy, so a failure that arrives after the
                    // service stops is ignored.
                    if (download == null) return@post
                    ToastUtil.show(this@UpdateService, "下载失败：$error")
                    stopSelf()
                }
            }
        })
        return START_NOT_STICKY
    }

    private fun finishDownload(info: UpdateInfo, file: File) {
        // A finish that arrives after the service has stopped is ignored.
        if (!isRunning || download == null) return
        isRunning = false
        if (UpdateMgr.checkMd5(this, info)) {
            RxBus2.post(ShellMsgs.UpdateApk(100))
            // The APK is installed from the most recent tracked activity that is not finishing. If
            // there is none, the file is checked but not installed.
            ActMgr.getActivities().mapNotNull { it.get() }.lastOrNull { !it.isFinishing }
                ?.let { UpdateMgr.installApk(it, file) }
        } else {
            RxBus2.post(ShellMsgs.UpdateApk(0))
            ToastUtil.show(this, "安装包校验失败，请重新下载")
        }
        stopSelf()
    }

    private fun notifyProgress(percent: Int) {
        val notification = NotificationCompat.Builder(this, ShellMgr.NOTIFY_CHANNEL_UPDATE)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("正在下载新版本")
            .setProgress(100, percent, false)
            .setOnlyAlertOnce(true)
            .build()
        try {
            NotificationManagerCompat.from(this).notify(NOTIFY_ID, notification)
        } catch (e: SecurityException) {
            // 未获得通知权限时只在页面内显示进度
        }
    }

    override fun onDestroy() {
        isRunning = false
        // The download is cancelled and set to null here, which is how the late callbacks above
        // recognise that the service has stopped.
        download?.cancel()
        download = null
        NotificationManagerCompat.from(this).cancel(NOTIFY_ID)
        super.onDestroy()
    }
}
