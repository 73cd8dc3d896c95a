/*
 * Runs Notify callbacks on the main thread through a Handler bound to the activity's main looper,
 * so code on any thread can post UI work with sendNotify. The handler holds the activity only
 * weakly and drops messages once the activity is finishing or destroyed.
 */
package com.briletec.enhouse.ui.acts

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.briletec.libappshell.ui.view.ShellAct
import java.lang.ref.WeakReference

open class BaseHandlerActivity : ShellAct() {

    private lateinit var mHandler: MHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHandler = MHandler(this)
    }

    /**
     * Call this only after onCreate has run; before that the lateinit handler throws
     * UninitializedPropertyAccessException.
     */
    fun sendNotify(notify: Notify) {
        Message.obtain(mHandler).apply {
            obj = notify
            mHandler.sendMessage(this)
        }
    }

    interface Notify {
        fun doNotify()
    }

    open class MHandler(activity: Activity) : Handler(activity.mainLooper) {

        private val reference = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val act = reference.get()
            if (act == null || act.isFinishing || act.isDestroyed)
                return
            val obj = msg.obj
            if (obj is Notify) {
                obj.doNotify()
            }
        }
    }

}
