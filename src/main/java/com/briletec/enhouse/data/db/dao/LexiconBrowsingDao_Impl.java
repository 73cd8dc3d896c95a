/*
 * Keeps, for each pair of lexicon and vocabVarious, which vocab entry is current in the
 * lexicon_browsing table, using plain SQL statements instead of entity adapters. Three shared
 * statements built in the constructor handle insert, update and delete; each call acquires one,
 * binds its arguments, runs it in a transaction and releases it. getCurrentRead reads the vocab
 * back for a pair. Insert is a plain INSERT and update only touches rows that already exist, so a
 * caller must pick between them: updating a pair that has no row changes nothing.
 */
package com.briletec.enhouse.data.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LexiconBrowsingDao_Impl implements LexiconBrowsingDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfInsert;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByLexicon;

  public LexiconBrowsingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Plain INSERT with no OR REPLACE, so a duplicate pair either fails on a table constraint
        // or adds a second row, of which getCurrentRead returns only one.
        final String _query = "insert into lexicon_browsing (vocab, lexicon,vocabVarious) values (?, ?, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new vocab and placeholders 2 and 3 form the WHERE key; no matching
        // row means zero rows changed.
        final String _query = "update lexicon_browsing set vocab=? where lexicon=? and vocabVarious=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByLexicon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the lexicon, whatever its vocabVarious.
        final String _query = "delete from lexicon_browsing where lexicon=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final String currentReadVoc, final String lexiconName, final String various) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
    int _argIndex = 1;
    if (currentReadVoc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, currentReadVoc);
    }
    // Argument order must match the column list: vocab, lexicon, then vocabVarious.
    _argIndex = 2;
    if (lexiconName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lexiconName);
    }
    _argIndex = 3;
    if (various == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, various);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement is returned even
      // when the insert throws.
      __preparedStmtOfInsert.release(_stmt);
    }
  }

  @Override
  public void update(final String currentReadVoc, final String lexiconName, final String various) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    if (currentReadVoc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, currentReadVoc);
    }
    // Unlike insert, indices 2 and 3 here bind the WHERE clause, not new column values.
    _argIndex = 2;
    if (lexiconName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lexiconName);
    }
    _argIndex = 3;
    if (various == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, various);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteByLexicon(final String lexiconName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLexicon.acquire();
    int _argIndex = 1;
    if (lexiconName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lexiconName);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByLexicon.release(_stmt);
    }
  }

  @Override
  public String getCurrentRead(final String lexiconName, final String various) {
    // LIMIT 1 picks a single row even if duplicates of the pair exist.
    final String _sql = "select vocab from lexicon_browsing where lexicon=? and vocabVarious=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (lexiconName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lexiconName);
    }
    _argIndex = 2;
    if (various == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, various);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Returns null both when no row matches and when the stored vocab is NULL, so callers cannot
      // tell these apart.
      if(_cursor.moveToFirst()) {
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
}
