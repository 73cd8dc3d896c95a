/*
 * Stores PicSearchRule objects, each holding name, url, img and userAgent text, in the
 * pic_search_rule table through Room. Insert, delete and update go through entity adapters built
 * once in the constructor, and each call runs in one transaction, so a batch of rules is written
 * completely or not at all. Delete and update find rows by name. isExistByCount and getAll acquire
 * a pooled query, read the cursor, then close it and release the query in a finally block.
 */
package com.briletec.enhouse.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briletec.enhouse.data.entity.rule.PicSearchRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PicSearceRuleDao_Impl implements PicSearceRuleDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a rule that clashes with an existing row on a unique constraint replaces it
   * instead of failing.
   */
  private final EntityInsertionAdapter<PicSearchRule> __insertionAdapterOfPicSearchRule;

  private final EntityDeletionOrUpdateAdapter<PicSearchRule> __deletionAdapterOfPicSearchRule;

  private final EntityDeletionOrUpdateAdapter<PicSearchRule> __updateAdapterOfPicSearchRule;

  public PicSearceRuleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPicSearchRule = new EntityInsertionAdapter<PicSearchRule>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pic_search_rule` (`name`,`url`,`img`,`userAgent`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PicSearchRule value) {
        // All four fields are text; an absent one is bound as SQL NULL so placeholders 1 to 4 stay
        // in column order.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg());
        }
        if (value.getUserAgent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAgent());
        }
      }
    };
    this.__deletionAdapterOfPicSearchRule = new EntityDeletionOrUpdateAdapter<PicSearchRule>(__db) {
      @Override
      public String createQuery() {
        // Matches by name only; a rule with a null name deletes nothing because `name = NULL` is
        // never true.
        return "DELETE FROM `pic_search_rule` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PicSearchRule value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__updateAdapterOfPicSearchRule = new EntityDeletionOrUpdateAdapter<PicSearchRule>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT fails the statement on a constraint violation, and the exception rolls
        // back the caller's transaction.
        return "UPDATE OR ABORT `pic_search_rule` SET `name` = ?,`url` = ?,`img` = ?,`userAgent` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PicSearchRule value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg());
        }
        if (value.getUserAgent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAgent());
        }
        // Placeholder 5 is the WHERE key and receives the same name as placeholder 1, so an update
        // never renames a rule.
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
      }
    };
  }

  /**
   * No converters need to be supplied from outside, since every column is plain text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final PicSearchRule... picSearchRule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPicSearchRule.insert(picSearchRule);
      // Reached only when all rules were inserted; otherwise endTransaction rolls back the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PicSearchRule... picSearchRule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the name-keyed delete for each passed rule inside one transaction.
      __deletionAdapterOfPicSearchRule.handleMultiple(picSearchRule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PicSearchRule... picSearchRule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A rule whose name matches no row changes nothing; the affected-row count from
      // handleMultiple is discarded.
      __updateAdapterOfPicSearchRule.handleMultiple(picSearchRule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int isExistByCount(final String name) {
    // LIMIT 1 caps the single aggregate row, not the count, so the result is the number of rows
    // with that name, for example 0 or 1, and a null name gives 0.
    final String _sql = "select count(*) from pic_search_rule where name=? LIMIT 1";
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
      // count(*) without GROUP BY yields one row, so 0 here only covers an empty cursor.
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
  public List<PicSearchRule> getAll() {
    // Columns are aliased in a fixed order so the loop reads them by index 0 to 3.
    final String _sql = "select `pic_search_rule`.`name` AS `name`, `pic_search_rule`.`url` AS `url`, `pic_search_rule`.`img` AS `img`, `pic_search_rule`.`userAgent` AS `userAgent` from pic_search_rule";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count; an empty table returns an empty list rather than null.
      final List<PicSearchRule> _result = new ArrayList<PicSearchRule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PicSearchRule _item;
        final String _tmpName;
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(0);
        }
        final String _tmpUrl;
        if (_cursor.isNull(1)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(1);
        }
        final String _tmpImg;
        if (_cursor.isNull(2)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(2);
        }
        final String _tmpUserAgent;
        if (_cursor.isNull(3)) {
          _tmpUserAgent = null;
        } else {
          _tmpUserAgent = _cursor.getString(3);
        }
        _item = new PicSearchRule(_tmpName,_tmpUrl,_tmpImg,_tmpUserAgent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when building a rule throws, closing the cursor and returning the query object
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
