/*
 * Implements VocabVariousDao on a Room database for the vocab_various table, whose rows hold an
 * iid key, a name, a cover and a lexicon list stored as text. Writes go through three statement
 * adapters built once in the constructor, and each write method runs inside its own transaction.
 * Reads run SQL directly and rebuild VocabVarious objects from the cursor. One StringListConverter
 * turns the lexicon list into a column string when binding and parses it back when reading. Every
 * data method first asserts that it is not running inside a suspending transaction.
 */
package com.briletec.enhouse.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briletec.enhouse.data.db.converter.StringListConverter;
import com.briletec.enhouse.data.entity.VocabVarious;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VocabVariousDao_Impl implements VocabVariousDao {
  // Database that every statement and transaction runs against; all three adapters share it.
  private final RoomDatabase __db;

  // The same instance turns lexicon into a string on insert and update and parses it back on every
  // read.
  private final StringListConverter __stringListConverter = new StringListConverter();

  private final EntityInsertionAdapter<VocabVarious> __insertionAdapterOfVocabVarious;

  private final EntityDeletionOrUpdateAdapter<VocabVarious> __deletionAdapterOfVocabVarious;

  private final EntityDeletionOrUpdateAdapter<VocabVarious> __updateAdapterOfVocabVarious;

  public VocabVariousDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVocabVarious = new EntityInsertionAdapter<VocabVarious>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint, such as a repeated key,
        // replaces the existing row instead of failing, so insert also acts as an upsert.
        return "INSERT OR REPLACE INTO `vocab_various` (`iid`,`name`,`cover`,`lexicon`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VocabVarious value) {
        // Placeholders are 1-based and follow the column order of the INSERT. A null field binds
        // SQL NULL instead of being passed to bindLong or bindString.
        if (value.getIid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCover());
        }
        // The lexicon list is stored as one string, and a null result from the converter is
        // written as NULL.
        final String _tmp = __stringListConverter.toString(value.getLexicon());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfVocabVarious = new EntityDeletionOrUpdateAdapter<VocabVarious>(__db) {
      @Override
      public String createQuery() {
        // Only iid picks the row, so the other fields of the passed entity play no part in a
        // delete.
        return "DELETE FROM `vocab_various` WHERE `iid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VocabVarious value) {
        if (value.getIid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIid());
        }
      }
    };
    this.__updateAdapterOfVocabVarious = new EntityDeletionOrUpdateAdapter<VocabVarious>(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder is the WHERE key. OR ABORT makes a constraint failure abort the
        // statement and throw.
        return "UPDATE OR ABORT `vocab_various` SET `iid` = ?,`name` = ?,`cover` = ?,`lexicon` = ? WHERE `iid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VocabVarious value) {
        if (value.getIid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCover());
        }
        final String _tmp = __stringListConverter.toString(value.getLexicon());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // iid is bound again for the WHERE clause, so an entity with iid 7 runs SET iid = 7 ...
        // WHERE iid = 7. The key cannot be changed this way, and an entity with no matching row
        // updates nothing without an error.
        if (value.getIid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIid());
        }
      }
    };
  }

  @Override
  public void insert(final VocabVarious vocabVarious) {
    // Rejects calls made from inside a suspending transaction before this method opens a blocking
    // one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVocabVarious.insert(vocabVarious);
      // Success is marked only after the insert returns. If the insert throws, this line is
      // skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final VocabVarious... vocabVarious) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go through one transaction, so if any insert throws, none of the batch is
      // kept.
      __insertionAdapterOfVocabVarious.insert(vocabVarious);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VocabVarious vocabVarious) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once for this entity. An iid with no matching row deletes nothing and
      // raises no error.
      __deletionAdapterOfVocabVarious.handle(vocabVarious);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final VocabVarious... vocabVarious) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per entity in the same transaction. For example, iids 3 and 9 execute
      // the statement twice, and both deletions are undone if either throws.
      __deletionAdapterOfVocabVarious.handleMultiple(vocabVarious);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final VocabVarious... vocabVarious) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity runs its own UPDATE inside this one transaction, and the count of changed rows
      // is dropped.
      __updateAdapterOfVocabVarious.handleMultiple(vocabVarious);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VocabVarious> getEnHouseVs() {
    // The filter compares the raw column text with the literal. It matches only rows whose
    // converted lexicon string is exactly House, and the results are sorted by name.
    final String _sql = "SELECT `vocab_various`.`iid` AS `iid`, `vocab_various`.`name` AS `name`, `vocab_various`.`cover` AS `cover`, `vocab_various`.`lexicon` AS `lexicon` FROM vocab_various where lexicon='House' ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any explicit transaction and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Fixed indexes work because the SELECT names the four columns in this order. Reordering the
      // SELECT would shift them.
      final int _cursorIndexOfIid = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfCover = 2;
      final int _cursorIndexOfLexicon = 3;
      // Sized to the row count. No matching rows gives an empty list, never null.
      final List<VocabVarious> _result = new ArrayList<VocabVarious>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VocabVarious _item;
        final Long _tmpIid;
        if (_cursor.isNull(_cursorIndexOfIid)) {
          _tmpIid = null;
        } else {
          _tmpIid = _cursor.getLong(_cursorIndexOfIid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLexicon)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLexicon);
        }
        final List<String> _tmpLexicon;
        // The lexicon text, which may be null, is parsed back into a list by the same converter
        // that wrote it.
        _tmpLexicon = __stringListConverter.fromString(_tmp);
        _item = new VocabVarious(_tmpIid,_tmpName,_tmpCover,_tmpLexicon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement is released back to Room's pool even when reading
      // throws. The statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VocabVarious> getEnHouseVsAble(final String lexicon) {
    // Delegates to the body declared in the interface through its DefaultImpls holder, passing
    // this DAO as the receiver.
    return VocabVariousDao.DefaultImpls.getEnHouseVsAble(this, lexicon);
  }

  @Override
  public List<VocabVarious> getNormalVs() {
    // Same reading steps as getEnHouseVs; only the literal in the WHERE clause differs.
    final String _sql = "SELECT `vocab_various`.`iid` AS `iid`, `vocab_various`.`name` AS `name`, `vocab_various`.`cover` AS `cover`, `vocab_various`.`lexicon` AS `lexicon` FROM vocab_various where lexicon='NORMAL' ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIid = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfCover = 2;
      final int _cursorIndexOfLexicon = 3;
      final List<VocabVarious> _result = new ArrayList<VocabVarious>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VocabVarious _item;
        final Long _tmpIid;
        if (_cursor.isNull(_cursorIndexOfIid)) {
          _tmpIid = null;
        } else {
          _tmpIid = _cursor.getLong(_cursorIndexOfIid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLexicon)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLexicon);
        }
        final List<String> _tmpLexicon;
        _tmpLexicon = __stringListConverter.fromString(_tmp);
        _item = new VocabVarious(_tmpIid,_tmpName,_tmpCover,_tmpLexicon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VocabVarious> getNormalVsAble(final String lexicon) {
    // Delegates through DefaultImpls in the same way as getEnHouseVsAble.
    return VocabVariousDao.DefaultImpls.getNormalVsAble(this, lexicon);
  }

  @Override
  public String getCover(final String various) {
    // Reads only the first row with this exact name. With no ORDER BY, SQLite decides which row
    // comes first among duplicates.
    final String _sql = "select cover from vocab_various where name=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL. Because name = NULL is never true, the result is then null.
    if (various == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, various);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // null comes back both when no row matches and when the matching row's cover is NULL, so
      // callers cannot tell these cases apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VocabVarious findByVocabulary(final String vocabulary) {
    // LIKE treats the argument as a pattern: % and _ act as wildcards, and by default SQLite
    // compares ASCII letters without regard to case.
    final String _sql = "SELECT * FROM vocab_various WHERE name LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vocabulary == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vocabulary);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name, and a missing
      // column throws.
      final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfLexicon = CursorUtil.getColumnIndexOrThrow(_cursor, "lexicon");
      final VocabVarious _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpIid;
        if (_cursor.isNull(_cursorIndexOfIid)) {
          _tmpIid = null;
        } else {
          _tmpIid = _cursor.getLong(_cursorIndexOfIid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLexicon)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLexicon);
        }
        final List<String> _tmpLexicon;
        _tmpLexicon = __stringListConverter.fromString(_tmp);
        _result = new VocabVarious(_tmpIid,_tmpName,_tmpCover,_tmpLexicon);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list. The converter this class uses is created directly in its field rather
  // than supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
