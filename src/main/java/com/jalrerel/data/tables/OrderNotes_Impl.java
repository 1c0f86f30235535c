/*
 * Implements the OrderNotes DAO over order_notes. One insertion adapter writes RepeatOrderNote
 * rows with INSERT OR REPLACE, a reusable statement empties the table, and one query streams the
 * notes of a repeatId, newest first, as an RxJava Flowable. Each write opens and closes its own
 * transaction in try/finally, so a thrown error rolls back that whole call. commentTimestamp is
 * the only field passed through DateConverter, in both directions; commentUpdated is kept as plain
 * text.
 */
package com.jalrerel.data.tables;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrerel.data.api.model.response.RepeatOrderNote;
import com.jalrerel.data.converter.DateConverter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class OrderNotes_Impl implements OrderNotes {
  private final RoomDatabase db;

  /**
   * Shared by insert and insertAll, so the INSERT OR REPLACE statement is compiled once.
   */
  private final EntityInsertionAdapter<RepeatOrderNote> __insertionAdapterOfRepeatOrderNote;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OrderNotes_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfRepeatOrderNote = new EntityInsertionAdapter<RepeatOrderNote>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 7 follow this column order, and bind below uses the same numbers; a
        // row that collides on a unique key replaces the stored one.
        return "INSERT OR REPLACE INTO `order_notes` (`commentId`,`repeatId`,`authorId`,`authorRole`,`commentTimestamp`,`comment`,`commentUpdated`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RepeatOrderNote value) {
        if (value.commentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.commentId);
        }
        if (value.repeatId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.repeatId);
        }
        if (value.authorId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.authorId);
        }
        if (value.authorRole == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.authorRole);
        }
        final Long _tmp;
        // The converted Long goes in column 5; a null result is stored as NULL.
        _tmp = DateConverter.toTimestamp(value.commentTimestamp);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.comment == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.comment);
        }
        // Bound as a string with no conversion, unlike commentTimestamp.
        if (value.commentUpdated == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.commentUpdated);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM order_notes";
        return _query;
      }
    };
  }

  @Override
  public long insert(final RepeatOrderNote repeatOrderNote) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the row id of the row just written inside this single-row transaction.
      long _result = __insertionAdapterOfRepeatOrderNote.insertAndReturnId(repeatOrderNote);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<RepeatOrderNote> repeatOrdersNotes) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All rows commit together: a failure on any row skips setTransactionSuccessful, and
      // endTransaction rolls back the earlier rows.
      __insertionAdapterOfRepeatOrderNote.insert(repeatOrdersNotes);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    db.assertNotSuspendingTransaction();
    // Taken before the transaction and given back in finally, so the shared statement is reusable
    // even after an error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // The number of rows deleted, 0 if the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<RepeatOrderNote>> flowSortedOrderNotes(final String repeatId) {
    // A null repeatId binds NULL, and repeatId = NULL never matches, so the stream emits empty
    // lists.
    final String _sql = "SELECT * FROM order_notes WHERE repeatId=? ORDER BY commentTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (repeatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, repeatId);
    }
    // Emits on subscription and again on every invalidation of order_notes; false runs each read
    // outside a transaction.
    return RxRoom.createFlowable(db, false, new String[]{"order_notes"}, new Callable<List<RepeatOrderNote>>() {
      @Override
      public List<RepeatOrderNote> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Lookup by name makes the SELECT * column order irrelevant; a missing column throws.
          final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfAuthorRole = CursorUtil.getColumnIndexOrThrow(_cursor, "authorRole");
          final int _cursorIndexOfCommentTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "commentTimestamp");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCommentUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "commentUpdated");
          final List<RepeatOrderNote> _result = new ArrayList<RepeatOrderNote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RepeatOrderNote _item;
            _item = new RepeatOrderNote();
            if (_cursor.isNull(_cursorIndexOfCommentId)) {
              _item.commentId = null;
            } else {
              _item.commentId = _cursor.getString(_cursorIndexOfCommentId);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _item.repeatId = null;
            } else {
              _item.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfAuthorId)) {
              _item.authorId = null;
            } else {
              _item.authorId = _cursor.getString(_cursorIndexOfAuthorId);
            }
            if (_cursor.isNull(_cursorIndexOfAuthorRole)) {
              _item.authorRole = null;
            } else {
              _item.authorRole = _cursor.getString(_cursorIndexOfAuthorRole);
            }
            final Long _tmp;
            // A NULL timestamp stays null instead of being read as 0 by getLong.
            if (_cursor.isNull(_cursorIndexOfCommentTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCommentTimestamp);
            }
            _item.commentTimestamp = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _item.comment = null;
            } else {
              _item.comment = _cursor.getString(_cursorIndexOfComment);
            }
            if (_cursor.isNull(_cursorIndexOfCommentUpdated)) {
              _item.commentUpdated = null;
            } else {
              _item.commentUpdated = _cursor.getString(_cursorIndexOfCommentUpdated);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused by every re-run, so it goes back to the pool only when this callable
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports no converter classes; DateConverter is called statically above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
