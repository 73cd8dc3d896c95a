/*
 * Stores, changes and reads rows of the dict_search_rule table through a RoomDatabase, mapping
 * each row to and from a DictSearchRule. Three adapters built once in the constructor turn an
 * entity into bound SQL: an insert that replaces on conflict, a delete keyed by name, and an
 * update keyed by name. The four list queries share the same column order and row-to-object
 * mapping and differ only in their WHERE and ORDER BY clauses. The rules field is kept as one text
 * column, written with DictDetailRuleConverter.toString and read back with fromString.
 */
package com.briletec.enhouse.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briletec.enhouse.data.db.converter.DictDetailRuleConverter;
import com.briletec.enhouse.data.entity.rule.DictSearchRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method runs SQL on the calling thread. Each method first checks that it is not inside a
 * suspending transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DictSearchRuleDao_Impl implements DictSearchRuleDao {
  private final RoomDatabase __db;

  // This one converter instance is shared by all three write adapters and all four list queries,
  // so rules are encoded and decoded the same way everywhere.
  private final DictDetailRuleConverter __dictDetailRuleConverter = new DictDetailRuleConverter();

  // Built once in the constructor and reused by every insert call. The adapter binds each entity
  // into a compiled INSERT OR REPLACE statement.
  private final EntityInsertionAdapter<DictSearchRule> __insertionAdapterOfDictSearchRule;

  // Deletes by the name column only. Every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<DictSearchRule> __deletionAdapterOfDictSearchRule;

  // Rewrites all nine columns of the row whose stored name equals the entity's name.
  private final EntityDeletionOrUpdateAdapter<DictSearchRule> __updateAdapterOfDictSearchRule;

  public DictSearchRuleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDictSearchRule = new EntityInsertionAdapter<DictSearchRule>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique key is removed and the new one is
        // written in its place, so inserting an existing rule overwrites it rather than failing.
        return "INSERT OR REPLACE INTO `dict_search_rule` (`name`,`icon`,`searchUrl`,`userAgent`,`rules`,`searchEnable`,`useForPreSearch`,`useForReadWord`,`weight`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list of the query above, so a column added
      // to the query must be bound here at the matching index. Null strings are bound as SQL NULL,
      // not as empty text.
      @Override
      public void bind(SupportSQLiteStatement stmt, DictSearchRule value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIcon());
        }
        if (value.getSearchUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSearchUrl());
        }
        if (value.getUserAgent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAgent());
        }
        // The whole rules object becomes one string before binding. If the converter returns null,
        // the column is stored as NULL.
        final String _tmp = __dictDetailRuleConverter.toString(value.getRules());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Booleans are stored as integers 1 or 0, which the WHERE useForPreSearch=0/1 and
        // useForReadWord=1 filters below rely on.
        final int _tmp_1 = value.getSearchEnable() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2 = value.getUseForPreSearch() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.getUseForReadWord() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        stmt.bindLong(9, value.getWeight());
      }
    };
    this.__deletionAdapterOfDictSearchRule = new EntityDeletionOrUpdateAdapter<DictSearchRule>(__db) {
      @Override
      public String createQuery() {
        // When the name is null the clause becomes name = NULL, which matches no row in SQL, so
        // nothing is deleted.
        return "DELETE FROM `dict_search_rule` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DictSearchRule value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__updateAdapterOfDictSearchRule = new EntityDeletionOrUpdateAdapter<DictSearchRule>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement instead of replacing rows.
        // The row is found by name, so changing the name of an entity and calling update matches
        // no row, because the new name is not yet stored.
        return "UPDATE OR ABORT `dict_search_rule` SET `name` = ?,`icon` = ?,`searchUrl` = ?,`userAgent` = ?,`rules` = ?,`searchEnable` = ?,`useForPreSearch` = ?,`useForReadWord` = ?,`weight` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DictSearchRule value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIcon());
        }
        if (value.getSearchUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSearchUrl());
        }
        if (value.getUserAgent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserAgent());
        }
        final String _tmp = __dictDetailRuleConverter.toString(value.getRules());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final int _tmp_1 = value.getSearchEnable() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2 = value.getUseForPreSearch() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.getUseForReadWord() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        stmt.bindLong(9, value.getWeight());
        // Placeholder 10 is the WHERE key. It takes the same getName() value as placeholder 1, so
        // the name column is rewritten with its own value.
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
      }
    };
  }

  // All given entities are written inside one transaction, so either every row is stored or, if
  // one fails, none are. An empty array commits an empty transaction.
  @Override
  public void insert(final DictSearchRule... dictSearchRule) {
    // Throws if called from inside a suspending transaction, where this blocking call must not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDictSearchRule.insert(dictSearchRule);
      // Marked successful only after every insert returns. If an exception skips this line,
      // endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, so the transaction is closed even when an insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DictSearchRule... dictSearchRule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per entity. Entities whose name matches no row are skipped silently.
      __deletionAdapterOfDictSearchRule.handleMultiple(dictSearchRule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DictSearchRule... dictSearchRule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per entity inside the same transaction, so a constraint failure on
      // any of them rolls back the earlier ones too.
      __updateAdapterOfDictSearchRule.handleMultiple(dictSearchRule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every row in whatever order SQLite yields, because the query has no ORDER BY. An empty
  // table gives an empty list, never null.
  @Override
  public List<DictSearchRule> getAll() {
    final String _sql = "select `dict_search_rule`.`name` AS `name`, `dict_search_rule`.`icon` AS `icon`, `dict_search_rule`.`searchUrl` AS `searchUrl`, `dict_search_rule`.`userAgent` AS `userAgent`, `dict_search_rule`.`rules` AS `rules`, `dict_search_rule`.`searchEnable` AS `searchEnable`, `dict_search_rule`.`useForPreSearch` AS `useForPreSearch`, `dict_search_rule`.`useForReadWord` AS `useForReadWord`, `dict_search_rule`.`weight` AS `weight` from dict_search_rule";
    // A pooled query object with zero bind arguments. It must be released in the finally block
    // below so it can return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no copy of the database file and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count so the list does not grow while rows are added.
      final List<DictSearchRule> _result = new ArrayList<DictSearchRule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpName;
        // Columns are read by fixed position 0 to 8, which works only because the SELECT lists
        // them in the same order as the constructor arguments below.
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(0);
        }
        final String _tmpIcon;
        if (_cursor.isNull(1)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(1);
        }
        final String _tmpSearchUrl;
        if (_cursor.isNull(2)) {
          _tmpSearchUrl = null;
        } else {
          _tmpSearchUrl = _cursor.getString(2);
        }
        final String _tmpUserAgent;
        if (_cursor.isNull(3)) {
          _tmpUserAgent = null;
        } else {
          _tmpUserAgent = _cursor.getString(3);
        }
        final DictSearchRule.DictDetailRule _tmpRules;
        final String _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(4);
        }
        // A NULL rules column is passed as null into the converter, and its result becomes the
        // entity's rules value.
        _tmpRules = __dictDetailRuleConverter.fromString(_tmp);
        final boolean _tmpSearchEnable;
        // Any nonzero integer reads as true. For example, a stored 1 or 2 gives true and a stored
        // 0 gives false.
        _tmpSearchEnable = _cursor.getInt(5) != 0;
        final boolean _tmpUseForPreSearch;
        _tmpUseForPreSearch = _cursor.getInt(6) != 0;
        final boolean _tmpUseForReadWord;
        _tmpUseForReadWord = _cursor.getInt(7) != 0;
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(8);
        final DictSearchRule _item;
        _item = new DictSearchRule(_tmpName,_tmpIcon,_tmpSearchUrl,_tmpUserAgent,_tmpRules,_tmpSearchEnable,_tmpUseForPreSearch,_tmpUseForReadWord,_tmpWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both run even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only rules whose useForPreSearch column is 0, sorted by ascending weight. For example,
  // weights 5, 1 and 3 come back as 1, 3, 5, and equal weights have no fixed order between them.
  @Override
  public List<DictSearchRule> getNoPresSearch() {
    final String _sql = "select `dict_search_rule`.`name` AS `name`, `dict_search_rule`.`icon` AS `icon`, `dict_search_rule`.`searchUrl` AS `searchUrl`, `dict_search_rule`.`userAgent` AS `userAgent`, `dict_search_rule`.`rules` AS `rules`, `dict_search_rule`.`searchEnable` AS `searchEnable`, `dict_search_rule`.`useForPreSearch` AS `useForPreSearch`, `dict_search_rule`.`useForReadWord` AS `useForReadWord`, `dict_search_rule`.`weight` AS `weight` from dict_search_rule where useForPreSearch=0 order by weight";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DictSearchRule> _result = new ArrayList<DictSearchRule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpName;
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(0);
        }
        final String _tmpIcon;
        if (_cursor.isNull(1)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(1);
        }
        final String _tmpSearchUrl;
        if (_cursor.isNull(2)) {
          _tmpSearchUrl = null;
        } else {
          _tmpSearchUrl = _cursor.getString(2);
        }
        final String _tmpUserAgent;
        if (_cursor.isNull(3)) {
          _tmpUserAgent = null;
        } else {
          _tmpUserAgent = _cursor.getString(3);
        }
        final DictSearchRule.DictDetailRule _tmpRules;
        final String _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(4);
        }
        _tmpRules = __dictDetailRuleConverter.fromString(_tmp);
        final boolean _tmpSearchEnable;
        _tmpSearchEnable = _cursor.getInt(5) != 0;
        final boolean _tmpUseForPreSearch;
        _tmpUseForPreSearch = _cursor.getInt(6) != 0;
        final boolean _tmpUseForReadWord;
        _tmpUseForReadWord = _cursor.getInt(7) != 0;
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(8);
        final DictSearchRule _item;
        _item = new DictSearchRule(_tmpName,_tmpIcon,_tmpSearchUrl,_tmpUserAgent,_tmpRules,_tmpSearchEnable,_tmpUseForPreSearch,_tmpUseForReadWord,_tmpWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rules whose useForReadWord column is 1, lightest weight first. The row mapping is
  // the same as in getAll.
  @Override
  public List<DictSearchRule> getReadServers() {
    final String _sql = "select `dict_search_rule`.`name` AS `name`, `dict_search_rule`.`icon` AS `icon`, `dict_search_rule`.`searchUrl` AS `searchUrl`, `dict_search_rule`.`userAgent` AS `userAgent`, `dict_search_rule`.`rules` AS `rules`, `dict_search_rule`.`searchEnable` AS `searchEnable`, `dict_search_rule`.`useForPreSearch` AS `useForPreSearch`, `dict_search_rule`.`useForReadWord` AS `useForReadWord`, `dict_search_rule`.`weight` AS `weight` from dict_search_rule where useForReadWord=1 order by weight";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DictSearchRule> _result = new ArrayList<DictSearchRule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpName;
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(0);
        }
        final String _tmpIcon;
        if (_cursor.isNull(1)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(1);
        }
        final String _tmpSearchUrl;
        if (_cursor.isNull(2)) {
          _tmpSearchUrl = null;
        } else {
          _tmpSearchUrl = _cursor.getString(2);
        }
        final String _tmpUserAgent;
        if (_cursor.isNull(3)) {
          _tmpUserAgent = null;
        } else {
          _tmpUserAgent = _cursor.getString(3);
        }
        final DictSearchRule.DictDetailRule _tmpRules;
        final String _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(4);
        }
        _tmpRules = __dictDetailRuleConverter.fromString(_tmp);
        final boolean _tmpSearchEnable;
        _tmpSearchEnable = _cursor.getInt(5) != 0;
        final boolean _tmpUseForPreSearch;
        _tmpUseForPreSearch = _cursor.getInt(6) != 0;
        final boolean _tmpUseForReadWord;
        _tmpUseForReadWord = _cursor.getInt(7) != 0;
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(8);
        final DictSearchRule _item;
        _item = new DictSearchRule(_tmpName,_tmpIcon,_tmpSearchUrl,_tmpUserAgent,_tmpRules,_tmpSearchEnable,_tmpUseForPreSearch,_tmpUseForReadWord,_tmpWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the complement of getNoPresSearch: rows with useForPreSearch equal to 1, ascending by
  // weight.
  @Override
  public List<DictSearchRule> getUseForPreSearch() {
    final String _sql = "select `dict_search_rule`.`name` AS `name`, `dict_search_rule`.`icon` AS `icon`, `dict_search_rule`.`searchUrl` AS `searchUrl`, `dict_search_rule`.`userAgent` AS `userAgent`, `dict_search_rule`.`rules` AS `rules`, `dict_search_rule`.`searchEnable` AS `searchEnable`, `dict_search_rule`.`useForPreSearch` AS `useForPreSearch`, `dict_search_rule`.`useForReadWord` AS `useForReadWord`, `dict_search_rule`.`weight` AS `weight` from dict_search_rule where useForPreSearch=1 order by weight";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DictSearchRule> _result = new ArrayList<DictSearchRule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpName;
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(0);
        }
        final String _tmpIcon;
        if (_cursor.isNull(1)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(1);
        }
        final String _tmpSearchUrl;
        if (_cursor.isNull(2)) {
          _tmpSearchUrl = null;
        } else {
          _tmpSearchUrl = _cursor.getString(2);
        }
        final String _tmpUserAgent;
        if (_cursor.isNull(3)) {
          _tmpUserAgent = null;
        } else {
          _tmpUserAgent = _cursor.getString(3);
        }
        final DictSearchRule.DictDetailRule _tmpRules;
        final String _tmp;
        if (_cursor.isNull(4)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(4);
        }
        _tmpRules = __dictDetailRuleConverter.fromString(_tmp);
        final boolean _tmpSearchEnable;
        _tmpSearchEnable = _cursor.getInt(5) != 0;
        final boolean _tmpUseForPreSearch;
        _tmpUseForPreSearch = _cursor.getInt(6) != 0;
        final boolean _tmpUseForReadWord;
        _tmpUseForReadWord = _cursor.getInt(7) != 0;
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(8);
        final DictSearchRule _item;
        _item = new DictSearchRule(_tmpName,_tmpIcon,_tmpSearchUrl,_tmpUserAgent,_tmpRules,_tmpSearchEnable,_tmpUseForPreSearch,_tmpUseForReadWord,_tmpWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns how many rows have the given name. The caller treats any value above zero as the rule
  // existing.
  @Override
  public int isExistByCount(final String name) {
    // count(*) always yields exactly one row, so LIMIT 1 does not change the result. The value is
    // the count, not a capped flag.
    final String _sql = "select count(*) from dict_search_rule where name=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and name = NULL matches nothing, so the result is 0.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch returns 0 if the cursor has no row at all.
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

  // Empty because this class creates its own DictDetailRuleConverter in the field above, so no
  // converter instance has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
