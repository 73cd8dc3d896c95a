/*
 * Builds random six-digit request IDs and sends UM analytics events tagged with the ad platform's
 * code.
 */
package com.briletec.libads.util

import android.content.Context

import com.briletec.libads.model.AdsPlatType
import com.briletec.libapputil.UMUtil

import java.util.Random

object Util {
    fun requestId(): String {
        val r = Random()
        // nextInt(999999) yields 0..999998, zero-padded to six digits: 42 becomes "000042".
        return String.format("%06d", r.nextInt(999999))
    }

    fun umEvent(context: Context, platType: AdsPlatType, key: String) {
        // key is a format pattern, and platType.code fills its placeholder.
        UMUtil.onEvent(context, String.format(key, platType.code))
    }
}
