/*
 * Checks whether the running app still matches its expected identity (package name, MD5 and SHA1
 * signatures, version code and version name) as given in `FirewallMgr.initInfo`. `checkCrack`
 * snapshots the current values into a `Collect`, runs the checks chosen by the crack level, and
 * then looks up a matching record in `conf.data` to choose how to handle it. When asked to, it
 * also uploads that snapshot to OSS storage through `uploadFile`. `checkTimerTask` repeats a
 * callback at an interval that `checkCrack` fixes on first use, so `conf` should be set before
 * that first use.
 */
package com.briletec.libfirewall

import android.content.Context
import android.os.Environment
import android.os.Handler

import androidx.core.content.ContextCompat

import com.google.gson.GsonBuilder
import com.briletec.libapparch.data.net.Oss
import com.briletec.libapputil.AppUtil
import com.briletec.libapputil.MD5Utils
import com.briletec.libfirewall.model.AppCrackHandle
import com.briletec.libfirewall.model.AppCrackLevel
import com.briletec.libfirewall.model.AppCrackStatus
import com.briletec.libfirewall.model.AppCrackType
import com.briletec.libfirewall.model.SignatureType
import com.briletec.libfirewall.model.conf.AppCrackConf
import com.briletec.libfirewall.util.SignatureUtil
import com.briletec.libfirewall.util.VersionUtil

import java.io.File
import java.io.RandomAccessFile
import java.util.Locale

/**
 * 应用破解检测与上报
 */
object AppCrackMgr {
    /**
     * Remote settings: registered crack records, storage credentials, prompt interval and
     * prompt/redirect values; read by checkCrack and the lazy interval.
     */
    internal var conf: AppCrackConf? = null
    /**
     * Evaluated once, on first access, by running checkCrack; later conf changes do not alter it.
     * Example: a Prompt handle with no promptInterval gives 2*60*1000 = 120000 ms, while an
     * uncracked app gives -1, which stops the timer.
     */
    private val checkTimerInterval by lazy {
        val status = checkCrack()
        if (status?.crackHandle == AppCrackHandle.Prompt || status?.crackHandle == AppCrackHandle.Force) {
            conf?.promptInterval ?: (2 * 60 * 1000L)
        } else {
            -1L
        }
    }
    /**
     * -1 means the callback has not yet fired, so the first timer run calls it at once.
     */
    private var checkTimerLastTime = -1L

    /**
     * Writes a temp file, uploads it under object key `path`, then deletes it; `.json` keys get
     * the snapshot JSON, any other key gets an empty body. Write errors are swallowed and the
     * upload is still attempted.
     */
    private fun uploadFile(
        collect: Collect,
        host: String, bucket: String, accessKey: String, secretKey: String,
        path: String
    ) = let {
        // Example: "x/appcrack/abc/data.json" gives "data.json".
        val fileName = path.substring(path.lastIndexOf("/") + 1)
        // The timestamp prefix keeps repeated uploads of the same key from sharing a temp file;
        // falls back to shared external storage if the app directory lookup throws.
        val storePath =
            "${
                try {
                    ContextCompat.getExternalFilesDirs(FirewallMgr.initInfo!!.context, null)[0].absolutePath
                } catch (e: Exception) {
                    Environment.getExternalStorageDirectory().path
                }
            }/${System.currentTimeMillis()}_${fileName}"
        try {
            val randomAccessFile = RandomAccessFile(File(storePath), "rw")
            if (fileName.endsWith(".json")) {
                randomAccessFile.write(collect.toJson().toByteArray())
            } else {
                randomAccessFile.write("".toByteArray())
            }
            randomAccessFile.close()
        } catch (e: Exception) {
        }
        Oss.uploadFile(
            strDomain = host,
            strBucket = bucket,
            strAccessKey = accessKey,
            strSecretKey = secretKey,
            bOSSAuth = true,
            strUrl = path,
            strFileName = storePath,
            cb = null
        )
        File(storePath).delete()
    }

    /**
     * 检测app是否被破解
     */
    fun checkCrack(needCollect: Boolean = false): AppCrackStatus? = FirewallMgr.conf.let { conf ->
        if (conf != null && !conf.on) return null
        // Returns null when the firewall or app-crack switch is off in a present config, when init
        // info is missing, or when every enabled check passes.
        conf?.appCrack?.let { appCrackConf ->
            if (!appCrackConf.on) return null
        }
        val initInfo = FirewallMgr.initInfo ?: return null
        val data = AppCrackMgr.conf?.data ?: emptyList()
        val status = AppCrackStatus()
        status.googlePlay = VersionUtil.isChannelGoogle(initInfo.context)
        // Holds the values read from the running app, compared below against the expected values.
        val collect = Collect(initInfo.context)
        val checkPackageName: Boolean
        val checkSignatureMd5: Boolean
        val checkSignatureSha1: Boolean
        val checkVersionCode: Boolean
        val checkVersionName: Boolean
        // Normal checks package name and both signatures; Custom checks only the types in
        // hackTypes; any other level checks all five.
        when (initInfo.appCrackLevel) {
            AppCrackLevel.Normal -> {
                checkPackageName = true
                checkSignatureMd5 = true
                checkSignatureSha1 = true
                checkVersionCode = false
                checkVersionName = false
            }
            AppCrackLevel.Custom -> {
                checkPackageName = initInfo.hackTypes.contains(AppCrackType.PackageName)
                checkSignatureMd5 = initInfo.hackTypes.contains(AppCrackType.SignatureMd5)
                checkSignatureSha1 = initInfo.hackTypes.contains(AppCrackType.SignatureSha1)
                checkVersionCode = initInfo.hackTypes.contains(AppCrackType.VersionCode)
                checkVersionName = initInfo.hackTypes.contains(AppCrackType.VersionName)
            }
            else -> {
                checkPackageName = true
                checkSignatureMd5 = true
                checkSignatureSha1 = true
                checkVersionCode = true
                checkVersionName = true
            }
        }
        // Stays true while each enabled check matches; the first mismatch sets it false, and the
        // guard then skips the remaining checks.
        var patched = true
        if (patched && checkPackageName) {
            patched = collect.packageName.equals(initInfo.packageName, true)
        }
        if (patched && checkSignatureMd5) {
            patched = collect.signatureMd5.equals(initInfo.signatureMd5, true)
        }
        if (patched && checkSignatureSha1) {
            patched = collect.signatureSha1.equals(initInfo.signatureSha1, true)
        }
        if (patched && checkVersionCode) {
            // A null version code is compared as 0.
            patched = VersionUtil.checkingCode(collect.versionCode ?: 0, initInfo.codeBaseline)
        }
        if (patched && checkVersionName) {
            // Example "1.2.0_gp": the suffix is "_gp", underscore included. The internal channel
            // strips it to "1.2.0"; otherwise it is stripped only if supportSuffix holds "_gp"
            // case-insensitively, else the name becomes null and the check fails. A name without
            // "_" is used whole.
            patched = collect.versionName?.let {
                val index = it.indexOf("_")
                if (index != -1) {
                    val suffix = it.substring(index)
                    if (VersionUtil.isChannelInternal(initInfo.context)) {
                        it.substring(0, index)
                    } else if (initInfo.supportSuffix?.map { its ->
                            its.lowercase(Locale.ROOT)
                        }?.contains(suffix.lowercase(Locale.ROOT)) == true) {
                        it.substring(0, index)
                    } else {
                        null
                    }
                } else {
                    it
                }
            }.let { name -> !name.isNullOrEmpty() && VersionUtil.checkingName(name) }
        }

        if (!patched) {
            status.appCracked = true
            // 查找与当前特征匹配的已登记破解记录
            val found = data.firstOrNull {
                when (it.type) {
                    AppCrackType.PackageName -> {
                        checkPackageName && it.value.equals(collect.packageName, true)
                    }
                    AppCrackType.SignatureMd5 -> {
                        checkSignatureMd5 && it.value.equals(collect.signatureMd5, true)
                    }
                    AppCrackType.SignatureSha1 -> {
                        checkSignatureSha1 && it.value.equals(
                            collect.signatureSha1,
                            true
                        )
                    }
                    AppCrackType.VersionCode -> {
                        // A null version code becomes the string "null" here.
                        checkVersionCode && it.value.equals(
                            collect.versionCode.toString(),
                            true
                        )
                    }
                    AppCrackType.VersionName -> {
                        checkVersionName && it.value.equals(collect.versionName, true)
                    }
                    else -> false
                }
            }
            found?.let {
                // True when the record's feature equals the MD5 of the current snapshot, which
                // lets the data.json upload below be skipped.
                status.hasCollected = found.feature.equals(collect.encrypt(), true)
                // A matched record without a handle defaults to Prompt.
                status.crackHandle = found.handle ?: AppCrackHandle.Prompt
            }
        }
        // Uploads only on mismatch, when the caller asks, and only for storage type "oss"; any
        // exception in this block is swallowed.
        if (!patched && needCollect) {
            when (AppCrackMgr.conf?.storageInfo?.storageType) {
                "oss" -> try {
                    // A missing host or key ends the call early with the cracked status.
                    val endPoint = AppCrackMgr.conf?.storageInfo?.storageHost
                        ?: return@let status.takeIf { it.appCracked }
                    val accessKey = AppCrackMgr.conf?.storageInfo?.accessKey
                        ?: return@let status.takeIf { it.appCracked }
                    val secretKey = AppCrackMgr.conf?.storageInfo?.secretKey
                        ?: return@let status.takeIf { it.appCracked }
                    val bucket = endPoint.substring(endPoint.indexOf("://") + 3, endPoint.indexOf("."))
                    // Objects are grouped by the snapshot hash, with the init domain prefix
                    // removed from the path.
                    val path = "${FirewallMgr.verPath}/appcrack/${collect.encrypt()}"
                        .replace("${initInfo.domain}/", "")
                    val dataPath = "$path/data.json"
                    val oaidPath = "$path/${FirewallMgr.oaid}"
                    // data.json holds the snapshot itself and is sent only when no matching record
                    // already carries this hash.
                    if (!status.hasCollected) uploadFile(
                        collect,
                        endPoint, bucket, accessKey, secretKey,
                        dataPath
                    )
                    // An empty per-device object named by oaid is sent on every collecting call.
                    uploadFile(
                        collect,
                        endPoint, bucket, accessKey, secretKey,
                        oaidPath
                    )
                } catch (e: Exception) {
                }
            }
        }
        // Null unless a mismatch was found.
        return@let status.takeIf { it.appCracked }
    }

    val redirectUrl get() = conf?.redirectUrl

    val prompt get() = conf?.prompt

    /**
     * Compares the installed version code with the baseline, ignoring the config switches; false
     * if init info is missing.
     */
    fun checkVersionCode(): Boolean {
        val initInfo = FirewallMgr.initInfo ?: return false
        val code = AppUtil.getVerCode(initInfo.context)
        return VersionUtil.checkingCode(code, initInfo.codeBaseline)
    }

    /**
     * Signature check against the expected MD5 and SHA1, independent of conf; false without init
     * info.
     */
    fun checkSignature(): Boolean {
        val initInfo = FirewallMgr.initInfo ?: return false
        return SignatureUtil.checkingSignature(initInfo.context, initInfo.signatureMd5, initInfo.signatureSha1)
    }

    /**
     * The Runnable reposts itself, so the caller must post it once. With interval -1 it returns
     * without reposting, which ends the loop.
     */
    fun checkTimerTask(handler: Handler, callback: () -> Unit) = object : Runnable {
        override fun run() {
            if (checkTimerInterval == -1L) {
                return
            }
            val curTime = System.currentTimeMillis()
            // Fires the callback when more than one interval has passed since it last fired.
            if (checkTimerLastTime == -1L || curTime - checkTimerLastTime > checkTimerInterval) {
                callback()
                checkTimerLastTime = curTime
            }
            handler.postDelayed(this, checkTimerInterval)
        }
    }

    /**
     * Every field is read once, when the object is constructed.
     */
    class Collect(
        context: Context
    ) {
        var versionCode: Int? = AppUtil.getVerCode(context)
        var versionName: String? = AppUtil.getVerName(context)
        var packageName: String? = context.packageName
        var signatureMd5: String? = SignatureUtil.getSignature(context, SignatureType.Md5)
        var signatureSha1: String? = SignatureUtil.getSignature(context, SignatureType.Sha1)

        /**
         * MD5 of the pretty-printed JSON, so field order and formatting change the hash compared
         * with a record's feature.
         */
        fun encrypt() = toJson().let { json -> MD5Utils.strToMd5By32(json) }

        /**
         * HTML escaping is disabled so characters such as "=" or "<" are written literally in the
         * JSON, and therefore in the hash.
         */
        fun toJson() = GsonBuilder()
            .disableHtmlEscaping()
            .setPrettyPrinting()
            .setLenient()
            .create()
            .toJson(this)
    }
}
