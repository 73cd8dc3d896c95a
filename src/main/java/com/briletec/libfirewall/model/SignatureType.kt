/*
 * Maps each digest choice to the MessageDigest algorithm name it requests.
 */
package com.briletec.libfirewall.model

enum class SignatureType(val algorithm: String) {
    Md5("MD5"),
    Sha1("SHA-1")
}
