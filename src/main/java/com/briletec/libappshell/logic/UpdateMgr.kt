/*
 * Fetches a remote update configuration, decides whether this build must, may or need not update,
 * and reports the result to an observer; it also installs a saved APK or opens a market page. The
 * Activity overload of checkUpdate builds an observer and passes it to the Context overload, which
 * downloads JSON, parses it into ConfUpdate, builds an UpdateInfo and calls onNext then
 * onComplete. checkMd5 and getSavePath find and verify a previously saved APK. Each successful
 * check rewrites the shared newestVerCode and ShellPref.appUpdateForce.
 */
package com.briletec.libappshell.logic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.gson.Gson
import com.briletec.libapparch.data.RxUtil
import com.briletec.libapparch.data.net.Http
import com.briletec.libapparch.data.observer.SingleSimpleObserver
import com.briletec.libapparch.data.observer.SimpleObserver
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.model.ConfUpdate
import com.briletec.libappshell.model.ShellPref
import com.briletec.libappshell.model.UpdateInfo
import com.briletec.libappshell.ui.view.UpdateAct
import com.briletec.libapputil.AppUtil
import com.briletec.libapputil.MD5Utils
import com.briletec.libapputil.ToastUtil
import com.briletec.libfirewall.AppCrackMgr
import com.briletec.libfirewall.model.AppCrackHandle
import com.briletec.libfirewall.util.VersionUtil

import io.reactivex.Observer

import java.io.File

object UpdateMgr {

    /**
     * Stays -1 until a configuration has been parsed successfully; only checkUpdate writes it.
     */
    @JvmStatic
    var newestVerCode = -1
        private set

    /**
     *  检查apk的md5是否一致
     */
    @JvmStatic
    fun checkMd5(
            context: Context,
            updateInfo: UpdateInfo?
    ): Boolean {
        if (updateInfo == null) {
            return false
        }
        // apkUrl must contain a slash, because lastIndexOf returning -1 makes substring throw. For
        // ".../x/app.apk" md5Name is "/app.apk", leading slash included.
        val starPoi = updateInfo.apkUrl.lastIndexOf("/")
        val md5Name = updateInfo.apkUrl.substring(starPoi)
        val savePath = getSavePath(context, md5Name)
        val file = File(savePath)
        if (!file.exists()) {
            return false
        }
        val fileMd5 = MD5Utils.getFileMD5(file)
        // A file whose digest cannot be computed or does not match is deleted, so the next check
        // starts from a missing file.
        if (fileMd5 == null) {
            file.delete()
            return false
        }
        if (fileMd5 != updateInfo.apkMd5) {
            file.delete()
            return false
        }
        return true
    }

    @JvmStatic
    fun getSavePath(context: Context, fileName: String): String {
        var savePath: String
        try {
            // Any exception here, including one from files[0], falls back to the public download
            // directory.
            val files = ContextCompat.getExternalFilesDirs(
                    context,
                    Environment.DIRECTORY_DOWNLOADS
            )
            savePath = files[0].absolutePath + "/" + fileName
        } catch (e: Exception) {
            savePath = Environment.getExternalStoragePublicDirectory("download")
                    .path + fileName
        }
        return savePath
    }

    fun checkUpdate(
            context: Context,
            observer: Observer<UpdateInfo>
    ) {
        // With no update URL the method returns and the observer is never called.
        val updateUrl = ShellMgr.updateUrl.value ?: return

        Http.newInstance(updateUrl).getJsonBySingle(updateUrl)
                .map {
                    Gson().fromJson(it.data, ConfUpdate::class.java) as ConfUpdate
                }
                .doOnSuccess {
                    // Cleared before each evaluation so a stale forced state does not carry over.
                    ShellPref.appUpdateForce = false
                    val updateInfo = UpdateInfo()
                    val versionCodeCur = AppUtil.getVerCode(context)
                    newestVerCode = it.verCode
                    updateInfo.apkUrl = it.apkUrl
                    updateInfo.verName = it.verName
                    updateInfo.verNote = it.verNote
                    updateInfo.apkMd5 = it.apkMD5
                    // This value survives only when the app is flagged cracked without a Prompt or
                    // Force handle; every other branch overwrites updateNow.
                    if (!checkMd5(context, updateInfo)) {
                        updateInfo.updateNow = false
                    }
                    val appCrackInfo = AppCrackMgr.checkCrack(true)
                    val crackHandle = listOf(AppCrackHandle.Prompt, AppCrackHandle.Force)
                    val forceHandle = AppCrackHandle.Force
                    // A Prompt or Force crack handle always shows the update, and only Force makes
                    // it mandatory.
                    if (appCrackInfo?.crackHandle in crackHandle) {
                        ShellPref.appUpdateForce = appCrackInfo?.crackHandle == forceHandle
                        updateInfo.updateNow = true
                    } else if (appCrackInfo?.appCracked == true) {
                        // cracked: updateNow stays as set above
                    } else {
                        val verForbidList = it.verForbid ?: listOf()
                        // Ranges are inclusive and a null max means the single version min. With
                        // min 10, max null and current version 10, 10 <= 10 <= 10 holds, so the
                        // update is forced.
                        val checkVerForbidNow = verForbidList.any { range ->
                            val startCode = range.min
                            val endCode = range.max ?: range.min
                            startCode.toLong() <= versionCodeCur && versionCodeCur <= endCode
                        }
                        ShellPref.appUpdateForce = checkVerForbidNow
                        if (checkVerForbidNow) {
                            updateInfo.updateNow = true
                        } else {
                            // Offered only for a newer version code that also passes
                            // AppCrackMgr.checkVersionCode. A skip callback returning true
                            // suppresses that version; a missing callback or initInfo yields null,
                            // so the update is shown.
                            if (it.verCode > versionCodeCur && AppCrackMgr.checkVersionCode()) {
                                val ignore =
                                        ShellMgr.initInfo?.updateIgnoreGet?.invoke(it.verCode)
                                updateInfo.updateNow = ignore != true
                            } else {
                                updateInfo.updateNow = false
                            }
                        }
                    }
                    // These callbacks run inside doOnSuccess, so the observer sees either onNext
                    // plus onComplete or onError, never both.
                    observer.onNext(updateInfo)
                    observer.onComplete()
                }
                .doOnError {
                    // Parse and network errors reach the caller only through this callback; the
                    // subscriber passed below receives the same events.
                    observer.onError(it)
                }
                .compose(RxUtil.singleIO())
                .subscribe(SingleSimpleObserver<ConfUpdate>())
    }

    fun installApk(
            activity: Activity,
            apkFile: File
    ) {
        if (!apkFile.exists()) {
            return
        }
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val apkUri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Requires ShellMgr.initInfo to be set, and the FileProvider authority must be
            // "<applicationId>.fileprovider" for getUriForFile to resolve the file.
            val appPkg = ShellMgr.initInfo!!.applicationId
            apkUri =
                    FileProvider.getUriForFile(
                            activity,
                            "$appPkg.fileprovider",
                            apkFile
                    )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            // Below Android N a plain file Uri is used, so no read permission grant is added.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
        }
        // A missing installer handler is only logged; the caller gets no signal.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            Log.d("wwd", "Failed to launcher installing activity")
        }
    }

    fun launchAppDetail(
            activity: Activity,
            appPkg: String,
            marketPkg: String?
    ) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return
            }
            // The market scheme lets any store app handle the link unless marketPkg narrows it to
            // one package.
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (anfe: Exception) {
            anfe.printStackTrace()
        }
    }

    fun checkUpdate(
            activity: Activity,
            showMsg: Boolean,
            updateNow: Boolean = false
    ) {
        // The Google channel skips the self-update check entirely.
        if (VersionUtil.isChannelGoogle(activity)) {
            return
        }
        val observer = object : SimpleObserver<UpdateInfo>() {
            override fun onNext(updateInfo: UpdateInfo) {
                // The updateNow argument shows the update screen even when the check found no
                // update.
                if (updateNow || updateInfo.updateNow) {
                    UpdateAct.startThis(activity, updateInfo)
                } else {
                    if (showMsg) {
                        activity.runOnUiThread(Runnable {
                            ToastUtil.show(activity, "已是最新版本")
                        })
                    }
                }
            }

            override fun onError(e: Throwable) {
                if (showMsg) {
                    activity.runOnUiThread(Runnable {
                        ToastUtil.show(activity, "检测新版本出错")
                    })
                }

            }
        }
        // The Activity serves as the Context for version lookup and file paths.
        checkUpdate(activity, observer)
    }

}
