/*
 * Declares an AdsShower with no fields, so calling destroy has no effect.
 */
package com.briletec.libads.loader.kuaishou

import com.briletec.libads.loader.AdsShower

class KsDrawVideo : AdsShower {
    override fun destroy() {
    }
}
