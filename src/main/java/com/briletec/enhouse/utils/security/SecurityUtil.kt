/*
 * Supplies a fixed master key alias and decrypts a whole stream with DES in ECB mode.
 */
package com.briletec.enhouse.utils.security

import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

object SecurityUtil {

    /**
     * 加密配置文件使用的主密钥别名
     */
    fun getMainKeyAlias() = "_androidx_security_master_key_"

    /**
     * DES 解密（ECB / PKCS5Padding，密钥取前8字节）
     */
    fun decryptDES(input: InputStream, key: String): ByteArray {
        // DESKeySpec uses the first 8 bytes of the UTF-8 key and throws if there are fewer; a
        // wrong key or bad padding makes doFinal throw.
        val secretKey = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(key.toByteArray()))
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        return cipher.doFinal(input.readBytes())
    }
}
