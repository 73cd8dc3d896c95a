/*
 * Keeps a process-wide list of weak references to activities, so the list does not keep them from
 * being collected. Callers register with add and drop entries with either remove overload, while
 * the finish and isExist methods only read the list.
 */
package com.briletec.libapparch.ui

import android.app.Activity

import java.lang.ref.WeakReference

object ActMgr {

    private val activities = mutableListOf<WeakReference<Activity?>>()

    fun add(activity: Activity?) {
        activities.add(WeakReference(activity))
    }

    fun remove(activity: Activity) {
        for (weakActivity in activities) {
            // Entries are matched by identity, and the loop breaks right after removing so the for
            // loop never continues over the list it just changed.
            if (weakActivity.get() !== activity) continue
            activities.remove(weakActivity)
            break
        }
    }

    fun remove(activityClass: Class<*>) {
        val iterator = activities.iterator()
        while (iterator.hasNext()) {
            // Entries whose activity was already collected return null here and stay in the list.
            iterator.next().get()?.apply {
                if (this.javaClass == activityClass) {
                    iterator.remove()
                }
            }
        }
    }

    fun finishActivity(vararg activities: Activity?) {
        activities.forEach { it?.finish() }
    }

    fun finishActivity(vararg activityClasses: Class<*>) {
        val weakRefs = mutableListOf<WeakReference<Activity?>>()
        activities.forEach {
            for (clazz in activityClasses) {
                if (it.get()?.javaClass == clazz) {
                    weakRefs.add(it)
                    // Stopping at the first matching class adds each entry once, even when
                    // activityClasses repeats a class.
                    break
                }
            }
        }
        weakRefs.forEach {
            it.get()?.finish()
        }
    }

    /**
     * Returns the list itself rather than a copy, so changes by callers change the registry.
     */
    fun getActivities() = activities

    fun isExist(activityClass: Class<*>): Boolean {
        activities.forEach {
            val activity = it.get() ?: return@forEach
            // Activities that are destroyed or finishing count as absent even when their class
            // matches.
            if (activity.isDestroyed) return@forEach
            if (activity.isFinishing) return@forEach
            if (activity.javaClass == activityClass) return true
        }
        return false
    }
}
