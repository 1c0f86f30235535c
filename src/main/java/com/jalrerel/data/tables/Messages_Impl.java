/*
 * Stores and reads ChatMessage rows in the messages table through a RoomDatabase. The constructor
 * builds reusable statement objects once, and each write then runs inside its own transaction.
 * Each shared delete statement is acquired before that transaction and released after it. Reads
 * copy every cursor row into a fresh ChatMessage, and messageDate passes through DateConverter to
 * move between a Date and a Long column. Both reads watch the messages table, so any write here
 * makes them run their query again and emit a new list.
 */
package com.jalrerel.data.tables;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrerel.data.converter.DateConverter;
import com.jalrerel.ui.screens.pharmacy.messages.ChatMessage;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of Messages: the chat with each pharmacy, kept in date order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Messages_Impl implements Messages {
  // Database that every adapter, statement and query below is bound to; all transactions and
  // invalidation tracking go through it.
  private final RoomDatabase __db;

  // Built once and reused by insert and insertAll; its bind order must match the column list of
  // its INSERT statement.
  private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

  private final EntityDeletionOrUpdateAdapter<ChatMessage> __deletionAdapterOfChatMessage;

  // Pooled statement for clearing the whole table; acquire and release calls must pair so the
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Same pooling for the per-pharmacy delete, which takes one bound argument each time it is
  // acquired.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public Messages_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a unique constraint, such as a repeated key, is
        // deleted and the new one written in its place instead of the insert failing.
        return "INSERT OR REPLACE INTO `messages` (`messageId`,`patientId`,`pharmacyId`,`messageAuthor`,`messageBody`,`messageDate`,`broadcastId`,`broadcastUrl`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        // Placeholders are numbered from 1 in the column order above; a null field is written as
        // SQL NULL through bindNull.
        if (value.messageId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.messageId);
        }
        if (value.patientId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.patientId);
        }
        if (value.pharmacyId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pharmacyId);
        }
        if (value.messageAuthor == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.messageAuthor);
        }
        if (value.messageBody == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.messageBody);
        }
        // The date is stored as the Long that DateConverter gives. A null result leaves the column
        // NULL, and such rows sort last under the DESC order of both reads, since SQLite treats
        // NULL as smaller than any number.
        final Long _tmp_6 = DateConverter.toTimestamp(value.messageDate);
        if (_tmp_6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_6);
        }
        if (value.broadcastId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.broadcastId);
        }
        if (value.broadcastUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.broadcastUrl);
        }
      }
    };
    this.__deletionAdapterOfChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `messages` WHERE `messageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
        if (value.messageId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.messageId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE pharmacyId = ?";
        return _query;
      }
    };
  }

  // Writes one message in its own transaction and returns the row id SQLite assigned to it.
  @Override
  public long insert(final ChatMessage obj) {
    // Throws if the calling thread is inside a suspending transaction, which this blocking call
    // must not be mixed with.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfChatMessage.insertAndReturnId(obj);
      // Without this mark endTransaction rolls the write back, so an exception from the insert
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All rows go in under one transaction: if any insert throws, none of the list is kept, and a
  // later duplicate in the list replaces an earlier one.
  @Override
  public void insertAll(final List<ChatMessage> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMessage.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table and returns how many rows were removed, which is 0 when it was already
  // empty.
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement goes back to its pool only after the transaction ends, even when the delete
      // throws, so the next caller can acquire it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteAll(final String pharmacyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and pharmacyId = NULL is never true in SQL, so deleteAll(null) removes
    // no rows and returns 0, even for rows whose pharmacyId is NULL.
    if (pharmacyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pharmacyId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ChatMessage>> loadSortedMessages() {
    final String _sql = "SELECT * FROM messages ORDER BY messageDate DESC";
    // The query object is taken from a pool with room for 0 arguments and kept for the life of the
    // returned LiveData, which reruns it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs the callable when it becomes active and again after any write to messages;
    // false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<ChatMessage>>() {
      @Override
      public List<ChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, so the mapping does not rest on
          // the SELECT * column order; a missing column throws.
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfMessageAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "messageAuthor");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDate");
          final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastId");
          final int _cursorIndexOfBroadcastUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastUrl");
          // getCount sizes the list to the row count, and rows are appended in cursor order, which
          // keeps the newest-first order of the query.
          final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatMessage _item;
            _item = new ChatMessage();
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _item.messageId = null;
            } else {
              _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfMessageAuthor)) {
              _item.messageAuthor = null;
            } else {
              _item.messageAuthor = _cursor.getString(_cursorIndexOfMessageAuthor);
            }
            if (_cursor.isNull(_cursorIndexOfMessageBody)) {
              _item.messageBody = null;
            } else {
              _item.messageBody = _cursor.getString(_cursorIndexOfMessageBody);
            }
            // The date goes through a nullable Long so that a NULL column reaches
            // DateConverter.toDate as null rather than as whatever getLong gives for NULL.
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            _item.messageDate = DateConverter.toDate(_tmp_5);
            if (_cursor.isNull(_cursorIndexOfBroadcastId)) {
              _item.broadcastId = null;
            } else {
              _item.broadcastId = _cursor.getString(_cursorIndexOfBroadcastId);
            }
            if (_cursor.isNull(_cursorIndexOfBroadcastUrl)) {
              _item.broadcastUrl = null;
            } else {
              _item.broadcastUrl = _cursor.getString(_cursorIndexOfBroadcastUrl);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable is garbage-collected, because each
      // later refresh reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ChatMessage>> loadSortedMessages(final String pharmacyId) {
    final String _sql = "SELECT * FROM messages WHERE pharmacyId = ? ORDER BY messageDate DESC";
    // Unlike the LiveData read, this one binds the pharmacy id once, so every emission of the
    // Flowable filters on the id given at call time. A null id matches no rows, and each emission
    // is then an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pharmacyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pharmacyId);
    }
    // RxRoom emits the query result on subscribe and again after each change to the messages
    // table, for as long as the Flowable is subscribed.
    return RxRoom.createFlowable(__db, false, new String[]{"messages"}, new Callable<List<ChatMessage>>() {
      @Override
      public List<ChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfMessageAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "messageAuthor");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "messageDate");
          final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastId");
          final int _cursorIndexOfBroadcastUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastUrl");
          final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatMessage _item;
            _item = new ChatMessage();
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _item.messageId = null;
            } else {
              _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfMessageAuthor)) {
              _item.messageAuthor = null;
            } else {
              _item.messageAuthor = _cursor.getString(_cursorIndexOfMessageAuthor);
            }
            if (_cursor.isNull(_cursorIndexOfMessageBody)) {
              _item.messageBody = null;
            } else {
              _item.messageBody = _cursor.getString(_cursorIndexOfMessageBody);
            }
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMessageDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfMessageDate);
            }
            _item.messageDate = DateConverter.toDate(_tmp_5);
            if (_cursor.isNull(_cursorIndexOfBroadcastId)) {
              _item.broadcastId = null;
            } else {
              _item.broadcastId = _cursor.getString(_cursorIndexOfBroadcastId);
            }
            if (_cursor.isNull(_cursorIndexOfBroadcastUrl)) {
              _item.broadcastUrl = null;
            } else {
              _item.broadcastUrl = _cursor.getString(_cursorIndexOfBroadcastUrl);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports no type converters to be supplied from outside, because DateConverter is called
  // statically by the code above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
