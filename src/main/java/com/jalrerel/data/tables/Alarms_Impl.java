/*
 * Implements Alarms over a RoomDatabase. Entity adapters turn a ScheduledAlarm into insert or
 * delete statements, and shared prepared statements serve the fixed delete queries. Each read
 * builds a RoomSQLiteQuery, runs it through DBUtil.query and copies the id, type, linkedId and
 * dateTime columns into new ScheduledAlarm objects. Writes run in a transaction that commits only
 * after setTransactionSuccessful. Reads either run on the spot or are wrapped by RxRoom into a
 * Single that runs once, or a Flowable that reruns whenever the alarms table is invalidated.
 */
package com.jalrerel.data.tables;

import android.database.Cursor;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrerel.ui.model.ScheduledAlarm;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of Alarms: the alarms set with the system, one row each, found again by type or by the id of what they remind of.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Alarms_Impl extends Alarms {
  // Database that every statement runs against. It also owns the transactions and the invalidation
  // tracking that the Flowable reads rely on.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement used by both save methods and binds each alarm's fields
  // into it.
  private final EntityInsertionAdapter<ScheduledAlarm> __insertionAdapterOfScheduledAlarm;

  private final EntityDeletionOrUpdateAdapter<ScheduledAlarm> __deletionAdapterOfScheduledAlarm;

  // Each SharedSQLiteStatement reuses one compiled statement across calls. Every acquire must be
  // paired with a release, and the finally blocks below ensure that.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLinked;

  public Alarms_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduledAlarm = new EntityInsertionAdapter<ScheduledAlarm>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, which for an integer primary key makes SQLite
        // pick a new rowid. For example, an alarm with id 0 becomes a new row, while one with id 7
        // replaces row 7.
        return "INSERT OR REPLACE INTO `alarms` (`id`,`type`,`linkedId`,`dateTime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduledAlarm value) {
        // Parameter indexes are 1-based and follow the column list of the query: id, type,
        // linkedId, dateTime.
        stmt.bindLong(1, value.id);
        // Null fields are bound with bindNull, because bindString rejects null.
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.linkedId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.linkedId);
        }
        if (value.dateTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.dateTime);
        }
      }
    };
    // Matches on id only, so the other fields of the alarm passed in play no part in the delete.
    this.__deletionAdapterOfScheduledAlarm = new EntityDeletionOrUpdateAdapter<ScheduledAlarm>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `alarms` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduledAlarm value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The fixed delete statements are shared between calls. clear, delete(int) and deleteLinked
    // each acquire one per call and release it afterwards.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alarms";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alarms WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLinked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alarms WHERE linkedId = ?";
        return _query;
      }
    };
  }

  @Override
  public long save(final ScheduledAlarm obj) {
    // Blocking writes are refused while a suspending transaction is open, and this check fails
    // fast before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back.
    try {
      // Returns the rowid that SQLite assigned, or the one it kept when a row was replaced.
      final long _result = __insertionAdapterOfScheduledAlarm.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> save(final List<? extends ScheduledAlarm> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All alarms go in one transaction, so a failure partway rolls back the whole list. The
      // result holds one rowid per alarm, in input order.
      final List<Long> _result = __insertionAdapterOfScheduledAlarm.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final ScheduledAlarm obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is 0 when no alarm has that id.
      _total +=__deletionAdapterOfScheduledAlarm.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it goes back to the pool even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed, and clear passes that count on.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Flowable<ScheduledAlarm> observe(final String id) {
    final String _sql = "SELECT * FROM alarms WHERE id = ?";
    // One argument slot, for the single bound id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Since id = NULL matches nothing, the query then finds no row.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // false means the query is not wrapped in a transaction. The table list makes the invalidation
    // tracker rerun call after any change to alarms, as well as once on subscription.
    return RxRoom.createFlowable(__db, false, new String[]{"alarms"}, new Callable<ScheduledAlarm>() {
      @Override
      public ScheduledAlarm call() throws Exception {
        // false skips copying the cursor into memory, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and a missing column throws rather
          // than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLinkedId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final ScheduledAlarm _result;
          // Only the first row is read, even if more match.
          if(_cursor.moveToFirst()) {
            _result = new ScheduledAlarm();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfLinkedId)) {
              _result.linkedId = null;
            } else {
              _result.linkedId = _cursor.getString(_cursorIndexOfLinkedId);
            }
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _result.dateTime = null;
            } else {
              _result.dateTime = _cursor.getString(_cursorIndexOfDateTime);
            }
          } else {
            // With no row, the callable returns null. RxRoom's Flowable then emits nothing for
            // that run instead of signalling an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement stays alive for every rerun. It goes back to the pool only when the
      // callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<ScheduledAlarm> get(final String id) {
    final String _sql = "SELECT * FROM alarms WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // createSingle runs the callable once per subscription and does not watch the table.
    return RxRoom.createSingle(new Callable<ScheduledAlarm>() {
      @Override
      public ScheduledAlarm call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLinkedId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final ScheduledAlarm _result;
          if(_cursor.moveToFirst()) {
            _result = new ScheduledAlarm();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfLinkedId)) {
              _result.linkedId = null;
            } else {
              _result.linkedId = _cursor.getString(_cursorIndexOfLinkedId);
            }
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _result.dateTime = null;
            } else {
              _result.dateTime = _cursor.getString(_cursorIndexOfDateTime);
            }
          } else {
            _result = null;
          }
          // A Single cannot carry null, so a missing row becomes an EmptyResultSetException
          // delivered as an error. For example, get("42") with no row 42 fails rather than
          // emitting.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  @Override
  public Flowable<List<ScheduledAlarm>> observeAll() {
    final String _sql = "SELECT * FROM alarms";
    // No argument slots, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"alarms"}, new Callable<List<ScheduledAlarm>>() {
      @Override
      public List<ScheduledAlarm> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLinkedId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          // The list is presized to the row count. An empty table yields an empty list, not null.
          final List<ScheduledAlarm> _result = new ArrayList<ScheduledAlarm>(_cursor.getCount());
          // The cursor starts before the first row, so each pass of the loop reads exactly one
          // row.
          while(_cursor.moveToNext()) {
            final ScheduledAlarm _item;
            _item = new ScheduledAlarm();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfLinkedId)) {
              _item.linkedId = null;
            } else {
              _item.linkedId = _cursor.getString(_cursorIndexOfLinkedId);
            }
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _item.dateTime = null;
            } else {
              _item.dateTime = _cursor.getString(_cursorIndexOfDateTime);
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

  @Override
  public Single<List<ScheduledAlarm>> getAll() {
    final String _sql = "SELECT * FROM alarms";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike get, an empty result here is a normal empty list that succeeds.
    return RxRoom.createSingle(new Callable<List<ScheduledAlarm>>() {
      @Override
      public List<ScheduledAlarm> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLinkedId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final List<ScheduledAlarm> _result = new ArrayList<ScheduledAlarm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduledAlarm _item;
            _item = new ScheduledAlarm();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfLinkedId)) {
              _item.linkedId = null;
            } else {
              _item.linkedId = _cursor.getString(_cursorIndexOfLinkedId);
            }
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _item.dateTime = null;
            } else {
              _item.dateTime = _cursor.getString(_cursorIndexOfDateTime);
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

  @Override
  public List<ScheduledAlarm> getAlarmsByType(final String type) {
    final String _sql = "SELECT * FROM alarms WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Runs synchronously on the caller's thread. The statement is released in finally, because no
    // reactive wrapper keeps it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLinkedId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final List<ScheduledAlarm> _result = new ArrayList<ScheduledAlarm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduledAlarm _item;
            _item = new ScheduledAlarm();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfLinkedId)) {
              _item.linkedId = null;
            } else {
              _item.linkedId = _cursor.getString(_cursorIndexOfLinkedId);
            }
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _item.dateTime = null;
            } else {
              _item.dateTime = _cursor.getString(_cursorIndexOfDateTime);
            }
            _result.add(_item);
          }
          return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The int id is bound as a long. The shared statement is rebound on every call, so no argument
    // from an earlier call remains.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int deleteLinked(final String linkedId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLinked.acquire();
    int _argIndex = 1;
    // A null linkedId binds NULL, which = never matches, so nothing is deleted and 0 is returned.
    if (linkedId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, linkedId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLinked.release(_stmt);
    }
  }

  @Override
  public Single<ScheduledAlarm> getLinkedOnce(final String linkedId) {
    // LIMIT 1 lets SQLite stop at the first match when several alarms share a linkedId.
    final String _sql = "SELECT * FROM alarms WHERE linkedId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (linkedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, linkedId);
    }
    return RxRoom.createSingle(new Callable<ScheduledAlarm>() {
      @Override
      public ScheduledAlarm call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLinkedId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final ScheduledAlarm _result;
          if(_cursor.moveToFirst()) {
            _result = new ScheduledAlarm();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfLinkedId)) {
              _result.linkedId = null;
            } else {
              _result.linkedId = _cursor.getString(_cursorIndexOfLinkedId);
            }
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _result.dateTime = null;
            } else {
              _result.dateTime = _cursor.getString(_cursorIndexOfDateTime);
            }
          } else {
            _result = null;
          }
          // No alarm for the linkedId ends the Single with EmptyResultSetException instead of a
          // value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  @Override
  public ScheduledAlarm getLinkedAlarm(final String linkedId) {
    final String _sql = "SELECT * FROM alarms WHERE linkedId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (linkedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, linkedId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLinkedId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedId");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final ScheduledAlarm _result;
          if(_cursor.moveToFirst()) {
            _result = new ScheduledAlarm();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfLinkedId)) {
              _result.linkedId = null;
            } else {
              _result.linkedId = _cursor.getString(_cursorIndexOfLinkedId);
            }
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _result.dateTime = null;
            } else {
              _result.dateTime = _cursor.getString(_cursorIndexOfDateTime);
            }
          } else {
            // Returns null when nothing is linked. This is the blocking counterpart of the error
            // that getLinkedOnce signals.
            _result = null;
          }
          return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters are needed, since every column maps straight to a long or
  // String field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
