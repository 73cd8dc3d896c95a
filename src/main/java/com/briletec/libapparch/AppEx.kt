/*
 * Serves as a base Application that keeps process-wide shared state in its companion and keeps
 * ActMgr's activity list in step with activity creation and destruction.
 */
package com.briletec.libapparch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.briletec.libapparch.ui.ActMgr

/**
 * Application 基类：单例 ViewModel 的登记、状态栏高度缓存、应用初始化状态，以及向 ActMgr 登记 Activity
 */
open class AppEx : Application() {

    /**
     * 单例 ViewModel、其引用计数，与其所在的 ViewModelStore（最后一个使用者销毁时清除）
     */
    class VMPair(val instance: ViewModel, var counter: Int = 1, val store: ViewModelStore? = null)

    class AppModel {
        /**
         * 应用初始化完成
         */
        val appInitialized = MutableLiveData<Boolean>()
    }

    companion object {
        /**
         * Shared ViewModels are kept here, keyed by string, in a map that lasts for the whole
         * process.
         */
        val vmStack = mutableMapOf<String, VMPair>()
        /**
         * This is null until some code stores a measured height.
         */
        var statusBarHeight: Int? = null
        val appModel = AppModel()
    }

    override fun onCreate() {
        super.onCreate()
        // Registration happens in onCreate, so a subclass must call super.onCreate for ActMgr to
        // see activities. Each created activity is added, and each destroyed one is removed.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = ActMgr.add(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) = ActMgr.remove(activity)
        })
    }
}
