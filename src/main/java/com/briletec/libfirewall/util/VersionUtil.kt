/*
 * Checks the app's channel through AppUtil, compares a version code against a baseline, and tests
 * a version name against a dotted-number pattern.
 */
package com.briletec.libfirewall.util

import android.content.Context
import com.briletec.libapputil.AppUtil

object VersionUtil {
    /**
     * One or more digits, then optional dot-digit groups, matched against the whole name: 1.0.0
     * and 12 pass, but 1.0-beta and .1 fail.
     */
    private val versionName = Regex("\\d+(\\.\\d+)*")

    /**
     * Google Play 渠道
     */
    fun isChannelGoogle(context: Context) = AppUtil.getChannelCode(context).equals("google", true)

    /**
     * 内测渠道（未配置渠道时为 appin）
     */
    fun isChannelInternal(context: Context) = AppUtil.getChannelName(context) in arrayOf("appin", "内测")

    /**
     * 版本号不低于基线
     */
    fun checkingCode(code: Int, baseline: Int) = code >= baseline

    /**
     * 版本名为数字点分格式（如 1.0.0）
     */
    fun checkingName(name: String) = versionName.matches(name)
}
