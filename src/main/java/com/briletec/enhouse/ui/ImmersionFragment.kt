/*
 * Styles the system bars for fragments. Each lifecycle and visibility callback is passed on to a
 * SimpleImmersionProxy after the Fragment's own handling. The proxy then works through the
 * SimpleImmersionOwner methods here to apply the bar setup, which is enabled by default for
 * subclasses.
 */
package com.briletec.enhouse.ui

import android.content.res.Configuration
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.SimpleImmersionOwner
import com.gyf.immersionbar.components.SimpleImmersionProxy
import com.briletec.enhouse.R
import com.briletec.enhouse.utils.ThemeUtil

abstract class ImmersionFragment : BaseUIFragment(), SimpleImmersionOwner {

    private val mSimpleImmersionProxy = SimpleImmersionProxy(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        mSimpleImmersionProxy.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        mSimpleImmersionProxy.onHiddenChanged(hidden)
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        mSimpleImmersionProxy.onConfigurationChanged(newConfig)
    }

    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(
            this
        )
        val act = requireActivity()

        // Night mode picks the navigation bar colour resource. Dark status-bar text and dark
        // navigation icons are used only in day mode, so they contrast with the light background.
        val isNight = ThemeUtil.isNightMode(act)
        immersionBar.navigationBarColor(if (isNight) R.color.bg_color_night else R.color.bg_color_day)

        immersionBar.transparentStatusBar()

        immersionBar.statusBarDarkFont(!isNight)
        immersionBar.navigationBarDarkIcon(!isNight)
        // The settings above take effect only once init is called, so it must stay last.
        immersionBar.init()
    }
}
