/*
 * Adds shared UI behaviour on top of the handler activity: system bar colours that follow day or
 * night mode, a single reusable toast, and a record of the theme set on the activity. Back presses
 * are ignored while the loading popup is showing.
 */
package com.briletec.enhouse.ui.acts

import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import com.gyf.immersionbar.ImmersionBar
import com.briletec.enhouse.R
import com.briletec.enhouse.ui.LoadingPopTool
import com.briletec.enhouse.utils.ThemeUtil

open class BaseUIActivity : BaseHandlerActivity() {

    private var toast: Toast? = null
    var themeId: Int? = null
        private set

    fun cancelToast() {
        toast?.cancel()
        toast = null
    }

    /**
     * Records the id so subclasses can read which theme was applied; themeId stays null until
     * setTheme is called.
     */
    open override fun setTheme(resid: Int) {
        themeId = resid
        super.setTheme(resid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already on when views are inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).run {
            val isNightMode = ThemeUtil.isNightMode(this@BaseUIActivity)
            val color = if (isNightMode) R.color.bg_color_night else R.color.bg_color_day
            navigationBarColor(color)
            statusBarColor(color)
            statusBarDarkFont(!isNightMode)
            navigationBarDarkIcon(!isNightMode)
            init()
        }
    }

    override fun onBackPressed() {
        val isShowing = LoadingPopTool.get().isShowing
        if (isShowing) {
            return
        }
        super.onBackPressed()
    }

    fun showToast(txt: String) {
        // Cancels any earlier toast first, so rapid calls replace the message instead of queueing
        // behind it.
        cancelToast()
        this.toast = Toast.makeText(this, txt, Toast.LENGTH_LONG)
        this.toast?.show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

}
