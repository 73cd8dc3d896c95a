/*
 * Reads and changes the favorite table, where each row pairs an fid with a lastTime. Insert and
 * delete reuse compiled statements held by SharedSQLiteStatement, and each write binds its
 * arguments and then runs inside its own transaction. Lookups use pooled one-off queries that are
 * released in a finally block. isFavoriteByCount gives the number of rows holding an fid, and
 * getAll returns every row as a Favorite.
 */
package com.briletec.enhouse.data.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briletec.enhouse.data.entity.Favorite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl implements FavoriteDao {
  private final RoomDatabase __db;

  // A compiled insert shared across calls. acquire and release must always be paired so the
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfAddFavorite;

  // The same reuse pattern as the insert statement, for the delete by fid.
  private final SharedSQLiteStatement __preparedStmtOfRemoveFavorite;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A plain INSERT with no OR REPLACE, so a uniqueness conflict raises an error instead of
    // overwriting.
    this.__preparedStmtOfAddFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "insert into favorite (fid, lastTime) values (?, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from favorite where fid=?";
        return _query;
      }
    };
  }

  // Adds one row for uuid with the given time. Either argument may be null and is then stored as
  // NULL.
  @Override
  public void addFavorite(final Long uuid, final Long time) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins. Binding does not touch the table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddFavorite.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, uuid);
    }
    _argIndex = 2;
    if (time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, time);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends and inside finally, so the shared statement is
      // returned even when the insert throws.
      __preparedStmtOfAddFavorite.release(_stmt);
    }
  }

  @Override
  public void removeFavorite(final Long uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFavorite.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      // Removes every row whose fid equals uuid. A null uuid matches no row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveFavorite.release(_stmt);
    }
  }

  // Returns the number of rows with this fid, which may be more than 1 because addFavorite does
  // not replace existing rows.
  @Override
  public int isFavoriteByCount(final Long uuid) {
    final String _sql = "select count(*) from favorite where fid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row. The 0 fallback covers only an empty cursor.
      if (_cursor.moveToFirst()) {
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

  // Returns all rows in unspecified order, with fid and lastTime left as null where the column is
  // NULL.
  @Override
  public List<Favorite> getAll() {
    final String _sql = "select `favorite`.`iid` AS `iid`, `favorite`.`fid` AS `fid`, `favorite`.`lastTime` AS `lastTime` from favorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpIid;
        // iid is read as a primitive long, unlike fid and lastTime, which are checked for NULL
        // first.
        _tmpIid = _cursor.getLong(0);
        final Long _tmpFid;
        if (_cursor.isNull(1)) {
          _tmpFid = null;
        } else {
          _tmpFid = _cursor.getLong(1);
        }
        final Long _tmpLastTime;
        if (_cursor.isNull(2)) {
          _tmpLastTime = null;
        } else {
          _tmpLastTime = _cursor.getLong(2);
        }
        final Favorite _item;
        _item = new Favorite(_tmpIid,_tmpFid,_tmpLastTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no type converter is used for this table.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
