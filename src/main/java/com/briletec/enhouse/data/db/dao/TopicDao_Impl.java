/*
 * Implements TopicDao over a RoomDatabase for the topic table. Writes go through adapters built
 * once in the constructor. Insert and update both fill their first nine parameters with bindTopic,
 * so the column order in both SQL strings must match it. The list columns pass through
 * StringListConverter or ListTopicWordConverter on the way in, and through the same converters in
 * readTopic on the way out. Every write runs in one transaction that commits only if no statement
 * throws, and each query returns its pooled statement and closes its cursor in a finally block.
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

import com.briletec.enhouse.data.db.converter.ListTopicWordConverter;
import com.briletec.enhouse.data.db.converter.StringListConverter;
import com.briletec.enhouse.data.entity.Topic;
import com.briletec.enhouse.data.entity.topic.TopicWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TopicDao_Impl implements TopicDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Topic> __insertionAdapterOfTopic;

  private final StringListConverter __stringListConverter = new StringListConverter();

  private final ListTopicWordConverter __listTopicWordConverter = new ListTopicWordConverter();

  private final EntityDeletionOrUpdateAdapter<Topic> __deletionAdapterOfTopic;

  private final EntityDeletionOrUpdateAdapter<Topic> __updateAdapterOfTopic;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TopicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a row that clashes with an existing row on a key or unique constraint is
    // replaced instead of the insert failing.
    this.__insertionAdapterOfTopic = new EntityInsertionAdapter<Topic>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `topic` (`name`,`iid`,`index`,`covers`,`videos`,`descEn`,`descCn`,`words`,`paragraph`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Topic value) {
        bindTopic(stmt, value);
      }
    };
    // A topic is identified by its name alone; the other fields of the passed object are not used.
    this.__deletionAdapterOfTopic = new EntityDeletionOrUpdateAdapter<Topic>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `topic` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Topic value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__updateAdapterOfTopic = new EntityDeletionOrUpdateAdapter<Topic>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. That skips setTransactionSuccessful in
        // update and rolls back the whole batch.
        return "UPDATE OR ABORT `topic` SET `name` = ?,`iid` = ?,`index` = ?,`covers` = ?,`videos` = ?,`descEn` = ?,`descCn` = ?,`words` = ?,`paragraph` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Topic value) {
        bindTopic(stmt, value);
        // Parameter 10 is the WHERE name. Because it takes the object's own name, an update only
        // reaches the row that already has that name and cannot rename a topic.
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows whose name is NULL are kept, because the condition never holds for them.
        final String _query = "delete from topic where name is not null";
        return _query;
      }
    };
  }

  // Parameter numbers follow the column list shared by the insert and update statements, from name
  // at 1 to paragraph at 9. Nullable values are bound as SQL NULL, while index is a primitive and
  // is always bound.
  private void bindTopic(SupportSQLiteStatement stmt, Topic value) {
    if (value.getName() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getName());
    }
    if (value.getIid() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, value.getIid());
    }
    stmt.bindLong(3, value.getIndex());
    // Covers and videos pass through StringListConverter, and a null result is stored as NULL.
    final String _tmp = __stringListConverter.toString(value.getCovers());
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp);
    }
    final String _tmp_1 = __stringListConverter.toString(value.getVideos());
    if (_tmp_1 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmp_1);
    }
    if (value.getDescEn() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getDescEn());
    }
    if (value.getDescCn() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getDescCn());
    }
    // Words are stored as the JSON text produced by ListTopicWordConverter.
    final String _tmp_2 = __listTopicWordConverter.toJsonString(value.getWords());
    if (_tmp_2 == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, _tmp_2);
    }
    if (value.getParagraph() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getParagraph());
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Topic... topics) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All topics are written in one transaction: either every one is stored or, if one throws,
      // none are.
      __insertionAdapterOfTopic.insert(topics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Topic... topics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each topic is deleted by name; a name with no matching row deletes nothing and raises no
      // error.
      __deletionAdapterOfTopic.handleMultiple(topics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Topic... topics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTopic.handleMultiple(topics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused. Releasing it in the finally block hands it
    // back even when the delete throws.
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
  public Topic findByTopicName(final String topicName) {
    // A null topicName makes the query compare name = NULL, which matches no row, so the result is
    // null. The result is also null when no topic has the given name.
    final String _sql = "select * from topic where name=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Topic _result;
      if(_cursor.moveToFirst()) {
        _result = readTopic(_cursor);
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
  public List<Topic> getAll() {
    // Topics come back sorted by their index column in ascending order; an empty table gives an
    // empty list, not null.
    final String _sql = "select * from topic order by `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count is used only to size the list.
      final List<Topic> _result = new ArrayList<Topic>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(readTopic(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only the row the cursor is on. Column positions are looked up by name on each call, so
  // the column order of select * does not matter, and a missing column throws.
  private Topic readTopic(Cursor _cursor) {
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfIid = CursorUtil.getColumnIndexOrThrow(_cursor, "iid");
    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
    final int _cursorIndexOfCovers = CursorUtil.getColumnIndexOrThrow(_cursor, "covers");
    final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
    final int _cursorIndexOfDescEn = CursorUtil.getColumnIndexOrThrow(_cursor, "descEn");
    final int _cursorIndexOfDescCn = CursorUtil.getColumnIndexOrThrow(_cursor, "descCn");
    final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
    final int _cursorIndexOfParagraph = CursorUtil.getColumnIndexOrThrow(_cursor, "paragraph");
    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final Long _tmpIid = _cursor.isNull(_cursorIndexOfIid) ? null : _cursor.getLong(_cursorIndexOfIid);
    final int _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
    final List<String> _tmpCovers = __stringListConverter.fromString(
        _cursor.isNull(_cursorIndexOfCovers) ? null : _cursor.getString(_cursorIndexOfCovers));
    final List<String> _tmpVideos = __stringListConverter.fromString(
        _cursor.isNull(_cursorIndexOfVideos) ? null : _cursor.getString(_cursorIndexOfVideos));
    final String _tmpDescEn = _cursor.isNull(_cursorIndexOfDescEn) ? null : _cursor.getString(_cursorIndexOfDescEn);
    final String _tmpDescCn = _cursor.isNull(_cursorIndexOfDescCn) ? null : _cursor.getString(_cursorIndexOfDescCn);
    final List<TopicWord> _tmpWords = __listTopicWordConverter.fromJsonString(
        _cursor.isNull(_cursorIndexOfWords) ? null : _cursor.getString(_cursorIndexOfWords));
    final String _tmpParagraph = _cursor.isNull(_cursorIndexOfParagraph) ? null : _cursor.getString(_cursorIndexOfParagraph);
    return new Topic(_tmpName,_tmpIid,_tmpIndex,_tmpCovers,_tmpVideos,_tmpDescEn,_tmpDescCn,_tmpWords,_tmpParagraph);
  }

  @Override
  public List<Topic> getAllLiked() {
    // Delegates to the interface's default implementation
    return TopicDao.DefaultImpls.getAllLiked(this);
  }
}
