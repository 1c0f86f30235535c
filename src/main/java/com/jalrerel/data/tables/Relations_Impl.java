/*
 * Stores and reads Relationship rows in the single-column `relations` table through a
 * RoomDatabase, as the concrete Relations DAO. The constructor builds three reusable statements
 * (insert-or-replace, delete by name, delete all), which the write methods run inside a
 * transaction that commits only if no exception escapes. The read methods bind their argument into
 * a pooled RoomSQLiteQuery and hand a Callable to RxRoom. The Flowable versions re-run it whenever
 * `relations` changes, and the Single versions run it per subscription. Every read maps only the
 * `name` column.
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

import com.jalrerel.data.api.model.response.Relationship;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Relations_Impl extends Relations {
  // Database that owns the transactions, cursors and statement pools used by every method below.
  private final RoomDatabase db;

  // Because of OR REPLACE, saving a Relationship that conflicts with an existing row replaces that
  // row instead of raising a constraint error.
  private final EntityInsertionAdapter<Relationship> __insertionAdapterOfRelationship;

  // Matches on `name` alone, so a null name binds NULL, and `name = NULL` matches no row, giving a
  // count of 0.
  private final EntityDeletionOrUpdateAdapter<Relationship> __deletionAdapterOfRelationship;

  // One statement shared by all clear() calls; it must be acquired before use and released
  // afterwards so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public Relations_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfRelationship = new EntityInsertionAdapter<Relationship>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `relations` (`name`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Relationship value) {
        // A null name has to go through bindNull, since bindString does not accept null.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
      }
    };
    this.__deletionAdapterOfRelationship = new EntityDeletionOrUpdateAdapter<Relationship>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `relations` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Relationship value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM relations";
        return _query;
      }
    };
  }

  @Override
  public long save(final Relationship obj) {
    // Room's guard against running this blocking call inside a coroutine-based transaction on this
    // thread.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row.
      long _result = __insertionAdapterOfRelationship.insertAndReturnId(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Long> save(final List<? extends Relationship> objects) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Gives one rowid per element in input order; the whole list is written in one transaction,
      // so a failure midway rolls back every row.
      List<Long> _result = __insertionAdapterOfRelationship.insertAndReturnIdsList(objects);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int delete(final Relationship obj) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is 0 when no row matches.
      _total +=__deletionAdapterOfRelationship.handle(obj);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int clear() {
    db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    db.beginTransaction();
    try {
      // Returns the number of rows removed, for example 3 when the table held three relations.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Flowable<Relationship> observe(final String name) {
    // LIKE treats `%` and `_` in name as wildcards and ignores case for ASCII letters, so "bob"
    // also matches "Bob".
    final String _sql = "SELECT * from relations WHERE name like ?";
    // Taken from Room's pool with one bind slot; it stays bound for the life of the Flowable
    // because the query re-runs on each table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // `false` means the query is not wrapped in a transaction; the table array tells Room which
    // invalidations trigger a re-query.
    return RxRoom.createFlowable(db, false, new String[]{"relations"}, new Callable<Relationship>() {
      @Override
      public Relationship call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final Relationship _result;
          // Only the first matching row is read; when a wildcard pattern matches several rows, the
          // rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new Relationship();
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
          } else {
            // No match yields null here rather than an exception, unlike get().
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when this Callable is garbage collected, since
      // every re-run of the Flowable reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Relationship> get(final String name) {
    final String _sql = "SELECT * from relations WHERE name like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and `name like NULL` matches nothing, so get(null) ends in
    // EmptyResultSetException.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return RxRoom.createSingle(new Callable<Relationship>() {
      @Override
      public Relationship call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final Relationship _result;
          if(_cursor.moveToFirst()) {
            _result = new Relationship();
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an EmptyResultSetException whose
          // message carries the SQL text.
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
  public Flowable<List<Relationship>> observeAll() {
    final String _sql = "SELECT * from relations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(db, false, new String[]{"relations"}, new Callable<List<Relationship>>() {
      @Override
      public List<Relationship> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // Presized to the row count so the list does not grow while filling.
          final List<Relationship> _result = new ArrayList<Relationship>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row; an empty table
          // yields an empty list, not null.
          while(_cursor.moveToNext()) {
            final Relationship _item;
            _item = new Relationship();
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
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
  public Single<List<Relationship>> getAll() {
    final String _sql = "SELECT * from relations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Relationship>>() {
      @Override
      public List<Relationship> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // Same mapping as observeAll but run per subscription; an empty table gives an empty
          // list rather than an error.
          final List<Relationship> _result = new ArrayList<Relationship>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Relationship _item;
            _item = new Relationship();
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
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

  // The entity has only a String column, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
