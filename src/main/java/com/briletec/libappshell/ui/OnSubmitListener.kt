/*
 * Submit and cancel callbacks with empty default bodies, so implementers override only the
 * overloads they need.
 */
package com.briletec.libappshell.ui

interface OnSubmitListener {
    fun onSubmit() {}
    fun onSubmit(value: Int) {}
    fun onSubmit(text: String?) {}
    fun onCancel() {}
}
