/*
 * Maps Vocab objects to and from rows of the vocab table in a Room database, so callers of
 * VocabDao read and write words without handling SQL or cursors. Writes go through three entity
 * adapters built once in the constructor, plus one shared delete statement. The adapters
 * insert-or-replace, delete by name and update by name. Each write runs inside a transaction that
 * commits only if every row succeeds. Reads bind their arguments to a pooled RoomSQLiteQuery, run
 * it through DBUtil.query, convert list-valued columns with the single StringListConverter held by
 * the instance, and close the cursor and release the query in finally. Three methods forward to
 * VocabDao.DefaultImpls with this instance, so their bodies run against the other methods here.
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
import com.briletec.enhouse.data.entity.Vocab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VocabDao_Impl implements VocabDao {
  // Each write opens and ends a transaction on this database, and each read passes it to
  // DBUtil.query.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement; its bind order must match the eleven-column
  // list in its createQuery.
  private final EntityInsertionAdapter<Vocab> __insertionAdapterOfVocab;

  // One converter instance serves every adapter and every row reader, turning the five
  // List<String> columns (various, sentences, medias, thirdUrls, lexicon) into stored text and
  // back. Because it is created here rather than supplied by the database, getRequiredConverters
  // reports none.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Deletes by the entity's name alone; the other fields of the passed Vocab play no part in
  // choosing the row.
  private final EntityDeletionOrUpdateAdapter<Vocab> __deletionAdapterOfVocab;

  // Rewrites all eleven columns of the row whose name equals the entity's name.
  private final EntityDeletionOrUpdateAdapter<Vocab> __updateAdapterOfVocab;

  // Reusable prepared DELETE used by deleteByVocabulary; each use must acquire it and release it
  // afterwards so the next caller can have it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVocabulary;

  // Field initializers run before this body, so __stringListConverter already exists when the
  // anonymous adapters below capture it for their bind methods.
  public VocabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVocab = new EntityInsertionAdapter<Vocab>(__db) {
      // The statement text is fixed per adapter; Room turns it into a prepared statement and
      // reuses it across calls.
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that would violate a uniqueness constraint
        // and then inserts, so a clash with an existing key overwrites that row instead of
        // throwing a constraint error.
        return "INSERT OR REPLACE INTO `vocab` (`name`,`phonics`,`various`,`speech`,`cover`,`transCn`,`dictInfo`,`sentences`,`medias`,`thirdUrls`,`lexicon`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders 1 to 11 follow the column order in createQuery. A null field, or a null
      // result from the converter for a list field, is bound as SQL NULL, because bindString does
      // not accept null.
      @Override
      public void bind(SupportSQLiteStatement stmt, Vocab value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getPhonics() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhonics());
        }
        // List fields become one string through the converter before binding, and the null check
        // is made on that converted string rather than on the list itself.
        final String _tmp = __stringListConverter.toString(value.getVarious());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getSpeech() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSpeech());
        }
        if (value.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCover());
        }
        if (value.getTransCn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTransCn());
        }
        if (value.getDictInfo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDictInfo());
        }
        final String _tmp_1 = __stringListConverter.toString(value.getSentences());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = __stringListConverter.toString(value.getMedias());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3 = __stringListConverter.toString(value.getThirdUrls());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4 = __stringListConverter.toString(value.getLexicon());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
      }
    };
    this.__deletionAdapterOfVocab = new EntityDeletionOrUpdateAdapter<Vocab>(__db) {
      @Override
      public String createQuery() {
        // With a null name, `name` = NULL is never true in SQL, so no row is deleted and no error
        // is raised.
        return "DELETE FROM `vocab` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vocab value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    // Shares the eleven-value binding layout of the insertion adapter and adds a twelfth value for
    // the WHERE clause.
    this.__updateAdapterOfVocab = new EntityDeletionOrUpdateAdapter<Vocab>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict throw, which leaves the transaction in
        // update() unmarked as successful so it rolls back. The row is chosen by name and name is
        // set to the same value, so this statement never renames a row.
        return "UPDATE OR ABORT `vocab` SET `name` = ?,`phonics` = ?,`various` = ?,`speech` = ?,`cover` = ?,`transCn` = ?,`dictInfo` = ?,`sentences` = ?,`medias` = ?,`thirdUrls` = ?,`lexicon` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vocab value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getPhonics() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhonics());
        }
        final String _tmp = __stringListConverter.toString(value.getVarious());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getSpeech() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSpeech());
        }
        if (value.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCover());
        }
        if (value.getTransCn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTransCn());
        }
        if (value.getDictInfo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDictInfo());
        }
        final String _tmp_1 = __stringListConverter.toString(value.getSentences());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = __stringListConverter.toString(value.getMedias());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3 = __stringListConverter.toString(value.getThirdUrls());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4 = __stringListConverter.toString(value.getLexicon());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        // Placeholder 12 is the WHERE key and takes the same getName() value as placeholder 1,
        // which is why name stays unchanged.
        if (value.getName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getName());
        }
      }
    };
    // Same effect as the deletion adapter, but keyed by a plain string, so callers need no Vocab
    // object to delete a word.
    this.__preparedStmtOfDeleteByVocabulary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from vocab where name=?";
        return _query;
      }
    };
  }

  // Inserts every argument in one transaction: if any row throws, endTransaction runs without
  // setTransactionSuccessful and none of them are kept. An empty argument list commits an empty
  // transaction.
  @Override
  public void insert(final Vocab... vocab) {
    // Fails at once if the caller is inside a suspending (coroutine) transaction on this database,
    // where a blocking call like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVocab.insert(vocab);
      // Must run before endTransaction; without it the finally block ends the transaction as
      // failed and the inserts are rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each Vocab by name within one transaction. handleMultiple returns the number of rows
  // removed, but it is discarded here, so the caller is not told how many names matched.
  @Override
  public void delete(final Vocab... vocab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVocab.handleMultiple(vocab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each Vocab by name in one transaction; a Vocab whose name matches no row changes
  // nothing and raises no error.
  @Override
  public void update(final Vocab... vocab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVocab.handleMultiple(vocab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the rows whose name equals the argument. The argument is bound before the transaction
  // begins. Release sits in finally, so the shared statement goes back even if the delete throws.
  @Override
  public void deleteByVocabulary(final String vocabulary) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVocabulary.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, and name=NULL matches no row, so nothing is deleted.
    if (vocabulary == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vocabulary);
    }
    __db.beginTransaction();
    try {
      // The affected-row count this returns is not used, so deleting a name that is not stored is
      // silent.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByVocabulary.release(_stmt);
    }
  }

  // Returns every word whose stored lexicon text contains the argument anywhere, sorted by name;
  // the list is empty when nothing matches.
  @Override
  public List<Vocab> findAllByLexicon(final String lexicon) {
    // '%' || ? || '%' wraps the argument in wildcards inside SQL, so the caller passes plain text.
    // Any % or _ in that text still acts as a wildcard, and a longer lexicon value that contains
    // the argument also matches. A null argument makes the pattern NULL, so no row matches.
    final String _sql = "select * from vocab where lexicon LIKE '%' || ? || '%' ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lexicon == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lexicon);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if a column is absent from the result, such as after a schema change that drops it.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhonics = CursorUtil.getColumnIndexOrThrow(_cursor, "phonics");
      final int _cursorIndexOfVarious = CursorUtil.getColumnIndexOrThrow(_cursor, "various");
      final int _cursorIndexOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "speech");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfDictInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dictInfo");
      final int _cursorIndexOfSentences = CursorUtil.getColumnIndexOrThrow(_cursor, "sentences");
      final int _cursorIndexOfMedias = CursorUtil.getColumnIndexOrThrow(_cursor, "medias");
      final int _cursorIndexOfThirdUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdUrls");
      final int _cursorIndexOfLexicon = CursorUtil.getColumnIndexOrThrow(_cursor, "lexicon");
      // Capacity is set to the row count, so the list never has to grow while rows are added.
      final List<Vocab> _result = new ArrayList<Vocab>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vocab _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPhonics;
        if (_cursor.isNull(_cursorIndexOfPhonics)) {
          _tmpPhonics = null;
        } else {
          _tmpPhonics = _cursor.getString(_cursorIndexOfPhonics);
        }
        final List<String> _tmpVarious;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVarious)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVarious);
        }
        // The converter receives null when the column is NULL; what list, if any, that yields is
        // up to StringListConverter.
        _tmpVarious = __stringListConverter.fromString(_tmp);
        final String _tmpSpeech;
        if (_cursor.isNull(_cursorIndexOfSpeech)) {
          _tmpSpeech = null;
        } else {
          _tmpSpeech = _cursor.getString(_cursorIndexOfSpeech);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpDictInfo;
        if (_cursor.isNull(_cursorIndexOfDictInfo)) {
          _tmpDictInfo = null;
        } else {
          _tmpDictInfo = _cursor.getString(_cursorIndexOfDictInfo);
        }
        final List<String> _tmpSentences;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSentences)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSentences);
        }
        _tmpSentences = __stringListConverter.fromString(_tmp_1);
        final List<String> _tmpMedias;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMedias)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMedias);
        }
        _tmpMedias = __stringListConverter.fromString(_tmp_2);
        final List<String> _tmpThirdUrls;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfThirdUrls)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfThirdUrls);
        }
        _tmpThirdUrls = __stringListConverter.fromString(_tmp_3);
        final List<String> _tmpLexicon;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLexicon)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfLexicon);
        }
        _tmpLexicon = __stringListConverter.fromString(_tmp_4);
        // Arguments follow the entity's column order. Adding a column means changing this call,
        // both adapters' bind methods and the SQL strings together.
        _item = new Vocab(_tmpName,_tmpPhonics,_tmpVarious,_tmpSpeech,_tmpCover,_tmpTransCn,_tmpDictInfo,_tmpSentences,_tmpMedias,_tmpThirdUrls,_tmpLexicon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both happen even when reading a row
      // throws, so neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds words whose lexicon text contains lexicon and whose various column holds various as one
  // whole entry of a comma-separated value, sorted by name.
  @Override
  public List<Vocab> findByVariousWithLexicon(final String various, final String lexicon) {
    // The four various tests cover the entry being the whole value, the last entry, the first
    // entry, or a middle one. Example with various = 'v': 'n,v' matches '%,v', 'v,adj' matches
    // 'v,%', and 'n,v,adj' matches '%,v,%'. The value 'adv' matches none, since each pattern needs
    // an exact match or a comma beside the entry. A space after a comma would stop a match.
    final String _sql = "SELECT * FROM vocab WHERE (lexicon LIKE '%' || ? || '%') AND (various=? OR various LIKE '%,' || ? OR various LIKE ? || ',%' OR various LIKE '%,' || ? || ',%') ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // Placeholders are numbered by position in the SQL, so lexicon is bound first at 1 even though
    // it is the second parameter, and various fills 2 to 5.
    int _argIndex = 1;
    if (lexicon == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lexicon);
    }
    _argIndex = 2;
    // A null various makes all four tests NULL, so the AND fails for every row and the result is
    // empty.
    if (various == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, various);
    }
    _argIndex = 3;
    if (various == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, various);
    }
    _argIndex = 4;
    if (various == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, various);
    }
    _argIndex = 5;
    if (various == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, various);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhonics = CursorUtil.getColumnIndexOrThrow(_cursor, "phonics");
      final int _cursorIndexOfVarious = CursorUtil.getColumnIndexOrThrow(_cursor, "various");
      final int _cursorIndexOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "speech");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfDictInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dictInfo");
      final int _cursorIndexOfSentences = CursorUtil.getColumnIndexOrThrow(_cursor, "sentences");
      final int _cursorIndexOfMedias = CursorUtil.getColumnIndexOrThrow(_cursor, "medias");
      final int _cursorIndexOfThirdUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdUrls");
      final int _cursorIndexOfLexicon = CursorUtil.getColumnIndexOrThrow(_cursor, "lexicon");
      final List<Vocab> _result = new ArrayList<Vocab>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vocab _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPhonics;
        if (_cursor.isNull(_cursorIndexOfPhonics)) {
          _tmpPhonics = null;
        } else {
          _tmpPhonics = _cursor.getString(_cursorIndexOfPhonics);
        }
        final List<String> _tmpVarious;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVarious)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVarious);
        }
        _tmpVarious = __stringListConverter.fromString(_tmp);
        final String _tmpSpeech;
        if (_cursor.isNull(_cursorIndexOfSpeech)) {
          _tmpSpeech = null;
        } else {
          _tmpSpeech = _cursor.getString(_cursorIndexOfSpeech);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpDictInfo;
        if (_cursor.isNull(_cursorIndexOfDictInfo)) {
          _tmpDictInfo = null;
        } else {
          _tmpDictInfo = _cursor.getString(_cursorIndexOfDictInfo);
        }
        final List<String> _tmpSentences;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSentences)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSentences);
        }
        _tmpSentences = __stringListConverter.fromString(_tmp_1);
        final List<String> _tmpMedias;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMedias)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMedias);
        }
        _tmpMedias = __stringListConverter.fromString(_tmp_2);
        final List<String> _tmpThirdUrls;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfThirdUrls)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfThirdUrls);
        }
        _tmpThirdUrls = __stringListConverter.fromString(_tmp_3);
        final List<String> _tmpLexicon;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLexicon)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfLexicon);
        }
        _tmpLexicon = __stringListConverter.fromString(_tmp_4);
        _item = new Vocab(_tmpName,_tmpPhonics,_tmpVarious,_tmpSpeech,_tmpCover,_tmpTransCn,_tmpDictInfo,_tmpSentences,_tmpMedias,_tmpThirdUrls,_tmpLexicon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows findByVariousWithLexicon would return, using the same filter and binding order
  // but no sorting; the two agree only while their WHERE clauses stay identical.
  @Override
  public int countByVariousWithLexicon(final String various, final String lexicon) {
    final String _sql = "SELECT COUNT(*) FROM vocab WHERE (lexicon LIKE '%' || ? || '%') AND (various=? OR various LIKE '%,' || ? OR various LIKE ? || ',%' OR various LIKE '%,' || ? || ',%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (lexicon == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lexicon);
    }
    _argIndex = 2;
    if (various == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, various);
    }
    _argIndex = 3;
    if (various == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, various);
    }
    _argIndex = 4;
    if (various == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, various);
    }
    _argIndex = 5;
    if (various == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, various);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row; the else branch only guards an empty cursor,
      // giving 0.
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

  // Forwards to the interface's default body in VocabDao.DefaultImpls, passing this instance so
  // that body can call the queries defined here.
  @Override
  public List<Vocab> findVocabularyListByVocs(final List<String> vocs) {
    return VocabDao.DefaultImpls.findVocabularyListByVocs(VocabDao_Impl.this,vocs);
  }

  // Counts rows matched by the same lexicon substring test as findAllByLexicon; a null lexicon
  // yields 0.
  @Override
  public int countVocabularyByLexicon(final String lexicon) {
    final String _sql = "select count(*) from vocab where lexicon like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lexicon == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lexicon);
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

  // Returns the row with exactly this name, or null when none exists; a null name matches nothing
  // through name=NULL, so it also gives null.
  @Override
  public Vocab findByVocabulary(final String name) {
    // LIMIT 1 stops after the first match, so at most one row is read even if several share the
    // name.
    final String _sql = "SELECT * FROM vocab WHERE name=? LIMIT 1";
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
      final int _cursorIndexOfPhonics = CursorUtil.getColumnIndexOrThrow(_cursor, "phonics");
      final int _cursorIndexOfVarious = CursorUtil.getColumnIndexOrThrow(_cursor, "various");
      final int _cursorIndexOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "speech");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfDictInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dictInfo");
      final int _cursorIndexOfSentences = CursorUtil.getColumnIndexOrThrow(_cursor, "sentences");
      final int _cursorIndexOfMedias = CursorUtil.getColumnIndexOrThrow(_cursor, "medias");
      final int _cursorIndexOfThirdUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdUrls");
      final int _cursorIndexOfLexicon = CursorUtil.getColumnIndexOrThrow(_cursor, "lexicon");
      final Vocab _result;
      // An empty cursor means no match, and the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPhonics;
        if (_cursor.isNull(_cursorIndexOfPhonics)) {
          _tmpPhonics = null;
        } else {
          _tmpPhonics = _cursor.getString(_cursorIndexOfPhonics);
        }
        final List<String> _tmpVarious;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVarious)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVarious);
        }
        _tmpVarious = __stringListConverter.fromString(_tmp);
        final String _tmpSpeech;
        if (_cursor.isNull(_cursorIndexOfSpeech)) {
          _tmpSpeech = null;
        } else {
          _tmpSpeech = _cursor.getString(_cursorIndexOfSpeech);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpDictInfo;
        if (_cursor.isNull(_cursorIndexOfDictInfo)) {
          _tmpDictInfo = null;
        } else {
          _tmpDictInfo = _cursor.getString(_cursorIndexOfDictInfo);
        }
        final List<String> _tmpSentences;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSentences)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSentences);
        }
        _tmpSentences = __stringListConverter.fromString(_tmp_1);
        final List<String> _tmpMedias;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMedias)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMedias);
        }
        _tmpMedias = __stringListConverter.fromString(_tmp_2);
        final List<String> _tmpThirdUrls;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfThirdUrls)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfThirdUrls);
        }
        _tmpThirdUrls = __stringListConverter.fromString(_tmp_3);
        final List<String> _tmpLexicon;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLexicon)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfLexicon);
        }
        _tmpLexicon = __stringListConverter.fromString(_tmp_4);
        _result = new Vocab(_tmpName,_tmpPhonics,_tmpVarious,_tmpSpeech,_tmpCover,_tmpTransCn,_tmpDictInfo,_tmpSentences,_tmpMedias,_tmpThirdUrls,_tmpLexicon);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Picks one row at random, or returns null when the table is empty.
  @Override
  public Vocab findRandomVocabulary() {
    // ORDER BY RANDOM() gives each row a random key and sorts the whole table before LIMIT 1 keeps
    // one, so the cost grows with the table size. Columns are listed with explicit aliases because
    // the reader below takes them by fixed position.
    final String _sql = "SELECT `vocab`.`name` AS `name`, `vocab`.`phonics` AS `phonics`, `vocab`.`various` AS `various`, `vocab`.`speech` AS `speech`, `vocab`.`cover` AS `cover`, `vocab`.`transCn` AS `transCn`, `vocab`.`dictInfo` AS `dictInfo`, `vocab`.`sentences` AS `sentences`, `vocab`.`medias` AS `medias`, `vocab`.`thirdUrls` AS `thirdUrls`, `vocab`.`lexicon` AS `lexicon` FROM vocab ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Vocab _result;
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        // Indexes 0 to 10 follow the SELECT list order. Reordering that list without changing
        // these indexes would put values into the wrong fields.
        if (_cursor.isNull(0)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(0);
        }
        final String _tmpPhonics;
        if (_cursor.isNull(1)) {
          _tmpPhonics = null;
        } else {
          _tmpPhonics = _cursor.getString(1);
        }
        final List<String> _tmpVarious;
        final String _tmp;
        if (_cursor.isNull(2)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(2);
        }
        _tmpVarious = __stringListConverter.fromString(_tmp);
        final String _tmpSpeech;
        if (_cursor.isNull(3)) {
          _tmpSpeech = null;
        } else {
          _tmpSpeech = _cursor.getString(3);
        }
        final String _tmpCover;
        if (_cursor.isNull(4)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(4);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(5)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(5);
        }
        final String _tmpDictInfo;
        if (_cursor.isNull(6)) {
          _tmpDictInfo = null;
        } else {
          _tmpDictInfo = _cursor.getString(6);
        }
        final List<String> _tmpSentences;
        final String _tmp_1;
        if (_cursor.isNull(7)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(7);
        }
        _tmpSentences = __stringListConverter.fromString(_tmp_1);
        final List<String> _tmpMedias;
        final String _tmp_2;
        if (_cursor.isNull(8)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(8);
        }
        _tmpMedias = __stringListConverter.fromString(_tmp_2);
        final List<String> _tmpThirdUrls;
        final String _tmp_3;
        if (_cursor.isNull(9)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(9);
        }
        _tmpThirdUrls = __stringListConverter.fromString(_tmp_3);
        final List<String> _tmpLexicon;
        final String _tmp_4;
        if (_cursor.isNull(10)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(10);
        }
        _tmpLexicon = __stringListConverter.fromString(_tmp_4);
        _result = new Vocab(_tmpName,_tmpPhonics,_tmpVarious,_tmpSpeech,_tmpCover,_tmpTransCn,_tmpDictInfo,_tmpSentences,_tmpMedias,_tmpThirdUrls,_tmpLexicon);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of rows with this name, which is 0 when absent and positive when present.
  @Override
  public int isExistByCount(final String voc) {
    // LIMIT 1 applies to the single aggregate row, not to the rows being counted, so it does not
    // cap the count at 1.
    final String _sql = "select count(*) from vocab where name=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (voc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, voc);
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

  // Returns the total number of stored words.
  @Override
  public int countAll() {
    // COUNT(name) counts only rows whose name is not NULL, unlike COUNT(*), which counts every
    // row.
    final String _sql = "SELECT COUNT(name) from vocab";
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

  // Returns the raw stored text of the various column, without the converter, with one element per
  // row having this name.
  @Override
  public List<String> getVarious(final String vocabulary) {
    final String _sql = "select various from vocab where name=?";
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
      // The list is empty when no row matches, and an element is null when that row's column is
      // NULL.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same as getVarious but for the lexicon column: unconverted text, one element per matching row,
  // null for a NULL value.
  @Override
  public List<String> getLexicons(final String vocabulary) {
    final String _sql = "select lexicon from vocab where name=?";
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
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null both when no row has this name and when the row's cover is NULL, so a caller
  // cannot tell these cases apart from the result.
  @Override
  public String getCover(final String vocabulary) {
    final String _sql = "select cover from vocab where name=? LIMIT 1";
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
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only selected column, cover.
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

  // Returns words whose transCn matches the argument, used as a LIKE pattern, sorted by name.
  @Override
  public List<Vocab> findByTransCn(final String transCn) {
    // The argument is the whole LIKE pattern with no added wildcards, so the caller decides the
    // match. By default 'abc' matches only a transCn equal to it apart from ASCII case, while
    // '%abc%' matches any transCn containing it.
    final String _sql = "SELECT * FROM vocab WHERE transCn LIKE ? ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (transCn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transCn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhonics = CursorUtil.getColumnIndexOrThrow(_cursor, "phonics");
      final int _cursorIndexOfVarious = CursorUtil.getColumnIndexOrThrow(_cursor, "various");
      final int _cursorIndexOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "speech");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfDictInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dictInfo");
      final int _cursorIndexOfSentences = CursorUtil.getColumnIndexOrThrow(_cursor, "sentences");
      final int _cursorIndexOfMedias = CursorUtil.getColumnIndexOrThrow(_cursor, "medias");
      final int _cursorIndexOfThirdUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdUrls");
      final int _cursorIndexOfLexicon = CursorUtil.getColumnIndexOrThrow(_cursor, "lexicon");
      final List<Vocab> _result = new ArrayList<Vocab>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vocab _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPhonics;
        if (_cursor.isNull(_cursorIndexOfPhonics)) {
          _tmpPhonics = null;
        } else {
          _tmpPhonics = _cursor.getString(_cursorIndexOfPhonics);
        }
        final List<String> _tmpVarious;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVarious)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVarious);
        }
        _tmpVarious = __stringListConverter.fromString(_tmp);
        final String _tmpSpeech;
        if (_cursor.isNull(_cursorIndexOfSpeech)) {
          _tmpSpeech = null;
        } else {
          _tmpSpeech = _cursor.getString(_cursorIndexOfSpeech);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpDictInfo;
        if (_cursor.isNull(_cursorIndexOfDictInfo)) {
          _tmpDictInfo = null;
        } else {
          _tmpDictInfo = _cursor.getString(_cursorIndexOfDictInfo);
        }
        final List<String> _tmpSentences;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSentences)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSentences);
        }
        _tmpSentences = __stringListConverter.fromString(_tmp_1);
        final List<String> _tmpMedias;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMedias)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMedias);
        }
        _tmpMedias = __stringListConverter.fromString(_tmp_2);
        final List<String> _tmpThirdUrls;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfThirdUrls)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfThirdUrls);
        }
        _tmpThirdUrls = __stringListConverter.fromString(_tmp_3);
        final List<String> _tmpLexicon;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLexicon)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfLexicon);
        }
        _tmpLexicon = __stringListConverter.fromString(_tmp_4);
        _item = new Vocab(_tmpName,_tmpPhonics,_tmpVarious,_tmpSpeech,_tmpCover,_tmpTransCn,_tmpDictInfo,_tmpSentences,_tmpMedias,_tmpThirdUrls,_tmpLexicon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches kw as a substring of either name or transCn and returns one page of results in name
  // order.
  @Override
  public List<Vocab> searchByKw(final String kw, final int current, final int offset) {
    // SQLite reads LIMIT a,b as skip a rows and then return at most b. So current is the number of
    // rows skipped and offset is the page size. Example: current = 20 and offset = 10 return the
    // 21st to 30th matches.
    final String _sql = "SELECT * FROM vocab WHERE name LIKE '%' || ? || '%' OR transCn LIKE '%' || ? || '%' ORDER BY name LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // kw fills two placeholders, one per column test; a null kw makes both tests NULL and returns
    // no rows.
    int _argIndex = 1;
    if (kw == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kw);
    }
    _argIndex = 2;
    if (kw == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kw);
    }
    _argIndex = 3;
    // The int paging values are bound as longs; a negative offset makes SQLite apply no upper
    // bound on the rows returned.
    _statement.bindLong(_argIndex, current);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhonics = CursorUtil.getColumnIndexOrThrow(_cursor, "phonics");
      final int _cursorIndexOfVarious = CursorUtil.getColumnIndexOrThrow(_cursor, "various");
      final int _cursorIndexOfSpeech = CursorUtil.getColumnIndexOrThrow(_cursor, "speech");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfTransCn = CursorUtil.getColumnIndexOrThrow(_cursor, "transCn");
      final int _cursorIndexOfDictInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "dictInfo");
      final int _cursorIndexOfSentences = CursorUtil.getColumnIndexOrThrow(_cursor, "sentences");
      final int _cursorIndexOfMedias = CursorUtil.getColumnIndexOrThrow(_cursor, "medias");
      final int _cursorIndexOfThirdUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdUrls");
      final int _cursorIndexOfLexicon = CursorUtil.getColumnIndexOrThrow(_cursor, "lexicon");
      final List<Vocab> _result = new ArrayList<Vocab>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vocab _item;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPhonics;
        if (_cursor.isNull(_cursorIndexOfPhonics)) {
          _tmpPhonics = null;
        } else {
          _tmpPhonics = _cursor.getString(_cursorIndexOfPhonics);
        }
        final List<String> _tmpVarious;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfVarious)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfVarious);
        }
        _tmpVarious = __stringListConverter.fromString(_tmp);
        final String _tmpSpeech;
        if (_cursor.isNull(_cursorIndexOfSpeech)) {
          _tmpSpeech = null;
        } else {
          _tmpSpeech = _cursor.getString(_cursorIndexOfSpeech);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final String _tmpTransCn;
        if (_cursor.isNull(_cursorIndexOfTransCn)) {
          _tmpTransCn = null;
        } else {
          _tmpTransCn = _cursor.getString(_cursorIndexOfTransCn);
        }
        final String _tmpDictInfo;
        if (_cursor.isNull(_cursorIndexOfDictInfo)) {
          _tmpDictInfo = null;
        } else {
          _tmpDictInfo = _cursor.getString(_cursorIndexOfDictInfo);
        }
        final List<String> _tmpSentences;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSentences)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSentences);
        }
        _tmpSentences = __stringListConverter.fromString(_tmp_1);
        final List<String> _tmpMedias;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfMedias)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfMedias);
        }
        _tmpMedias = __stringListConverter.fromString(_tmp_2);
        final List<String> _tmpThirdUrls;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfThirdUrls)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfThirdUrls);
        }
        _tmpThirdUrls = __stringListConverter.fromString(_tmp_3);
        final List<String> _tmpLexicon;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLexicon)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfLexicon);
        }
        _tmpLexicon = __stringListConverter.fromString(_tmp_4);
        _item = new Vocab(_tmpName,_tmpPhonics,_tmpVarious,_tmpSpeech,_tmpCover,_tmpTransCn,_tmpDictInfo,_tmpSentences,_tmpMedias,_tmpThirdUrls,_tmpLexicon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Delegates to the default body in VocabDao.DefaultImpls with this instance, so any database
  // work it does goes through the methods of this class.
  @Override
  public void updateLexicon(final String from, final String to) {
    VocabDao.DefaultImpls.updateLexicon(VocabDao_Impl.this,from,to);
  }

  // Delegates to VocabDao.DefaultImpls with this instance, in the same way as updateLexicon.
  @Override
  public void deleteAllByLexicon(final String lexicon) {
    VocabDao.DefaultImpls.deleteAllByLexicon(VocabDao_Impl.this,lexicon);
  }

  // Reports no converters that the database must supply, since StringListConverter is created
  // directly as a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
