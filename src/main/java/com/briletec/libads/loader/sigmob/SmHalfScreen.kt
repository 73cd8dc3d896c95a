/*
 * An AdsShower whose destroy releases nothing, as its body is empty.
 */
package com.briletec.libads.loader.sigmob

import com.briletec.libads.loader.AdsShower

class SmHalfScreen : AdsShower {
    override fun destroy() {
    }
}
