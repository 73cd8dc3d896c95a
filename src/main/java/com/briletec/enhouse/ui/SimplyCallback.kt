/*
 * Single-method callback delivering one possibly null value of type T.
 */
package com.briletec.enhouse.ui

fun interface SimplyCallback<T> {
    fun onCallback(t: T?)
}
