/*
 * Opens the running app's own details page inside one chosen app store.
 */
package com.briletec.libappwall

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.briletec.libappwall.model.AppStore

object AppStoreMgr {

    fun jumpToStore(activity: Activity, appStore: AppStore) {
        val uri = Uri.parse("market://details?id=" + activity.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Pins the intent to the store's package, so that store app must be installed for
        // startActivity to find a handler.
        intent.setPackage(appStore.packageName)
        activity.startActivity(intent)
    }
}
