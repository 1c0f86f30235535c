/*
 * Stores Dependent records in the `dependents` SQLite table of a Room database and reads them back
 * for the Dependents interface. Writes go through one reusable insert adapter and two shared
 * delete statements, and each write runs in its own transaction. Reads come in blocking, LiveData,
 * RxJava Flowable and RxJava Single forms. Every read binds its single key argument first, then
 * maps each cursor row into a Dependent over the same seventeen columns, using converters for
 * address, birthday and exemption certificate and a 0/1 integer for isDeleted. The LiveData and
 * Flowable forms re-run their query when Room reports a change to `dependents`, so writes made
 * here reach their observers.
 */
package com.jalrerel.data.tables;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrerel.data.api.model.response.Dependent;
import com.jalrerel.data.converter.AddressConverter;
import com.jalrerel.data.converter.DateConverter;
import com.jalrerel.data.converter.ExemptionCertificateConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and set once in the constructor. Per-call state lives only in each method's
 * own RoomSQLiteQuery, cursor or acquired statement.
 */
public final class Dependents_Impl implements Dependents {
  /**
   * Database handle behind every transaction, query and invalidation subscription in this class.
   * It must be the instance that owns the `dependents` table.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert helper that holds the INSERT OR REPLACE text and binds one Dependent per
   * execution. Both insertAll and insertOrUpdate write through it.
   */
  private final EntityInsertionAdapter<Dependent> __insertionAdapterOfDependent;

  /**
   * Pooled DELETE with no WHERE clause. deleteAll() brackets each use with acquire and release so
   * the compiled statement can be handed back for reuse.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Pooled DELETE filtered on patientId. Its one placeholder is bound again after every acquire in
   * deleteAll(String).
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForPatient;

  /**
   * The exemption certificate converter is used through this held instance, while AddressConverter
   * and DateConverter are called through static methods. The same instance serves the insert
   * binding and every read mapping below.
   */
  private final ExemptionCertificateConverter __exemptionCertificateConverter = new ExemptionCertificateConverter();

  /**
   * Only builds the three write helpers from the given database. No SQL runs here; each helper
   * keeps its query text until it is first used.
   */
  public Dependents_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery and bind must stay in step: the column list fixes which
    // placeholder index each bind call targets.
    this.__insertionAdapterOfDependent = new EntityInsertionAdapter<Dependent>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict, SQLite's OR REPLACE deletes the clashing row and inserts the
        // new one, so writing an existing Dependent overwrites all seventeen columns instead of
        // failing. The column order here fixes the 1-based placeholder indexes used in bind().
        // Adding a column means extending this list, the VALUES placeholders and bind() together.
        return "INSERT OR REPLACE INTO `dependents` (`dependentId`,`patientId`,`address`,`birthday`,`forename`,`gender`,`nhsNumber`,`surname`,`telephone`,`avatarUrl`,`exemptionStatus`,`relationship`,`schemeNumber`,`isDeleted`,`surgeryId`,`gpsocId`,`exemptionCertificate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dependent value) {
        // Each nullable reference value is bound as SQL NULL when null, and bindString is only
        // reached with a non-null value. A null dependentId therefore reaches the table as NULL.
        if (value.dependentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.dependentId);
        }
        if (value.patientId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.patientId);
        }
        // The address is stored as the String returned by AddressConverter.fromAddress. If that
        // result is null the column gets NULL, and reads pass the stored String back to
        // AddressConverter.toAddress.
        final String _tmp = AddressConverter.fromAddress(value.address);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // The birthday is stored as an integer from DateConverter.toTimestamp. A null result
        // becomes NULL; otherwise the Long is unboxed into bindLong. Reads reverse this through
        // DateConverter.toDate.
        final Long _tmp_1 = DateConverter.toTimestamp(value.birthday);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.forename == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.forename);
        }
        if (value.gender == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.gender);
        }
        if (value.nhsNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.nhsNumber);
        }
        if (value.surname == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.surname);
        }
        if (value.telephone == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.telephone);
        }
        if (value.avatarUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.avatarUrl);
        }
        if (value.exemptionStatus == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.exemptionStatus);
        }
        if (value.relationship == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.relationship);
        }
        if (value.schemeNumber == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.schemeNumber);
        }
        // The primitive boolean has no null case, so it is always bound as an integer: true
        // becomes 1 and false becomes 0. The `isDeleted = 0` filters in getValidDependents and
        // flowValidDependents depend on this encoding.
        final int _tmp_2 = value.isDeleted ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        if (value.surgeryId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.surgeryId);
        }
        if (value.gpsocId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.gpsocId);
        }
        // Placeholder 17, the last in the column list, takes the certificate as the String
        // produced by the shared converter instance. It is NULL when the converter yields null.
        final String _tmp_3 = __exemptionCertificateConverter.fromExemptionCertificate(value.exemptionCertificate);
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
      }
    };
    // Shared statement with no arguments, so nothing is bound or cleared between uses.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dependents";
        return _query;
      }
    };
    // Its one placeholder is bound by deleteAll(String) right after acquire and before the
    // statement runs.
    this.__preparedStmtOfDeleteAllForPatient = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dependents where patientId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts every element of the list inside one transaction. setTransactionSuccessful is reached
   * only after the whole list is written, so if any insert throws, none of the rows are kept. An
   * empty list commits a transaction that changes nothing. Rows that clash on a unique constraint
   * are replaced, as the insert query describes.
   */
  @Override
  public void insertAll(final List<Dependent> dependents) {
    // Room check that throws if this blocking call runs inside a suspending coroutine transaction
    // context. Every blocking method in this class repeats it before touching the database.
    __db.assertNotSuspendingTransaction();
    // The transaction is opened after the guard, so a rejected call never leaves a transaction
    // open.
    __db.beginTransaction();
    try {
      // The adapter acquires its shared statement, then rebinds and executes it once per element
      // before releasing it.
      __insertionAdapterOfDependent.insert(dependents);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert threw. If setTransactionSuccessful was not reached, the
      // whole batch is rolled back; otherwise it commits.
      __db.endTransaction();
    }
  }

  /**
   * Writes one Dependent with the same INSERT OR REPLACE statement and returns the row ID SQLite
   * reports for the written row. A replace deletes the old row before inserting, so the returned
   * row ID can differ from the one the record had before. If the write fails, the exception
   * propagates after rollback and nothing is returned.
   */
  @Override
  public long insertOrUpdate(final Dependent dependent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row ID is captured before the commit. It can then be returned even though
      // endTransaction still has to run in finally.
      final long _result = __insertionAdapterOfDependent.insertAndReturnId(dependent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears the whole table for all patients and returns the number of rows removed. The result is
   * 0 when the table was already empty.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released only in finally, after endTransaction.
    // The pooled statement therefore goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the count of rows the DELETE affected; that count becomes the
      // return value once the commit path is taken.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is not handed out again while its
      // transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes only the rows whose patientId equals userId and returns how many were removed.
   * Example: with three dependents under patient A and two under B, deleteAll("A") returns 3 and
   * leaves B's two. A null userId is bound as NULL, and `patientId = NULL` is never true in SQL,
   * so that call deletes nothing and returns 0.
   */
  @Override
  public int deleteAll(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForPatient.acquire();
    int _argIndex = 1;
    // The argument is bound before beginTransaction. No SQL runs until executeUpdateDelete, so
    // binding outside the transaction has no effect on the result.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllForPatient.release(_stmt);
    }
  }

  /**
   * Returns a LiveData that, while observed, reads the dependent with the given id and reads it
   * again whenever Room marks `dependents` as changed. When no row matches, including for a null
   * id, the LiveData holds null rather than signalling an error, so observers must handle null.
   */
  @Override
  public LiveData<Dependent> dependentLiveData(final String dependentId) {
    final String _sql = "SELECT * FROM dependents where dependentId = ?";
    // Pooled query object sized for one bind argument. It is bound once here, and the same bound
    // value is reused on every re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    // Passing false means the read is not wrapped in a transaction. The table-name array tells
    // Room's invalidation tracker which writes trigger a re-query; tracking is per table, so a
    // change to any row of `dependents` re-runs the query, not only a change to the watched id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"dependents"}, false, new Callable<Dependent>() {
      @Override
      public Dependent call() throws Exception {
        // Runs on each evaluation. A fresh cursor is opened every time and closed in finally,
        // while the bound statement stays alive.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per query, not once per row.
          // getColumnIndexOrThrow fails the whole read with an exception if any of the seventeen
          // columns is missing from the SELECT * result, so the table must keep every mapped
          // column.
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
          final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
          final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
          final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
          final Dependent _result;
          // Only the first row is mapped; if several rows shared one dependentId, the others would
          // be ignored. An empty cursor yields null.
          if(_cursor.moveToFirst()) {
            _result = new Dependent();
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAddress);
            }
            // A NULL address column passes null to AddressConverter.toAddress, so that converter
            // decides what a missing address becomes.
            _result.address = AddressConverter.toAddress(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            // The stored integer is boxed to a Long, or left null for a NULL column, before
            // DateConverter.toDate turns it back into the birthday.
            _result.birthday = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfForename)) {
              _result.forename = null;
            } else {
              _result.forename = _cursor.getString(_cursorIndexOfForename);
            }
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _result.gender = null;
            } else {
              _result.gender = _cursor.getString(_cursorIndexOfGender);
            }
            if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
              _result.nhsNumber = null;
            } else {
              _result.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
            }
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _result.surname = null;
            } else {
              _result.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _result.telephone = null;
            } else {
              _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _result.avatarUrl = null;
            } else {
              _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _result.exemptionStatus = null;
            } else {
              _result.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            if (_cursor.isNull(_cursorIndexOfRelationship)) {
              _result.relationship = null;
            } else {
              _result.relationship = _cursor.getString(_cursorIndexOfRelationship);
            }
            if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
              _result.schemeNumber = null;
            } else {
              _result.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
            }
            final int _tmp_2;
            // isDeleted is read as an int with no null check, and any non-zero value counts as
            // deleted. A stored 1 maps to true, 0 maps to false, and a stored 2 would also read as
            // true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _result.isDeleted = _tmp_2 != 0;
            if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
              _result.surgeryId = null;
            } else {
              _result.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocId)) {
              _result.gpsocId = null;
            } else {
              _result.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExemptionCertificate);
            }
            // Certificate text is decoded by the same converter instance that encodes it on
            // insert, so the two directions stay paired.
            _result.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_3);
          } else {
            // A missing row is not an error for LiveData; observers receive null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query must outlive this method because the LiveData keeps re-running it. It goes
      // back to Room's pool only when this callable is finalized by the garbage collector, not
      // after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same single-row lookup as dependentLiveData, exposed as an RxJava Flowable that queries again
   * after each change to `dependents`. Room's Flowable does not emit when the callable returns
   * null. While the id matches no row, subscribers therefore receive nothing, neither a null item
   * nor an error, and an item arrives once a matching row is written.
   */
  @Override
  public Flowable<Dependent> dependent(final String dependentId) {
    final String _sql = "SELECT * FROM dependents where dependentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    // false again means no wrapping transaction. The table list ties re-queries to writes on
    // `dependents`, including those made by insertAll, insertOrUpdate and both deleteAll forms.
    return RxRoom.createFlowable(__db, false, new String[]{"dependents"}, new Callable<Dependent>() {
      @Override
      public Dependent call() throws Exception {
        // Each invalidation opens a new cursor over the same bound statement, so every emitted
        // Dependent is a fresh object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
          final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
          final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
          final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
          final Dependent _result;
          // The mapping matches the LiveData form: only the first matching row is read, and an
          // empty cursor maps to null, which suppresses the emission.
          if(_cursor.moveToFirst()) {
            _result = new Dependent();
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.address = AddressConverter.toAddress(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _result.birthday = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfForename)) {
              _result.forename = null;
            } else {
              _result.forename = _cursor.getString(_cursorIndexOfForename);
            }
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _result.gender = null;
            } else {
              _result.gender = _cursor.getString(_cursorIndexOfGender);
            }
            if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
              _result.nhsNumber = null;
            } else {
              _result.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
            }
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _result.surname = null;
            } else {
              _result.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _result.telephone = null;
            } else {
              _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _result.avatarUrl = null;
            } else {
              _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _result.exemptionStatus = null;
            } else {
              _result.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            if (_cursor.isNull(_cursorIndexOfRelationship)) {
              _result.relationship = null;
            } else {
              _result.relationship = _cursor.getString(_cursorIndexOfRelationship);
            }
            if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
              _result.schemeNumber = null;
            } else {
              _result.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _result.isDeleted = _tmp_2 != 0;
            if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
              _result.surgeryId = null;
            } else {
              _result.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocId)) {
              _result.gpsocId = null;
            } else {
              _result.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExemptionCertificate);
            }
            _result.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_3);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization because the Flowable may run the query again for as long as it
      // has subscribers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking single-row lookup on the calling thread. Returns null when no row has the id,
   * including for a null id. Unlike the observable forms, it releases its query in finally because
   * the query runs exactly once.
   */
  @Override
  public Dependent getDependent(final String dependentId) {
    final String _sql = "SELECT * FROM dependents where dependentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    // The guard runs after binding and before any database access, so a rejected call opens no
    // cursor. The acquired query object is still not released on that path, because the try block
    // has not been entered.
    __db.assertNotSuspendingTransaction();
    // Room's query path refuses the main thread unless the database was built to allow main-thread
    // queries, so callers normally invoke this from a background thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
      final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
      final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
      final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
      final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
      final Dependent _result;
      // Only the first row is considered; with no row, null is returned directly to the caller.
      if(_cursor.moveToFirst()) {
        _result = new Dependent();
        if (_cursor.isNull(_cursorIndexOfDependentId)) {
          _result.dependentId = null;
        } else {
          _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
        }
        if (_cursor.isNull(_cursorIndexOfPatientId)) {
          _result.patientId = null;
        } else {
          _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAddress);
        }
        _result.address = AddressConverter.toAddress(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _result.birthday = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfForename)) {
          _result.forename = null;
        } else {
          _result.forename = _cursor.getString(_cursorIndexOfForename);
        }
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _result.gender = null;
        } else {
          _result.gender = _cursor.getString(_cursorIndexOfGender);
        }
        if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
          _result.nhsNumber = null;
        } else {
          _result.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
        }
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _result.surname = null;
        } else {
          _result.surname = _cursor.getString(_cursorIndexOfSurname);
        }
        if (_cursor.isNull(_cursorIndexOfTelephone)) {
          _result.telephone = null;
        } else {
          _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
        }
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _result.avatarUrl = null;
        } else {
          _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
          _result.exemptionStatus = null;
        } else {
          _result.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
        }
        if (_cursor.isNull(_cursorIndexOfRelationship)) {
          _result.relationship = null;
        } else {
          _result.relationship = _cursor.getString(_cursorIndexOfRelationship);
        }
        if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
          _result.schemeNumber = null;
        } else {
          _result.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.isDeleted = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
          _result.surgeryId = null;
        } else {
          _result.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
        }
        if (_cursor.isNull(_cursorIndexOfGpsocId)) {
          _result.gpsocId = null;
        } else {
          _result.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfExemptionCertificate);
        }
        _result.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object returns to the pool. Both steps run even if
      // mapping throws, for example when a column is missing.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Wraps the same id lookup in an RxJava Single that reads once per subscription and does not
   * watch for later changes. An absent row, including for a null id, ends the Single with
   * EmptyResultSetException instead of a value.
   */
  @Override
  public Single<Dependent> dependentSingle(final String dependentId) {
    final String _sql = "SELECT * FROM dependents where dependentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    // RxRoom.createSingle receives no database or table names, so there is no invalidation
    // tracking. The callable runs on the thread where the Single is subscribed.
    return RxRoom.createSingle(new Callable<Dependent>() {
      @Override
      public Dependent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
          final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
          final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
          final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
          final Dependent _result;
          if(_cursor.moveToFirst()) {
            _result = new Dependent();
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.address = AddressConverter.toAddress(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _result.birthday = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfForename)) {
              _result.forename = null;
            } else {
              _result.forename = _cursor.getString(_cursorIndexOfForename);
            }
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _result.gender = null;
            } else {
              _result.gender = _cursor.getString(_cursorIndexOfGender);
            }
            if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
              _result.nhsNumber = null;
            } else {
              _result.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
            }
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _result.surname = null;
            } else {
              _result.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _result.telephone = null;
            } else {
              _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _result.avatarUrl = null;
            } else {
              _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _result.exemptionStatus = null;
            } else {
              _result.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            if (_cursor.isNull(_cursorIndexOfRelationship)) {
              _result.relationship = null;
            } else {
              _result.relationship = _cursor.getString(_cursorIndexOfRelationship);
            }
            if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
              _result.schemeNumber = null;
            } else {
              _result.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _result.isDeleted = _tmp_2 != 0;
            if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
              _result.surgeryId = null;
            } else {
              _result.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocId)) {
              _result.gpsocId = null;
            } else {
              _result.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExemptionCertificate);
            }
            _result.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_3);
          } else {
            _result = null;
          }
          // Turns the null mapped from an empty cursor into an error. The message carries the
          // query text from getSql, for example "Query returned empty result set: SELECT * FROM
          // dependents where dependentId = ?", with the placeholder left unfilled.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Kept until the callable is collected, so the same Single can be subscribed again with the
      // same bound id.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot RxJava Single listing every row for a patient, including rows whose isDeleted is
   * true. No match gives an empty list rather than EmptyResultSetException, because the list
   * itself is never null. A null userId matches nothing under SQL equality, so it always yields an
   * empty list.
   */
  @Override
  public Single<List<Dependent>> dependents(final String userId) {
    final String _sql = "SELECT * FROM dependents where patientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // No table names are passed, so each subscription gets a snapshot taken at that moment.
    return RxRoom.createSingle(new Callable<List<Dependent>>() {
      @Override
      public List<Dependent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
          final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
          final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
          final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
          // getCount sizes the list up front, so adding every row needs no regrowth. For 4
          // matching rows, the list starts with capacity 4.
          final List<Dependent> _result = new ArrayList<Dependent>(_cursor.getCount());
          // The cursor starts before its first row, so moveToNext visits each row once and skips
          // straight to the return on an empty cursor. The query has no ORDER BY, so the list
          // follows whatever order SQLite returns.
          while (_cursor.moveToNext()) {
            final Dependent _item;
            _item = new Dependent();
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.address = AddressConverter.toAddress(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _item.birthday = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfForename)) {
              _item.forename = null;
            } else {
              _item.forename = _cursor.getString(_cursorIndexOfForename);
            }
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _item.gender = null;
            } else {
              _item.gender = _cursor.getString(_cursorIndexOfGender);
            }
            if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
              _item.nhsNumber = null;
            } else {
              _item.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
            }
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _item.surname = null;
            } else {
              _item.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _item.telephone = null;
            } else {
              _item.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _item.avatarUrl = null;
            } else {
              _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _item.exemptionStatus = null;
            } else {
              _item.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            if (_cursor.isNull(_cursorIndexOfRelationship)) {
              _item.relationship = null;
            } else {
              _item.relationship = _cursor.getString(_cursorIndexOfRelationship);
            }
            if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
              _item.schemeNumber = null;
            } else {
              _item.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.isDeleted = _tmp_2 != 0;
            if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
              _item.surgeryId = null;
            } else {
              _item.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocId)) {
              _item.gpsocId = null;
            } else {
              _item.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExemptionCertificate);
            }
            _item.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_3);
            // Items are appended in cursor order, so the list order matches the row order of this
            // run.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization so that repeated subscriptions can keep using the bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking list of a patient's dependents whose isDeleted column is 0, meaning rows written with
   * isDeleted false. Example: a patient with rows flagged 0, 1 and 0 gets two entries back.
   * Returns an empty list when nothing matches or userId is null.
   */
  @Override
  public List<Dependent> getValidDependents(final String userId) {
    // isDeleted is compared as an integer, matching the 1/0 encoding used on insert. Every mapped
    // item therefore comes back with isDeleted false.
    final String _sql = "SELECT * FROM dependents where patientId = ? AND isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Checked before the query is issued, so misuse fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
      final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
      final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
      final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
      final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
      // getCount reflects only the rows that pass both conditions, so the list starts sized to the
      // filtered result.
      final List<Dependent> _result = new ArrayList<Dependent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Dependent _item;
        _item = new Dependent();
        if (_cursor.isNull(_cursorIndexOfDependentId)) {
          _item.dependentId = null;
        } else {
          _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
        }
        if (_cursor.isNull(_cursorIndexOfPatientId)) {
          _item.patientId = null;
        } else {
          _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.address = AddressConverter.toAddress(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _item.birthday = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfForename)) {
          _item.forename = null;
        } else {
          _item.forename = _cursor.getString(_cursorIndexOfForename);
        }
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _item.gender = null;
        } else {
          _item.gender = _cursor.getString(_cursorIndexOfGender);
        }
        if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
          _item.nhsNumber = null;
        } else {
          _item.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
        }
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _item.surname = null;
        } else {
          _item.surname = _cursor.getString(_cursorIndexOfSurname);
        }
        if (_cursor.isNull(_cursorIndexOfTelephone)) {
          _item.telephone = null;
        } else {
          _item.telephone = _cursor.getString(_cursorIndexOfTelephone);
        }
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _item.avatarUrl = null;
        } else {
          _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
          _item.exemptionStatus = null;
        } else {
          _item.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
        }
        if (_cursor.isNull(_cursorIndexOfRelationship)) {
          _item.relationship = null;
        } else {
          _item.relationship = _cursor.getString(_cursorIndexOfRelationship);
        }
        if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
          _item.schemeNumber = null;
        } else {
          _item.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        // The flag is still read even though the WHERE clause guarantees 0 here; this keeps the
        // row mapping identical to the unfiltered list queries.
        _item.isDeleted = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
          _item.surgeryId = null;
        } else {
          _item.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
        }
        if (_cursor.isNull(_cursorIndexOfGpsocId)) {
          _item.gpsocId = null;
        } else {
          _item.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfExemptionCertificate);
        }
        _item.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the query are released here because this method runs its query only
      // once.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking counterpart of dependents(String): the same unfiltered query for one patient, run on
   * the calling thread and returned as a plain list. The list is empty when no row matches.
   */
  @Override
  public List<Dependent> getDependents(final String userId) {
    // No isDeleted filter is applied, so rows flagged as deleted are returned with the rest.
    // getValidDependents gives only rows with isDeleted 0.
    final String _sql = "SELECT * FROM dependents where patientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
      final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
      final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
      final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
      final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
      // Pre-sized from getCount exactly as in the other list reads, so an empty result allocates a
      // zero-capacity list.
      final List<Dependent> _result = new ArrayList<Dependent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Dependent _item;
        _item = new Dependent();
        if (_cursor.isNull(_cursorIndexOfDependentId)) {
          _item.dependentId = null;
        } else {
          _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
        }
        if (_cursor.isNull(_cursorIndexOfPatientId)) {
          _item.patientId = null;
        } else {
          _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.address = AddressConverter.toAddress(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _item.birthday = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfForename)) {
          _item.forename = null;
        } else {
          _item.forename = _cursor.getString(_cursorIndexOfForename);
        }
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _item.gender = null;
        } else {
          _item.gender = _cursor.getString(_cursorIndexOfGender);
        }
        if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
          _item.nhsNumber = null;
        } else {
          _item.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
        }
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _item.surname = null;
        } else {
          _item.surname = _cursor.getString(_cursorIndexOfSurname);
        }
        if (_cursor.isNull(_cursorIndexOfTelephone)) {
          _item.telephone = null;
        } else {
          _item.telephone = _cursor.getString(_cursorIndexOfTelephone);
        }
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _item.avatarUrl = null;
        } else {
          _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
          _item.exemptionStatus = null;
        } else {
          _item.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
        }
        if (_cursor.isNull(_cursorIndexOfRelationship)) {
          _item.relationship = null;
        } else {
          _item.relationship = _cursor.getString(_cursorIndexOfRelationship);
        }
        if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
          _item.schemeNumber = null;
        } else {
          _item.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.isDeleted = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
          _item.surgeryId = null;
        } else {
          _item.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
        }
        if (_cursor.isNull(_cursorIndexOfGpsocId)) {
          _item.gpsocId = null;
        } else {
          _item.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfExemptionCertificate);
        }
        _item.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_3);
        _result.add(_item);
      }
      // If mapping throws, the exception propagates to the caller after finally has closed the
      // cursor and released the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live form of dependents(String): emits the full list for a patient, then emits again after
   * each change to the `dependents` table. Unlike the single-row Flowable, an empty result still
   * emits, as an empty list, because the list is never null. Rows with isDeleted true are
   * included.
   */
  @Override
  public Flowable<List<Dependent>> flowDependents(final String userId) {
    final String _sql = "SELECT * FROM dependents where patientId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Any write to the table triggers a fresh query and a new list, even a write that concerns
    // another patient. Subscribers can therefore receive equal lists one after another.
    return RxRoom.createFlowable(__db, false, new String[]{"dependents"}, new Callable<List<Dependent>>() {
      @Override
      public List<Dependent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
          final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
          final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
          final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
          // A fresh list is built for each emission, so later re-queries never modify a list that
          // was already emitted.
          final List<Dependent> _result = new ArrayList<Dependent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Dependent _item;
            _item = new Dependent();
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.address = AddressConverter.toAddress(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _item.birthday = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfForename)) {
              _item.forename = null;
            } else {
              _item.forename = _cursor.getString(_cursorIndexOfForename);
            }
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _item.gender = null;
            } else {
              _item.gender = _cursor.getString(_cursorIndexOfGender);
            }
            if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
              _item.nhsNumber = null;
            } else {
              _item.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
            }
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _item.surname = null;
            } else {
              _item.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _item.telephone = null;
            } else {
              _item.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _item.avatarUrl = null;
            } else {
              _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _item.exemptionStatus = null;
            } else {
              _item.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            if (_cursor.isNull(_cursorIndexOfRelationship)) {
              _item.relationship = null;
            } else {
              _item.relationship = _cursor.getString(_cursorIndexOfRelationship);
            }
            if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
              _item.schemeNumber = null;
            } else {
              _item.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.isDeleted = _tmp_2 != 0;
            if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
              _item.surgeryId = null;
            } else {
              _item.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocId)) {
              _item.gpsocId = null;
            } else {
              _item.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExemptionCertificate);
            }
            _item.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_3);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Statement lifetime follows the callable, because the Flowable keeps re-running the query
        // while subscribed.
        _statement.release();
      }
    });
  }

  /**
   * Live list of a patient's dependents with isDeleted 0. Example: rows flagged 0, 0 and 1 emit
   * two items; if one of the first two is written again with isDeleted true, the write invalidates
   * the table and the next emission has one item.
   */
  @Override
  public Flowable<List<Dependent>> flowValidDependents(final String userId) {
    // Same filter text as getValidDependents, so the blocking and live forms agree on which rows
    // are included.
    final String _sql = "SELECT * FROM dependents where patientId = ? AND isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Invalidation covers the whole table, so changes to the isDeleted flag and outright deletes
    // both cause a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"dependents"}, new Callable<List<Dependent>>() {
      @Override
      public List<Dependent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
          final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
          final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
          final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
          // Capacity comes from the filtered count, so rows flagged 1 never take space in the
          // list.
          final List<Dependent> _result = new ArrayList<Dependent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Dependent _item;
            _item = new Dependent();
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.address = AddressConverter.toAddress(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _item.birthday = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfForename)) {
              _item.forename = null;
            } else {
              _item.forename = _cursor.getString(_cursorIndexOfForename);
            }
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _item.gender = null;
            } else {
              _item.gender = _cursor.getString(_cursorIndexOfGender);
            }
            if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
              _item.nhsNumber = null;
            } else {
              _item.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
            }
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _item.surname = null;
            } else {
              _item.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _item.telephone = null;
            } else {
              _item.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _item.avatarUrl = null;
            } else {
              _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _item.exemptionStatus = null;
            } else {
              _item.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            if (_cursor.isNull(_cursorIndexOfRelationship)) {
              _item.relationship = null;
            } else {
              _item.relationship = _cursor.getString(_cursorIndexOfRelationship);
            }
            if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
              _item.schemeNumber = null;
            } else {
              _item.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _item.isDeleted = _tmp_2 != 0;
            if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
              _item.surgeryId = null;
            } else {
              _item.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocId)) {
              _item.gpsocId = null;
            } else {
              _item.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExemptionCertificate);
            }
            _item.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_3);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on finalization, like the other observable queries in this class.
        _statement.release();
      }
    });
  }

  /**
   * Same query, row mapping and empty-result error as dependentSingle. Each subscription reads
   * once, with no change tracking.
   */
  @Override
  public Single<Dependent> dependentAsSingle(final String dependentId) {
    final String _sql = "SELECT * FROM dependents where dependentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    // Built with RxRoom.createSingle and no table list, so the value is read at subscription time
    // and never refreshed.
    return RxRoom.createSingle(new Callable<Dependent>() {
      @Override
      public Dependent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
          final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
          final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
          final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
          final Dependent _result;
          if(_cursor.moveToFirst()) {
            _result = new Dependent();
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.address = AddressConverter.toAddress(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _result.birthday = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfForename)) {
              _result.forename = null;
            } else {
              _result.forename = _cursor.getString(_cursorIndexOfForename);
            }
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _result.gender = null;
            } else {
              _result.gender = _cursor.getString(_cursorIndexOfGender);
            }
            if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
              _result.nhsNumber = null;
            } else {
              _result.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
            }
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _result.surname = null;
            } else {
              _result.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _result.telephone = null;
            } else {
              _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _result.avatarUrl = null;
            } else {
              _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _result.exemptionStatus = null;
            } else {
              _result.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            if (_cursor.isNull(_cursorIndexOfRelationship)) {
              _result.relationship = null;
            } else {
              _result.relationship = _cursor.getString(_cursorIndexOfRelationship);
            }
            if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
              _result.schemeNumber = null;
            } else {
              _result.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _result.isDeleted = _tmp_2 != 0;
            if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
              _result.surgeryId = null;
            } else {
              _result.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocId)) {
              _result.gpsocId = null;
            } else {
              _result.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExemptionCertificate);
            }
            _result.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_3);
          } else {
            _result = null;
          }
          // An empty cursor becomes an EmptyResultSetException delivered through onError.
          // Subscribers must handle that error path to detect a missing dependent.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is kept for the Single's lifetime and returned to the pool on
      // finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list. The converters this class uses are called statically or created in a
   * field here, so none has to be registered with Room as a provided type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
