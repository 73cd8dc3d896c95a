/*
 * Runs once at process start: it publishes the application object through a static instance, then
 * sets up analytics, crash reporting, the utility singletons and encrypted preferences on the main
 * thread. Library setup, directory creation and the SQLCipher-backed database then run on a
 * background task. cipherFactory and Db are ready only after that task finishes, so code that
 * reads them earlier can find cipherFactory uninitialized.
 */
package com.briletec.enhouse

import android.os.AsyncTask
import androidx.security.crypto.EncryptedSharedPreferences
import com.briletec.enhouse.config.AppConfLoader
import com.briletec.enhouse.data.ExtraData
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.utils.security.SecurityUtil
import com.briletec.libapparch.AppEx
import com.briletec.libapputil.AppUtil
import com.briletec.libapputil.BitmapUtil
import com.briletec.libapputil.NetworkUtil
import com.briletec.libapputil.PrefUtil
import com.briletec.libapputil.ScreenUtil
import com.briletec.libapputil.UMUtil
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import kotlinx.coroutines.MainScope

class MApp : AppEx() {

    override fun onCreate() {
        super.onCreate()
        // Assigned before init so that anything init triggers can already reach MApp.instance.
        instance = this
        init()
    }

    fun init() {
        // Falls back to a fixed label when AppUtil returns null, and the same value tags both
        // UMUtil and Bugly reports.
        val channelName = AppUtil.getChannelName(this) ?: "内测"
        UMUtil.init(
            this, "YOUR_UMENG_APP_KEY",
            channelName,
            false
        )
        val strategy = BuglyStrategy()
        strategy.appChannel = channelName
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false, strategy)
        BitmapUtil.init(this)
        ScreenUtil.init(this)
        NetworkUtil.init(this)

        // Preference keys use deterministic AES256-SIV, so looking up a key still works, and
        // values use AES256-GCM, all under the alias from SecurityUtil.
        PrefUtil.init(
            this, EncryptedSharedPreferences.create(
                "enhouse_config",
                SecurityUtil.getMainKeyAlias(),
                this@MApp, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        )
        // Runs off the main thread; loadLibs must come before Db opens the database with the
        // encrypting factory.
        AsyncTask.execute {
            MAppInitial.initLibrary(this)
            AppConfLoader.mkdirs()
            //数据库开启加密

            //初始化sqlcipher
            SQLiteDatabase.loadLibs(this)
            cipherFactory = SupportFactory(
                SQLiteDatabase.getBytes(
                    "YOUR_DB_PASSPHRASE".toCharArray()
                )
            )
            Db.init(this, MainScope(), cipherFactory)
            ExtraData.init()

        }
    }

    /**
     * Assigned only inside the background task in init.
     */
    lateinit var cipherFactory: SupportFactory

    companion object {
        @JvmStatic
        lateinit var instance: MApp
            /**
             * The private setter leaves onCreate as the only writer.
             */
            private set
    }
}
