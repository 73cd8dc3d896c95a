/*
 * Maps rows of the lexicon table to Lexicon objects and back, using Room over SQLite. Writes use
 * three reusable statement adapters: insert-or-replace, delete by name and update by name. Two
 * shared one-argument statements set or clear the selected flag. Each write method opens, commits
 * and ends its own transaction. Reads acquire a pooled query and open a cursor, resolve each
 * column index once, then copy every row field by field into a new Lexicon. One shared
 * StringListConverter turns the learningStage list into text and back, and booleans travel as 0/1
 * integers.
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
import com.briletec.enhouse.data.entity.Lexicon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements each LexiconDao operation against the database given to the constructor. It holds no
 * row data between calls, only statement holders and a converter, so results live only in the
 * objects each method returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LexiconDao_Impl implements LexiconDao {
  // The database every statement and query runs against; every write method also uses it to begin,
  // mark successful and end its transaction.
  private final RoomDatabase __db;

  // Writes all fourteen columns with INSERT OR REPLACE. An object whose values clash with a
  // uniqueness constraint on an existing row replaces that row instead of making the insert fail.
  private final EntityInsertionAdapter<Lexicon> __insertionAdapterOfLexicon;

  // One converter instance shared by the insert and update binders and by every read method. It
  // turns the learningStage list into a single text value and back again.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Deletes rows matched only on name; no other field of the passed object is bound or compared.
  private final EntityDeletionOrUpdateAdapter<Lexicon> __deletionAdapterOfLexicon;

  // Overwrites all fourteen columns of the row whose name equals the object's name, keyed through
  // a fifteenth placeholder.
  private final EntityDeletionOrUpdateAdapter<Lexicon> __updateAdapterOfLexicon;

  // Shared statement that clears the selected flag on every row except the named one; it is
  // compiled once and reused through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfUnselectOther;

  // Shared statement that sets the selected flag on the named row, reused the same way as the
  // clearing statement above.
  private final SharedSQLiteStatement __preparedStmtOfSelectLexicon;

  // Builds every statement holder up front. The binders fill placeholders strictly by position, so
  // each createQuery column list and its bind method must stay in step.
  public LexiconDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLexicon = new EntityInsertionAdapter<Lexicon>(__db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders are positional. The bind method below fills 1 to 14 in exactly
        // this column order, so adding or reordering a column means changing both together, and
        // the read methods' constructor calls as well.
        return "INSERT OR REPLACE INTO `lexicon` (`name`,`index`,`transCn`,`cover`,`sizeKb`,`vocabCount`,`learningStage`,`editable`,`checked`,`selected`,`downloaded`,`removed`,`loaded`,`expanded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lexicon value) {
        // Nullable object fields become SQL NULL through bindNull; name, index, transCn and cover
        // may all be null on the way in.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        // The Integer index is unboxed into bindLong only after the null check, which keeps a null
        // index from throwing a NullPointerException.
        if (value.getIndex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIndex());
        }
        if (value.getTransCn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTransCn());
        }
        if (value.getCover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCover());
        }
        // sizeKb and vocabCount are bound with no null check, so their getters hand back primitive
        // values that are always present.
        stmt.bindLong(5, value.getSizeKb());
        stmt.bindLong(6, value.getVocabCount());
        // The list is collapsed into one text value. A null from the converter is stored as SQL
        // NULL, and reads later pass that null back through fromString.
        final String _tmp = __stringListConverter.toString(value.getLearningStage());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        // Booleans are stored as 1 or 0. Reads treat any non-zero value as true, so a stored 1
        // returns true and a stored 0 returns false.
        final int _tmp_1 = value.getEditable() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.getChecked() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3 = value.getSelected() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4 = value.getDownloaded() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5 = value.getRemoved() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6 = value.getLoaded() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7 = value.getExpanded() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
      }
    };
    this.__deletionAdapterOfLexicon = new EntityDeletionOrUpdateAdapter<Lexicon>(__db) {
      @Override
      public String createQuery() {
        // Only the name is bound. For an object with a null name the statement compares name =
        // NULL, which is never true in SQL, so no row is deleted.
        return "DELETE FROM `lexicon` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lexicon value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__updateAdapterOfLexicon = new EntityDeletionOrUpdateAdapter<Lexicon>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 15 is the WHERE key and gets the same name as placeholder 1, so this
        // statement cannot rename a row. Changing an object's name and then updating targets the
        // row that already has the new name, or no row. OR ABORT makes a constraint clash fail the
        // statement instead of replacing other rows.
        return "UPDATE OR ABORT `lexicon` SET `name` = ?,`index` = ?,`transCn` = ?,`cover` = ?,`sizeKb` = ?,`vocabCount` = ?,`learningStage` = ?,`editable` = ?,`checked` = ?,`selected` = ?,`downloaded` = ?,`removed` = ?,`loaded` = ?,`expanded` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lexicon value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getIndex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIndex());
        }
        if (value.getTransCn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTransCn());
        }
        if (value.getCover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCover());
        }
        stmt.bindLong(5, value.getSizeKb());
        stmt.bindLong(6, value.getVocabCount());
        final String _tmp = __stringListConverter.toString(value.getLearningStage());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final int _tmp_1 = value.getEditable() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.getChecked() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3 = value.getSelected() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4 = value.getDownloaded() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5 = value.getRemoved() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6 = value.getLoaded() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7 = value.getExpanded() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        // Binds the name a second time as the row key; a null name matches no row, so nothing is
        // updated.
        if (value.getName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getName());
        }
      }
    };
    this.__preparedStmtOfUnselectOther = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears selected on every row whose name differs from the argument. Rows with a NULL name
        // stay unchanged, because NULL != ? is NULL, not true. Example with rows A, B, C and
        // argument B: A and C get 0, and B keeps its current value.
        final String _query = "update lexicon set selected=0 where name!=?";
        return _query;
      }
    };
    this.__preparedStmtOfSelectLexicon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets selected to 1 on the row with the given name, or on no row if none matches. Other
        // rows are not cleared here; unselectOther does that.
        final String _query = "update lexicon set selected=1 where name=?";
        return _query;
      }
    };
  }

  // Lists no converter classes to be supplied from outside, because StringListConverter is created
  // directly in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Lexicon... lexicon) {
    // Room's check that this blocking call is not running inside a suspending transaction; it runs
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // All objects in the varargs go into one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row written so far
    // in this call. An empty array commits a transaction that changed nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLexicon.insert(lexicon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Lexicon... lexicon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per object and adds up the affected rows, but that
      // count is dropped here. Objects whose name matches no row are skipped without error.
      __deletionAdapterOfLexicon.handleMultiple(lexicon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeLexicon(final Lexicon... lexicon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLexicon.handleMultiple(lexicon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Lexicon... lexicon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object updates at most the row carrying its name, and one with no matching row
      // changes nothing without error. If any update throws, the whole batch rolls back.
      __updateAdapterOfLexicon.handleMultiple(lexicon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void unselectOther(final String selectedLexiconName) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It is bound before the transaction starts
    // and released only after endTransaction in the finally block, so it goes back for reuse even
    // when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnselectOther.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, and name != NULL is never true, so a null argument changes no
    // row at all.
    if (selectedLexiconName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, selectedLexiconName);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, but that number is not passed back
      // to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnselectOther.release(_stmt);
    }
  }

  @Override
  public void selectLexicon(final String lexicon) {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, execute and release order as unselectOther. It commits in
    // its own transaction, so calling unselectOther and then selectLexicon makes two separate
    // commits, not one atomic switch of the selected row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSelectLexicon.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, and name = NULL matches nothing, so no row becomes selected.
    if (lexicon == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lexicon);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSelectLexicon.release(_stmt);
    }
  }

  @Override
  public List<Lexicon> getAll() {
    // Every column gets an explicit alias so that getColumnIndexOrThrow below can find it by name.
    // Rows come back sorted by index, ascending; in SQLite, NULL index values sort before all
    // numbers.
    final String _sql = "select `lexicon`.`name` AS `name`, `lexicon`.`index` AS `index`, `lexicon`.`transCn` AS `transCn`, `lexicon`.`cover` AS `cover`, `lexicon`.`sizeKb` AS `sizeKb`, `lexicon`.`vocabCount` AS `vocabCount`, `lexicon`.`learningStage` AS `learningStage`, `lexicon`.`editable` AS `editable`, `lexicon`.`checked` AS `checked`, `lexicon`.`selected` AS `selected`, `lexicon`.`downloaded` AS `downloaded`, `lexicon`.`removed` AS `removed`, `lexicon`.`loaded` AS `loaded`, `lexicon`.`expanded` AS `expanded` from lexicon order by `index`";
    // Takes a pooled query object with zero argument slots. The finally block releases it after
    // the cursor closes, and it must not be touched afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; the false flag leaves the cursor uncopied and the null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop and reused for every row. A column
      // missing from the result throws instead of reading the wrong data.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSizeKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeKb");
      final int _cursorIndexOfVocabCount = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabCount");
      final int _cursorIndexOfLearningStage = CursorUtil.getColumnIndexOrThrow(_cursor, "learningStage");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "removed");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      final int _cursorIndexOfExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "expanded");
      // The list is sized to the cursor's row count up front; an empty table gives an empty list,
      // never null.
      final List<Lexicon> _result = new ArrayList<Lexicon>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Lexicon _item;
        final String _tmpName;
        // Text and Integer fields check isNull first, so a SQL NULL becomes a Java null rather
        // than an empty string or zero.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpIndex;
        // Without this check, getInt on a NULL index would yield a number instead of the null that
        // the Integer field allows.
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpSizeKb;
        // sizeKb and vocabCount are read without a null check, matching the insert side, which
        // always binds a value for them.
        _tmpSizeKb = _cursor.getLong(_cursorIndexOfSizeKb);
        final int _tmpVocabCount;
        _tmpVocabCount = _cursor.getInt(_cursorIndexOfVocabCount);
        final List<String> _tmpLearningStage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLearningStage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLearningStage);
        }
        // The raw text, possibly null, goes to the converter, and the converter alone decides
        // which list a stored text or a null becomes.
        _tmpLearningStage = __stringListConverter.fromString(_tmp);
        final boolean _tmpEditable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
        // Any non-zero stored value reads as true, so a stored 1 gives true and a stored 0 gives
        // false; the same rule applies to the six flags that follow.
        _tmpEditable = _tmp_1 != 0;
        final boolean _tmpChecked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_2 != 0;
        final boolean _tmpSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_3 != 0;
        final boolean _tmpDownloaded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_4 != 0;
        final boolean _tmpRemoved;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRemoved);
        _tmpRemoved = _tmp_5 != 0;
        final boolean _tmpLoaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLoaded);
        _tmpLoaded = _tmp_6 != 0;
        final boolean _tmpExpanded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfExpanded);
        _tmpExpanded = _tmp_7 != 0;
        // Constructor arguments follow the same fourteen-column order as the insert statement;
        // keep the two aligned when fields change.
        _item = new Lexicon(_tmpName,_tmpIndex,_tmpTransCn,_tmpCover,_tmpSizeKb,_tmpVocabCount,_tmpLearningStage,_tmpEditable,_tmpChecked,_tmpSelected,_tmpDownloaded,_tmpRemoved,_tmpLoaded,_tmpExpanded);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query in finally frees both even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Lexicon> getAllChecked() {
    // Same mapping as getAll, limited to rows whose checked column equals 1. Since writes store
    // booleans as 0 or 1, this returns every lexicon saved with checked true, in index order.
    final String _sql = "select `lexicon`.`name` AS `name`, `lexicon`.`index` AS `index`, `lexicon`.`transCn` AS `transCn`, `lexicon`.`cover` AS `cover`, `lexicon`.`sizeKb` AS `sizeKb`, `lexicon`.`vocabCount` AS `vocabCount`, `lexicon`.`learningStage` AS `learningStage`, `lexicon`.`editable` AS `editable`, `lexicon`.`checked` AS `checked`, `lexicon`.`selected` AS `selected`, `lexicon`.`downloaded` AS `downloaded`, `lexicon`.`removed` AS `removed`, `lexicon`.`loaded` AS `loaded`, `lexicon`.`expanded` AS `expanded` from lexicon where checked=1 order by `index`";
    // A fresh pooled query with no argument slots, released in the finally block like the one in
    // getAll.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSizeKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeKb");
      final int _cursorIndexOfVocabCount = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabCount");
      final int _cursorIndexOfLearningStage = CursorUtil.getColumnIndexOrThrow(_cursor, "learningStage");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "removed");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      final int _cursorIndexOfExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "expanded");
      // An empty list, not null, is returned when no row is checked.
      final List<Lexicon> _result = new ArrayList<Lexicon>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Lexicon _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpSizeKb;
        _tmpSizeKb = _cursor.getLong(_cursorIndexOfSizeKb);
        final int _tmpVocabCount;
        _tmpVocabCount = _cursor.getInt(_cursorIndexOfVocabCount);
        final List<String> _tmpLearningStage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLearningStage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLearningStage);
        }
        // The converter runs once per row, so each returned object gets its own list value from
        // that row's text.
        _tmpLearningStage = __stringListConverter.fromString(_tmp);
        final boolean _tmpEditable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
        _tmpEditable = _tmp_1 != 0;
        final boolean _tmpChecked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_2 != 0;
        final boolean _tmpSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_3 != 0;
        final boolean _tmpDownloaded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_4 != 0;
        final boolean _tmpRemoved;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRemoved);
        _tmpRemoved = _tmp_5 != 0;
        final boolean _tmpLoaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLoaded);
        _tmpLoaded = _tmp_6 != 0;
        final boolean _tmpExpanded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfExpanded);
        _tmpExpanded = _tmp_7 != 0;
        // Argument order must match the Lexicon constructor and the column order used by every
        // other read method.
        _item = new Lexicon(_tmpName,_tmpIndex,_tmpTransCn,_tmpCover,_tmpSizeKb,_tmpVocabCount,_tmpLearningStage,_tmpEditable,_tmpChecked,_tmpSelected,_tmpDownloaded,_tmpRemoved,_tmpLoaded,_tmpExpanded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Lexicon getChecked1st() {
    // No ORDER BY comes before LIMIT 1, so when several rows have checked = 1, the row returned is
    // whichever SQLite yields first, not necessarily the one with the lowest index.
    final String _sql = "select `lexicon`.`name` AS `name`, `lexicon`.`index` AS `index`, `lexicon`.`transCn` AS `transCn`, `lexicon`.`cover` AS `cover`, `lexicon`.`sizeKb` AS `sizeKb`, `lexicon`.`vocabCount` AS `vocabCount`, `lexicon`.`learningStage` AS `learningStage`, `lexicon`.`editable` AS `editable`, `lexicon`.`checked` AS `checked`, `lexicon`.`selected` AS `selected`, `lexicon`.`downloaded` AS `downloaded`, `lexicon`.`removed` AS `removed`, `lexicon`.`loaded` AS `loaded`, `lexicon`.`expanded` AS `expanded` from lexicon where checked=1 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSizeKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeKb");
      final int _cursorIndexOfVocabCount = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabCount");
      final int _cursorIndexOfLearningStage = CursorUtil.getColumnIndexOrThrow(_cursor, "learningStage");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "removed");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      final int _cursorIndexOfExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "expanded");
      final Lexicon _result;
      // moveToFirst is false when no row is checked, which gives a null result instead of an
      // exception, so callers must handle null.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpSizeKb;
        _tmpSizeKb = _cursor.getLong(_cursorIndexOfSizeKb);
        final int _tmpVocabCount;
        _tmpVocabCount = _cursor.getInt(_cursorIndexOfVocabCount);
        final List<String> _tmpLearningStage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLearningStage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLearningStage);
        }
        _tmpLearningStage = __stringListConverter.fromString(_tmp);
        final boolean _tmpEditable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
        _tmpEditable = _tmp_1 != 0;
        final boolean _tmpChecked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_2 != 0;
        final boolean _tmpSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_3 != 0;
        final boolean _tmpDownloaded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_4 != 0;
        final boolean _tmpRemoved;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRemoved);
        _tmpRemoved = _tmp_5 != 0;
        final boolean _tmpLoaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLoaded);
        _tmpLoaded = _tmp_6 != 0;
        final boolean _tmpExpanded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfExpanded);
        _tmpExpanded = _tmp_7 != 0;
        // Built only from the first cursor row; the LIMIT 1 in the query means no further rows are
        // fetched.
        _result = new Lexicon(_tmpName,_tmpIndex,_tmpTransCn,_tmpCover,_tmpSizeKb,_tmpVocabCount,_tmpLearningStage,_tmpEditable,_tmpChecked,_tmpSelected,_tmpDownloaded,_tmpRemoved,_tmpLoaded,_tmpExpanded);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed whether a row was found or not.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Lexicon> getLevelLexicons(final String curLearningStage) {
    // Matches on a substring of the stored learningStage text: the argument is wrapped in %
    // wildcards, so any row whose text contains it anywhere matches, even inside a longer value.
    // SQLite's LIKE ignores ASCII letter case, and a % or _ inside the argument acts as a
    // wildcard. select * works here because columns are then found by name.
    final String _sql = "select * from lexicon where learningStage like '%' || ? || '%' order by `index`";
    // One argument slot for the stage text, filled just below before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null argument, '%' || NULL || '%' is NULL, so LIKE never matches and the result is an
    // empty list.
    if (curLearningStage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, curLearningStage);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSizeKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeKb");
      final int _cursorIndexOfVocabCount = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabCount");
      final int _cursorIndexOfLearningStage = CursorUtil.getColumnIndexOrThrow(_cursor, "learningStage");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "removed");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      final int _cursorIndexOfExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "expanded");
      final List<Lexicon> _result = new ArrayList<Lexicon>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Lexicon _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpSizeKb;
        _tmpSizeKb = _cursor.getLong(_cursorIndexOfSizeKb);
        final int _tmpVocabCount;
        _tmpVocabCount = _cursor.getInt(_cursorIndexOfVocabCount);
        final List<String> _tmpLearningStage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLearningStage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLearningStage);
        }
        // Rows are selected by the stored text, but each result still gets the list the converter
        // builds from that text.
        _tmpLearningStage = __stringListConverter.fromString(_tmp);
        final boolean _tmpEditable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
        _tmpEditable = _tmp_1 != 0;
        final boolean _tmpChecked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_2 != 0;
        final boolean _tmpSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_3 != 0;
        final boolean _tmpDownloaded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_4 != 0;
        final boolean _tmpRemoved;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRemoved);
        _tmpRemoved = _tmp_5 != 0;
        final boolean _tmpLoaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLoaded);
        _tmpLoaded = _tmp_6 != 0;
        final boolean _tmpExpanded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfExpanded);
        _tmpExpanded = _tmp_7 != 0;
        _item = new Lexicon(_tmpName,_tmpIndex,_tmpTransCn,_tmpCover,_tmpSizeKb,_tmpVocabCount,_tmpLearningStage,_tmpEditable,_tmpChecked,_tmpSelected,_tmpDownloaded,_tmpRemoved,_tmpLoaded,_tmpExpanded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Lexicon> getOtherEnableLearingStageLexicons(final String curLearningStage) {
    // Hands over to the method body declared in the LexiconDao interface, passing this DAO so that
    // body can call the other query methods implemented here.
    return LexiconDao.DefaultImpls.getOtherEnableLearingStageLexicons(this, curLearningStage);
  }

  @Override
  public List<Lexicon> getOtherLexicons(final String curLearningStage) {
    // Returns rows with editable = 0 whose learningStage text differs from the argument as a whole
    // string. The literal names 'House' and 'New' are excluded by exact comparison. Rows whose
    // learningStage or name is NULL drop out as well, because a comparison with NULL is never
    // true.
    final String _sql = "select * from lexicon where editable=0 and name!='House' and name!='New' and learningStage!=? order by `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument makes learningStage != NULL evaluate to NULL for every row, so the method
    // returns an empty list.
    if (curLearningStage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, curLearningStage);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSizeKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeKb");
      final int _cursorIndexOfVocabCount = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabCount");
      final int _cursorIndexOfLearningStage = CursorUtil.getColumnIndexOrThrow(_cursor, "learningStage");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "removed");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      final int _cursorIndexOfExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "expanded");
      // Pre-sized from the row count; an empty list comes back when every row is filtered out.
      final List<Lexicon> _result = new ArrayList<Lexicon>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Lexicon _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpSizeKb;
        _tmpSizeKb = _cursor.getLong(_cursorIndexOfSizeKb);
        final int _tmpVocabCount;
        _tmpVocabCount = _cursor.getInt(_cursorIndexOfVocabCount);
        final List<String> _tmpLearningStage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLearningStage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLearningStage);
        }
        _tmpLearningStage = __stringListConverter.fromString(_tmp);
        final boolean _tmpEditable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
        _tmpEditable = _tmp_1 != 0;
        final boolean _tmpChecked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_2 != 0;
        final boolean _tmpSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_3 != 0;
        final boolean _tmpDownloaded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_4 != 0;
        final boolean _tmpRemoved;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRemoved);
        _tmpRemoved = _tmp_5 != 0;
        final boolean _tmpLoaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLoaded);
        _tmpLoaded = _tmp_6 != 0;
        final boolean _tmpExpanded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfExpanded);
        _tmpExpanded = _tmp_7 != 0;
        _item = new Lexicon(_tmpName,_tmpIndex,_tmpTransCn,_tmpCover,_tmpSizeKb,_tmpVocabCount,_tmpLearningStage,_tmpEditable,_tmpChecked,_tmpSelected,_tmpDownloaded,_tmpRemoved,_tmpLoaded,_tmpExpanded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Lexicon> getTopLexicons() {
    // Keeps rows whose entire learningStage text equals 'ALL' exactly, plus every row with
    // editable = 1, in index order. Unlike getLevelLexicons, this is a whole-value match, not a
    // substring search.
    final String _sql = "select `lexicon`.`name` AS `name`, `lexicon`.`index` AS `index`, `lexicon`.`transCn` AS `transCn`, `lexicon`.`cover` AS `cover`, `lexicon`.`sizeKb` AS `sizeKb`, `lexicon`.`vocabCount` AS `vocabCount`, `lexicon`.`learningStage` AS `learningStage`, `lexicon`.`editable` AS `editable`, `lexicon`.`checked` AS `checked`, `lexicon`.`selected` AS `selected`, `lexicon`.`downloaded` AS `downloaded`, `lexicon`.`removed` AS `removed`, `lexicon`.`loaded` AS `loaded`, `lexicon`.`expanded` AS `expanded` from lexicon where learningStage='ALL' or editable=1 order by `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSizeKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeKb");
      final int _cursorIndexOfVocabCount = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabCount");
      final int _cursorIndexOfLearningStage = CursorUtil.getColumnIndexOrThrow(_cursor, "learningStage");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "removed");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      final int _cursorIndexOfExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "expanded");
      // An empty list is returned when no row meets either condition.
      final List<Lexicon> _result = new ArrayList<Lexicon>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Lexicon _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpSizeKb;
        _tmpSizeKb = _cursor.getLong(_cursorIndexOfSizeKb);
        final int _tmpVocabCount;
        _tmpVocabCount = _cursor.getInt(_cursorIndexOfVocabCount);
        final List<String> _tmpLearningStage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLearningStage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLearningStage);
        }
        _tmpLearningStage = __stringListConverter.fromString(_tmp);
        final boolean _tmpEditable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
        _tmpEditable = _tmp_1 != 0;
        final boolean _tmpChecked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_2 != 0;
        final boolean _tmpSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_3 != 0;
        final boolean _tmpDownloaded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_4 != 0;
        final boolean _tmpRemoved;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRemoved);
        _tmpRemoved = _tmp_5 != 0;
        final boolean _tmpLoaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLoaded);
        _tmpLoaded = _tmp_6 != 0;
        final boolean _tmpExpanded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfExpanded);
        _tmpExpanded = _tmp_7 != 0;
        _item = new Lexicon(_tmpName,_tmpIndex,_tmpTransCn,_tmpCover,_tmpSizeKb,_tmpVocabCount,_tmpLearningStage,_tmpEditable,_tmpChecked,_tmpSelected,_tmpDownloaded,_tmpRemoved,_tmpLoaded,_tmpExpanded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Lexicon findLexiconByName(final String name) {
    // Equality on name; LIMIT 1 returns only the first row if names repeat. A null argument binds
    // NULL, which never equals anything, so the method returns null.
    final String _sql = "select * from lexicon where name=? limit 1";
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
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSizeKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeKb");
      final int _cursorIndexOfVocabCount = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabCount");
      final int _cursorIndexOfLearningStage = CursorUtil.getColumnIndexOrThrow(_cursor, "learningStage");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "removed");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      final int _cursorIndexOfExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "expanded");
      final Lexicon _result;
      // No matching row leaves the result null; callers must check before using it.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpSizeKb;
        _tmpSizeKb = _cursor.getLong(_cursorIndexOfSizeKb);
        final int _tmpVocabCount;
        _tmpVocabCount = _cursor.getInt(_cursorIndexOfVocabCount);
        final List<String> _tmpLearningStage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLearningStage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLearningStage);
        }
        _tmpLearningStage = __stringListConverter.fromString(_tmp);
        final boolean _tmpEditable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
        _tmpEditable = _tmp_1 != 0;
        final boolean _tmpChecked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_2 != 0;
        final boolean _tmpSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_3 != 0;
        final boolean _tmpDownloaded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_4 != 0;
        final boolean _tmpRemoved;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRemoved);
        _tmpRemoved = _tmp_5 != 0;
        final boolean _tmpLoaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLoaded);
        _tmpLoaded = _tmp_6 != 0;
        final boolean _tmpExpanded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfExpanded);
        _tmpExpanded = _tmp_7 != 0;
        _result = new Lexicon(_tmpName,_tmpIndex,_tmpTransCn,_tmpCover,_tmpSizeKb,_tmpVocabCount,_tmpLearningStage,_tmpEditable,_tmpChecked,_tmpSelected,_tmpDownloaded,_tmpRemoved,_tmpLoaded,_tmpExpanded);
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
  public Lexicon findLexiconBySubtitle(final String subtitle) {
    // Looks up by transCn instead of name. If several rows share that transCn, whichever SQLite
    // yields first is returned, and a null argument matches nothing.
    final String _sql = "select * from lexicon where transCn=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subtitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subtitle);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSizeKb = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeKb");
      final int _cursorIndexOfVocabCount = CursorUtil.getColumnIndexOrThrow(_cursor, "vocabCount");
      final int _cursorIndexOfLearningStage = CursorUtil.getColumnIndexOrThrow(_cursor, "learningStage");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "removed");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      final int _cursorIndexOfExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "expanded");
      final Lexicon _result;
      // Null when no row has this transCn, otherwise a fully mapped Lexicon built from the first
      // match.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final long _tmpSizeKb;
        _tmpSizeKb = _cursor.getLong(_cursorIndexOfSizeKb);
        final int _tmpVocabCount;
        _tmpVocabCount = _cursor.getInt(_cursorIndexOfVocabCount);
        final List<String> _tmpLearningStage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLearningStage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLearningStage);
        }
        _tmpLearningStage = __stringListConverter.fromString(_tmp);
        final boolean _tmpEditable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
        _tmpEditable = _tmp_1 != 0;
        final boolean _tmpChecked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp_2 != 0;
        final boolean _tmpSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        _tmpSelected = _tmp_3 != 0;
        final boolean _tmpDownloaded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_4 != 0;
        final boolean _tmpRemoved;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRemoved);
        _tmpRemoved = _tmp_5 != 0;
        final boolean _tmpLoaded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLoaded);
        _tmpLoaded = _tmp_6 != 0;
        final boolean _tmpExpanded;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfExpanded);
        _tmpExpanded = _tmp_7 != 0;
        _result = new Lexicon(_tmpName,_tmpIndex,_tmpTransCn,_tmpCover,_tmpSizeKb,_tmpVocabCount,_tmpLearningStage,_tmpEditable,_tmpChecked,_tmpSelected,_tmpDownloaded,_tmpRemoved,_tmpLoaded,_tmpExpanded);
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
  public int isLexiconExistByCount(final String name) {
    // The same argument fills both placeholders, so a row counts when the text equals its name or
    // its transCn. count(*) always produces one row, so LIMIT 1 does not cap the count. With rows
    // {name X}, {transCn X} and {name X, transCn X}, the result is 3, and each row is counted
    // once.
    final String _sql = "select count(*) from lexicon where name=? or transCn=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Second slot for the transCn comparison, bound from the same name argument as the first.
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The count sits in column 0. The fallback of 0 applies only if the cursor has no row; a
      // count with no matches already returns one row holding 0.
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
  public int countAll() {
    // Counts every row, whatever NULLs its columns hold. The 0 fallback applies only if the cursor
    // has no row.
    final String _sql = "select count(*) from lexicon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public int getLastIndex() {
    // Reads the largest index. An empty table gives no row, so the method returns 0, the same
    // value a table whose largest index is 0 would give. In descending order SQLite places NULL
    // indexes last, so a number is returned whenever any row has one.
    final String _sql = "select `index` from lexicon order by `index` desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the index column is selected, so it is read by position 0 rather than by name.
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
  public String getLexiconNameBySubtitle(final String subtitle) {
    // Selects only the name column and reads it by position 0. The method returns null both when
    // no row has this transCn and when the matching row's name is NULL, and callers cannot tell
    // those two cases apart.
    final String _sql = "select name from lexicon where transCn=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subtitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subtitle);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // A NULL name in the matched row comes back as a Java null instead of going through
        // getString.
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
      // Closing the cursor and releasing the query in finally frees both even if reading the name
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
