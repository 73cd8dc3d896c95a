/*
 * Defines the app's Room database over eleven entity tables with seven type converters and keeps
 * one process-wide instance of it. Callers must call init once with a context, a coroutine scope
 * and an open-helper factory before reading instance, which throws until then. The builder
 * attaches DbCallback. When the database file is first created, its onCreate copies a bundled
 * asset to disk, decrypts it with DES and runs each decrypted line as SQL to seed the tables.
 * Queries are allowed on the main thread.
 */
package com.briletec.enhouse.data.db

import android.annotation.SuppressLint
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.briletec.enhouse.MApp
import com.briletec.enhouse.config.AppConfLoader
import com.briletec.enhouse.data.db.converter.DictDetailRuleConverter
import com.briletec.enhouse.data.db.converter.ListTopicWordConverter
import com.briletec.enhouse.data.db.converter.StringBitmapConverter
import com.briletec.enhouse.data.db.converter.StringListConverter
import com.briletec.enhouse.data.db.converter.TopicImgConverter
import com.briletec.enhouse.data.db.converter.TopicTableConverter
import com.briletec.enhouse.data.db.converter.TopicTextConverter
import com.briletec.enhouse.data.db.dao.DictSearchRuleDao
import com.briletec.enhouse.data.db.dao.FavoriteDao
import com.briletec.enhouse.data.db.dao.LearningStageDao
import com.briletec.enhouse.data.db.dao.LexiconBrowsingDao
import com.briletec.enhouse.data.db.dao.LexiconDao
import com.briletec.enhouse.data.db.dao.PicSearceRuleDao
import com.briletec.enhouse.data.db.dao.TopicDao
import com.briletec.enhouse.data.db.dao.UpdateIgnoreDao
import com.briletec.enhouse.data.db.dao.VocabDao
import com.briletec.enhouse.data.db.dao.VocabSearchDao
import com.briletec.enhouse.data.db.dao.VocabVariousDao
import com.briletec.enhouse.data.entity.Favorite
import com.briletec.enhouse.data.entity.LearningStage
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.data.entity.LexiconBrowsing
import com.briletec.enhouse.data.entity.Topic
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.entity.VocabSearch
import com.briletec.enhouse.data.entity.VocabVarious
import com.briletec.enhouse.data.entity.rule.DictSearchRule
import com.briletec.enhouse.data.entity.rule.PicSearchRule
import com.briletec.enhouse.utils.security.SecurityUtil
import com.briletec.libappshell.model.UpdateIgnore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader

/**
 * The version stays at 1 and no migrations are added in init. Changing any entity therefore needs
 * a version bump plus a migration, or Room will refuse to open a database file that already
 * exists.
 */
@Database(
    entities = [Vocab::class, VocabSearch::class, VocabVarious::class, Lexicon::class, LexiconBrowsing::class, Favorite::class,
        LearningStage::class, Topic::class,DictSearchRule::class,
        PicSearchRule::class,UpdateIgnore::class],
    version = 1, exportSchema = true
)
@TypeConverters(
    StringListConverter::class,
    StringBitmapConverter::class,
    TopicTextConverter::class,
    TopicImgConverter::class,
    TopicTableConverter::class,
    ListTopicWordConverter::class,
    DictDetailRuleConverter::class
)
abstract class Db : RoomDatabase() {
    /**
     * Room generates the bodies of these accessors, and each one hands out the DAO for its own
     * tables.
     */
    abstract fun dictSearchRuleDao(): DictSearchRuleDao
    abstract fun picServerRuleDao(): PicSearceRuleDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun vocabDao(): VocabDao
    abstract fun vocabSearchDao(): VocabSearchDao
    abstract fun vocabVariousDao(): VocabVariousDao
    abstract fun lexiconBrowsingDao(): LexiconBrowsingDao
    abstract fun lexiconDao(): LexiconDao
    abstract fun topicDao(): TopicDao
    abstract fun learningStageDao(): LearningStageDao
    abstract fun updateIgnoreDao():UpdateIgnoreDao

    companion object {
        //此处 @Volatile保证 INSTANCE在变化时，其他线程可以看到变化的值
        @Volatile
        private var INSTANCE: Db? = null
        /**
         * Reading this before init throws NullPointerException. The getter and init both lock the
         * companion object, so a reader that arrives during init waits until the instance is
         * assigned.
         */
        val instance: Db
            @Synchronized get() {
                return INSTANCE ?: throw NullPointerException()
            }

        private val dbName = "enhouse.db"

        //此处synchronized 保证某一时间内只有一个线程访问该方法
        @SuppressLint("Range")
        @Synchronized
        fun init(
            context: Context,
            scope: CoroutineScope,
            factory: SupportSQLiteOpenHelper.Factory
        ) {
            // Only the first call builds the database. Later calls are ignored even if they pass a
            // different factory or scope, so the callback keeps the scope from the first call.
            if (INSTANCE == null) {
                INSTANCE =
                    Room.databaseBuilder(context, Db::class.java, dbName).allowMainThreadQueries()
                        .openHelperFactory(factory)
                        .addCallback(DbCallback(scope)).build()
            }
        }
    }

    /**
     * The open-helper lifecycle hooks for the database, registered once by init.
     */
    class DbCallback(private val scope: CoroutineScope) : Callback() {

        /**
         * This runs each time the database is opened. Any coroutine launched here belongs to the
         * scope given to the first init call.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            //在这里可以在app一进入就执行一些代码
            INSTANCE?.let {
                scope.launch {

                }
            }
        }

        /**
         * Room calls this only when the database file does not exist yet, after the tables are
         * created, so the seeding below happens once per fresh database.
         */
        @SuppressLint("Range")
        override fun onCreate(db: SupportSQLiteDatabase) {

            db.let { db ->
                db.apply {
                    super.onCreate(db)
                    // The whole asset is read into memory and written to a file under
                    // AppConfLoader.fileFolder. Any earlier copy is deleted first so the file
                    // holds exactly these bytes.
                    val byteTables = MApp.instance.assets.open("encrypted.init").readBytes()
                    val inTableFile = File(AppConfLoader.fileFolder + "/encrypted.init")
                    if (inTableFile.exists()) {
                        inTableFile.delete()
                    }
                    inTableFile.createNewFile()
                    // The stream must be flushed and closed before decryption reopens the same
                    // file for reading below.
                    val out = FileOutputStream(inTableFile)
                    out.write(byteTables)
                    out.flush()
                    out.close()
                    val outTableFile = File(AppConfLoader.fileFolder + "/decrypted.init")
                    if (outTableFile.exists()) {
                        outTableFile.delete()
                    }
                    outTableFile.createNewFile()
                    val fis = FileInputStream(inTableFile)
                    // The plaintext is returned as one in-memory byte array, and the statements
                    // are read from that array rather than from a file.
                    val bytes = SecurityUtil.decryptDES(fis, "CHANGEME")
                    val bais = ByteArrayInputStream(bytes)
                    // InputStreamReader decodes with the platform default charset, which is UTF-8
                    // on Android.
                    val bufr = BufferedReader(InputStreamReader(bais))
                    var line: String? = ""
                    // Each text line must be a complete SQL statement, because a statement split
                    // across lines fails as fragments. readLine returns null at the end of the
                    // data, which stops the loop.
                    while ((bufr.readLine().also { line = it }) != null) {
                        try {
                            // Every line is run on its own. A line that throws is skipped, and the
                            // remaining statements still run without aborting creation.
                            db.execSQL(line!!)
                        } catch (e: java.lang.Exception) {
                        }

                    }
                    fis.close()
                }
            }
        }

        /**
         * This only delegates to the base class. It is reached only when Room drops tables through
         * destructive fallback, which the builder in init does not enable.
         */
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)
        }
    }
}
