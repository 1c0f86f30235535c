/*
 * Stores and reads CegedimDispenseMedicine rows in the `dispense_medicines` SQLite table through
 * Room, implementing the DispenseMedicines interface. Writes go through one insert-or-replace
 * adapter and three reusable delete statements, each run inside its own transaction on the shared
 * RoomDatabase. Reads map a cursor's first row field by field into a new entity. getByMedicine
 * answers at once on the calling thread, while the two load methods return an RxJava Single that
 * runs its query only when subscribed. dateModified is kept as a Long column and converted to and
 * from the entity's field with DateConverter in both directions.
 */
package com.jalrerel.data.tables;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrerel.data.api.model.response.CegedimDispenseMedicine;
import com.jalrerel.data.converter.DateConverter;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DispenseMedicines_Impl implements DispenseMedicines {
  // Shared by every method: all statements, queries and transactions run against this database.
  private final RoomDatabase db;

  // Turns a CegedimDispenseMedicine into one INSERT OR REPLACE row; used by both insert and
  // insertAll.
  private final EntityInsertionAdapter<CegedimDispenseMedicine> insertionAdapter;

  // Compiled once and reused by deleteAll; acquire/release pairs around each use keep it shared.
  private final SharedSQLiteStatement deleteAllStatement;

  // Reused by deleteMedicine for its pattern match on dispenseId.
  private final SharedSQLiteStatement deleteMedicineStatement;

  // Reused by deleteByMedicine for its pattern match on remedyId.
  private final SharedSQLiteStatement deleteByMedicineStatement;

  // Each helper only supplies SQL text through createQuery; Room compiles it when the statement is
  // first acquired.
  public DispenseMedicines_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<CegedimDispenseMedicine>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key be deleted and the new
        // one written, so saving the same key twice overwrites instead of failing. Placeholders 1
        // to 10 follow this column order, and bind must keep the same numbering.
        return "INSERT OR REPLACE INTO `dispense_medicines` (`printedCode`,`caution`,`dispenseId`,`courseQuantity`,`dateModified`,`instruction`,`medicineName`,`pharmacyId`,`specialInstruction`,`remedyId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CegedimDispenseMedicine value) {
        if (value.printedCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.printedCode);
        }
        if (value.caution == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.caution);
        }
        if (value.dispenseId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dispenseId);
        }
        if (value.courseQuantity == null) {
          stmt.bindNull(4);
        } else {
          // The Integer is unboxed and bound as an SQLite integer; reads bring it back with
          // getInt.
          stmt.bindLong(4, value.courseQuantity);
        }
        final Long _tmp;
        // The date becomes a nullable Long first, so a null result from the converter leaves the
        // column NULL.
        _tmp = DateConverter.toTimestamp(value.dateModified);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.instruction == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.instruction);
        }
        if (value.medicineName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.medicineName);
        }
        if (value.pharmacyId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pharmacyId);
        }
        if (value.specialInstruction == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.specialInstruction);
        }
        if (value.remedyId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.remedyId);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM dispense_medicines";
        return _query;
      }
    };
    this.deleteMedicineStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats the argument as a pattern: % matches any run of characters and _ one
        // character, and SQLite compares ASCII letters case-insensitively by default. For example
        // "d%" deletes every row whose dispenseId starts with d or D.
        final String _query = "DELETE FROM dispense_medicines WHERE dispenseId LIKE?";
        return _query;
      }
    };
    this.deleteByMedicineStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same LIKE pattern rules as the dispenseId delete, applied to remedyId.
        final String _query = "DELETE FROM dispense_medicines WHERE remedyId LIKE?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<CegedimDispenseMedicine> data) {
    // Guards against running this blocking call inside a transaction that Room is running in
    // suspending mode.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapter.insert(data);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public long insert(final CegedimDispenseMedicine entity) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      long _result = this.insertionAdapter.insertAndReturnId(entity);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    this.db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public int deleteMedicine(final String id) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteMedicineStatement.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    this.db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      this.deleteMedicineStatement.release(_stmt);
    }
  }

  @Override
  public int deleteByMedicine(final String medicineId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByMedicineStatement.acquire();
    if (medicineId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, medicineId);
    }
    this.db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      this.deleteByMedicineStatement.release(_stmt);
    }
  }

  @Override
  public CegedimDispenseMedicine getByMedicine(final String medicineId) {
    final String _sql = "SELECT * FROM dispense_medicines WHERE remedyId LIKE?";
    // Pooled query object holding one bind slot; released in finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (medicineId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, medicineId);
    }
    this.db.assertNotSuspendingTransaction();
    // false asks for the live cursor without copying it; null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Column positions are looked up by name once, so the order of columns from SELECT * does
      // not matter; a missing column throws instead of reading the wrong field.
      final int _cursorIndexOfPrintedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "printedCode");
      final int _cursorIndexOfCaution = CursorUtil.getColumnIndexOrThrow(_cursor, "caution");
      final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
      final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
      final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
      final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
      final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
      final CegedimDispenseMedicine _result;
      // moveToFirst is false only when no row matched.
      if(_cursor.moveToFirst()) {
        _result = new CegedimDispenseMedicine();
        if (_cursor.isNull(_cursorIndexOfPrintedCode)) {
          _result.printedCode = null;
        } else {
          _result.printedCode = _cursor.getString(_cursorIndexOfPrintedCode);
        }
        if (_cursor.isNull(_cursorIndexOfCaution)) {
          _result.caution = null;
        } else {
          _result.caution = _cursor.getString(_cursorIndexOfCaution);
        }
        if (_cursor.isNull(_cursorIndexOfDispenseId)) {
          _result.dispenseId = null;
        } else {
          _result.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
        }
        if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
          _result.courseQuantity = null;
        } else {
          _result.courseQuantity = _cursor.getInt(_cursorIndexOfCourseQuantity);
        }
        // The nullable Long keeps a NULL column distinct from 0 before DateConverter turns it into
        // the entity's date.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateModified);
        }
        _result.dateModified = DateConverter.toDate(_tmp);
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _result.instruction = null;
        } else {
          _result.instruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        if (_cursor.isNull(_cursorIndexOfMedicineName)) {
          _result.medicineName = null;
        } else {
          _result.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
        }
        if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
          _result.pharmacyId = null;
        } else {
          _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
        }
        if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
          _result.specialInstruction = null;
        } else {
          _result.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
        }
        if (_cursor.isNull(_cursorIndexOfRemedyId)) {
          _result.remedyId = null;
        } else {
          _result.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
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

  @Override
  public Single<CegedimDispenseMedicine> loadByMedicine(final String medicineId) {
    final String _sql = "SELECT * FROM dispense_medicines WHERE remedyId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (medicineId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, medicineId);
    }
    return RxRoom.createSingle(new Callable<CegedimDispenseMedicine>() {
      @Override
      public CegedimDispenseMedicine call() throws Exception {
        // The query runs inside call, on whatever thread the subscriber's scheduler uses, not when
        // loadByMedicine returns.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPrintedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "printedCode");
          final int _cursorIndexOfCaution = CursorUtil.getColumnIndexOrThrow(_cursor, "caution");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final CegedimDispenseMedicine _result;
          if(_cursor.moveToFirst()) {
            _result = new CegedimDispenseMedicine();
            if (_cursor.isNull(_cursorIndexOfPrintedCode)) {
              _result.printedCode = null;
            } else {
              _result.printedCode = _cursor.getString(_cursorIndexOfPrintedCode);
            }
            if (_cursor.isNull(_cursorIndexOfCaution)) {
              _result.caution = null;
            } else {
              _result.caution = _cursor.getString(_cursorIndexOfCaution);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _result.dispenseId = null;
            } else {
              _result.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _result.courseQuantity = null;
            } else {
              _result.courseQuantity = _cursor.getInt(_cursorIndexOfCourseQuantity);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _result.dateModified = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _result.instruction = null;
            } else {
              _result.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _result.medicineName = null;
            } else {
              _result.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _result.specialInstruction = null;
            } else {
              _result.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _result.remedyId = null;
            } else {
              _result.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
          } else {
            _result = null;
          }
          // An empty result becomes an error signal carrying the SQL text instead of a null value.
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
  public Single<CegedimDispenseMedicine> loadByPrintCode(final String printCode) {
    final String _sql = "SELECT * FROM dispense_medicines WHERE printedCode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (printCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, printCode);
    }
    return RxRoom.createSingle(new Callable<CegedimDispenseMedicine>() {
      @Override
      public CegedimDispenseMedicine call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPrintedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "printedCode");
          final int _cursorIndexOfCaution = CursorUtil.getColumnIndexOrThrow(_cursor, "caution");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final CegedimDispenseMedicine _result;
          if(_cursor.moveToFirst()) {
            _result = new CegedimDispenseMedicine();
            if (_cursor.isNull(_cursorIndexOfPrintedCode)) {
              _result.printedCode = null;
            } else {
              _result.printedCode = _cursor.getString(_cursorIndexOfPrintedCode);
            }
            if (_cursor.isNull(_cursorIndexOfCaution)) {
              _result.caution = null;
            } else {
              _result.caution = _cursor.getString(_cursorIndexOfCaution);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _result.dispenseId = null;
            } else {
              _result.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _result.courseQuantity = null;
            } else {
              _result.courseQuantity = _cursor.getInt(_cursorIndexOfCourseQuantity);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _result.dateModified = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _result.instruction = null;
            } else {
              _result.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _result.medicineName = null;
            } else {
              _result.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _result.specialInstruction = null;
            } else {
              _result.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _result.remedyId = null;
            } else {
              _result.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
          } else {
            _result = null;
          }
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

  // Reports that no converter instances need to be supplied to this class; DateConverter is only
  // called through static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
