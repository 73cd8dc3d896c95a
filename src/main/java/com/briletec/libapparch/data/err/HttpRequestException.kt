/*
 * Unchecked exception carrying only a message, with no cause attached.
 */
package com.briletec.libapparch.data.err

class HttpRequestException(message: String) : RuntimeException(message)
