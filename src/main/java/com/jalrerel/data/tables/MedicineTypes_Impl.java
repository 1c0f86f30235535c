/*
 * Stores medicine types in the medicine_types table as pairs of name and avatarUrl. The type's
 * name is kept in the id column and serves as the key for lookup and delete. Adapters bind a
 * MedicineType into insert and delete statements, and two shared statements serve delete by id and
 * delete-all. Each read maps the id column back into name. Reads come as LiveData from the
 * invalidation tracker, RxRoom Single or Flowable, or a blocking call. Writes run in transactions
 * that roll back unless they reach setTransactionSuccessful.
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

import com.jalrerel.data.api.model.response.MedicineType;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of MedicineTypes; a type is keyed by its name, stored in the id column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MedicineTypes_Impl implements MedicineTypes {
  // Database shared by every statement. It also provides the invalidation tracker behind loadTypes
  // and the Flowable reads.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MedicineType> __insertionAdapterOfMedicineType;

  private final EntityDeletionOrUpdateAdapter<MedicineType> __deletionAdapterOfMedicineType;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MedicineTypes_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedicineType = new EntityInsertionAdapter<MedicineType>(__db) {
      @Override
      public String createQuery() {
        // REPLACE makes a second insert under the same name overwrite the stored avatarUrl instead
        // of failing.
        return "INSERT OR REPLACE INTO `medicine_types` (`id`,`avatarUrl`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedicineType value) {
        // name fills the id column, so a type's name is its key, and a null name is stored as
        // NULL.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.avatarUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.avatarUrl);
        }
      }
    };
    this.__deletionAdapterOfMedicineType = new EntityDeletionOrUpdateAdapter<MedicineType>(__db) {
      @Override
      public String createQuery() {
        // Deletes by name only; the avatarUrl of the object passed in is ignored.
        return "DELETE FROM `medicine_types` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedicineType value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM medicine_types where id=?";
        return _query;
      }
    };
    // Has no placeholder, so deleteAll acquires it without binding anything.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM medicine_types";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<MedicineType>> loadTypes() {
    final String _sql = "SELECT * FROM medicine_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData reruns the callable when medicine_types changes while the LiveData has active
    // observers. false means no transaction wraps the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"medicine_types"}, false, new Callable<List<MedicineType>>() {
      @Override
      public List<MedicineType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          // The list is presized to the row count, and an empty table gives an empty list.
          final List<MedicineType> _result = new ArrayList<MedicineType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MedicineType _item;
            _item = new MedicineType();
            // Reads the id column back into name, mirroring how the insert adapter binds it.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _item.avatarUrl = null;
            } else {
              _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement lives as long as the callable, because every refresh of the LiveData reruns
      // it. It is released only when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<MedicineType>> singleLoadTypes() {
    final String _sql = "SELECT * FROM medicine_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs once per subscription and does not watch the table. Unlike the Single reads in
    // Alarms_Impl, an empty result is a plain empty list.
    return RxRoom.createSingle(new Callable<List<MedicineType>>() {
      @Override
      public List<MedicineType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final List<MedicineType> _result = new ArrayList<MedicineType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MedicineType _item;
            _item = new MedicineType();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _item.avatarUrl = null;
            } else {
              _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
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
  public Flowable<List<MedicineType>> flowLoadTypes() {
    final String _sql = "SELECT * FROM medicine_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits a fresh list on subscription and again after each change to medicine_types.
    return RxRoom.createFlowable(__db, false, new String[]{"medicine_types"}, new Callable<List<MedicineType>>() {
      @Override
      public List<MedicineType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final List<MedicineType> _result = new ArrayList<MedicineType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MedicineType _item;
            _item = new MedicineType();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _item.avatarUrl = null;
            } else {
              _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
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
  public MedicineType getMedicineType(final String id) {
    final String _sql = "SELECT * FROM medicine_types where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the lookup returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Runs on the calling thread. Returns null if no type has this name, and only the first
    // matching row is read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final MedicineType _result;
          if(_cursor.moveToFirst()) {
            _result = new MedicineType();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _result.avatarUrl = null;
            } else {
              _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
          } else {
            _result = null;
          }
          return _result;
    } finally {
      _cursor.close();
      // Released here rather than in a finalize, because nothing outlives this call.
      _statement.release();
    }
  }

  @Override
  public Flowable<MedicineType> flowMedicineType(final String id) {
    final String _sql = "SELECT * FROM medicine_types where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // If the type is missing, the callable returns null. That run then produces no emission rather
    // than an error, so subscribers see nothing until a row with that name appears.
    return RxRoom.createFlowable(__db, false, new String[]{"medicine_types"}, new Callable<MedicineType>() {
      @Override
      public MedicineType call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final MedicineType _result;
          if(_cursor.moveToFirst()) {
            _result = new MedicineType();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _result.avatarUrl = null;
            } else {
              _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
          } else {
            _result = null;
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
  public long insert(final MedicineType obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the row that was inserted or that replaced an earlier one.
      final long _result = __insertionAdapterOfMedicineType.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<MedicineType> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so either all types are stored or none are. Unlike
      // insert, no ids are returned.
      __insertionAdapterOfMedicineType.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so 0 is returned.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Starts after the argument is bound, and the finally block ends the transaction before
    // releasing the statement, so the statement is returned even if the delete throws.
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
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before beginTransaction and released after endTransaction, keeping the shared
    // statement paired even on failure. The result is the number of types removed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reports that no type converters are needed, since both columns map directly to String fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
