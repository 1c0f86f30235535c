/*
 * Stores and queries PatientAdherence rows in the adherences table of a Room database through the
 * Adherences interface. Writes go through one insertion adapter and four reusable DELETE
 * statements, each run in its own transaction on the calling thread, returning a row id or a count
 * of affected rows. Reads come back as plain lists or objects on the calling thread, as RxJava
 * Flowables and Android LiveData that re-run their query whenever the adherences table changes, or
 * as Singles that run once per subscription. Every row-returning read maps columns to fields by
 * the same steps, turning the three time columns between stored longs and dates through
 * DateConverter. Each pooled query statement is returned either in a finally block or when its
 * reactive callable is finalized.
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

import com.jalrerel.data.api.model.response.PatientAdherence;
import com.jalrerel.data.converter.DateConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds the writers once, in the constructor, and reuses them on every call: one insertion
 * adapter and four shared delete statements. Each query method instead takes its own
 * RoomSQLiteQuery from Room's pool, binds the arguments, and gives it back when the query can no
 * longer run again.
 */
@SuppressWarnings("unchecked")
public final class Adherences_Impl implements Adherences {
  /**
   * The one database that every transaction, statement, cursor query and invalidation-tracked
   * observable in this class runs against; it is passed to each adapter and shared statement so
   * they compile on the same connection set.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE once and rebinds it per entity; insert and insertAll are its
   * only users, and both wrap it in a transaction.
   */
  private final EntityInsertionAdapter<PatientAdherence> __insertionAdapterOfPatientAdherence;

  /**
   * Shared DELETE of every row, used only by deleteAll; like the other shared statements it must
   * be released after each acquire so the cached compiled form can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared DELETE by remedyId pattern and alarmTime range, used only by the three-argument delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Shared DELETE by exact remedyId, used only by the one-argument delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRemedy;

  /**
   * Shared DELETE by exact adherenceId, used only by deleteAdherence.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAdherence;

  /**
   * Wires every writer to the given database; nothing is compiled here, because each
   * SharedSQLiteStatement builds its SQL only on first acquire and the adapter compiles on first
   * insert.
   */
  public Adherences_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Ties the INSERT text to the binding order of PatientAdherence fields; the two overrides
    // below must agree on all twelve placeholder positions.
    this.__insertionAdapterOfPatientAdherence = new EntityInsertionAdapter<PatientAdherence>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder numbers in bind: patientId is 1, alarmTime 3,
        // doseQuantity 8, syncState 11 and dependentId 12, so adding or moving a column means
        // renumbering every bind call. With OR REPLACE, a new row that clashes with an existing
        // one on a unique or primary key makes SQLite delete the old row and insert the new one,
        // so saving the same adherence twice overwrites it instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `adherences` (`patientId`,`remedyId`,`alarmTime`,`adherenceId`,`action`,`actionTime`,`doseDiscrete`,`doseQuantity`,`note`,`dateModified`,`syncState`,`dependentId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Runs once for each entity the adapter writes, on the same compiled statement, so every
      // placeholder is set again each time and no value from the previous entity can carry over.
      @Override
      public void bind(SupportSQLiteStatement stmt, PatientAdherence value) {
        // Each nullable string takes an explicit NULL branch because the Android statement's
        // bindString rejects a null value; the same pattern repeats for remedyId, adherenceId,
        // action, doseDiscrete, note and dependentId.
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
        final Long _tmp;
        // alarmTime is passed through DateConverter and whatever Long comes back is stored; a null
        // Long becomes SQL NULL, and for example a converted value of 1000 puts 1000 in
        // placeholder 3, which is what the BETWEEN filters below compare against.
        _tmp = DateConverter.toTimestamp(value.alarmTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.adherenceId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.adherenceId);
        }
        if (value.action == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.action);
        }
        final Long _tmp_1;
        // actionTime is converted the same way into placeholder 6; the readers that sort on
        // actionTime compare these stored longs.
        _tmp_1 = DateConverter.toTimestamp(value.actionTime);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.doseDiscrete == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.doseDiscrete);
        }
        // doseQuantity is bound with no null branch and widened to double; readers take it back
        // with getFloat, so 0.1f is stored as 0.10000000149011612 and read back as 0.1f.
        stmt.bindDouble(8, value.doseQuantity);
        if (value.note == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.note);
        }
        final Long _tmp_2;
        // dateModified goes through the same converter into placeholder 10, with NULL when the
        // converter returns null.
        _tmp_2 = DateConverter.toTimestamp(value.dateModified);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        // syncState is bound as a long with no null branch; readers take it back with getInt, and
        // loadFailedAdherences selects rows where this value is 0.
        stmt.bindLong(11, value.syncState);
        // dependentId lands in the last placeholder; the period queries tell rows apart by whether
        // this column is NULL or equal to a given id.
        if (value.dependentId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.dependentId);
        }
      }
    };
    // Removes every row with no WHERE clause; used by deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM adherences";
        return _query;
      }
    };
    // Statement for the three-argument delete; its placeholders are bound in the order remedy
    // pattern, range start, range end.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE with no wildcard added here still follows SQLite rules: ASCII letters match
        // regardless of case by default, and any % or _ inside the bound argument acts as a
        // wildcard. BETWEEN includes both ends, so a range of 100 to 200 removes rows whose
        // alarmTime is 100, 150 or 200.
        final String _query = "DELETE FROM adherences WHERE remedyId LIKE? AND alarmTime BETWEEN ? AND ?";
        return _query;
      }
    };
    // Statement for the one-argument delete by remedy.
    this.__preparedStmtOfDeleteByRemedy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact comparison, unlike the LIKE form above: "ABC" does not match "abc". Binding NULL
        // gives remedyId = NULL, which is never true in SQL, so no row is removed.
        final String _query = "DELETE FROM adherences WHERE remedyId =?";
        return _query;
      }
    };
    // Statement for deleteAdherence.
    this.__preparedStmtOfDeleteAdherence = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact match on adherenceId; a null id matches no row for the same SQL reason as the
        // remedy delete.
        final String _query = "DELETE FROM adherences WHERE adherenceId =?";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction: if any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row of this batch. An empty list commits a
   * transaction that changed nothing.
   */
  @Override
  public void insertAll(final List<PatientAdherence> patientAdherences) {
    // Room's guard against running a blocking write from inside a coroutine-suspending
    // transaction, where this thread would not own the transaction's connection; it throws before
    // any work starts.
    __db.assertNotSuspendingTransaction();
    // Begins before the inserts so all rows of the batch commit or roll back together.
    __db.beginTransaction();
    try {
      // The adapter binds and runs the compiled INSERT once per element, in list order; with OR
      // REPLACE a later element that clashes with an earlier one replaces it.
      __insertionAdapterOfPatientAdherence.insert(patientAdherences);
      // Marks the transaction to commit; it is reached only when every insert returned normally.
      __db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether the line above ran; being in finally, it runs
      // on exceptions too, so the transaction never stays open.
      __db.endTransaction();
    }
  }

  /**
   * Writes one entity in its own transaction and returns the SQLite row id from executeInsert.
   * With OR REPLACE, a clash on a key returns the id of the freshly inserted replacement row.
   */
  @Override
  public long insert(final PatientAdherence patientAdherence) {
    // Same suspending-transaction guard as insertAll.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is captured before the commit so it can be returned once the transaction is
      // marked successful.
      long _result = __insertionAdapterOfPatientAdherence.insertAndReturnId(patientAdherence);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on both the success path and the exception path; on an exception the
      // insert is rolled back and the exception reaches the caller.
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row and returns how many were removed; on an empty table it returns 0.
   */
  @Override
  public int deleteAll() {
    // The guard runs before acquire so a rejected call never takes the shared statement.
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled DELETE; the matching release is in the finally block, after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The delete runs in a transaction so a failure part-way leaves the table unchanged.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the statement changed, which is the
      // method's result.
      int _total = _stmt.executeUpdateDelete();
      // Reached only when the delete returned; any exception skips it and endTransaction rolls
      // back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Ending the transaction comes before releasing the statement, so the statement is not
      // handed to another caller while its own transaction is still open.
      __db.endTransaction();
      // Gives the compiled statement back so the next deleteAll can reuse it instead of compiling
      // again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes rows whose remedyId matches medicineId under LIKE and whose alarmTime lies between
   * suspendTimestamp and dateEnd, ends included, and returns the count. For example "m1", 100, 200
   * removes m1 rows at alarmTime 100 through 200; if suspendTimestamp is greater than dateEnd the
   * range is empty and 0 is returned.
   */
  @Override
  public int delete(final String medicineId, final long suspendTimestamp, final long dateEnd) {
    // Guard first, so the shared statement is never taken by a call Room would reject.
    __db.assertNotSuspendingTransaction();
    // The arguments are bound before the transaction starts; binding changes only this statement,
    // not the database.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Placeholder 1 is the remedy pattern; a null medicineId binds NULL, and LIKE against NULL
    // matches no row, so 0 is returned.
    int _argIndex = 1;
    if (medicineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, medicineId);
    }
    // Placeholders 2 and 3 are the BETWEEN bounds, in start then end order; swapping them makes
    // the range empty instead of reversed.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, suspendTimestamp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, dateEnd);
    // The transaction covers only the execution; an exception rolls it back before the statement
    // is released.
    __db.beginTransaction();
    try {
      // The count of removed rows becomes the return value.
      int _total = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Ends the transaction, committing only if setTransactionSuccessful ran.
      __db.endTransaction();
      // Releases the shared statement only after the transaction has closed.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Deletes every row whose remedyId equals medicineId exactly and returns how many went; a null
   * medicineId removes none.
   */
  @Override
  public int delete(final String medicineId) {
    // Same order as the other deletes: guard, acquire and bind, then transaction.
    __db.assertNotSuspendingTransaction();
    // Uses the exact-match statement, not the LIKE one used by the three-argument overload.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRemedy.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL, which then fails the equality in every row.
    if (medicineId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, medicineId);
    }
    // The delete and its count come from one transaction; a failure rolls it back.
    __db.beginTransaction();
    try {
      // The number of rows changed becomes the return value.
      int _total = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Closes the transaction before releasing the statement, on success and on failure alike.
      __db.endTransaction();
      // Returns the shared statement for later calls.
      __preparedStmtOfDeleteByRemedy.release(_stmt);
    }
  }

  /**
   * Deletes the rows whose adherenceId equals the argument and returns the count, usually 0 or 1;
   * more than one only if several rows share the id.
   */
  @Override
  public int deleteAdherence(final String adherenceId) {
    // Guard before taking the shared statement.
    __db.assertNotSuspendingTransaction();
    // Takes the exact-id delete statement; its release sits in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAdherence.acquire();
    int _argIndex = 1;
    // A null id binds NULL and removes nothing, because = NULL is never true.
    if (adherenceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adherenceId);
    }
    // The transaction holds only the execution, so a thrown exception leaves the table as it was.
    __db.beginTransaction();
    try {
      // The count of removed rows is what the caller gets back.
      int _total = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Commits or rolls back before the shared statement is given up.
      __db.endTransaction();
      // Lets the next deleteAdherence reuse the compiled statement.
      __preparedStmtOfDeleteAdherence.release(_stmt);
    }
  }

  /**
   * Returns a Flowable that emits the rows whose remedyId matches the argument under LIKE when
   * subscribed, and emits the list again after each change to the adherences table. An empty match
   * emits an empty list, not an error.
   */
  @Override
  public Flowable<List<PatientAdherence>> loadAdherences(final String remedyId) {
    // No ORDER BY, so row order is whatever SQLite returns; callers that need a time order use the
    // sorted queries below.
    final String _sql = "SELECT * FROM adherences WHERE remedyId LIKE?";
    // Takes a pooled query with one argument slot; it is not released at the end of this method,
    // because every re-emission of the Flowable runs the same bound query again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null remedyId binds NULL; LIKE NULL is never true, so each emission is an empty list.
    if (remedyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remedyId);
    }
    // false means the query is not wrapped in a transaction; the table list tells Room's
    // invalidation tracker which table's changes should trigger the callable to run again.
    return RxRoom.createFlowable(__db, false, new String[]{"adherences"}, new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // Runs the bound query on Room's database; false asks for no copy of the cursor and null
        // passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of columns in the table does not matter; a
          // missing column throws here, before any row is read.
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // The list is sized to the row count up front so it does not grow while rows are added.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          // Builds one new PatientAdherence for each row; moveToNext returns false at once on an
          // empty result, leaving the list empty.
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
            // Each nullable text column is checked with isNull first, so a NULL cell becomes a
            // null field; the same check repeats for every string column.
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
            // A time column is first read into a nullable Long: NULL stays null, otherwise the
            // stored long, such as 1000, is passed to DateConverter.toDate.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            // alarmTime is rebuilt from that Long; the other two time columns follow the same
            // steps into actionTime and dateModified.
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            // doseQuantity is read with getFloat and no isNull check, the reverse of the
            // bindDouble used on insert.
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            // syncState is read with getInt and no isNull check, mirroring the bindLong on insert.
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            // Rows are appended in cursor order, so the list keeps the order SQLite returned.
            _result.add(_item);
          }
          // Returns the filled list; it is never null, and may be empty.
          return _result;
        } finally {
          // Closes the cursor even when a column lookup or conversion throws, so a failed emission
          // does not leave it open.
          _cursor.close();
        }
      }

      // Returns the pooled query to Room only when the callable itself is garbage collected,
      // because until then the Flowable may re-run the same bound statement on every invalidation.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every row ordered by actionTime ascending, and emits again after each change to the
   * table. SQLite sorts NULL before any value, so actionTimes NULL, 50 and 20 come out as NULL,
   * 20, 50.
   */
  @Override
  public Flowable<List<PatientAdherence>> loadAdherences() {
    // The only Flowable here ordered by actionTime rather than alarmTime.
    final String _sql = "SELECT * FROM adherences ORDER BY actionTime ASC";
    // Zero argument slots, since nothing is bound; the query is still pooled and kept until
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the callable whenever the invalidation tracker reports a write to adherences,
    // including writes made by the insert and delete methods above.
    return RxRoom.createFlowable(__db, false, new String[]{"adherences"}, new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // Same cursor call as the other readers: no copy and no cancellation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Name-based lookups, identical across all readers in this class.
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Presized for the full table, since no filter is applied.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          // Each row becomes one object; an empty table emits an empty list.
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            // alarmTime is null-checked into a Long before conversion, like every time column
            // here.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            // doseQuantity read as float without a null check.
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            // syncState read as int without a null check.
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            _result.add(_item);
          }
          // Returns the full sorted list for this emission.
          return _result;
        } finally {
          // The cursor is closed on every path, before the next emission can open a new one.
          _cursor.close();
        }
      }

      // The shared query outlives each emission and goes back to the pool only when the callable
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the rows whose remedyId matches under LIKE and whose note is set, and emits again after
   * each change to the table.
   */
  @Override
  public Flowable<List<PatientAdherence>> loadAdherenceNotes(final String remedyId) {
    // note NOT NULL is SQLite's postfix form of IS NOT NULL: a row with a NULL note is left out,
    // but an empty-string note is not NULL and is kept.
    final String _sql = "SELECT * FROM adherences WHERE remedyId LIKE? AND note NOT NULL";
    // One argument slot for the remedy pattern, kept until the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null remedyId binds NULL and every emission is empty.
    if (remedyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remedyId);
    }
    // Same invalidation wiring as the other Flowables: any write to adherences triggers a fresh
    // query.
    return RxRoom.createFlowable(__db, false, new String[]{"adherences"}, new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // Opens the cursor for this emission only; it is closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // The list holds only rows with notes, yet every column is still mapped, so note is
          // never null in these objects.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            // note is still checked with isNull, although the WHERE clause already removed NULL
            // notes.
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            // Appended in cursor order; the query has no ORDER BY, so SQLite decides the order.
            _result.add(_item);
          }
          // Returns the rows with notes for this emission.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns LiveData holding rows whose alarmTime lies between dateStart and dateEnd inclusive,
   * sorted by alarmTime; Room re-runs the query while the LiveData is observed and the table
   * changes. For example, 1000 to 2000 includes rows at 1000 and 2000 themselves.
   */
  @Override
  public LiveData<List<PatientAdherence>> loadPeriodAdherences(final long dateStart,
      final long dateEnd) {
    // The same SQL is used by loadSinglePeriodAdherences, getPeriodAdherences and
    // flowablePeriodAdherences with two arguments; only the delivery differs.
    final String _sql = "SELECT * FROM adherences WHERE alarmTime BETWEEN ? AND ? ORDER BY alarmTime ASC";
    // Two argument slots, filled with the range start then the range end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding order matters: swapping start and end gives an empty range, not a reversed one.
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    // Room's invalidation tracker builds LiveData that runs the callable off the main thread when
    // the LiveData becomes active and again after each write to adherences; false means no
    // transaction around the query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"adherences"}, false, new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // Each refresh opens a new cursor on the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Presized to the number of rows in the range.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            // alarmTime, the column this query filters and sorts on, comes back through
            // DateConverter.toDate.
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            // doseQuantity read as float without a null check.
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            _result.add(_item);
          }
          // The sorted list becomes the next LiveData value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is kept for later refreshes and released only when the callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of rows matching remedyId under LIKE with alarmTime in the inclusive range, sorted by
   * alarmTime. For example "m1", 0 and 500 gives m1 rows at alarmTime 0 through 500, earliest
   * first.
   */
  @Override
  public LiveData<List<PatientAdherence>> loadPeriodAdherences(final String remedyId,
      final long dateStart, final long dateEnd) {
    // Three placeholders in the order remedy pattern, start, end.
    final String _sql = "SELECT * FROM adherences WHERE remedyId LIKE? AND alarmTime BETWEEN ? AND ? ORDER BY alarmTime ASC";
    // Three argument slots for this pooled query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null remedyId binds NULL, so every refresh yields an empty list.
    if (remedyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remedyId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateEnd);
    // Observed for the adherences table only, so writes to other tables never refresh it.
    return __db.getInvalidationTracker().createLiveData(new String[] {"adherences"}, false, new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // Same cursor call as the other readers.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // The list is presized to the filtered row count.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            // alarmTime, converted here, is also the sort key of this query.
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            // doseQuantity read without a null check.
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            // syncState read without a null check.
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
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

      // The pooled query goes back to the pool when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData of all rows for one remedy, sorted by alarmTime, refreshed after each write to the
   * table. It matches with = rather than LIKE, so "m1" does not match "M1", and a null id yields
   * no rows.
   */
  @Override
  public LiveData<List<PatientAdherence>> loadPeriodAdherences(final String remedyId) {
    // Exact equality, unlike the three-argument overload, which uses LIKE on the same column.
    final String _sql = "SELECT * FROM adherences WHERE remedyId =? ORDER BY alarmTime ASC";
    // One argument slot, kept for every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL turns the WHERE clause into remedyId = NULL, which no row satisfies.
    if (remedyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remedyId);
    }
    // Refreshes on any change to adherences.
    return __db.getInvalidationTracker().createLiveData(new String[] {"adherences"}, false, new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // A new cursor on each refresh.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Presized to the remedy's row count.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            // alarmTime is rebuilt from its stored long; rows with a NULL alarmTime sort first.
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            // doseQuantity read without a null check.
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            _result.add(_item);
          }
          // The sorted rows for this refresh.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only once the callable can no longer run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single that, for each subscription, runs the range query once and emits the sorted
   * list, which may be empty. Later table changes are not re-emitted, unlike the LiveData and
   * Flowable versions.
   */
  @Override
  public Single<List<PatientAdherence>> loadSinglePeriodAdherences(final long dateStart,
      final long dateEnd) {
    // Same SQL as the two-argument LiveData and Flowable period readers.
    final String _sql = "SELECT * FROM adherences WHERE alarmTime BETWEEN ? AND ? ORDER BY alarmTime ASC";
    // Two argument slots, held for as long as the Single may be subscribed to.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    // The callable runs when a subscriber subscribes, not when this method is called, so the
    // database is read at subscription time.
    return RxRoom.createSingle(new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // Reads without a transaction, like every Single here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Presized to the row count.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            // alarmTime is rebuilt through the converter.
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            // doseQuantity read without a null check.
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            _result.add(_item);
          }
          // Emitted once as the Single's value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Each new subscription reuses the bound query, so it is released only when the callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of rows in the inclusive alarmTime range that belong to both the given patientId and
   * dependentId, sorted by alarmTime. If either id is null it binds NULL, and = NULL matches
   * nothing, so the list is empty; rows with no dependent are read by the three-argument overload.
   */
  @Override
  public Single<List<PatientAdherence>> loadSinglePeriodAdherences(final long dateStart,
      final long dateEnd, final String patientId, final String dependentId) {
    // Four placeholders: start, end, patientId, dependentId.
    final String _sql = "SELECT * FROM adherences WHERE alarmTime BETWEEN ? AND ? AND patientId=? AND dependentId=? ORDER BY alarmTime ASC";
    // Four argument slots for this pooled query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    _argIndex = 3;
    // A null patientId leaves no row able to match.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    _argIndex = 4;
    // A null dependentId cannot select rows whose dependentId is NULL; only IS NULL does that, as
    // the next overload uses.
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    // One query per subscription; later changes to the table are not pushed.
    return RxRoom.createSingle(new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // Opens the cursor for this subscription.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Presized to the number of matching rows.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            // syncState read without a null check.
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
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

      // Released when the callable is collected, since each subscription reruns it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of rows for one patient with no dependent, in the inclusive alarmTime range, sorted by
   * alarmTime. For example, patient "p1" with range 0 to 100 returns p1 rows at alarmTime 0
   * through 100 whose dependentId is NULL.
   */
  @Override
  public Single<List<PatientAdherence>> loadSinglePeriodAdherences(final long dateStart,
      final long dateEnd, final String patientId) {
    // dependentId IS NULL keeps only rows where no dependent id was stored; a row whose
    // dependentId is an empty string is left out.
    final String _sql = "SELECT * FROM adherences WHERE alarmTime BETWEEN ? AND ? AND patientId=? AND dependentId IS NULL ORDER BY alarmTime ASC";
    // Three argument slots: start, end and patientId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    _argIndex = 3;
    // A null patientId binds NULL and the result is always empty.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // One query per subscription.
    return RxRoom.createSingle(new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // Opens the cursor without a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Presized list.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            // dependentId is still mapped with its null check, and the WHERE clause keeps it null
            // in every returned row.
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

      // The pooled query goes back when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single with the same filter as the three-argument loadPeriodAdherences, LIKE on remedyId plus
   * the inclusive range, sorted by alarmTime, but read once per subscription with no further
   * updates.
   */
  @Override
  public Single<List<PatientAdherence>> loadSinglePeriodAdherences(final String remedyId,
      final long dateStart, final long dateEnd) {
    // Placeholders in order: remedy pattern, start, end.
    final String _sql = "SELECT * FROM adherences WHERE remedyId LIKE? AND alarmTime BETWEEN ? AND ? ORDER BY alarmTime ASC";
    // Three argument slots, held until finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null remedyId binds NULL and yields an empty list.
    if (remedyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remedyId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateEnd);
    // Runs when subscribed.
    return RxRoom.createSingle(new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // Cursor for this subscription only.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Presized to the match count.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            // Rows kept in alarmTime order.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on collection of the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of the patient-without-dependent range query: runs on the calling thread and
   * returns the sorted list directly. Room's query path rejects the main thread unless the
   * database was built to allow it.
   */
  @Override
  public List<PatientAdherence> getPeriodAdherences(final long dateStart, final long dateEnd,
      final String patientId) {
    // Same SQL as the three-argument loadSinglePeriodAdherences: patientId equal to the argument
    // and dependentId IS NULL.
    final String _sql = "SELECT * FROM adherences WHERE alarmTime BETWEEN ? AND ? AND patientId=? AND dependentId IS NULL ORDER BY alarmTime ASC";
    // Pooled query with three slots; it is released in the finally block, since it runs only once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    _argIndex = 3;
    // A null patientId binds NULL, giving an empty list.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // Checked after binding and before querying, so a rejected call has not opened a cursor.
    __db.assertNotSuspendingTransaction();
    // Runs at once on this thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
      final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
      // Presized to the matching row count.
      final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatientAdherence _item;
        _item = new PatientAdherence();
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
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
        }
        // alarmTime comes back through the converter.
        _item.alarmTime = DateConverter.toDate(_tmp);
        if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
          _item.adherenceId = null;
        } else {
          _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
        }
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _item.action = null;
        } else {
          _item.action = _cursor.getString(_cursorIndexOfAction);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActionTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
        }
        _item.actionTime = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
          _item.doseDiscrete = null;
        } else {
          _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
        }
        // doseQuantity read without a null check.
        _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.note = null;
        } else {
          _item.note = _cursor.getString(_cursorIndexOfNote);
        }
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
        }
        _item.dateModified = DateConverter.toDate(_tmp_2);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        if (_cursor.isNull(_cursorIndexOfDependentId)) {
          _item.dependentId = null;
        } else {
          _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
        }
        _result.add(_item);
      }
      // Returns the list; an empty range gives an empty list, never null.
      return _result;
    } finally {
      // Closed first, so the cursor is done with before the statement goes back to the pool.
      _cursor.close();
      // Released in finally, so the pooled query is returned even when mapping throws.
      _statement.release();
    }
  }

  /**
   * Blocking form of the patient-plus-dependent range query; returns the sorted list on the
   * calling thread. A null patientId or dependentId binds NULL and yields an empty list.
   */
  @Override
  public List<PatientAdherence> getPeriodAdherences(final long dateStart, final long dateEnd,
      final String patientId, final String dependentId) {
    // Exact equality on both ids; rows with a NULL dependentId are never returned here.
    final String _sql = "SELECT * FROM adherences WHERE alarmTime BETWEEN ? AND ? AND patientId=? AND dependentId=? ORDER BY alarmTime ASC";
    // Four argument slots, released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    _argIndex = 3;
    // Placeholder 3, patientId; NULL when the argument is null.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    _argIndex = 4;
    // Placeholder 4, dependentId; NULL matches nothing under =.
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    // Guard before querying, the same as the other blocking reads.
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
      final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
      // Presized list.
      final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatientAdherence _item;
        _item = new PatientAdherence();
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
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
        }
        _item.alarmTime = DateConverter.toDate(_tmp);
        if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
          _item.adherenceId = null;
        } else {
          _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
        }
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _item.action = null;
        } else {
          _item.action = _cursor.getString(_cursorIndexOfAction);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActionTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
        }
        _item.actionTime = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
          _item.doseDiscrete = null;
        } else {
          _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
        }
        _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.note = null;
        } else {
          _item.note = _cursor.getString(_cursorIndexOfNote);
        }
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
        }
        _item.dateModified = DateConverter.toDate(_tmp_2);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        // dependentId is mapped with a null check even though the WHERE clause requires it to
        // equal a value.
        if (_cursor.isNull(_cursorIndexOfDependentId)) {
          _item.dependentId = null;
        } else {
          _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
        }
        _result.add(_item);
      }
      // Returns the sorted rows.
      return _result;
    } finally {
      // Cursor closed on every path.
      _cursor.close();
      // The pooled query is returned to Room once this read is done.
      _statement.release();
    }
  }

  /**
   * Blocking read of every row in the inclusive alarmTime range, for any patient or dependent,
   * sorted by alarmTime.
   */
  @Override
  public List<PatientAdherence> getPeriodAdherences(final long dateStart, final long dateEnd) {
    // Same SQL as the two-argument LiveData, Single and Flowable period readers.
    final String _sql = "SELECT * FROM adherences WHERE alarmTime BETWEEN ? AND ? ORDER BY alarmTime ASC";
    // Two slots, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    // Guard before the synchronous query.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
      final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
      // Presized to the range's row count.
      final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatientAdherence _item;
        _item = new PatientAdherence();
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
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
        }
        // alarmTime rebuilt from its stored long.
        _item.alarmTime = DateConverter.toDate(_tmp);
        if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
          _item.adherenceId = null;
        } else {
          _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
        }
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _item.action = null;
        } else {
          _item.action = _cursor.getString(_cursorIndexOfAction);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActionTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
        }
        _item.actionTime = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
          _item.doseDiscrete = null;
        } else {
          _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
        }
        _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.note = null;
        } else {
          _item.note = _cursor.getString(_cursorIndexOfNote);
        }
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
        }
        // dateModified rebuilt the same way.
        _item.dateModified = DateConverter.toDate(_tmp_2);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        if (_cursor.isNull(_cursorIndexOfDependentId)) {
          _item.dependentId = null;
        } else {
          _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
        }
        _result.add(_item);
      }
      // Returns the rows, earliest alarmTime first.
      return _result;
    } finally {
      // Closes the cursor before the statement is released.
      _cursor.close();
      // Returns the pooled query in finally.
      _statement.release();
    }
  }

  /**
   * Flowable over the inclusive alarmTime range, sorted by alarmTime; emits on subscription and
   * after each write to adherences. It runs the same SQL as the two-argument LiveData period
   * reader, delivered through RxJava.
   */
  @Override
  public Flowable<List<PatientAdherence>> flowablePeriodAdherences(final long dateStart,
      final long dateEnd) {
    // Range filter with both ends included.
    final String _sql = "SELECT * FROM adherences WHERE alarmTime BETWEEN ? AND ? ORDER BY alarmTime ASC";
    // Two slots, kept while the Flowable may re-query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    // The table list drives re-emission on every insert or delete.
    return RxRoom.createFlowable(__db, false, new String[]{"adherences"}, new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // New cursor per emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Presized list.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            // alarmTime rebuilt through the converter.
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            _result.add(_item);
          }
          // Emits the list for this run.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of rows whose remedyId matches under LIKE, sorted by alarmTime, read once per
   * subscription. For example "m1" also matches "M1", and "m%" matches every remedy id starting
   * with m.
   */
  @Override
  public Single<List<PatientAdherence>> loadRemedyAdherences(final String remedyId) {
    // Same filter as loadAdherences(remedyId), plus an alarmTime sort.
    final String _sql = "SELECT * FROM adherences WHERE remedyId LIKE? ORDER BY alarmTime ASC";
    // One slot, held until finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null remedyId gives an empty list.
    if (remedyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remedyId);
    }
    // Runs once per subscription.
    return RxRoom.createSingle(new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // Cursor per subscription.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Presized list.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            _result.add(_item);
          }
          // Returns the remedy's rows, earliest alarm first.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Pooled query released on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of rows in the inclusive alarmTime range whose action is exactly one of the
   * three literal values in the SQL, sorted by alarmTime. A row with action NULL or any other
   * value is left out, and the comparison is case-sensitive.
   */
  @Override
  public List<PatientAdherence> getMissedAdherences(final long dateStart, final long dateEnd) {
    // The parentheses group the three OR terms so the BETWEEN applies to all of them; without
    // them, AND binds tighter and the range would limit only the last value. The backticks quote
    // the column name because ACTION is an SQLite keyword.
    final String _sql = "SELECT * FROM adherences WHERE (`action`='unanswered' OR `action`='scheduled' OR `action`='delay') AND alarmTime BETWEEN ? AND ? ORDER BY alarmTime ASC";
    // Two slots for the range bounds, released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    // Guard before the synchronous query.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
      final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
      // Presized to the matching count.
      final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatientAdherence _item;
        _item = new PatientAdherence();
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
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
        }
        _item.alarmTime = DateConverter.toDate(_tmp);
        if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
          _item.adherenceId = null;
        } else {
          _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
        }
        // action is mapped as stored, so each returned row holds one of the three literal values.
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _item.action = null;
        } else {
          _item.action = _cursor.getString(_cursorIndexOfAction);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActionTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
        }
        _item.actionTime = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
          _item.doseDiscrete = null;
        } else {
          _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
        }
        _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.note = null;
        } else {
          _item.note = _cursor.getString(_cursorIndexOfNote);
        }
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
        }
        _item.dateModified = DateConverter.toDate(_tmp_2);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        if (_cursor.isNull(_cursorIndexOfDependentId)) {
          _item.dependentId = null;
        } else {
          _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
        }
        _result.add(_item);
      }
      // Returns the matches, earliest alarm first.
      return _result;
    } finally {
      // Cursor closed in finally.
      _cursor.close();
      // Pooled query returned after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Blocking read of the whole table with no filter and no ORDER BY, so the order is whatever
   * SQLite returns; an empty table gives an empty list.
   */
  @Override
  public List<PatientAdherence> getAdherences() {
    // No WHERE or ORDER BY clause.
    final String _sql = "SELECT * FROM adherences";
    // Zero slots, released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guard before the synchronous read.
    __db.assertNotSuspendingTransaction();
    // Reads every row on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
      final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
      // Presized to the full table size.
      final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatientAdherence _item;
        _item = new PatientAdherence();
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
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
        }
        _item.alarmTime = DateConverter.toDate(_tmp);
        if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
          _item.adherenceId = null;
        } else {
          _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
        }
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _item.action = null;
        } else {
          _item.action = _cursor.getString(_cursorIndexOfAction);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActionTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
        }
        _item.actionTime = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
          _item.doseDiscrete = null;
        } else {
          _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
        }
        _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.note = null;
        } else {
          _item.note = _cursor.getString(_cursorIndexOfNote);
        }
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
        }
        _item.dateModified = DateConverter.toDate(_tmp_2);
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        if (_cursor.isNull(_cursorIndexOfDependentId)) {
          _item.dependentId = null;
        } else {
          _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
        }
        _result.add(_item);
      }
      // Returns all rows.
      return _result;
    } finally {
      // The cursor closes before the pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Single of the row with the given adherenceId. When no row matches, the Single fails with
   * EmptyResultSetException instead of emitting; when several rows match, only the first the
   * cursor returns is emitted.
   */
  @Override
  public Single<PatientAdherence> loadSingleAdherence(final String adherenceId) {
    // Exact match on adherenceId.
    final String _sql = "SELECT * FROM adherences WHERE adherenceId =?";
    // One slot, kept for repeat subscriptions.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, no row matches, and the Single fails.
    if (adherenceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, adherenceId);
    }
    // The callable returns one object, not a list, so an empty result cannot be expressed as an
    // empty value.
    return RxRoom.createSingle(new Callable<PatientAdherence>() {
      @Override
      public PatientAdherence call() throws Exception {
        // Opens the cursor for this subscription.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Assigned exactly once in each branch below, so the null check after it can test for an
          // empty result.
          final PatientAdherence _result;
          // moveToFirst is false on an empty cursor; otherwise only the first row is mapped and
          // any further rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new PatientAdherence();
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _result.remedyId = null;
            } else {
              _result.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            _result.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _result.adherenceId = null;
            } else {
              _result.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _result.action = null;
            } else {
              _result.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _result.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _result.doseDiscrete = null;
            } else {
              _result.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            _result.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _result.note = null;
            } else {
              _result.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _result.dateModified = DateConverter.toDate(_tmp_2);
            _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
          } else {
            // An empty cursor leaves the result null.
            _result = null;
          }
          // A null result becomes an error rather than a value, because a Single must emit a
          // non-null object or fail.
          if(_result == null) {
            // The message carries the SQL text so the failing query can be identified in logs.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // Reached only when a row was mapped.
          return _result;
        } finally {
          // The cursor is closed on the error path too.
          _cursor.close();
        }
      }

      // Released when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of rows whose syncState is 0, ordered by actionTime, with NULL actionTimes first; read
   * once per subscription.
   */
  @Override
  public Single<List<PatientAdherence>> loadFailedAdherences() {
    // syncState is compared to the literal 0, the same value insert stores through bindLong.
    final String _sql = "SELECT * FROM adherences WHERE syncState = 0 ORDER BY actionTime ASC";
    // Zero slots; held until finalize like the other Singles.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs when subscribed.
    return RxRoom.createSingle(new Callable<List<PatientAdherence>>() {
      @Override
      public List<PatientAdherence> call() throws Exception {
        // Cursor per subscription.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          // Presized to the count of matching rows.
          final List<PatientAdherence> _result = new ArrayList<PatientAdherence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatientAdherence _item;
            _item = new PatientAdherence();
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
            }
            _item.alarmTime = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
              _item.adherenceId = null;
            } else {
              _item.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
            }
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _item.action = null;
            } else {
              _item.action = _cursor.getString(_cursorIndexOfAction);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
            }
            _item.actionTime = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            _item.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfNote);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_2);
            // syncState is still read, and is 0 in every returned row.
            _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            _result.add(_item);
          }
          // Returns the rows, oldest actionTime first.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Pooled query released on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup of one row by exact adherenceId; returns null when none matches, unlike
   * loadSingleAdherence, which fails. When several rows match, the first is returned.
   */
  @Override
  public PatientAdherence getAdherence(final String adherenceId) {
    // Exact match; this SQL puts spaces around =, while loadSingleAdherence does not, so the two
    // are distinct SQL strings.
    final String _sql = "SELECT * FROM adherences WHERE adherenceId = ?";
    // One slot, released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL and the method returns null.
    if (adherenceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, adherenceId);
    }
    // Guard before the synchronous lookup.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfAdherenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adherenceId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfActionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTime");
      final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
      final int _cursorIndexOfDoseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "doseQuantity");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
      final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
      // Assigned once in each branch below.
      final PatientAdherence _result;
      // Only the first row is read, when one exists.
      if(_cursor.moveToFirst()) {
        _result = new PatientAdherence();
        if (_cursor.isNull(_cursorIndexOfPatientId)) {
          _result.patientId = null;
        } else {
          _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
        }
        if (_cursor.isNull(_cursorIndexOfRemedyId)) {
          _result.remedyId = null;
        } else {
          _result.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAlarmTime);
        }
        _result.alarmTime = DateConverter.toDate(_tmp);
        if (_cursor.isNull(_cursorIndexOfAdherenceId)) {
          _result.adherenceId = null;
        } else {
          _result.adherenceId = _cursor.getString(_cursorIndexOfAdherenceId);
        }
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _result.action = null;
        } else {
          _result.action = _cursor.getString(_cursorIndexOfAction);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActionTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfActionTime);
        }
        _result.actionTime = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
          _result.doseDiscrete = null;
        } else {
          _result.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
        }
        _result.doseQuantity = _cursor.getFloat(_cursorIndexOfDoseQuantity);
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _result.note = null;
        } else {
          _result.note = _cursor.getString(_cursorIndexOfNote);
        }
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateModified);
        }
        _result.dateModified = DateConverter.toDate(_tmp_2);
        _result.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        if (_cursor.isNull(_cursorIndexOfDependentId)) {
          _result.dependentId = null;
        } else {
          _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
        }
      } else {
        // No row leaves null, which is returned as is.
        _result = null;
      }
      // Returns the mapped row or null.
      return _result;
    } finally {
      // The cursor is closed whether a row was found or not.
      _cursor.close();
      // Returns the pooled query after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Blocking row count of the whole table; an empty table gives 0. The boxed Integer allows the
   * null branches, yet COUNT(*) always yields one non-null row.
   */
  @Override
  public Integer count() {
    // COUNT(*) counts every row, including rows with NULL columns.
    final String _sql = "SELECT COUNT(*) FROM adherences";
    // Zero slots, released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guard before the synchronous count.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Boxed, so it can hold the null from either branch below.
      final Integer _result;
      // Reads the single aggregate row.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        // Column 0 is the only column, the count itself.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        // Assigns the count read from column 0.
        _result = _tmp;
      } else {
        _result = null;
      }
      // Returns the row count as a boxed Integer.
      return _result;
    } finally {
      // Closed before the statement is released.
      _cursor.close();
      // The pooled query goes back once the count is read.
      _statement.release();
    }
  }

  /**
   * Tells Room which converter instances must be supplied when the database is built;
   * DateConverter is only called through static methods here, so none is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    // An empty immutable list: no type converter instance is required.
    return Collections.emptyList();
  }
}
