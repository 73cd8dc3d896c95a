/*
 * Maps LearningStage objects to and from rows of the learning_stage table through Room, and delete
 * and update locate rows by the name column. Insert, delete and update go through entity adapters
 * built once in the constructor. A shared statement clears the selected flag on all rows but one.
 * Each write runs in its own transaction on __db. Reads acquire a pooled query, run it through
 * DBUtil and turn each cursor row into a LearningStage, converting the tags text through
 * StringListConverter and the selected integer to a boolean. They close the cursor and release the
 * query in a finally block.
 */
package com.briletec.enhouse.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briletec.enhouse.data.db.converter.StringListConverter;
import com.briletec.enhouse.data.entity.LearningStage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LearningStageDao_Impl implements LearningStageDao {
  /**
   * Database that every method checks and wraps in transactions; the adapters and the shared
   * statement also compile their SQL against it.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that clashes with an existing row on a unique constraint
   * replaces that row instead of aborting the transaction.
   */
  private final EntityInsertionAdapter<LearningStage> __insertionAdapterOfLearningStage;

  /**
   * Binds only the name, so deletion matches rows by name whatever the other fields of the passed
   * object hold.
   */
  private final EntityDeletionOrUpdateAdapter<LearningStage> __deletionAdapterOfLearningStage;

  /**
   * Binds the name twice, as the new value and as the WHERE key, so an update rewrites the other
   * columns of the row with that name but can never rename it.
   */
  private final EntityDeletionOrUpdateAdapter<LearningStage> __updateAdapterOfLearningStage;

  /**
   * One compiled statement reused by every unSelectedOther call; each call must pair acquire with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUnSelectedOther;

  /**
   * Turns the tags list into the single text column on write and back into a list on every read
   * path below.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  public LearningStageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLearningStage = new EntityInsertionAdapter<LearningStage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `learning_stage` (`name`,`cover`,`tags`,`selected`,`unableMsg`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningStage value) {
        // Each nullable field is bound as SQL NULL when absent, keeping placeholders 1 to 5 in the
        // column order of the INSERT.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getCover() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCover());
        }
        final String _tmp;
        // The whole tags list is stored as one string; if the converter returns null, the column
        // gets NULL.
        _tmp = __stringListConverter.toString(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final int _tmp_1;
        // The boolean is stored as an integer, for example true as 1 and false as 0, and reads
        // treat any nonzero value as true.
        _tmp_1 = value.getSelected() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getUnableMsg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUnableMsg());
        }
      }
    };
    this.__deletionAdapterOfLearningStage = new EntityDeletionOrUpdateAdapter<LearningStage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `learning_stage` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningStage value) {
        // A null name binds NULL, and `name = NULL` is never true in SQL, so deleting a stage
        // whose name is null removes no row.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__updateAdapterOfLearningStage = new EntityDeletionOrUpdateAdapter<LearningStage>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation fail the statement; the exception then
        // rolls back the caller's surrounding transaction.
        return "UPDATE OR ABORT `learning_stage` SET `name` = ?,`cover` = ?,`tags` = ?,`selected` = ?,`unableMsg` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearningStage value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getCover() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCover());
        }
        final String _tmp;
        _tmp = __stringListConverter.toString(value.getTags());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.getSelected() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getUnableMsg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUnableMsg());
        }
        // Placeholder 6 is the WHERE key; it gets the same name as placeholder 1.
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
      }
    };
    this.__preparedStmtOfUnSelectedOther = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: rows A and B both with selected=1, called with "A", leaves B at 0 and A
        // untouched; this statement never sets any row to 1. With a null argument `name != NULL`
        // is never true, so nothing changes.
        final String _query = "update learning_stage set selected=0 where name!=?";
        return _query;
      }
    };
  }

  /**
   * Reports no converters that must be supplied from outside, since StringListConverter is created
   * directly in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final LearningStage... learningStage) {
    // Room check that this blocking method is not invoked while a suspending transaction is open
    // on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLearningStage.insert(learningStage);
      // Reached only if every row was written; if any insert throws, endTransaction in the finally
      // block rolls back the whole batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addLevels(final LearningStage... learningStage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLearningStage.insert(learningStage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LearningStage... learningStage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the name-keyed delete once per passed stage, all inside one transaction.
      __deletionAdapterOfLearningStage.handleMultiple(learningStage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeLevel(final LearningStage... learningStage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLearningStage.handleMultiple(learningStage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LearningStage... learningStage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each stage by its name; a stage whose name matches no row changes nothing and
      // raises no error.
      __updateAdapterOfLearningStage.handleMultiple(learningStage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void unSelectedOther(final String name) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts. The statement is released only after
    // endTransaction, inside finally, so it returns to the pool even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnSelectedOther.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnSelectedOther.release(_stmt);
    }
  }

  @Override
  public boolean isLearningStageEnable(final String levelName) {
    // Delegates to the interface's default implementation
    return LearningStageDao.DefaultImpls.isLearningStageEnable(this, levelName);
  }

  @Override
  public LearningStage getSelectedLearningStage() {
    // Columns are aliased in a fixed order so the cursor below is read by index 0 to 4. If several
    // rows have selected=1, the query does not say which one LIMIT 1 returns.
    final String _sql = "select `learning_stage`.`name` AS `name`, `learning_stage`.`cover` AS `cover`, `learning_stage`.`tags` AS `tags`, `learning_stage`.`selected` AS `selected`, `learning_stage`.`unableMsg` AS `unableMsg` from learning_stage where selected=1 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final LearningStage _result;
      // No selected row yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(0);
        }
        final String _tmpCover;
        if (_cursor.isNull(1)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(1);
        }
        final List<String> _tmpTags;
        final String _tmp;
        if (_cursor.isNull(2)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(2);
        }
        // The converter also receives null when the tags column is NULL, so the resulting list
        // depends on how it handles null.
        _tmpTags = __stringListConverter.fromString(_tmp);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(3);
        // Any nonzero stored value counts as selected, for example 2 gives true.
        _tmpSelected = _tmp_1 != 0;
        final String _tmpUnableMsg;
        if (_cursor.isNull(4)) {
          _tmpUnableMsg = null;
        } else {
          _tmpUnableMsg = _cursor.getString(4);
        }
        _result = new LearningStage(_tmpName,_tmpCover,_tmpTags,_tmpSelected,_tmpUnableMsg);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when row mapping throws, so the cursor is closed and the query object goes back
      // to the RoomSQLiteQuery pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LearningStage> getAll() {
    // No WHERE or ORDER BY, so the list holds every stage in whatever order SQLite returns.
    final String _sql = "select `learning_stage`.`name` AS `name`, `learning_stage`.`cover` AS `cover`, `learning_stage`.`tags` AS `tags`, `learning_stage`.`selected` AS `selected`, `learning_stage`.`unableMsg` AS `unableMsg` from learning_stage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<LearningStage> _result = new ArrayList<LearningStage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LearningStage _item;
        final String _tmpName;
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(0);
        }
        final String _tmpCover;
        if (_cursor.isNull(1)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(1);
        }
        final List<String> _tmpTags;
        final String _tmp;
        if (_cursor.isNull(2)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(2);
        }
        _tmpTags = __stringListConverter.fromString(_tmp);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(3);
        _tmpSelected = _tmp_1 != 0;
        final String _tmpUnableMsg;
        if (_cursor.isNull(4)) {
          _tmpUnableMsg = null;
        } else {
          _tmpUnableMsg = _cursor.getString(4);
        }
        _item = new LearningStage(_tmpName,_tmpCover,_tmpTags,_tmpSelected,_tmpUnableMsg);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int isLevelExistCount(final String levelName) {
    // Example: 1 when a stage with that name exists and 0 when none does. A null levelName always
    // gives 0 because `name = NULL` matches nothing.
    final String _sql = "select count(*) from learning_stage where name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (levelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without GROUP BY yields exactly one row, so the 0 branch only applies to an empty
      // cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LearningStage findLearningStageByName(final String levelName) {
    // select * does not fix the column order, so the indices are looked up by name below instead
    // of assumed as in the other reads.
    final String _sql = "select * from learning_stage where name=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (levelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the table has no such column, so a schema mismatch fails loudly instead of
      // filling the wrong field.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfUnableMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "unableMsg");
      final LearningStage _result;
      if(_cursor.moveToFirst()) {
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
        final List<String> _tmpTags;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = __stringListConverter.fromString(_tmp);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_1 != 0;
        final String _tmpUnableMsg;
        if (_cursor.isNull(_cursorIndexOfUnableMsg)) {
          _tmpUnableMsg = null;
        } else {
          _tmpUnableMsg = _cursor.getString(_cursorIndexOfUnableMsg);
        }
        _result = new LearningStage(_tmpName,_tmpCover,_tmpTags,_tmpSelected,_tmpUnableMsg);
      } else {
        // Null when no stage has that name, including when levelName is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
