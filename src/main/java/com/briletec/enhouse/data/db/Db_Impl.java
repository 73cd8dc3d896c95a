/*
 * Defines the app's concrete database. It creates, checks and opens the SQLite file that holds
 * eleven tables, and it hands out one lazily built DAO object per table. On a new file,
 * RoomOpenHelper calls createAllTables and then onCreate. On later opens, onValidateSchema
 * compares each live table with the expected layout before onOpen stores the connection and starts
 * the invalidation tracker. The table list is repeated in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so adding or renaming a table
 * means changing all five together. The DAO getters all use this instance as their lock and pass
 * it to each DAO implementation they build.
 */
package com.briletec.enhouse.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.briletec.enhouse.data.db.dao.DictSearchRuleDao;
import com.briletec.enhouse.data.db.dao.DictSearchRuleDao_Impl;
import com.briletec.enhouse.data.db.dao.FavoriteDao;
import com.briletec.enhouse.data.db.dao.FavoriteDao_Impl;
import com.briletec.enhouse.data.db.dao.LearningStageDao;
import com.briletec.enhouse.data.db.dao.LearningStageDao_Impl;
import com.briletec.enhouse.data.db.dao.LexiconBrowsingDao;
import com.briletec.enhouse.data.db.dao.LexiconBrowsingDao_Impl;
import com.briletec.enhouse.data.db.dao.LexiconDao;
import com.briletec.enhouse.data.db.dao.LexiconDao_Impl;
import com.briletec.enhouse.data.db.dao.PicSearceRuleDao;
import com.briletec.enhouse.data.db.dao.PicSearceRuleDao_Impl;
import com.briletec.enhouse.data.db.dao.TopicDao;
import com.briletec.enhouse.data.db.dao.TopicDao_Impl;
import com.briletec.enhouse.data.db.dao.UpdateIgnoreDao;
import com.briletec.enhouse.data.db.dao.UpdateIgnoreDao_Impl;
import com.briletec.enhouse.data.db.dao.VocabDao;
import com.briletec.enhouse.data.db.dao.VocabDao_Impl;
import com.briletec.enhouse.data.db.dao.VocabSearchDao;
import com.briletec.enhouse.data.db.dao.VocabSearchDao_Impl;
import com.briletec.enhouse.data.db.dao.VocabVariousDao;
import com.briletec.enhouse.data.db.dao.VocabVariousDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete Db that supplies the open helper, the invalidation tracker and the DAO instances that
 * the abstract Db methods promise.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Db_Impl extends Db {
  // Cached DAO instances, one per accessor below, each null until its accessor first runs. They
  // are volatile so that the unlocked null check in an accessor sees a fully built object written
  // by another thread inside the synchronized block.
  private volatile VocabDao _vocabDao;

  private volatile VocabSearchDao _vocabSearchDao;

  private volatile VocabVariousDao _vocabVariousDao;

  private volatile LexiconDao _lexiconDao;

  private volatile LexiconBrowsingDao _lexiconBrowsingDao;

  private volatile FavoriteDao _favoriteDao;

  private volatile LearningStageDao _learningStageDao;

  private volatile TopicDao _topicDao;

  private volatile DictSearchRuleDao _dictSearchRuleDao;

  private volatile PicSearceRuleDao _picSearceRuleDao;

  private volatile UpdateIgnoreDao _updateIgnoreDao;

  // Builds the SQLite helper that Room opens the database through. The callback carries schema
  // version 1 through its delegate, plus the two hash strings given after the delegate, which Room
  // checks against the hash saved in room_master_table to decide whether the stored schema matches
  // this code.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's methods are the hooks RoomOpenHelper calls during create, open and migrate;
    // the argument 1 is the schema version recorded in the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Creates the eleven tables, the single vocab index and Room's master table on a new
      // database file.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so running it on a file where some tables already
        // exist does not fail. Column types and NOT NULL flags here must agree exactly with the
        // TableInfo built in onValidateSchema, or the next open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vocab` (`name` TEXT NOT NULL, `phonics` TEXT, `various` TEXT, `speech` TEXT, `cover` TEXT, `transCn` TEXT, `dictInfo` TEXT, `sentences` TEXT, `medias` TEXT, `thirdUrls` TEXT, `lexicon` TEXT, PRIMARY KEY(`name`))");
        // A non-unique composite index over five vocab columns. onValidateSchema expects the same
        // name, the same column order and the unique flag false.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `unique_vocab` ON `vocab` (`name`, `phonics`, `transCn`, `various`, `lexicon`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vocab_search` (`name` TEXT NOT NULL, `trans` TEXT, `lastTime` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // iid is a nullable INTEGER primary key. In SQLite a single INTEGER PRIMARY KEY column
        // stands in for the rowid, so an insert with a null iid gets a number assigned.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vocab_various` (`iid` INTEGER, `name` TEXT, `cover` TEXT, `lexicon` TEXT, PRIMARY KEY(`iid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lexicon` (`name` TEXT NOT NULL, `index` INTEGER, `transCn` TEXT, `cover` TEXT, `sizeKb` INTEGER NOT NULL, `vocabCount` INTEGER NOT NULL, `learningStage` TEXT, `editable` INTEGER NOT NULL, `checked` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `removed` INTEGER NOT NULL, `loaded` INTEGER NOT NULL, `expanded` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lexicon_browsing` (`iid` INTEGER NOT NULL, `vocab` TEXT, `lexicon` TEXT NOT NULL, `vocabVarious` TEXT NOT NULL, PRIMARY KEY(`iid`))");
        // AUTOINCREMENT keeps SQLite from reusing the iid of a deleted row, unlike the plain
        // integer keys of the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`iid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fid` INTEGER, `lastTime` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `learning_stage` (`name` TEXT NOT NULL, `cover` TEXT NOT NULL, `tags` TEXT NOT NULL, `selected` INTEGER NOT NULL, `unableMsg` TEXT, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topic` (`name` TEXT NOT NULL, `iid` INTEGER, `index` INTEGER NOT NULL, `covers` TEXT NOT NULL, `videos` TEXT NOT NULL, `descEn` TEXT NOT NULL, `descCn` TEXT NOT NULL, `words` TEXT NOT NULL, `paragraph` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dict_search_rule` (`name` TEXT NOT NULL, `icon` TEXT, `searchUrl` TEXT NOT NULL, `userAgent` TEXT, `rules` TEXT NOT NULL, `searchEnable` INTEGER NOT NULL, `useForPreSearch` INTEGER NOT NULL, `useForReadWord` INTEGER NOT NULL, `weight` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pic_search_rule` (`name` TEXT NOT NULL, `url` TEXT NOT NULL, `img` TEXT NOT NULL, `userAgent` TEXT, PRIMARY KEY(`name`))");
        // The table's only column, verCode, is also its whole primary key and is declared without
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `update_ignore` (`verCode` INTEGER, PRIMARY KEY(`verCode`))");
        // room_master_table holds a single row with id 42, whose identity_hash Room reads on open
        // to compare with the hash passed to RoomOpenHelper. INSERT OR REPLACE keeps it at one row
        // even when this runs again after a destructive migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '504ad95ac027afb4f4d99d14366d803a')");
      }

      // Used when a destructive migration is allowed and needed. It drops every table created in
      // createAllTables but leaves room_master_table, whose row the next createAllTables run
      // overwrites.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `vocab`");
        _db.execSQL("DROP TABLE IF EXISTS `vocab_search`");
        _db.execSQL("DROP TABLE IF EXISTS `vocab_various`");
        _db.execSQL("DROP TABLE IF EXISTS `lexicon`");
        _db.execSQL("DROP TABLE IF EXISTS `lexicon_browsing`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `learning_stage`");
        _db.execSQL("DROP TABLE IF EXISTS `topic`");
        _db.execSQL("DROP TABLE IF EXISTS `dict_search_rule`");
        _db.execSQL("DROP TABLE IF EXISTS `pic_search_rule`");
        _db.execSQL("DROP TABLE IF EXISTS `update_ignore`");
        // mCallbacks holds the callbacks registered on the database builder and may be null when
        // none were added. Each one is handed the same connection in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once after createAllTables on a new file and only forwards to the registered
      // callbacks, in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after either creation or a successful validation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection first, so that the tracker setup and the callbacks below, and
        // later queries, all work against this connection.
        mDatabase = _db;
        // Sets up the invalidation tracker's bookkeeping on this connection before any user
        // callback sees the database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. It removes the triggers Room keeps for FTS tables; this
      // schema declares none, as the empty shadow-table map in createInvalidationTracker shows.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work is needed after a migration for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables in a fixed order and returns a failed result at the first mismatch, so
      // tables after it are not inspected. RoomOpenHelper then raises the returned message as an
      // error instead of opening.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 11 matches the column count and only sizes the map.
        final HashMap<String, TableInfo.Column> _columnsVocab = new HashMap<String, TableInfo.Column>(11);
        // The Column arguments are the name, the SQL type, the not-null flag, the position in the
        // primary key (0 for none, 1 for the first key column), the default value and the origin
        // of the definition. Here name is TEXT, not null and the sole key column, matching PRIMARY
        // KEY(`name`).
        _columnsVocab.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocab.put("phonics", new TableInfo.Column("phonics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocab.put("various", new TableInfo.Column("various", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocab.put("speech", new TableInfo.Column("speech", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocab.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocab.put("transCn", new TableInfo.Column("transCn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocab.put("dictInfo", new TableInfo.Column("dictInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocab.put("sentences", new TableInfo.Column("sentences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocab.put("medias", new TableInfo.Column("medias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocab.put("thirdUrls", new TableInfo.Column("thirdUrls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocab.put("lexicon", new TableInfo.Column("lexicon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are declared, so the expected set is empty and the live table must have
        // none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVocab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVocab = new HashSet<TableInfo.Index>(1);
        // The ordering list holds one ASC entry per indexed column, so its five entries line up
        // with the five column names.
        _indicesVocab.add(new TableInfo.Index("unique_vocab", false, Arrays.asList("name", "phonics", "transCn", "various", "lexicon"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoVocab = new TableInfo("vocab", _columnsVocab, _foreignKeysVocab, _indicesVocab);
        // Reads the live layout of the table from the open connection.
        final TableInfo _existingVocab = TableInfo.read(_db, "vocab");
        // Equality compares the name, columns, foreign keys and indices. The failure text names
        // the entity class and prints both the expected and the found layouts.
        if (!_infoVocab.equals(_existingVocab)) {
          return new RoomOpenHelper.ValidationResult(false, "vocab(com.briletec.enhouse.data.entity.Vocab).\n"
                  + " Expected:\n" + _infoVocab + "\n"
                  + " Found:\n" + _existingVocab);
        }
        // In vocab_search, lastTime is INTEGER with the not-null flag true, matching `lastTime
        // INTEGER NOT NULL`, while trans may be null.
        final HashMap<String, TableInfo.Column> _columnsVocabSearch = new HashMap<String, TableInfo.Column>(3);
        _columnsVocabSearch.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocabSearch.put("trans", new TableInfo.Column("trans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocabSearch.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVocabSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVocabSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVocabSearch = new TableInfo("vocab_search", _columnsVocabSearch, _foreignKeysVocabSearch, _indicesVocabSearch);
        final TableInfo _existingVocabSearch = TableInfo.read(_db, "vocab_search");
        if (!_infoVocabSearch.equals(_existingVocabSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "vocab_search(com.briletec.enhouse.data.entity.VocabSearch).\n"
                  + " Expected:\n" + _infoVocabSearch + "\n"
                  + " Found:\n" + _existingVocabSearch);
        }
        final HashMap<String, TableInfo.Column> _columnsVocabVarious = new HashMap<String, TableInfo.Column>(4);
        // The not-null flag is false with key position 1, matching the nullable `iid INTEGER`
        // declared as PRIMARY KEY in createAllTables.
        _columnsVocabVarious.put("iid", new TableInfo.Column("iid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocabVarious.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocabVarious.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVocabVarious.put("lexicon", new TableInfo.Column("lexicon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVocabVarious = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVocabVarious = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVocabVarious = new TableInfo("vocab_various", _columnsVocabVarious, _foreignKeysVocabVarious, _indicesVocabVarious);
        final TableInfo _existingVocabVarious = TableInfo.read(_db, "vocab_various");
        if (!_infoVocabVarious.equals(_existingVocabVarious)) {
          return new RoomOpenHelper.ValidationResult(false, "vocab_various(com.briletec.enhouse.data.entity.VocabVarious).\n"
                  + " Expected:\n" + _infoVocabVarious + "\n"
                  + " Found:\n" + _existingVocabVarious);
        }
        // Of the fourteen lexicon columns, index is the only nullable INTEGER. sizeKb, vocabCount
        // and the seven flags from editable to expanded are all not null.
        final HashMap<String, TableInfo.Column> _columnsLexicon = new HashMap<String, TableInfo.Column>(14);
        _columnsLexicon.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("index", new TableInfo.Column("index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("transCn", new TableInfo.Column("transCn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("sizeKb", new TableInfo.Column("sizeKb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("vocabCount", new TableInfo.Column("vocabCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("learningStage", new TableInfo.Column("learningStage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("editable", new TableInfo.Column("editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("removed", new TableInfo.Column("removed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("loaded", new TableInfo.Column("loaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexicon.put("expanded", new TableInfo.Column("expanded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLexicon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLexicon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLexicon = new TableInfo("lexicon", _columnsLexicon, _foreignKeysLexicon, _indicesLexicon);
        final TableInfo _existingLexicon = TableInfo.read(_db, "lexicon");
        if (!_infoLexicon.equals(_existingLexicon)) {
          return new RoomOpenHelper.ValidationResult(false, "lexicon(com.briletec.enhouse.data.entity.Lexicon).\n"
                  + " Expected:\n" + _infoLexicon + "\n"
                  + " Found:\n" + _existingLexicon);
        }
        // The lexicon_browsing key iid is not null here, unlike the nullable iid keys of
        // vocab_various and update_ignore.
        final HashMap<String, TableInfo.Column> _columnsLexiconBrowsing = new HashMap<String, TableInfo.Column>(4);
        _columnsLexiconBrowsing.put("iid", new TableInfo.Column("iid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexiconBrowsing.put("vocab", new TableInfo.Column("vocab", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexiconBrowsing.put("lexicon", new TableInfo.Column("lexicon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLexiconBrowsing.put("vocabVarious", new TableInfo.Column("vocabVarious", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLexiconBrowsing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLexiconBrowsing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLexiconBrowsing = new TableInfo("lexicon_browsing", _columnsLexiconBrowsing, _foreignKeysLexiconBrowsing, _indicesLexiconBrowsing);
        final TableInfo _existingLexiconBrowsing = TableInfo.read(_db, "lexicon_browsing");
        if (!_infoLexiconBrowsing.equals(_existingLexiconBrowsing)) {
          return new RoomOpenHelper.ValidationResult(false, "lexicon_browsing(com.briletec.enhouse.data.entity.LexiconBrowsing).\n"
                  + " Expected:\n" + _infoLexiconBrowsing + "\n"
                  + " Found:\n" + _existingLexiconBrowsing);
        }
        // favorite's iid is not null with key position 1. AUTOINCREMENT is not part of the
        // compared column data, so only type, nullability and key position are checked.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(3);
        _columnsFavorite.put("iid", new TableInfo.Column("iid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("fid", new TableInfo.Column("fid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
        if (!_infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite(com.briletec.enhouse.data.entity.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // Every learning_stage column is not null except unableMsg.
        final HashMap<String, TableInfo.Column> _columnsLearningStage = new HashMap<String, TableInfo.Column>(5);
        _columnsLearningStage.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningStage.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningStage.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningStage.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearningStage.put("unableMsg", new TableInfo.Column("unableMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLearningStage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLearningStage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLearningStage = new TableInfo("learning_stage", _columnsLearningStage, _foreignKeysLearningStage, _indicesLearningStage);
        final TableInfo _existingLearningStage = TableInfo.read(_db, "learning_stage");
        if (!_infoLearningStage.equals(_existingLearningStage)) {
          return new RoomOpenHelper.ValidationResult(false, "learning_stage(com.briletec.enhouse.data.entity.LearningStage).\n"
                  + " Expected:\n" + _infoLearningStage + "\n"
                  + " Found:\n" + _existingLearningStage);
        }
        // topic is keyed on name. Its iid is an ordinary nullable column here, with key position
        // 0, not a key.
        final HashMap<String, TableInfo.Column> _columnsTopic = new HashMap<String, TableInfo.Column>(9);
        _columnsTopic.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("iid", new TableInfo.Column("iid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("covers", new TableInfo.Column("covers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("videos", new TableInfo.Column("videos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("descEn", new TableInfo.Column("descEn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("descCn", new TableInfo.Column("descCn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("words", new TableInfo.Column("words", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopic.put("paragraph", new TableInfo.Column("paragraph", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopic = new TableInfo("topic", _columnsTopic, _foreignKeysTopic, _indicesTopic);
        final TableInfo _existingTopic = TableInfo.read(_db, "topic");
        if (!_infoTopic.equals(_existingTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "topic(com.briletec.enhouse.data.entity.Topic).\n"
                  + " Expected:\n" + _infoTopic + "\n"
                  + " Found:\n" + _existingTopic);
        }
        // In dict_search_rule, icon and userAgent are the only nullable columns; all four INTEGER
        // columns are not null.
        final HashMap<String, TableInfo.Column> _columnsDictSearchRule = new HashMap<String, TableInfo.Column>(9);
        _columnsDictSearchRule.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDictSearchRule.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDictSearchRule.put("searchUrl", new TableInfo.Column("searchUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDictSearchRule.put("userAgent", new TableInfo.Column("userAgent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDictSearchRule.put("rules", new TableInfo.Column("rules", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDictSearchRule.put("searchEnable", new TableInfo.Column("searchEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDictSearchRule.put("useForPreSearch", new TableInfo.Column("useForPreSearch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDictSearchRule.put("useForReadWord", new TableInfo.Column("useForReadWord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDictSearchRule.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDictSearchRule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDictSearchRule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDictSearchRule = new TableInfo("dict_search_rule", _columnsDictSearchRule, _foreignKeysDictSearchRule, _indicesDictSearchRule);
        final TableInfo _existingDictSearchRule = TableInfo.read(_db, "dict_search_rule");
        if (!_infoDictSearchRule.equals(_existingDictSearchRule)) {
          return new RoomOpenHelper.ValidationResult(false, "dict_search_rule(com.briletec.enhouse.data.entity.rule.DictSearchRule).\n"
                  + " Expected:\n" + _infoDictSearchRule + "\n"
                  + " Found:\n" + _existingDictSearchRule);
        }
        // In pic_search_rule, name, url and img are not null and userAgent is nullable, matching
        // the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPicSearchRule = new HashMap<String, TableInfo.Column>(4);
        _columnsPicSearchRule.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicSearchRule.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicSearchRule.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPicSearchRule.put("userAgent", new TableInfo.Column("userAgent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPicSearchRule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPicSearchRule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPicSearchRule = new TableInfo("pic_search_rule", _columnsPicSearchRule, _foreignKeysPicSearchRule, _indicesPicSearchRule);
        final TableInfo _existingPicSearchRule = TableInfo.read(_db, "pic_search_rule");
        if (!_infoPicSearchRule.equals(_existingPicSearchRule)) {
          return new RoomOpenHelper.ValidationResult(false, "pic_search_rule(com.briletec.enhouse.data.entity.rule.PicSearchRule).\n"
                  + " Expected:\n" + _infoPicSearchRule + "\n"
                  + " Found:\n" + _existingPicSearchRule);
        }
        // The single verCode column is nullable and is the whole primary key, at position 1.
        final HashMap<String, TableInfo.Column> _columnsUpdateIgnore = new HashMap<String, TableInfo.Column>(1);
        _columnsUpdateIgnore.put("verCode", new TableInfo.Column("verCode", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpdateIgnore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpdateIgnore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpdateIgnore = new TableInfo("update_ignore", _columnsUpdateIgnore, _foreignKeysUpdateIgnore, _indicesUpdateIgnore);
        final TableInfo _existingUpdateIgnore = TableInfo.read(_db, "update_ignore");
        if (!_infoUpdateIgnore.equals(_existingUpdateIgnore)) {
          return new RoomOpenHelper.ValidationResult(false, "update_ignore(com.briletec.libappshell.model.UpdateIgnore).\n"
                  + " Expected:\n" + _infoUpdateIgnore + "\n"
                  + " Found:\n" + _existingUpdateIgnore);
        }
        // Reached only when all eleven tables matched; a success result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "504ad95ac027afb4f4d99d14366d803a", "c1a87b807afa522106413a520064b443");
    // The database file name and the open callback go into the helper configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the database configuration supplies the helper implementation. The helper
    // returned here is what getOpenHelper() gives back later, for example in clearAllTables.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches all eleven tables, so observers of queries on them can be notified when
  // those tables are written.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema has no FTS shadow tables and no database views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vocab","vocab_search","vocab_various","lexicon","lexicon_browsing","favorite","learning_stage","topic","dict_search_rule","pic_search_rule","update_ignore");
  }

  // Deletes every row from each table inside one transaction and keeps the tables themselves.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through Db's own transaction methods rather than _db's, so Room's bookkeeping around
      // the transaction, including the invalidation refresh at the end, takes place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `vocab`");
      _db.execSQL("DELETE FROM `vocab_search`");
      _db.execSQL("DELETE FROM `vocab_various`");
      _db.execSQL("DELETE FROM `lexicon`");
      _db.execSQL("DELETE FROM `lexicon_browsing`");
      _db.execSQL("DELETE FROM `favorite`");
      _db.execSQL("DELETE FROM `learning_stage`");
      _db.execSQL("DELETE FROM `topic`");
      _db.execSQL("DELETE FROM `dict_search_rule`");
      _db.execSQL("DELETE FROM `pic_search_rule`");
      _db.execSQL("DELETE FROM `update_ignore`");
      // Without this mark, endTransaction rolls back and every delete is lost. If any DELETE
      // throws, this line is skipped and nothing is cleared.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, committing or rolling back the deletes.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the changes reach the main file. The cursor is
      // closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection. VACUUM rebuilds the file and gives back the space the
      // deleted rows used.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports it needs, so Room
  // can check at build time that those converters were supplied.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VocabDao.class, VocabDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VocabSearchDao.class, VocabSearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VocabVariousDao.class, VocabVariousDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LexiconDao.class, LexiconDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LexiconBrowsingDao.class, LexiconBrowsingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LearningStageDao.class, LearningStageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TopicDao.class, TopicDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DictSearchRuleDao.class, DictSearchRuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PicSearceRuleDao.class, PicSearceRuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UpdateIgnoreDao.class, UpdateIgnoreDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty because this schema defines no auto migrations, so no spec classes are required.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty fixed-size list and ignores the given spec map, since there are no auto
  // migrations to build.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Double-checked lazy creation. The fast path returns the cached DAO without locking; otherwise
  // the lock on this database ensures only one VocabDao_Impl is built, even when several threads
  // call at once. Every accessor below follows the same pattern with its own field.
  @Override
  public VocabDao vocabDao() {
    if (_vocabDao != null) {
      return _vocabDao;
    } else {
      // Locks on the database object itself, the same monitor all the other accessors use.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and taking the lock.
        if(_vocabDao == null) {
          _vocabDao = new VocabDao_Impl(this);
        }
        return _vocabDao;
      }
    }
  }

  @Override
  public VocabSearchDao vocabSearchDao() {
    if (_vocabSearchDao != null) {
      return _vocabSearchDao;
    } else {
      synchronized(this) {
        if(_vocabSearchDao == null) {
          _vocabSearchDao = new VocabSearchDao_Impl(this);
        }
        return _vocabSearchDao;
      }
    }
  }

  @Override
  public VocabVariousDao vocabVariousDao() {
    if (_vocabVariousDao != null) {
      return _vocabVariousDao;
    } else {
      synchronized(this) {
        if(_vocabVariousDao == null) {
          _vocabVariousDao = new VocabVariousDao_Impl(this);
        }
        return _vocabVariousDao;
      }
    }
  }

  @Override
  public LexiconDao lexiconDao() {
    if (_lexiconDao != null) {
      return _lexiconDao;
    } else {
      synchronized(this) {
        if(_lexiconDao == null) {
          _lexiconDao = new LexiconDao_Impl(this);
        }
        return _lexiconDao;
      }
    }
  }

  @Override
  public LexiconBrowsingDao lexiconBrowsingDao() {
    if (_lexiconBrowsingDao != null) {
      return _lexiconBrowsingDao;
    } else {
      synchronized(this) {
        if(_lexiconBrowsingDao == null) {
          _lexiconBrowsingDao = new LexiconBrowsingDao_Impl(this);
        }
        return _lexiconBrowsingDao;
      }
    }
  }

  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public LearningStageDao learningStageDao() {
    if (_learningStageDao != null) {
      return _learningStageDao;
    } else {
      synchronized(this) {
        if(_learningStageDao == null) {
          _learningStageDao = new LearningStageDao_Impl(this);
        }
        return _learningStageDao;
      }
    }
  }

  @Override
  public TopicDao topicDao() {
    if (_topicDao != null) {
      return _topicDao;
    } else {
      synchronized(this) {
        if(_topicDao == null) {
          _topicDao = new TopicDao_Impl(this);
        }
        return _topicDao;
      }
    }
  }

  @Override
  public DictSearchRuleDao dictSearchRuleDao() {
    if (_dictSearchRuleDao != null) {
      return _dictSearchRuleDao;
    } else {
      synchronized(this) {
        if(_dictSearchRuleDao == null) {
          _dictSearchRuleDao = new DictSearchRuleDao_Impl(this);
        }
        return _dictSearchRuleDao;
      }
    }
  }

  // Same lazy pattern, storing the PicSearceRuleDao_Impl in _picSearceRuleDao. The accessor name
  // is the one Db declares, which this method overrides.
  @Override
  public PicSearceRuleDao picServerRuleDao() {
    if (_picSearceRuleDao != null) {
      return _picSearceRuleDao;
    } else {
      synchronized(this) {
        if(_picSearceRuleDao == null) {
          _picSearceRuleDao = new PicSearceRuleDao_Impl(this);
        }
        return _picSearceRuleDao;
      }
    }
  }

  // The last accessor. Because all getters share the lock on this instance, first calls to
  // different DAOs from different threads briefly wait on one another.
  @Override
  public UpdateIgnoreDao updateIgnoreDao() {
    if (_updateIgnoreDao != null) {
      return _updateIgnoreDao;
    } else {
      synchronized(this) {
        if(_updateIgnoreDao == null) {
          _updateIgnoreDao = new UpdateIgnoreDao_Impl(this);
        }
        return _updateIgnoreDao;
      }
    }
  }
}
