/*
 * Ad event callbacks; each has an empty default body, so implementers override only what they
 * need.
 */
package com.briletec.libads.model

import android.view.View

interface AdsListener {
    fun onPreloadStart() {}
    /**
     * Overloaded with the list form below for one or several cached views.
     */
    fun onPreloadCached(adsSlot: AdsSlot, view: View? = null) {}
    fun onPreloadCached(adsSlot: AdsSlot, views: List<View>) {}
    fun onRequest() {}
    fun onFilled() {}
    fun onShowed(showed: Boolean = false) {}
    fun onClick() {}
    fun onRewardVerify(verify: Boolean, name: String? = null, amount: Int? = null) {}
    fun onDownload() {}
    fun onFinish() {}
    fun onFailed(type: AdsPlatType? = null) {}
    fun onDismiss() {}
    fun onDismiss(view: View?) {}
}
