/*
 * An AdsShower whose destroy does nothing, since the class keeps no state.
 */
package com.briletec.libads.loader.kuaishou

import com.briletec.libads.loader.AdsShower

class KsRewardVideo : AdsShower{
    override fun destroy() {

    }
}
