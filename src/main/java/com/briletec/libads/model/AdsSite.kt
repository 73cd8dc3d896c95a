/*
 * Holds one ad site's settings as read by Gson and keeps a per-site request counter in
 * preferences. All four counter methods use one preference key built from code, so changing code
 * switches to another counter. clone copies every field into a new instance, and the copy shares
 * the same slotTypes list.
 */
package com.briletec.libads.model

import com.briletec.libapputil.PrefUtil
import com.google.gson.annotations.SerializedName

class AdsSite : Cloneable {
    @SerializedName("optional")
    var optional = false

    @SerializedName("on")
    var on = true

    @SerializedName("code")
    var code = ""

    @SerializedName("ver")
    var ver = 1

    @SerializedName("linkTo")
    var linkTo: String? = null

    @SerializedName("slotFile")
    var slotFile: String? = null

    @SerializedName("slotTypes")
    var slotTypes: List<AdsSlotType> = emptyList()

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("circleIndex")
    var circleIndex = 100

    /**
     * Resets to 1, which is also what getRequestCount returns when nothing is stored, so a cleared
     * site and a never-counted site read the same.
     */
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
            it.optional = optional
            it.circleIndex = circleIndex
        }
}
