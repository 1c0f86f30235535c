/*
 * Stores Exemption rows in the `exemptions` table and reads them back, implementing the abstract
 * Exemptions contract on top of a RoomDatabase. The writes (save, delete, clear) run synchronously
 * inside their own transaction. They use statement adapters built once in the constructor and
 * shared by later calls. The reads bind their argument at call time and hand a Callable to RxRoom,
 * which runs the query on subscription: the Flowable variants re-run it whenever the `exemptions`
 * table changes, while the Single variants run it once. Every read maps the four cursor columns
 * onto Exemption fields, storing certificateRequired as 0/1.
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

import com.jalrerel.data.api.model.Exemption;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Exemptions_Impl extends Exemptions {
  // Shared by every adapter and query callable below, so all reads and writes of this class go
  // through this one database.
  private final RoomDatabase db;

  // Because the insert uses INSERT OR REPLACE, a row that conflicts on a unique constraint is
  // replaced rather than making save fail.
  private final EntityInsertionAdapter<Exemption> __insertionAdapterOfExemption;

  private final EntityDeletionOrUpdateAdapter<Exemption> __deletionAdapterOfExemption;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public Exemptions_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfExemption = new EntityInsertionAdapter<Exemption>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `exemptions` (`exemptionStatus`,`description`,`readableStatus`,`certificateRequired`) VALUES (?,?,?,?)";
      }

      // Binds the columns in the order of the column list in createQuery. Null strings become SQL
      // NULL, and certificateRequired is stored as 1 for true and 0 for false, which the reads
      // turn back with `!= 0`.
      @Override
      public void bind(SupportSQLiteStatement stmt, Exemption value) {
        if (value.exemptionStatus == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.exemptionStatus);
        }
        if (value.description == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.description);
        }
        if (value.readableStatus == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.readableStatus);
        }
        final int _tmp;
        _tmp = value.certificateRequired ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // Matches rows by exemptionStatus alone, so the other fields of the Exemption passed to delete
    // play no part. A null status binds NULL, and `= NULL` is never true in SQL, so such a delete
    // removes nothing.
    this.__deletionAdapterOfExemption = new EntityDeletionOrUpdateAdapter<Exemption>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `exemptions` WHERE `exemptionStatus` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Exemption value) {
        if (value.exemptionStatus == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.exemptionStatus);
        }
      }
    };
    // One compiled DELETE is reused across clear() calls, so each acquire must be paired with a
    // release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM exemptions";
        return _query;
      }
    };
  }

  @Override
  public long save(final Exemption obj) {
    // Rejects being called inside a suspending transaction before opening its own, so the blocking
    // insert cannot run on a coroutine-held connection.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Returns the rowid of the inserted row. Under REPLACE a conflicting row is removed first,
      // so the id belongs to the new row.
      final long _result = this.__insertionAdapterOfExemption.insertAndReturnId(obj);
      // The transaction commits only if this is reached; if the insert throws, the finally block
      // ends the transaction unmarked and it rolls back.
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public List<Long> save(final List<? extends Exemption> objects) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // All objects are inserted in one transaction, so either all of them persist or, on a
      // failure, none do; the ids come back in the same order as the input.
      final List<Long> _result = this.__insertionAdapterOfExemption.insertAndReturnIdsList(objects);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public int delete(final Exemption obj) {
    this.db.assertNotSuspendingTransaction();
    int _total = 0;
    this.db.beginTransaction();
    try {
      // Adds the number of rows the DELETE removed, which is 0 when no row had a matching
      // exemptionStatus.
      _total +=this.__deletionAdapterOfExemption.handle(obj);
      this.db.setTransactionSuccessful();
      return _total;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public int clear() {
    this.db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block
    // after it ends, so it returns to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
    this.db.beginTransaction();
    try {
      // Yields the number of rows removed, e.g. 3 for a table that held three exemptions, and 0
      // for an empty one.
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Flowable<Exemption> observe(final String id) {
    // Uses LIKE rather than =, so `%` and `_` in id act as wildcards; for example, "ex%" matches
    // any status beginning with "ex". SQLite's default LIKE also ignores ASCII case.
    final String _sql = "SELECT * from exemptions WHERE exemptionStatus like ?";
    // Takes a pooled query with one argument slot. It is returned to the pool only by the
    // callable's finalize, because the Flowable may run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Registers an observer on the `exemptions` table, so any write to it, including save, delete
    // or clear here, makes RxRoom call the callable again.
    return RxRoom.createFlowable(db, false, new String[]{"exemptions"}, new Callable<Exemption>() {
      @Override
      public Exemption call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfReadableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readableStatus");
          final int _cursorIndexOfCertificateRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "certificateRequired");
          final Exemption _result;
          // Only the first matching row is mapped; if the LIKE pattern matches several rows, the
          // rest are dropped, and with no match the callable yields null.
          if(_cursor.moveToFirst()) {
            _result = new Exemption();
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _result.exemptionStatus = null;
            } else {
              _result.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _result.description = null;
            } else {
              _result.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfReadableStatus)) {
              _result.readableStatus = null;
            } else {
              _result.readableStatus = _cursor.getString(_cursorIndexOfReadableStatus);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCertificateRequired);
            _result.certificateRequired = _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally also covers getColumnIndexOrThrow throwing when a column is missing
          // from the result.
          _cursor.close();
        }
      }

      // Releases the pooled statement only once the callable is garbage-collected, since the
      // statement must outlive every re-run of the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Exemption> get(final String id) {
    final String _sql = "SELECT * from exemptions WHERE exemptionStatus like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The argument was bound above when get was called, not when the Single is subscribed; each
    // subscription runs the query once.
    return RxRoom.createSingle(new Callable<Exemption>() {
      @Override
      public Exemption call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfReadableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readableStatus");
          final int _cursorIndexOfCertificateRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "certificateRequired");
          final Exemption _result;
          if(_cursor.moveToFirst()) {
            _result = new Exemption();
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _result.exemptionStatus = null;
            } else {
              _result.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _result.description = null;
            } else {
              _result.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfReadableStatus)) {
              _result.readableStatus = null;
            } else {
              _result.readableStatus = _cursor.getString(_cursorIndexOfReadableStatus);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCertificateRequired);
            _result.certificateRequired = _tmp != 0;
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing row becomes an EmptyResultSetException
          // delivered as the subscriber's error, with the SQL in its message.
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
  public Flowable<List<Exemption>> observeAll() {
    final String _sql = "SELECT * from exemptions";
    // Takes a pooled query with zero argument slots, since this query has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(db, false, new String[]{"exemptions"}, new Callable<List<Exemption>>() {
      @Override
      public List<Exemption> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfReadableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readableStatus");
          final int _cursorIndexOfCertificateRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "certificateRequired");
          // The list is sized to the row count. moveToNext starts before the first row, so every
          // row is mapped, and an empty table yields an empty list rather than null.
          final List<Exemption> _result = new ArrayList<Exemption>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Exemption _item;
            _item = new Exemption();
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _item.exemptionStatus = null;
            } else {
              _item.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfReadableStatus)) {
              _item.readableStatus = null;
            } else {
              _item.readableStatus = _cursor.getString(_cursorIndexOfReadableStatus);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCertificateRequired);
            _item.certificateRequired = _tmp != 0;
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
  public Single<List<Exemption>> getAll() {
    final String _sql = "SELECT * from exemptions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the whole table once. Unlike get, an empty table gives an empty list instead of an
    // error.
    return RxRoom.createSingle(new Callable<List<Exemption>>() {
      @Override
      public List<Exemption> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfReadableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readableStatus");
          final int _cursorIndexOfCertificateRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "certificateRequired");
          final List<Exemption> _result = new ArrayList<Exemption>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Exemption _item;
            _item = new Exemption();
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _item.exemptionStatus = null;
            } else {
              _item.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfReadableStatus)) {
              _item.readableStatus = null;
            } else {
              _item.readableStatus = _cursor.getString(_cursorIndexOfReadableStatus);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCertificateRequired);
            _item.certificateRequired = _tmp != 0;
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

  // Returns an empty list because this class needs no type converters: the boolean is converted to
  // and from 0/1 inline.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
