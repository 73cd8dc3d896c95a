/*
 * Runs APK downloads for app-wall entries and reports their state to listeners. add records the
 * AppInfo under a caller index in mapApp and a Task in mapTask, then starts the download on an IO
 * scheduler. Progress, finish and failure callbacks post onChanged(index) to the main thread. On
 * reaching 100 percent or on failure, both map entries are removed, so that index can be added
 * again. getApkPath names the file after the version md5, and existApk checks size and md5,
 * deleting a mismatching file.
 */
package com.briletec.libappwall

import android.os.Handler
import android.os.Looper
import com.briletec.libapparch.data.RxUtil
import com.briletec.libapparch.data.net.Http
import com.briletec.libapparch.data.net.helper.OnHttpListener
import com.briletec.libapparch.data.observer.CompletableSimpleObserver
import com.briletec.libapputil.MD5Utils
import com.briletec.libappwall.model.AppInfo
import io.reactivex.Completable
import java.io.File
import java.util.Collections

object AppWallTask {
    // 下载线程与主线程都会改动，故同步
    private val mapTask = Collections.synchronizedMap(mutableMapOf<AppInfo, Task>())
    /**
     * A present key means that index is already downloading; add uses it to ignore duplicates.
     */
    private val mapApp = Collections.synchronizedMap(mutableMapOf<Int, AppInfo>())

    /**
     * Listeners are iterated only inside handler posts, on the main thread.
     */
    private var taskListeners: MutableList<OnTaskListener> = mutableListOf()
    // 下载在后台线程回调，监听在主线程通知（监听会更新界面）
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 添加任务
     */
    fun add(index: Int, appInfo: AppInfo) {
        // A second add for the same index returns without starting another download.
        if (mapApp.containsKey(index)) {
            return
        }

        mapApp[index] = appInfo

        val task = Task(index, appInfo)
        mapTask[appInfo] = task
        task.run()
    }

    class Task(val index: Int, val appInfo: AppInfo) {
        /**
         * Evaluated on first use inside the background action; a null here makes the !! throw,
         * which reaches onError and calls fail.
         */
        val apkUrl : String? by lazy {
            AppWallMgr.buildUrl(appInfo.code, appInfo.apkUrl)
        }
        /**
         * Null when the version or its md5 is missing.
         */
        val apkPath : String? by lazy {
            getApkPath(appInfo)
        }

        /**
         * Percentage written on the download thread and read by callers through getTask.
         */
        var progress = 0

        fun run() {

            Completable.fromAction {
                Http.download(apkUrl!!, apkPath!!, object : OnHttpListener {
                    override fun onProgress(current: Long, total: Long) {
                        // Float division avoids integer truncation: current 512, total 2048 gives
                        // 25.0, stored as 25.
                        progress = (current.toFloat() / total * 100).toInt()
                        // Entries are removed before listeners are told, so getTask returns null
                        // for a finished download.
                        if (progress == 100) {
                            val app = mapApp[index]
                            mapApp.remove(index)
                            mapTask.remove(app)
                        }
                        // Posted because onProgress runs on the download thread and listeners
                        // update views.
                        handler.post {
                            taskListeners.forEach {
                                it.onChanged(index)
                            }
                        }
                    }

                    override fun onFailed(error: String) {
                        fail()
                    }

                    override fun onFinish(result: String?) {
                        handler.post {
                            taskListeners.forEach {
                                it.onChanged(index)
                            }
                        }
                    }
                })
            }.compose(RxUtil.completableIO()).subscribe(object : CompletableSimpleObserver() {
                // Also receives exceptions thrown inside the action, such as a null url or path.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    fail()
                }
            })
        }

        // 下载失败（或应用信息缺地址、校验值）：移除任务以便重新下载，并通知监听
        private fun fail() {
            mapApp.remove(index)
            mapTask.remove(appInfo)
            handler.post {
                taskListeners.forEach {
                    it.onChanged(index)
                }
            }
        }
    }

    interface OnTaskListener {
        /**
         * Empty default body, so implementers override only if needed.
         */
        fun onChanged(index: Int) {}
    }

    fun getTask(appInfo: AppInfo): Task? {
        return mapTask[appInfo]
    }

    fun addTaskListener(listener: OnTaskListener) {
        taskListeners.add(listener);
    }

    fun removeTaskListener(listener: OnTaskListener) {
        taskListeners.remove(listener)
    }

    /**
     * True only when the file exists and its size and md5 match the version; any exception,
     * including a null version or path, returns false.
     */
    fun existApk(appInfo: AppInfo): Boolean {
        val path = getApkPath(appInfo)
        return try {
            val file = File(path!!)
            if (!file.exists()) {
                return false
            }
            // size 验证
            val size = file.length()
            // A version without a size counts as a mismatch and the file is deleted.
            if (appInfo.version!!.size == null || size != appInfo.version!!.size) {
                file.delete()
                return false
            }
            // md5 检验
            val md5 = MD5Utils.getFileMD5(file)
            if (md5 != appInfo.version!!.md5) {
                file.delete()
                return false
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun getApkPath(appInfo: AppInfo): String? {
        return appInfo.version?.md5?.let {
            // The file name is the md5 plus .apk, so entries with the same md5 share one file.
            AppWallMgr.getDownloadRoot() + it + ".apk"
        }
    }
}
