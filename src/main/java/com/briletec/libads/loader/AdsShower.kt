/*
 * Handle that showAd returns for one ad. Only destroy must be implemented; by default a shower
 * reports no slot, no preload support, a successful preloadShow and no extra display.
 */
package com.briletec.libads.loader

import android.app.Activity
import android.view.ViewGroup
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsSlot

/**
 * Show广告 接口
 *
 */
interface AdsShower {

    /**
     * 当前广告Slot
     * @return 当前广告Slot
     */
    fun getAdsSlot(): AdsSlot? = null

    /**
     * 销毁广告
     */
    fun destroy()

    /**
     * 重设回调
     */
    fun resetListener(listener: AdsListener) {

    }

    /**
     * 是否支持预加载
     */
    fun isSupportPreload(): Boolean {
        return false
    }

    /**
     * 预加载显示广告，成功与否
     */
    fun preloadShow(activity: Activity, container: ViewGroup? = null): Boolean {
        return true
    }

    /**
     * 是否需要显示⎛⎝⚆⏝⚆⎠
     */
    fun needShowPlus(): Boolean {
        return false
    }
}
