/*
 * Implements UpdateIgnoreDao for the update_ignore table, which has a single verCode column. The
 * constructor builds one insert adapter and one shared delete statement. insertOrReplace and
 * deleteAll each run in their own transaction, and countByVerCode reports how many rows hold a
 * given version code.
 */
package com.briletec.enhouse.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briletec.libappshell.model.UpdateIgnore;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateIgnoreDao_Impl implements UpdateIgnoreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UpdateIgnore> __insertionAdapterOfUpdateIgnore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UpdateIgnoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpdateIgnore = new EntityInsertionAdapter<UpdateIgnore>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting a verCode that clashes on a key or unique constraint replaces
        // the row instead of failing.
        return "INSERT OR REPLACE INTO `update_ignore` (`verCode`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateIgnore value) {
        // A null verCode is stored as NULL.
        if (value.getVerCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVerCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row; there is no condition.
        final String _query = "delete from update_ignore";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertOrReplace(final UpdateIgnore updateIgnore) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUpdateIgnore.insert(updateIgnore);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once; releasing it in the finally block returns it even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int countByVerCode(final Integer verCode) {
    // A null verCode compares verCode = NULL, which matches nothing and gives 0. For example,
    // after one insert of 12 into an empty table, countByVerCode(12) is 1 and countByVerCode(13)
    // is 0.
    final String _sql = "select count(*) from update_ignore where verCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (verCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, verCode);
    }
    __db.assertNotSuspendingTransaction();
    // The pooled query and the cursor are both given back in the finally block, whatever the
    // outcome.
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
