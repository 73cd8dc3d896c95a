/*
 * Gives screens a transparent status bar drawn over the content, while keeping the day or night
 * navigation bar colour.
 */
package com.briletec.enhouse.ui.acts

import android.annotation.SuppressLint
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.briletec.enhouse.R
import com.briletec.enhouse.utils.ThemeUtil

open class StatusTransActivity : BaseUIActivity() {

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after the parent onCreate has applied its coloured status bar, so this second setup
        // replaces it with the transparent one.
        ImmersionBar.with(this).run {
            val isNightMode = ThemeUtil.isNightMode(this@StatusTransActivity)
            val color = if (isNightMode) R.color.bg_color_night else R.color.bg_color_day
            navigationBarColor(color)
            transparentStatusBar()
            statusBarDarkFont(!isNightMode)
            navigationBarDarkIcon(!isNightMode)
            init()
        }
    }

}
