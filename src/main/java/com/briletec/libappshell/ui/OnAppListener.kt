/*
 * Single-method callback that an implementer supplies to be told when the splash ends.
 */
package com.briletec.libappshell.ui

interface OnAppListener {
    fun splashFinish()
}
