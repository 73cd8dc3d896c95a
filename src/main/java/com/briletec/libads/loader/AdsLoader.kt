/*
 * Defines what each ad platform loader provides: readiness, supported slot types, showAd to start
 * an ad and destroy. showTicker is a shared countdown that relabels a skip view each second and
 * ends the ad through the listener.
 */
package com.briletec.libads.loader

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.briletec.libads.model.AdsListener
import com.briletec.libads.model.AdsSlot
import com.briletec.libads.model.AdsSlotType
import java.util.Locale

/**
 * 广告加载器
 */
abstract class AdsLoader {

    abstract val isInitialized: Boolean

    /**
     * 是否支持该类型广告
     */
    abstract fun isSupport(slotType: AdsSlotType): Boolean

    /**
     * 显示广告
     */
    abstract fun showAd(
        activity: Activity,
        slot: AdsSlot,
        listener: AdsListener,
        container: ViewGroup? = null,
        skipView: TextView? = null,
        logoView: View? = null,
        @DrawableRes logoRes: Int? = null,
        isDarkTheme: Boolean = false
    ): AdsShower?

    /**
     * 销毁广告
     */
    abstract fun destroy()

    /**
     * 跳过
     */
    internal fun showTicker(
        skipView: TextView?,
        duration: Int,
        listener: AdsListener?,
        finishCallback: (() -> Unit)? = null
    ) {
        val timer = object : CountDownTimer(
            duration.toLong(),
            1000L
        ) {
            override fun onFinish() {
                // onDismiss fires even without a skip view, but finishCallback runs only when a
                // skip view was given.
                listener?.onDismiss()
                if (skipView != null) {
                    finishCallback?.invoke()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Adds one to the whole seconds left: with 4,999 ms left, 4999 / 1000 + 1 shows 5.
                skipView?.text = String.format(Locale.US, "跳过 %d", millisUntilFinished / 1000 + 1)
            }
        }

        skipView?.setOnClickListener {
            // Cancelling first keeps onFinish from also firing, so a tap yields a single
            // onDismiss.
            timer.cancel()
            listener?.onDismiss()
            finishCallback?.invoke()
        }

        timer.start()
    }

}
