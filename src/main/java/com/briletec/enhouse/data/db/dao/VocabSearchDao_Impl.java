/*
 * Implements VocabSearchDao for the vocab_search table of searches, where each row holds name,
 * trans and lastTime. Rows are identified by name: delete matches on it, and update sets every
 * column and then matches on the object's own name. Each write method takes any number of entries
 * and writes them in one transaction. The two queries read the history newest first and count the
 * rows for one name.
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

import com.briletec.enhouse.data.entity.VocabSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VocabSearchDao_Impl implements VocabSearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VocabSearch> __insertionAdapterOfVocabSearch;

  private final EntityDeletionOrUpdateAdapter<VocabSearch> __deletionAdapterOfVocabSearch;

  private final EntityDeletionOrUpdateAdapter<VocabSearch> __updateAdapterOfVocabSearch;

  public VocabSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVocabSearch = new EntityInsertionAdapter<VocabSearch>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, calling addSearchHistory for a row that clashes on a key or unique
        // constraint replaces it with the new trans and lastTime instead of failing.
        return "INSERT OR REPLACE INTO `vocab_search` (`name`,`trans`,`lastTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VocabSearch value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getTrans() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrans());
        }
        // lastTime is a primitive long and is always bound.
        stmt.bindLong(3, value.getLastTime());
      }
    };
    this.__deletionAdapterOfVocabSearch = new EntityDeletionOrUpdateAdapter<VocabSearch>(__db) {
      @Override
      public String createQuery() {
        // Rows are removed by name alone; the trans and lastTime of the passed object do not
        // matter.
        return "DELETE FROM `vocab_search` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VocabSearch value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__updateAdapterOfVocabSearch = new EntityDeletionOrUpdateAdapter<VocabSearch>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. That skips setTransactionSuccessful in
        // updateSearchHistory and rolls back every entry of that call.
        return "UPDATE OR ABORT `vocab_search` SET `name` = ?,`trans` = ?,`lastTime` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VocabSearch value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getTrans() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrans());
        }
        stmt.bindLong(3, value.getLastTime());
        // The WHERE parameter repeats the name, so an update changes only the row that already
        // holds that name; a name with no row updates nothing.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addSearchHistory(final VocabSearch... vocabSearch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The entries are written together: if one insert throws, none of the batch is kept.
      __insertionAdapterOfVocabSearch.insert(vocabSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeHistory(final VocabSearch... vocabSearch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A name with no matching row deletes nothing and does not fail.
      __deletionAdapterOfVocabSearch.handleMultiple(vocabSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSearchHistory(final VocabSearch... vocabSearch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVocabSearch.handleMultiple(vocabSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VocabSearch> getAll() {
    // Results come newest first: for lastTime values 100 and 200, the row with 200 is returned
    // first. An empty table gives an empty list.
    final String _sql = "select * from vocab_search order by lastTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once per query, before the loop; a missing column throws.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "trans");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
      final List<VocabSearch> _result = new ArrayList<VocabSearch>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpTrans = _cursor.isNull(_cursorIndexOfTrans) ? null : _cursor.getString(_cursorIndexOfTrans);
        final long _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _result.add(new VocabSearch(_tmpName,_tmpTrans,_tmpLastTime));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int isSearchedByCount(final String name) {
    // A null name compares name = NULL, which matches no row, so the result is 0. Otherwise the
    // result is the number of rows that hold that name.
    final String _sql = "select count(*) from vocab_search where name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
}
