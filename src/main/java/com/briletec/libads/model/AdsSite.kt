package com.briletec.libads.model

import com.briletec.libapputil.PrefUtil
import o1.c

class AdsSite : Cloneable {
    @c("optional")
    var optional = false

    @c("on")
    var on = true

    @c("code")
    var code = ""

    @c("ver")
    var ver = 1

    @c("linkTo")
    var linkTo: String? = null

    @c("slotFile")
    var slotFile: String? = null

    @c("slotTypes")
    var slotTypes: List<AdsSlotType> = emptyList()

    @c("desc")
    var desc: String? = null

    @c("circleIndex")
    var circleIndex = 100

    internal fun clearRequestCount() {
        PrefUtil.put("LIB_ADS_REQUEST_COUNT_SITE" + code, 1)
    }

    internal fun decreaseRequestCount() {
        PrefUtil.put("LIB_ADS_REQUEST_COUNT_SITE" + code, getRequestCount() - 1)
    }

    internal fun getRequestCount() = PrefUtil.getInt("LIB_ADS_REQUEST_COUNT_SITE" + code, 1)

    internal fun increaseRequestCount() {
        PrefUtil.put("LIB_ADS_REQUEST_COUNT_SITE" + code, getRequestCount() + 1)
    }

    public override fun clone() =
        AdsSite().also {
            it.on = on
            it.ver = ver
            it.code = code
            it.desc = desc
            it.linkTo = linkTo
            it.slotFile = slotFile
            it.slotTypes = slotTypes
        }
}
