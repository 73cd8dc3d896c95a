/*
 * Implements AdsShower by passing every call except destroy straight to AdsShower's inherited
 * implementation, so slot lookup, preload support, preloadShow, needShowPlus and listener resets
 * behave exactly as AdsShower defines them.
 */
package com.briletec.libads.loader.gdt

import android.app.Activity
import android.view.ViewGroup
import com.briletec.libads.loader.AdsShower
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsSlot

class GdtRewardVideo : AdsShower {

    override fun getAdsSlot(): AdsSlot? {
        return super.getAdsSlot()
    }

    override fun isSupportPreload(): Boolean {
        return super.isSupportPreload()
    }

    override fun preloadShow(activity: Activity, adslayout: ViewGroup?): Boolean {
        return super.preloadShow(activity, adslayout)
    }

    override fun needShowPlus(): Boolean {
        return super.needShowPlus()
    }

    override fun resetListener(adsListener: AdsListener) {
        super.resetListener(adsListener)
    }

    /**
     * Overrides the inherited destroy with an empty body, so calling it here releases nothing.
     */
    override fun destroy() {

    }
}
