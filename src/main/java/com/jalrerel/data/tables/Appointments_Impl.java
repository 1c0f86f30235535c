/*
 * Stores Appointment objects in the appointments table of a Room database and reads them back in
 * several forms. Writes go through one shared insertion adapter or two reusable delete statements,
 * and each write runs in its own transaction. Reads take a pooled RoomSQLiteQuery and bind
 * arguments by 1-based position. Each cursor row becomes a new Appointment, with all eleven
 * columns looked up by name. The appointmentTime column passes through DateConverter both ways: a
 * Long in the table and a DateTime on the object. Readers return a plain value computed on the
 * calling thread, a LiveData or Flowable that re-runs after any write to appointments, or a Single
 * that runs once per subscription.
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

import com.jalrerel.data.api.model.response.Appointment;
import com.jalrerel.data.converter.DateConverter;
import org.joda.time.DateTime;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Apart from the database handle, the only state kept between calls is the adapter and the two
 * statement holders built in the constructor. Their acquire and release pairs let repeated writes
 * reuse one compiled statement instead of compiling SQL each time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Appointments_Impl implements Appointments {
  // Database that every read, write and transaction runs against. It also supplies the
  // invalidation tracker that re-runs the LiveData queries after writes.
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE and binds one Appointment per execution. Both insert and
  // insertAll use it, so a change to its column list affects both.
  private final EntityInsertionAdapter<Appointment> __insertionAdapterOfAppointment;

  // Holder for the parameterless delete used by deleteAll. Every acquire must be matched by a
  // release so that later calls can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Holder for the delete by appointmentId. Its single placeholder is rebound on every call to
  // delete.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Builds the adapter and both statement holders up front. None of them compiles SQL here,
  // because createQuery is only asked for when a statement is first acquired.
  public Appointments_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppointment = new EntityInsertionAdapter<Appointment>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing one on a key or unique constraint
        // replaces it instead of making the insert fail. The eleven column names fix the
        // placeholder positions that bind fills, from patientId at 1 to dependentId at 11.
        return "INSERT OR REPLACE INTO `appointments` (`patientId`,`appointmentTime`,`appointmentId`,`patientForename`,`patientSurname`,`pharmacyId`,`pharmacyName`,`serviceId`,`serviceName`,`status`,`dependentId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the fields to placeholders 1 to 11 in exactly the column order listed in
      // createQuery. Reordering one side without the other would store values in the wrong
      // columns. A null String field is written as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, Appointment value) {
        if (value.patientId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.patientId);
        }
        // DateConverter turns appointmentTime into a Long. A null result is written as NULL;
        // otherwise that number is stored. The period and after-time queries later compare their
        // arguments against this stored number.
        final Long _tmp = DateConverter.toTimestamp(value.appointmentTime);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // appointmentId is written from position 3, and the lookup and delete queries below match
        // against this column.
        if (value.appointmentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.appointmentId);
        }
        if (value.patientForename == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.patientForename);
        }
        if (value.patientSurname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.patientSurname);
        }
        if (value.pharmacyId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pharmacyId);
        }
        if (value.pharmacyName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.pharmacyName);
        }
        if (value.serviceId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.serviceId);
        }
        if (value.serviceName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.serviceName);
        }
        // status is the column that the three-argument appointmentByService excludes by value.
        if (value.status == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.status);
        }
        if (value.dependentId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.dependentId);
        }
      }
    };
    // The SQL has no WHERE clause, so each execution removes every row in the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM appointments";
        return _query;
      }
    };
    // Its one placeholder takes the id given to delete.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM appointments WHERE appointmentId=?";
        return _query;
      }
    };
  }

  // Writes the whole list inside one transaction. If any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row of the batch, so either all rows are written
  // or none. An empty list commits an empty transaction and changes nothing.
  @Override
  public void insertAll(final List<Appointment> appointments) {
    // Room's guard against running this blocking write while a coroutine-driven transaction holds
    // the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement for the whole list, rebinding it for each
      // appointment in list order. A later element that collides with an earlier one therefore
      // replaces it.
      __insertionAdapterOfAppointment.insert(appointments);
      // Marks the transaction for commit. It must come after the insert and before endTransaction
      // in finally; without it the rows are rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Transactional insert of a single appointment. Returns the SQLite row id reported by
  // executeInsert, which that API documents as -1 when the insert fails.
  @Override
  public long insert(final Appointment appointment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAppointment.insertAndReturnId(appointment);
      __db.setTransactionSuccessful();
      // The id is returned from inside try, so endTransaction in finally still runs and commits
      // before the caller receives the value.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table and returns how many rows were removed; on a table that is already empty it
  // returns 0. The statement is acquired before the transaction begins.
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows affected; for example, three stored
      // appointments give 3.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement goes back to its holder even when the
      // delete or the commit throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Removes rows whose appointmentId equals the argument and returns how many were deleted. A null
  // id is bound as NULL, and because appointmentId=NULL is never true in SQL, that call deletes
  // nothing and returns 0.
  @Override
  public int delete(final String appointmentId) {
    __db.assertNotSuspendingTransaction();
    // Until release, the acquired statement belongs to this call; a concurrent acquire on the same
    // holder would get a separate statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (appointmentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, appointmentId);
    }
    // The argument is bound before the transaction begins, so the statement is ready when
    // execution starts inside it.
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

  // Returns a LiveData of every appointment in the table. The query has no ORDER BY, so rows come
  // in whatever order SQLite reads them. It runs when the LiveData becomes active and again each
  // time the tracker reports a write to appointments. The false flag means the read is not wrapped
  // in a transaction.
  @Override
  public LiveData<List<Appointment>> loadOrders() {
    final String _sql = "SELECT * FROM appointments";
    // Argument count 0: the pooled query carries no bindings. It stays alive across every re-run
    // until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"appointments"}, false, new Callable<List<Appointment>>() {
      @Override
      public List<Appointment> call() throws Exception {
        // With maybeCopy set to false and no cancellation signal, the cursor is read directly. It
        // is closed in finally on every run, including when a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so SELECT * maps correctly whatever the table's physical
          // column order. If a column is missing, getColumnIndexOrThrow raises
          // IllegalArgumentException and the run fails.
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Pre-sized from getCount so the list does not grow while it is filled. An empty table
          // gives an empty list, never null.
          final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Appointment _item;
            _item = new Appointment();
            // Each String column is checked with isNull first so that NULL stays null on the
            // object. The same pattern repeats for every column below.
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            // The timestamp is held as a nullable Long so that a NULL column reaches
            // DateConverter.toDate as null. Reading it with getLong alone would yield 0.
            final DateTime _tmpAppointmentTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
            }
            _tmpAppointmentTime = DateConverter.toDate(_tmp);
            _item.appointmentTime = _tmpAppointmentTime;
            if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
              _item.appointmentId = null;
            } else {
              _item.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientForename)) {
              _item.patientForename = null;
            } else {
              _item.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
            }
            if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
              _item.patientSurname = null;
            } else {
              _item.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _item.pharmacyName = null;
            } else {
              _item.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _item.serviceId = null;
            } else {
              _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            // One Appointment is added per row, in cursor order. Each run builds fresh objects, so
            // items from an earlier emission are not reused.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is kept for the lifetime of this callable because the LiveData may re-run
      // it many times. It returns to the pool only when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads one appointment by id as a Single that runs the query once for each subscription. The id
  // is bound now, at call time, so every subscription queries the id given here.
  @Override
  public Single<Appointment> load(final String appointmentId) {
    final String _sql = "SELECT * FROM appointments WHERE appointmentId=?";
    // One placeholder, the appointmentId to match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. appointmentId=NULL never matches, so the Single then fails with
    // EmptyResultSetException.
    if (appointmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appointmentId);
    }
    // RxRoom.createSingle runs the callable when the Single is subscribed. A value or a thrown
    // exception becomes the Single's success or error.
    return RxRoom.createSingle(new Callable<Appointment>() {
      @Override
      public Appointment call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final Appointment _result;
          // If moveToFirst returns false, no row matched. Only the first row is mapped; any
          // further matching rows are skipped.
          if(_cursor.moveToFirst()) {
            _result = new Appointment();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final DateTime _tmpAppointmentTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
            }
            // Same nullable-Long hand-off into DateConverter.toDate as in the list readers.
            _tmpAppointmentTime = DateConverter.toDate(_tmp);
            _result.appointmentTime = _tmpAppointmentTime;
            if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
              _result.appointmentId = null;
            } else {
              _result.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientForename)) {
              _result.patientForename = null;
            } else {
              _result.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
            }
            if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
              _result.patientSurname = null;
            } else {
              _result.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _result.pharmacyName = null;
            } else {
              _result.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _result.serviceId = null;
            } else {
              _result.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _result.serviceName = null;
            } else {
              _result.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
          } else {
            _result = null;
          }
          // An empty result becomes EmptyResultSetException, which the subscriber receives through
          // onError; a Single cannot emit null. The message carries the SQL text but not the bound
          // id.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hands the query back to the pool once this callable is collected. Until then the Single
      // can be subscribed again with the same binding.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Watches one appointment by id as a Flowable. RxRoom runs the callable on subscription and
  // again after every write to appointments. Unlike load, a missing row returns null instead of
  // throwing. RxRoom turns that null into no emission, so nothing arrives while no row matches,
  // and a later delete of the row sends no item either.
  @Override
  public Flowable<Appointment> loadFlow(final String appointmentId) {
    final String _sql = "SELECT * FROM appointments WHERE appointmentId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appointmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appointmentId);
    }
    // The false flag keeps each re-read outside a transaction. The table array names appointments
    // as the only table whose writes trigger a re-read.
    return RxRoom.createFlowable(__db, false, new String[]{"appointments"}, new Callable<Appointment>() {
      @Override
      public Appointment call() throws Exception {
        // Runs on every re-read. The cursor opened for that read is closed in finally before the
        // next one starts.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final Appointment _result;
          // Only the first matching row is mapped, as in load.
          if(_cursor.moveToFirst()) {
            _result = new Appointment();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final DateTime _tmpAppointmentTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
            }
            _tmpAppointmentTime = DateConverter.toDate(_tmp);
            _result.appointmentTime = _tmpAppointmentTime;
            if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
              _result.appointmentId = null;
            } else {
              _result.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientForename)) {
              _result.patientForename = null;
            } else {
              _result.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
            }
            if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
              _result.patientSurname = null;
            } else {
              _result.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _result.pharmacyName = null;
            } else {
              _result.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _result.serviceId = null;
            } else {
              _result.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _result.serviceName = null;
            } else {
              _result.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
          } else {
            _result = null;
          }
          // Returning null instead of throwing is what lets the Flowable stay subscribed while no
          // row matches.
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

  // LiveData of all appointments, latest appointmentTime first. SQLite sorts NULL below any
  // number, so rows with a NULL appointmentTime come last in this descending order.
  @Override
  public LiveData<List<Appointment>> loadSorted() {
    // Sorting is done by SQLite on the stored Long, not on the DateTime objects built afterwards.
    final String _sql = "SELECT * FROM appointments ORDER BY appointmentTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"appointments"}, false, new Callable<List<Appointment>>() {
      @Override
      public List<Appointment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // The list keeps the cursor's order, so the descending sort reaches the observer
          // unchanged.
          final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Appointment _item;
            _item = new Appointment();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final DateTime _tmpAppointmentTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
            }
            _tmpAppointmentTime = DateConverter.toDate(_tmp);
            _item.appointmentTime = _tmpAppointmentTime;
            if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
              _item.appointmentId = null;
            } else {
              _item.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientForename)) {
              _item.patientForename = null;
            } else {
              _item.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
            }
            if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
              _item.patientSurname = null;
            } else {
              _item.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _item.pharmacyName = null;
            } else {
              _item.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _item.serviceId = null;
            } else {
              _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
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

  // LiveData of appointments whose stored timestamp lies in the closed range dateStart to dateEnd,
  // earliest first. BETWEEN includes both ends: with dateStart 100 and dateEnd 200, rows stored as
  // 100, 150 and 200 match, and 201 does not. If dateStart is greater than dateEnd, nothing
  // matches. Rows with a NULL appointmentTime never match.
  @Override
  public LiveData<List<Appointment>> loadPeriodAppointments(final long dateStart,
      final long dateEnd) {
    // The bounds are compared with the raw numbers that DateConverter.toTimestamp wrote. Callers
    // must pass values in that same unit, or the range selects the wrong rows.
    final String _sql = "SELECT * FROM appointments WHERE appointmentTime BETWEEN ? AND ? ORDER BY appointmentTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both bounds are bound once, here. Every re-run after an invalidation reuses them, so a
    // different period needs a new call and a new LiveData.
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    return __db.getInvalidationTracker().createLiveData(new String[]{"appointments"}, false, new Callable<List<Appointment>>() {
      @Override
      public List<Appointment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // A period with no appointments yields an empty list, which the LiveData delivers like
          // any other value.
          final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Appointment _item;
            _item = new Appointment();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final DateTime _tmpAppointmentTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
            }
            _tmpAppointmentTime = DateConverter.toDate(_tmp);
            _item.appointmentTime = _tmpAppointmentTime;
            if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
              _item.appointmentId = null;
            } else {
              _item.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientForename)) {
              _item.patientForename = null;
            } else {
              _item.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
            }
            if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
              _item.patientSurname = null;
            } else {
              _item.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _item.pharmacyName = null;
            } else {
              _item.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _item.serviceId = null;
            } else {
              _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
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

  // Flowable counterpart of loadPeriodAppointments, with the same inclusive bounds and ascending
  // order. The callable returns a list and never null, so every re-run emits, including an empty
  // list when no appointment falls in the period.
  @Override
  public Flowable<List<Appointment>> flowPeriodAppointments(final long dateStart,
      final long dateEnd) {
    final String _sql = "SELECT * FROM appointments WHERE appointmentTime BETWEEN ? AND ? ORDER BY appointmentTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bounds are fixed for the life of this Flowable, just as they are for the LiveData
    // version.
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    // Re-reads are triggered by any write to appointments, including writes to rows outside the
    // period, so an identical list can be emitted again.
    return RxRoom.createFlowable(__db, false, new String[]{"appointments"}, new Callable<List<Appointment>>() {
      @Override
      public List<Appointment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Appointment _item;
            _item = new Appointment();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final DateTime _tmpAppointmentTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
            }
            _tmpAppointmentTime = DateConverter.toDate(_tmp);
            _item.appointmentTime = _tmpAppointmentTime;
            if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
              _item.appointmentId = null;
            } else {
              _item.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientForename)) {
              _item.patientForename = null;
            } else {
              _item.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
            }
            if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
              _item.patientSurname = null;
            } else {
              _item.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _item.pharmacyName = null;
            } else {
              _item.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _item.serviceId = null;
            } else {
              _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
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

  // Flowable form of loadSorted: the whole table, latest appointmentTime first, re-emitted after
  // each write to appointments.
  @Override
  public Flowable<List<Appointment>> flowAppointments() {
    final String _sql = "SELECT * FROM appointments ORDER BY appointmentTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"appointments"}, new Callable<List<Appointment>>() {
      @Override
      public List<Appointment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // An empty table still produces an emission, an empty list, unlike the skipped null in
          // loadFlow.
          final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Appointment _item;
            _item = new Appointment();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final DateTime _tmpAppointmentTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
            }
            _tmpAppointmentTime = DateConverter.toDate(_tmp);
            _item.appointmentTime = _tmpAppointmentTime;
            if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
              _item.appointmentId = null;
            } else {
              _item.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientForename)) {
              _item.patientForename = null;
            } else {
              _item.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
            }
            if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
              _item.patientSurname = null;
            } else {
              _item.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _item.pharmacyName = null;
            } else {
              _item.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _item.serviceId = null;
            } else {
              _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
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

  // Single for one appointment whose serviceId matches. The query has no ORDER BY, so when several
  // rows share the service, the row returned is whichever SQLite reads first. If nothing matches,
  // including when serviceId is null, the Single fails through onError with
  // EmptyResultSetException.
  @Override
  public Single<Appointment> appointmentByService(final String serviceId) {
    // Only the service is filtered; appointmentTime and status play no part in this overload.
    final String _sql = "SELECT * FROM appointments WHERE serviceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    return RxRoom.createSingle(new Callable<Appointment>() {
      @Override
      public Appointment call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final Appointment _result;
          // Only the first matching row is used.
          if(_cursor.moveToFirst()) {
            _result = new Appointment();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final DateTime _tmpAppointmentTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
            }
            _tmpAppointmentTime = DateConverter.toDate(_tmp);
            _result.appointmentTime = _tmpAppointmentTime;
            if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
              _result.appointmentId = null;
            } else {
              _result.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientForename)) {
              _result.patientForename = null;
            } else {
              _result.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
            }
            if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
              _result.patientSurname = null;
            } else {
              _result.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _result.pharmacyName = null;
            } else {
              _result.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _result.serviceId = null;
            } else {
              _result.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _result.serviceName = null;
            } else {
              _result.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
          } else {
            _result = null;
          }
          // Thrown inside call so RxRoom reports it as the Single's error. The cursor is still
          // closed by finally.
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

  // Adds a strict lower bound: only rows whose stored appointmentTime is greater than dateTime
  // qualify. With dateTime 500, a row at 500 is excluded and one at 501 is included. NULL times
  // never qualify. There is still no ORDER BY, so with several later appointments for the service,
  // the row returned is the first one read, not necessarily the earliest.
  @Override
  public Single<Appointment> appointmentByService(final String serviceId, final long dateTime) {
    final String _sql = "SELECT * FROM appointments WHERE serviceId=? AND appointmentTime>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    // _argIndex follows the placeholder order in the SQL: 1 is serviceId, 2 is the time bound.
    _argIndex = 2;
    // dateTime is compared with the stored Long as is, so it must use the same unit that
    // DateConverter.toTimestamp produces.
    _statement.bindLong(_argIndex, dateTime);
    return RxRoom.createSingle(new Callable<Appointment>() {
      @Override
      public Appointment call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final Appointment _result;
          if(_cursor.moveToFirst()) {
            _result = new Appointment();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final DateTime _tmpAppointmentTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
            }
            _tmpAppointmentTime = DateConverter.toDate(_tmp);
            _result.appointmentTime = _tmpAppointmentTime;
            if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
              _result.appointmentId = null;
            } else {
              _result.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientForename)) {
              _result.patientForename = null;
            } else {
              _result.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
            }
            if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
              _result.patientSurname = null;
            } else {
              _result.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _result.pharmacyName = null;
            } else {
              _result.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _result.serviceId = null;
            } else {
              _result.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _result.serviceName = null;
            } else {
              _result.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
          } else {
            _result = null;
          }
          // A service with no appointment later than dateTime ends here, in
          // EmptyResultSetException.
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

  // Also excludes rows whose status equals statusNotRequired. Under SQL's != a row with NULL
  // status never qualifies. If statusNotRequired is null, the comparison is NULL for every row, so
  // the Single always fails with EmptyResultSetException.
  @Override
  public Single<Appointment> appointmentByService(final String serviceId, final long dateTime,
      final String statusNotRequired) {
    final String _sql = "SELECT * FROM appointments WHERE serviceId=? AND appointmentTime>? AND status!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateTime);
    // The third placeholder is the status to exclude, bound as a string like the serviceId.
    _argIndex = 3;
    if (statusNotRequired == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, statusNotRequired);
    }
    return RxRoom.createSingle(new Callable<Appointment>() {
      @Override
      public Appointment call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final Appointment _result;
          // Any row reaching here has passed all three conditions; only the first is mapped.
          if(_cursor.moveToFirst()) {
            _result = new Appointment();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final DateTime _tmpAppointmentTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
            }
            _tmpAppointmentTime = DateConverter.toDate(_tmp);
            _result.appointmentTime = _tmpAppointmentTime;
            if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
              _result.appointmentId = null;
            } else {
              _result.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientForename)) {
              _result.patientForename = null;
            } else {
              _result.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
            }
            if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
              _result.patientSurname = null;
            } else {
              _result.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _result.pharmacyName = null;
            } else {
              _result.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _result.serviceId = null;
            } else {
              _result.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _result.serviceName = null;
            } else {
              _result.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
          } else {
            _result = null;
          }
          // The error message shows the SQL with its placeholders, not the three bound values.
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

  // Synchronous read of every appointment on the calling thread, in no set order. Unlike the
  // observable readers, the query is released in finally as soon as the cursor closes, since it
  // runs exactly once. Room's query path rejects calls on the main thread unless the database was
  // built to allow them.
  @Override
  public List<Appointment> getAppointments() {
    final String _sql = "SELECT * FROM appointments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same coroutine-transaction guard as the writes, applied here to a blocking read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
      final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
      final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
      final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
      final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
      final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
      // An empty table returns an empty list.
      final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Appointment _item;
        _item = new Appointment();
        if (_cursor.isNull(_cursorIndexOfPatientId)) {
          _item.patientId = null;
        } else {
          _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
        }
        final DateTime _tmpAppointmentTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
        }
        _tmpAppointmentTime = DateConverter.toDate(_tmp);
        _item.appointmentTime = _tmpAppointmentTime;
        if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
          _item.appointmentId = null;
        } else {
          _item.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
        }
        if (_cursor.isNull(_cursorIndexOfPatientForename)) {
          _item.patientForename = null;
        } else {
          _item.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
        }
        if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
          _item.patientSurname = null;
        } else {
          _item.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
        }
        if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
          _item.pharmacyId = null;
        } else {
          _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
        }
        if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
          _item.pharmacyName = null;
        } else {
          _item.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
        }
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _item.serviceId = null;
        } else {
          _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        if (_cursor.isNull(_cursorIndexOfServiceName)) {
          _item.serviceName = null;
        } else {
          _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getString(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfDependentId)) {
          _item.dependentId = null;
        } else {
          _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released together with the cursor because nothing keeps a reference to this query after
      // the method returns.
      _statement.release();
    }
  }

  // One-shot Single of the whole table, ordered by appointmentTime ascending, so rows with NULL
  // times come first. An empty table emits an empty list and not an error, because only the
  // single-row readers throw EmptyResultSetException.
  @Override
  public Single<List<Appointment>> loadAppointments() {
    final String _sql = "SELECT * FROM appointments ORDER BY appointmentTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs at subscription, not at this call. Subscribing twice reads the table twice
    // and can give different lists if it changed in between.
    return RxRoom.createSingle(new Callable<List<Appointment>>() {
      @Override
      public List<Appointment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfAppointmentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentTime");
          final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final List<Appointment> _result = new ArrayList<Appointment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Appointment _item;
            _item = new Appointment();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            final DateTime _tmpAppointmentTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAppointmentTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAppointmentTime);
            }
            _tmpAppointmentTime = DateConverter.toDate(_tmp);
            _item.appointmentTime = _tmpAppointmentTime;
            if (_cursor.isNull(_cursorIndexOfAppointmentId)) {
              _item.appointmentId = null;
            } else {
              _item.appointmentId = _cursor.getString(_cursorIndexOfAppointmentId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientForename)) {
              _item.patientForename = null;
            } else {
              _item.patientForename = _cursor.getString(_cursorIndexOfPatientForename);
            }
            if (_cursor.isNull(_cursorIndexOfPatientSurname)) {
              _item.patientSurname = null;
            } else {
              _item.patientSurname = _cursor.getString(_cursorIndexOfPatientSurname);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _item.pharmacyName = null;
            } else {
              _item.pharmacyName = _cursor.getString(_cursorIndexOfPharmacyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _item.serviceId = null;
            } else {
              _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The pooled query stays with the callable until
          // finalize, so later subscriptions can reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking row count. COUNT(*) always yields exactly one non-null row, so an empty table returns
  // 0 and five stored appointments return 5. The null branches only cover a cursor with no row or
  // a NULL value.
  @Override
  public Integer count() {
    final String _sql = "SELECT COUNT(*) FROM appointments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // Column 0 is the single COUNT(*) value; it is read by position because the expression has
      // no named column to look up.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Tells Room that this data-access class needs no converter objects supplied to it.
  // DateConverter is only reached through the static calls above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
