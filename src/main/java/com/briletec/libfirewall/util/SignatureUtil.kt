/*
 * Hashes the installed package's first signing certificate with MD5 or SHA-1 and compares the
 * results with registered values. checkingSignature needs both digests to match, ignoring case. A
 * digest that cannot be read is null and matches only a null registered value.
 */
package com.briletec.libfirewall.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.briletec.libfirewall.model.SignatureType
import java.security.MessageDigest

object SignatureUtil {

    /**
     * 当前安装包签名证书的摘要（大写十六进制，冒号分隔，同 keytool），取不到时为null
     */
    @Suppress("DEPRECATION")
    fun getSignature(context: Context, type: SignatureType): String? = try {
        val pm = context.packageManager
        // From API 28 (P) the signers come from GET_SIGNING_CERTIFICATES; older releases use the
        // deprecated GET_SIGNATURES, which is why the deprecation warning is suppressed.
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        // Only the first signer is hashed. Each byte becomes two uppercase hex digits, so a
        // 16-byte MD5 gives 47 characters with 15 colons.
        signatures?.firstOrNull()?.let { signature ->
            MessageDigest.getInstance(type.algorithm).digest(signature.toByteArray())
                .joinToString(":") { "%02X".format(it) }
        }
    } catch (e: Exception) {
        // Any exception, such as an unknown package name or algorithm, gives null instead of
        // propagating.
        null
    }

    /**
     * 签名是否与登记的一致
     */
    fun checkingSignature(context: Context, md5: String?, sha1: String?): Boolean =
        getSignature(context, SignatureType.Md5).equals(md5, true)
                && getSignature(context, SignatureType.Sha1).equals(sha1, true)
}
