/*
 * An AdsShower implementation that holds no state of its own.
 */
package com.briletec.libads.loader.huawei

import com.briletec.libads.loader.AdsShower

class HwRewardVideo : AdsShower {

    /**
     * With no fields to clear, destroy has nothing to release.
     */
    override fun destroy() {
    }

}
