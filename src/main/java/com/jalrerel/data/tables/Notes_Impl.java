/*
 * Implements the Notes DAO over the notes table through Room. One shared insertion adapter writes
 * MedicineNote rows with INSERT OR REPLACE. Two reusable statements delete either all rows or the
 * rows for one remedyId. Two queries read the notes for a remedyId, one as LiveData and one as an
 * RxJava Flowable. Each write runs in its own transaction, begun and ended in try/finally, so a
 * failure rolls back the whole call. Both reads map cursor rows to MedicineNote by column name and
 * pass the two date columns through DateConverter, the same converter the adapter uses when
 * writing.
 */
package com.jalrerel.data.tables;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrerel.data.api.model.response.MedicineNote;
import com.jalrerel.data.converter.DateConverter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class Notes_Impl implements Notes {
  /**
   * The database that every operation runs against; the constructor binds the adapter and both
   * statements to it, so they share its connection and transactions.
   */
  private final RoomDatabase db;

  /**
   * Built once and reused by insert and insertAll; it compiles the INSERT OR REPLACE statement and
   * binds each entity's fields to it.
   */
  private final EntityInsertionAdapter<MedicineNote> __insertionAdapterOfMedicineNote;

  /**
   * Shared prepared statement: acquire hands it out and release hands it back, so the compiled SQL
   * is reused across calls instead of being recompiled.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public Notes_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMedicineNote = new EntityInsertionAdapter<MedicineNote>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow this column list, from 1 for patientId to 7 for note, and
        // bind below must use the same numbers. OR REPLACE makes a row that collides on a unique
        // key overwrite the stored row instead of failing.
        return "INSERT OR REPLACE INTO `notes` (`patientId`,`remedyId`,`adherenceId`,`dateCreated`,`noteId`,`dateModified`,`note`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedicineNote value) {
        // Each field is bound as SQL NULL when it is absent, because bindString does not accept a
        // null value.
        if (value.patientId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.patientId);
        }
        if (value.remedyId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.remedyId);
        }
        if (value.adherenceId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.adherenceId);
        }
        final Long _tmp;
        // Dates are stored as the Long that DateConverter returns; a null result leaves column 4
        // NULL.
        _tmp = DateConverter.toTimestamp(value.dateCreated);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.noteId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.noteId);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.dateModified);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.note == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.note);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notes";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binding a null remedyId gives remedyId = NULL, which SQL never evaluates as true, so a
        // null argument deletes no rows.
        final String _query = "DELETE FROM notes WHERE remedyId =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<MedicineNote> notesList) {
    // Room rejects this blocking call if the thread already holds a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Inserts the entities one at a time through the same statement. If any row fails,
      // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
      // written. An empty list writes nothing and commits.
      __insertionAdapterOfMedicineNote.insert(notesList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insert(final MedicineNote medicineNote) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the SQLite row id of the row just written; under OR REPLACE a colliding row is
      // removed first, and the id refers to the new row.
      long _result = __insertionAdapterOfMedicineNote.insertAndReturnId(medicineNote);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // The count of rows removed, which is 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int delete(final String remedyId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (remedyId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, remedyId);
    }
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MedicineNote>> loadNotes(final String medicineId) {
    // The query is bound once here and reused every time the callable below re-runs, so it cannot
    // be released after a single call.
    final String _sql = "SELECT * FROM notes where remedyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (medicineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, medicineId);
    }
    // While observed, the LiveData re-runs call() whenever the notes table is invalidated and
    // emits the fresh list; false means the read is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"notes"}, false, new Callable<List<MedicineNote>>() {
      @Override
      public List<MedicineNote> call() throws Exception {
        // Queried with no cursor copy and no cancellation signal; the finally block closes the
        // cursor however the mapping ends.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter, but a
          // missing column throws here.
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          // Sized to the row count; a remedyId with no notes yields an empty list, not null.
          final List<MedicineNote> _result = new ArrayList<MedicineNote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MedicineNote _item;
            _item = new MedicineNote();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _item.remedyId = null;
            } else {
              _item.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            final Long _tmp;
            // A NULL column becomes a null Long before conversion, because getLong could read NULL
            // as 0.
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfNoteId)) {
              _item.noteId = null;
            } else {
              _item.noteId = _cursor.getString(_cursorIndexOfNoteId);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callable is garbage collected, because every
      // refresh reuses the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<MedicineNote>> loadNotesByMedicine(final String medicineId) {
    final String _sql = "SELECT * FROM notes where remedyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (medicineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, medicineId);
    }
    // Emits the list on subscription and again each time the notes table is invalidated; the row
    // mapping is the same as in loadNotes.
    return RxRoom.createFlowable(db, false, new String[]{"notes"}, new Callable<List<MedicineNote>>() {
      @Override
      public List<MedicineNote> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final List<MedicineNote> _result = new ArrayList<MedicineNote>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MedicineNote _item;
            _item = new MedicineNote();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _item.remedyId = null;
            } else {
              _item.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfNoteId)) {
              _item.noteId = null;
            } else {
              _item.noteId = _cursor.getString(_cursorIndexOfNoteId);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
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

  /**
   * Reports no converter classes; DateConverter is reached through the static calls above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
