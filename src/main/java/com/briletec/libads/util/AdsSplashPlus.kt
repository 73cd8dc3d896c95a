/*
 * Shrinks a splash ad view into a small floating window near a bottom corner of the activity's
 * decor view, then adds a close button to it. setSplashInfo must run first: it stores the ad, the
 * view and the screen size and sizes the floating window. showPlusView, called directly or through
 * showPlusViewInNextPage, moves the view onto the decor view and animates its scale and position.
 * When the animation ends it adds the close button and calls the subclass hook plusViewBindClick.
 * Closing calls plusViewRemoveAll, which detaches both views and clears the shared state.
 */
package com.briletec.libads.util

import android.animation.Animator
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.drawable.DrawableCompat

import com.briletec.libads.R
import com.briletec.libads.loader.AdsShower
import com.briletec.libapputil.ScreenUtil

import kotlin.math.min
import kotlin.math.roundToInt

abstract class AdsSplashPlus {
    /**
     * animationStart gets the animation length in milliseconds and does nothing unless overridden.
     */
    internal interface AnimationCallBack {
        fun animationEnd()
        fun animationStart(animationTime: Int) {}
    }

    /**
     * Values for plusViewPosition; setSplashInfo picks between them.
     */
    private val LEFT = 0
    private val RIGHT = 1

    val plusViewMarginLR: Int by lazy {
        ScreenUtil.dp2px(16f)
    }

    /**
     * Gap kept between the floating window's bottom edge and the screen's bottom edge.
     */
    val plusViewMarginTB: Int by lazy {
        ScreenUtil.dp2px(100f)
    }

    var plusViewHeight = 0
    var plusViewWidth = 0
    var plusViewPosition = LEFT
    /**
     * Target left x of the floating window. For example, with a 1080 px wide screen, a 216 px
     * window and a 48 px margin, RIGHT gives 1080 - 216 - 48 = 816.
     */
    val distX
        get() =
            (if (plusViewPosition == LEFT) plusViewMarginLR
            else decorViewWidth - plusViewWidth - plusViewMarginLR).toFloat()
    val distY
        get() =
            (decorViewHeight - plusViewMarginTB - plusViewHeight).toFloat()

    /**
     * Duration in milliseconds, used both for the animator and for animationStart.
     */
    val plusViewAnimationTime = 1000

    var splashAd: Any? = null
    private var splashView: View? = null
    internal var closeView: ImageView? = null
    private var adsShower: AdsShower? = null

    var decorViewWidth = 0
    var decorViewHeight = 0

    var isSupportPlus = false

    internal var inNextPage = false

    /**
     * Returns early if the activity is gone or setSplashInfo has not stored an ad and view. Any
     * exception is swallowed.
     */
    internal fun showPlusView(activity: Activity, callBack: AnimationCallBack?) {
        try {
            if (activity.isFinishing || activity.isDestroyed) return
            if (splashAd == null || splashView == null) return
            // Clearing here makes later calls return at the null check above.
            if (!isSupportPlus) {
                clearInfo()
                return
            }

            val decorView = activity.window.decorView as ViewGroup
            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)

            val location = IntArray(2)
            splashView!!.getLocationOnScreen(location)

            val context = contentView.context

            val width = splashView!!.width
            val height = splashView!!.height
            // Shrink factors. For example, a 1080x1920 splash shrunk to 216x384 gives 0.2 on both
            // axes.
            val toScaleX = plusViewWidth.toFloat() / width.toFloat()
            val toScaleY = plusViewHeight.toFloat() / height.toFloat()

            // Copied into locals so the close button is placed with the same values the animation
            // used.
            val distX = distX
            val distY = distY

            /* 去除上层View,添加到Activity DecorView */
            val splashParent = splashView!!.parent
            // addView throws if the child still has a parent, so the view is detached first.
            if (splashParent != null && splashParent is ViewGroup) {
                splashParent.removeView(splashView)
            }
            decorView.addView(splashView, FrameLayout.LayoutParams(width, height))
            // A top-left pivot makes scaling shrink toward the view's origin, so x/y give the
            // top-left corner of the scaled view.
            splashView!!.pivotX = 0f
            splashView!!.pivotY = 0f

            splashView!!.animate().scaleX(toScaleX).scaleY(toScaleY).x(distX).y(distY)
                .setInterpolator(OvershootInterpolator(0f))
                .setDuration(plusViewAnimationTime.toLong())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        callBack?.animationStart(plusViewAnimationTime)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // 添加关闭按钮
                        val closeBtnSize = ScreenUtil.dp2px(15f)

                        closeView = ImageView(context)
                        closeView!!.setImageDrawable(
                            DrawableCompat.wrap(activity.getDrawable(R.drawable.ic_close)!!).apply {
                                DrawableCompat.setTintList(
                                    this,
                                    ColorStateList.valueOf(Color.parseColor("#333333"))
                                )
                            }
                        )
                        // Centres the close button on the window's top-right corner. A 45 px
                        // button is shifted by 45/2 = 22 px (integer division).
                        closeView!!.x = distX + plusViewWidth - (closeBtnSize / 2).toFloat()
                        closeView!!.y = distY - (closeBtnSize / 2).toFloat()

                        decorView.addView(
                            closeView,
                            FrameLayout.LayoutParams(closeBtnSize, closeBtnSize)
                        )

                        closeView!!.setOnClickListener {
                            plusViewRemoveAll()
                        }

                        // Runs after the close button is attached.
                        plusViewBindClick()

                        callBack?.animationEnd()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
        } catch (_: Exception) {
        }
    }

    abstract fun plusViewAnimationFinish()

    /**
     * If the activity is already gone, destroys the shower instead of animating. Otherwise it
     * routes the end of the animation to plusViewAnimationFinish.
     */
    open fun showPlusViewInNextPage(activity: Activity) {
        try {
            if (activity.isFinishing || activity.isDestroyed) {
                adsShower?.destroy()
                return
            }
            inNextPage = true
            showPlusView(activity, object : AnimationCallBack {
                override fun animationEnd() {
                    plusViewAnimationFinish()
                }
            })
        } catch (_: Exception) {
        }
    }

    fun hideSplashView() {
        splashView?.visibility = View.INVISIBLE
    }

    fun showSplashView() {
        splashView?.visibility = View.VISIBLE
    }

    /**
     * Drops references only and does not detach the views. Use plusViewRemoveAll to take them off
     * screen.
     */
    fun clearInfo() {
        isSupportPlus = false
        splashAd = null
        splashView = null
        closeView = null
    }

    /**
     * Detaches the close button and then the splash view from their current parents, then resets
     * state.
     */
    internal fun plusViewRemoveAll() {
        val closeParent = closeView?.parent
        if (closeParent != null && closeParent is ViewGroup) {
            closeParent.removeView(closeView)
        }

        val splashParent = splashView?.parent
        if (splashParent != null && splashParent is ViewGroup) {
            splashParent.removeView(splashView)
        }

        clearInfo()
    }

    abstract fun plusViewBindClick()

    /**
     * isRightBottom defaults to true, which selects RIGHT. Any failure leaves the state cleared.
     */
    fun setSplashInfo(
        adsShower: AdsShower,
        activity: Activity,
        splashAd: Any,
        splashView: View,
        isRightBottom: Boolean = true
    ) {
        try {
            this.adsShower = adsShower
            this.splashAd = splashAd
            this.splashView = splashView
            decorViewWidth = ScreenUtil.getScreenWidth(activity)
            decorViewHeight = ScreenUtil.getScreenHeight(activity)
            plusViewPosition = if (isRightBottom) RIGHT else LEFT

            computePlusViewSize()
        } catch (e: Exception) {
            clearInfo()
        }
    }

    // Width is 20% of the shorter screen edge, height keeps a 9:16 ratio
    open fun computePlusViewSize() {
        // For example, on a 1080x2340 screen minEdge is 1080, the width is 216 and the height is
        // 216*16/9 = 384.
        val minEdge = min(decorViewWidth, decorViewHeight)
        plusViewWidth = (minEdge * 0.2f).roundToInt()
        plusViewHeight = (plusViewWidth * 16f / 9f).roundToInt()
    }
}
