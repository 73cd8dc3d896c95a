/*
 * Bridges ad events to two callbacks: dismissal passes the ad view to dismissCallback, and a
 * cached view is made transparent and handed to loadCallback; other events are ignored.
 */
package com.briletec.libappshell.model

import android.graphics.Color
import android.view.View
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsPlatType
import com.briletec.libads.model.AdsSlot

class NewsFeedAdsListener(private val dismissCallback: ((View?) -> Unit), private val loadCallback: ((View) -> Unit))
    : AdsListener {
    override fun onDismiss() {

    }

    override fun onClick() {

    }

    override fun onFailed(type: AdsPlatType?) {

    }

    override fun onDismiss(ad: View?) {
        dismissCallback.invoke(ad)
    }

    override fun onPreloadCached(adsSlot: AdsSlot, view: View?) {
        // A null view reports failure and returns, so loadCallback only ever gets a non-null view.
        view?.run {
            setBackgroundColor(Color.parseColor("#00ffffff"))
        } ?: run {
            onFailed()
            return
        }

        loadCallback.invoke(view)
        println("onPreloadCached")
    }
}
