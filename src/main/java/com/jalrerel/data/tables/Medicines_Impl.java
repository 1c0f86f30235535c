/*
 * Implements the Medicines DAO on a RoomDatabase. The constructor builds one insertion adapter,
 * one deletion adapter and one shared DELETE-all statement, and the write methods reuse them
 * inside explicit transactions. Every read acquires a pooled RoomSQLiteQuery, binds its single
 * argument and copies each cursor row field by field into a new Medicine, passing dates, string
 * lists and nested objects through static converters. Reads are exposed as Singles that run once
 * per subscription, as Flowables that rerun whenever the medicines table changes, or as blocking
 * calls. Column names, bind positions and converter pairs must stay in step on both the write side
 * and every reader.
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

import com.jalrerel.data.api.model.response.Medicine;
import com.jalrerel.data.converter.CegedimMedicineConverter;
import com.jalrerel.data.converter.DateConverter;
import com.jalrerel.data.converter.MainMedicineConverter;
import com.jalrerel.data.converter.StringListConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of Medicines: the patient's and their dependents' remedies; schedules, adherences and the nested objects live elsewhere.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Medicines_Impl extends Medicines {
  // The one database that every adapter, statement and query in this class runs against. It is set
  // once in the constructor, never replaced, and captured by every callable the Rx readers create.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and the 44-position binding below. Both save overloads
  // go through it, so the mapping from Medicine fields to columns on the write side lives in
  // exactly one place.
  private final EntityInsertionAdapter<Medicine> __insertionAdapterOfMedicine;

  // Deletes by remedyId alone. delete(Medicine) is its only user, so only the key of the object
  // passed in matters; its other fields may be stale without any effect.
  private final EntityDeletionOrUpdateAdapter<Medicine> __deletionAdapterOfMedicine;

  // Reusable unconditional DELETE used by clear(). It is acquired before each use and released
  // after it, so the compiled statement is shared between calls instead of being rebuilt every
  // time.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Only wires up the three write helpers around the given database. No SQL runs here; the
  // statements are compiled when a write method first asks for them.
  public Medicines_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Write-side binding for every save. bind copies each Medicine field into the numbered
    // placeholder that matches the field's column in createQuery, converting dates, flags and
    // nested objects on the way.
    this.__insertionAdapterOfMedicine = new EntityInsertionAdapter<Medicine>(__db) {
      @Override
      public String createQuery() {
        // 44 column names and 44 placeholders. Placeholder n receives column n, so dependentId,
        // the third column listed, is bound at index 3 below. Adding, removing or reordering a
        // column means changing this list, every bind index after it, and the name lookups in
        // every reader together. OR REPLACE turns a clash on the key into delete-then-insert, so
        // saving an existing remedyId overwrites the whole row rather than failing.
        return "INSERT OR REPLACE INTO `medicines` (`remedyId`,`patientId`,`dependentId`,`medicineId`,`medicineName`,`genericName`,`type`,`strength`,`method`,`instruction`,`specialInstruction`,`doseDiscrete`,`courseQuantity`,`dispenseId`,`pharmacyId`,`externalId`,`restrictions`,`source`,`barcode`,`gpsocProvider`,`mealTimingTag`,`repeatId`,`details`,`startDate`,`endDate`,`dateCreated`,`dateModified`,`reorderTimestamp`,`suspendTimestamp`,`reviewDate`,`allowEdit`,`canRequest`,`isOngoing`,`repeatCycle`,`isGpsocLinked`,`controlled`,`progress`,`pastAdherences`,`totalAdherences`,`price`,`forms`,`strengths`,`medicine`,`cegedimDispenseMedicine`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Medicine value) {
        // Every nullable reference field uses the same two-way branch. The statement's bindString
        // takes a non-null value, so a null field goes through bindNull and is stored as SQL NULL.
        if (value.remedyId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.remedyId);
        }
        if (value.patientId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.patientId);
        }
        // A null dependentId is stored as NULL. The owner-only queries later select rows with
        // "dependentId IS NULL", so this branch decides whether a remedy counts as the patient's
        // own or as a dependent's.
        if (value.dependentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.dependentId);
        }
        // Text columns 4 to 23 follow the same null-or-bindString pattern. Every value is stored
        // unchanged: nothing is trimmed, validated or normalised on the way into the table.
        if (value.medicineId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.medicineId);
        }
        if (value.medicineName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.medicineName);
        }
        if (value.genericName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.genericName);
        }
        if (value.type == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.type);
        }
        if (value.strength == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.strength);
        }
        if (value.method == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.method);
        }
        if (value.instruction == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.instruction);
        }
        if (value.specialInstruction == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.specialInstruction);
        }
        // doseDiscrete is held as text, so no numeric parsing or range check happens here. Any
        // value the field carries reaches column 12 as it is.
        if (value.doseDiscrete == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.doseDiscrete);
        }
        // courseQuantity is also stored as text at position 13. Arithmetic on it has to happen
        // outside this class, after the value is read back.
        if (value.courseQuantity == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.courseQuantity);
        }
        if (value.dispenseId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.dispenseId);
        }
        if (value.pharmacyId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.pharmacyId);
        }
        if (value.externalId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.externalId);
        }
        if (value.restrictions == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.restrictions);
        }
        if (value.source == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.source);
        }
        if (value.barcode == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.barcode);
        }
        if (value.gpsocProvider == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.gpsocProvider);
        }
        if (value.mealTimingTag == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.mealTimingTag);
        }
        if (value.repeatId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.repeatId);
        }
        if (value.details == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.details);
        }
        // Date-like fields at positions 24 to 30 pass through DateConverter.toTimestamp, and only
        // its Long result is bound. A null result, whatever produced it, becomes NULL. The readers
        // reverse this with DateConverter.toDate, so the two converter methods must keep using the
        // same encoding.
        final Long _tmp_24 = DateConverter.toTimestamp(value.startDate);
        if (_tmp_24 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_24);
        }
        // endDate at position 25 takes the same path. No ordering between startDate and endDate is
        // checked, so a row may store an endDate earlier than its startDate.
        final Long _tmp_25 = DateConverter.toTimestamp(value.endDate);
        if (_tmp_25 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_25);
        }
        final Long _tmp_26 = DateConverter.toTimestamp(value.dateCreated);
        if (_tmp_26 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_26);
        }
        final Long _tmp_27 = DateConverter.toTimestamp(value.dateModified);
        if (_tmp_27 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_27);
        }
        final Long _tmp_28 = DateConverter.toTimestamp(value.reorderTimestamp);
        if (_tmp_28 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_28);
        }
        final Long _tmp_29 = DateConverter.toTimestamp(value.suspendTimestamp);
        if (_tmp_29 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_29);
        }
        final Long _tmp_30 = DateConverter.toTimestamp(value.reviewDate);
        if (_tmp_30 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_30);
        }
        // The nullable Boolean fields keep three states in one integer column: null binds NULL,
        // true binds 1 and false binds 0. So allowEdit = false stores 0, while an unset allowEdit
        // stores NULL and comes back as null, not as false.
        final Integer _tmp_31 = value.allowEdit == null ? null : (value.allowEdit ? 1 : 0);
        if (_tmp_31 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_31);
        }
        // canRequest at position 32 uses the same null/1/0 encoding, so "unknown" and "no" stay
        // distinguishable after a round trip.
        final Integer _tmp_32 = value.canRequest == null ? null : (value.canRequest ? 1 : 0);
        if (_tmp_32 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp_32);
        }
        // isOngoing at position 33 uses the same encoding. Readers turn any non-zero integer back
        // into true, so only 0 reads back as false.
        final Integer _tmp_33 = value.isOngoing == null ? null : (value.isOngoing ? 1 : 0);
        if (_tmp_33 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_33);
        }
        // repeatCycle is bound with no null branch, so this column always receives a number. A
        // value such as 3 is widened to the long 3.
        stmt.bindLong(34, value.repeatCycle);
        // isGpsocLinked is a two-state flag with no null case: true stores 1 and false stores 0 at
        // position 35.
        final int _tmp_35 = value.isGpsocLinked ? 1 : 0;
        stmt.bindLong(35, _tmp_35);
        // controlled uses the same two-state 1/0 encoding at position 36. Unlike the nullable
        // flags above, no NULL is ever written here.
        final int _tmp_36 = value.controlled ? 1 : 0;
        stmt.bindLong(36, _tmp_36);
        // progress is written as a double. A float such as 0.75f widens exactly to 0.75, and the
        // readers narrow it back with getFloat, so the value survives the round trip unchanged. A
        // null progress stays NULL.
        if (value.progress == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.progress);
        }
        // pastAdherences and totalAdherences are nullable counts. Null binds NULL; otherwise the
        // integer is widened to a long, e.g. 12 becomes 12L.
        if (value.pastAdherences == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.pastAdherences);
        }
        // totalAdherences at position 39 follows the same rule, so a medicine with no recorded
        // total keeps NULL in the table rather than 0.
        if (value.totalAdherences == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.totalAdherences);
        }
        // price is bound unconditionally as a double, with no NULL branch. The readers fetch it
        // with getFloat and no isNull check, so the column is treated as always holding a number;
        // 4.5f goes in as 4.5.
        stmt.bindDouble(40, value.price);
        // forms is turned into a single String by StringListConverter.toJsonAccessToken, and a
        // null result binds NULL. The readers rebuild the field with
        // StringListConverter.toAccessToken, so the two methods must stay inverses or a saved
        // value will not read back as the same forms.
        final String _tmp_41 = StringListConverter.toJsonAccessToken(value.forms);
        if (_tmp_41 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, _tmp_41);
        }
        // strengths at position 42 takes the same converter path as forms.
        final String _tmp_42 = StringListConverter.toJsonAccessToken(value.strengths);
        if (_tmp_42 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_42);
        }
        // The nested medicine object is stored as one text column produced by
        // MainMedicineConverter.from, and rebuilt by MainMedicineConverter.to when read. Its inner
        // fields are therefore not separate columns and cannot appear in any WHERE clause here.
        final String _tmp_43 = MainMedicineConverter.from(value.medicine);
        if (_tmp_43 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, _tmp_43);
        }
        // cegedimDispenseMedicine is the last column, 44. Its text comes from
        // CegedimMedicineConverter.from, and a null result is stored as NULL.
        final String _tmp_44 = CegedimMedicineConverter.from(value.cegedimDispenseMedicine);
        if (_tmp_44 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, _tmp_44);
        }
      }
    };
    // Deletion helper: its handle method binds the object's key into the statement below, runs it,
    // and returns the number of rows removed.
    this.__deletionAdapterOfMedicine = new EntityDeletionOrUpdateAdapter<Medicine>(__db) {
      @Override
      public String createQuery() {
        // Matches on remedyId alone, the key the deletion adapter uses. None of the other fields
        // of the Medicine passed to delete play any part.
        return "DELETE FROM `medicines` WHERE `remedyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Medicine value) {
        // A null remedyId binds NULL. Since "remedyId = NULL" is never true in SQL, such a delete
        // removes nothing and delete returns 0.
        if (value.remedyId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.remedyId);
        }
      }
    };
    // One compiled DELETE with no WHERE clause, shared across calls to clear().
    // SharedSQLiteStatement hands out its cached statement when it is free and compiles a fresh
    // one when the cached one is already in use.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the whole table, owner rows and dependent rows alike. There is no placeholder,
        // so clear() binds nothing.
        final String _query = "DELETE FROM medicines";
        return _query;
      }
    };
  }

  // Writes one Medicine and returns the SQLite rowid of the new row, which is separate from
  // remedyId. Saving the same remedyId twice leaves a single row holding the second object's
  // fields.
  @Override
  public long save(final Medicine obj) {
    // Room guard, run before any database work, that throws when this blocking method is called
    // from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The single insert runs inside an explicit transaction. If insertAndReturnId throws, the
    // success flag below is never set and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      // Binds obj through the adapter's bind method, runs the INSERT OR REPLACE, and returns the
      // row ID SQLite assigned to the inserted row.
      final long _result = __insertionAdapterOfMedicine.insertAndReturnId(obj);
      // Marks the transaction for commit. This line is reached only when the insert has not
      // thrown.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction: it commits when it was marked successful above and rolls back
      // otherwise. Without this line a failed insert would leave a transaction open on this
      // thread.
      __db.endTransaction();
    }
  }

  // Saves many medicines in one transaction, so either all rows are written or, if any insert
  // throws, none are. Row IDs come back in the order of the input list. An empty list writes
  // nothing and returns an empty list.
  @Override
  public List<Long> save(final List<? extends Medicine> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the one compiled statement once per element, in list order. Two entries
      // with the same remedyId both succeed, and the later one replaces the earlier, leaving one
      // row whose fields are those of the later entry.
      final List<Long> _result = __insertionAdapterOfMedicine.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose remedyId equals obj's and returns the number of rows deleted: 1 when
  // such a row existed, 0 otherwise.
  @Override
  public int delete(final Medicine obj) {
    __db.assertNotSuspendingTransaction();
    // Running total of deleted rows. With a single object it ends as 0 or 1.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds obj's remedyId into the DELETE and returns how many rows it affected, which
      // is added to the total.
      _total +=__deletionAdapterOfMedicine.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row and returns how many there were, e.g. 7 for a table that held seven
  // medicines. Because the table list of every Flowable reader here includes medicines, each of
  // them reruns after this commits.
  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens. The finally block must always
    // give it back, even when the delete throws, or later calls would have to compile new copies.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows it removed, and that number becomes the
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is handed back on both the success path
      // and the failure path.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Streams the medicine with the given remedyId. The query runs once on subscription and again
  // whenever the medicines table changes. Each run copies the first matching row into a new
  // Medicine.
  @Override
  public Flowable<Medicine> observe(final String id) {
    final String _sql = "SELECT * FROM medicines WHERE remedyId = ?";
    // Pooled query object sized for one argument. It is bound once here and then reused by every
    // rerun of the callable, so the remedyId being watched is fixed for the life of the Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and "remedyId = NULL" matches no row, so every run of the callable
    // finds nothing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The table array lists what to watch: any committed change to medicines reruns the query,
    // even when the row with this id was not touched. false means the callable is not wrapped in a
    // transaction. RxRoom passes the callable through a Maybe, so a null result produces no
    // emission rather than an error.
    return RxRoom.createFlowable(__db, false, new String[]{"medicines"}, new Callable<Medicine>() {
      @Override
      public Medicine call() throws Exception {
        // Runs the bound query and returns a live cursor over its rows. false asks for no
        // in-memory copy of the results, and null means there is no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, not by position, so the copy below does not depend on
          // the column order that SELECT * returns. A missing column throws here, before any row
          // is read.
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfMedicineId = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineId");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictions");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfGpsocProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocProvider");
          final int _cursorIndexOfMealTimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTimingTag");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfSuspendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "suspendTimestamp");
          final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewDate");
          final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allowEdit");
          final int _cursorIndexOfCanRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "canRequest");
          final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOngoing");
          final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
          final int _cursorIndexOfIsGpsocLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpsocLinked");
          final int _cursorIndexOfControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPastAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "pastAdherences");
          final int _cursorIndexOfTotalAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAdherences");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "forms");
          final int _cursorIndexOfStrengths = CursorUtil.getColumnIndexOrThrow(_cursor, "strengths");
          final int _cursorIndexOfMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "medicine");
          final int _cursorIndexOfCegedimDispenseMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "cegedimDispenseMedicine");
          // Assigned exactly once on each branch: a filled Medicine when a row exists, null
          // otherwise.
          final Medicine _result;
          // Only the first row is read. remedyId is the key the delete adapter matches on, so at
          // most one row is expected; any further rows would be ignored.
          if(_cursor.moveToFirst()) {
            _result = new Medicine();
            // Each text column is tested with isNull before getString, so a NULL in the table
            // leaves the field null instead of producing a string.
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _result.remedyId = null;
            } else {
              _result.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            // dependentId comes back null for the patient's own remedies, because save stored NULL
            // for them, and holds the dependent's id otherwise.
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineId)) {
              _result.medicineId = null;
            } else {
              _result.medicineId = _cursor.getString(_cursorIndexOfMedicineId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _result.medicineName = null;
            } else {
              _result.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfGenericName)) {
              _result.genericName = null;
            } else {
              _result.genericName = _cursor.getString(_cursorIndexOfGenericName);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfStrength)) {
              _result.strength = null;
            } else {
              _result.strength = _cursor.getString(_cursorIndexOfStrength);
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _result.method = null;
            } else {
              _result.method = _cursor.getString(_cursorIndexOfMethod);
            }
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _result.instruction = null;
            } else {
              _result.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _result.specialInstruction = null;
            } else {
              _result.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _result.doseDiscrete = null;
            } else {
              _result.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _result.courseQuantity = null;
            } else {
              _result.courseQuantity = _cursor.getString(_cursorIndexOfCourseQuantity);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _result.dispenseId = null;
            } else {
              _result.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _result.externalId = null;
            } else {
              _result.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfRestrictions)) {
              _result.restrictions = null;
            } else {
              _result.restrictions = _cursor.getString(_cursorIndexOfRestrictions);
            }
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _result.source = null;
            } else {
              _result.source = _cursor.getString(_cursorIndexOfSource);
            }
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _result.barcode = null;
            } else {
              _result.barcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocProvider)) {
              _result.gpsocProvider = null;
            } else {
              _result.gpsocProvider = _cursor.getString(_cursorIndexOfGpsocProvider);
            }
            if (_cursor.isNull(_cursorIndexOfMealTimingTag)) {
              _result.mealTimingTag = null;
            } else {
              _result.mealTimingTag = _cursor.getString(_cursorIndexOfMealTimingTag);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _result.repeatId = null;
            } else {
              _result.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _result.details = null;
            } else {
              _result.details = _cursor.getString(_cursorIndexOfDetails);
            }
            // Date columns are read as nullable Longs and handed to DateConverter.toDate. A NULL
            // column reaches the converter as null, and what that becomes is decided by
            // DateConverter.
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _result.startDate = DateConverter.toDate(_tmp_23);
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _result.endDate = DateConverter.toDate(_tmp_24);
            final Long _tmp_25;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _result.dateCreated = DateConverter.toDate(_tmp_25);
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _result.dateModified = DateConverter.toDate(_tmp_26);
            final Long _tmp_27;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _result.reorderTimestamp = DateConverter.toDate(_tmp_27);
            final Long _tmp_28;
            if (_cursor.isNull(_cursorIndexOfSuspendTimestamp)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSuspendTimestamp);
            }
            _result.suspendTimestamp = DateConverter.toDate(_tmp_28);
            final Long _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getLong(_cursorIndexOfReviewDate);
            }
            _result.reviewDate = DateConverter.toDate(_tmp_29);
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfAllowEdit)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfAllowEdit);
            }
            // Three-state read of allowEdit: NULL gives null, 0 gives false, and any other integer
            // gives true, so a stored 1 and a stored 2 both read as true.
            _result.allowEdit = _tmp_30 == null ? null : _tmp_30 != 0;
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfCanRequest)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfCanRequest);
            }
            _result.canRequest = _tmp_31 == null ? null : _tmp_31 != 0;
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsOngoing)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsOngoing);
            }
            _result.isOngoing = _tmp_32 == null ? null : _tmp_32 != 0;
            // repeatCycle is read with no isNull test, matching the write side, which never binds
            // NULL for this column.
            _result.repeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsGpsocLinked);
            // isGpsocLinked has no null state: any non-zero stored value reads as true and 0 reads
            // as false.
            _result.isGpsocLinked = _tmp_34 != 0;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfControlled);
            _result.controlled = _tmp_35 != 0;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _result.progress = null;
            } else {
              // progress is nullable, unlike price: NULL stays null, and any other value is
              // narrowed from the stored REAL to a float.
              _result.progress = _cursor.getFloat(_cursorIndexOfProgress);
            }
            if (_cursor.isNull(_cursorIndexOfPastAdherences)) {
              _result.pastAdherences = null;
            } else {
              _result.pastAdherences = _cursor.getInt(_cursorIndexOfPastAdherences);
            }
            if (_cursor.isNull(_cursorIndexOfTotalAdherences)) {
              _result.totalAdherences = null;
            } else {
              _result.totalAdherences = _cursor.getInt(_cursorIndexOfTotalAdherences);
            }
            // price is read with no isNull test, the counterpart of the unconditional bindDouble
            // in save.
            _result.price = _cursor.getFloat(_cursorIndexOfPrice);
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfForms);
            }
            // forms is rebuilt from its text column by StringListConverter.toAccessToken, the
            // inverse of the toJsonAccessToken call used on save. A NULL column is passed to the
            // converter as null.
            _result.forms = StringListConverter.toAccessToken(_tmp_40);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfStrengths)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfStrengths);
            }
            _result.strengths = StringListConverter.toAccessToken(_tmp_41);
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfMedicine)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfMedicine);
            }
            // The nested medicine object is rebuilt from its stored text by
            // MainMedicineConverter.to, the inverse of the from call in save.
            _result.medicine = MainMedicineConverter.to(_tmp_42);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfCegedimDispenseMedicine)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfCegedimDispenseMedicine);
            }
            // The last column restores cegedimDispenseMedicine through
            // CegedimMedicineConverter.to.
            _result.cegedimDispenseMedicine = CegedimMedicineConverter.to(_tmp_43);
          } else {
            // No matching row: the callable returns null, which this Flowable does not emit. A
            // subscriber waiting for the record sees nothing until a row with this remedyId is
            // saved.
            _result = null;
          }
          // A fresh Medicine is built on every run, so objects handed out by earlier emissions are
          // never changed by later ones.
          return _result;
        } finally {
          // Closed in finally, so a column lookup or a converter that throws cannot leak the
          // cursor.
          _cursor.close();
        }
      }

      // Releases the pooled query only when the callable is garbage-collected, because the
      // Flowable may rerun it at any time until then.
      @Override
      protected void finalize() {
        // Returns the RoomSQLiteQuery to Room's shared pool for reuse by later queries.
        _statement.release();
      }
    });
  }

  // One-shot read of the medicine with the given remedyId. The query runs when the Single is
  // subscribed and runs again on each new subscription.
  @Override
  public Single<Medicine> get(final String id) {
    final String _sql = "SELECT * FROM medicines WHERE remedyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Unlike observe, no database or table list is passed, so this Single does not watch for
    // changes and completes after one result or error.
    return RxRoom.createSingle(new Callable<Medicine>() {
      @Override
      public Medicine call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfMedicineId = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineId");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictions");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfGpsocProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocProvider");
          final int _cursorIndexOfMealTimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTimingTag");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfSuspendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "suspendTimestamp");
          final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewDate");
          final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allowEdit");
          final int _cursorIndexOfCanRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "canRequest");
          final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOngoing");
          final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
          final int _cursorIndexOfIsGpsocLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpsocLinked");
          final int _cursorIndexOfControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPastAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "pastAdherences");
          final int _cursorIndexOfTotalAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAdherences");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "forms");
          final int _cursorIndexOfStrengths = CursorUtil.getColumnIndexOrThrow(_cursor, "strengths");
          final int _cursorIndexOfMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "medicine");
          final int _cursorIndexOfCegedimDispenseMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "cegedimDispenseMedicine");
          final Medicine _result;
          // The same single-row copy as observe; only the first matching row is read.
          if(_cursor.moveToFirst()) {
            _result = new Medicine();
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _result.remedyId = null;
            } else {
              _result.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            // dependentId is copied as stored, so the caller can tell from the result whether the
            // remedy belongs to a dependent.
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineId)) {
              _result.medicineId = null;
            } else {
              _result.medicineId = _cursor.getString(_cursorIndexOfMedicineId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _result.medicineName = null;
            } else {
              _result.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfGenericName)) {
              _result.genericName = null;
            } else {
              _result.genericName = _cursor.getString(_cursorIndexOfGenericName);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfStrength)) {
              _result.strength = null;
            } else {
              _result.strength = _cursor.getString(_cursorIndexOfStrength);
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _result.method = null;
            } else {
              _result.method = _cursor.getString(_cursorIndexOfMethod);
            }
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _result.instruction = null;
            } else {
              _result.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _result.specialInstruction = null;
            } else {
              _result.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _result.doseDiscrete = null;
            } else {
              _result.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _result.courseQuantity = null;
            } else {
              _result.courseQuantity = _cursor.getString(_cursorIndexOfCourseQuantity);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _result.dispenseId = null;
            } else {
              _result.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _result.externalId = null;
            } else {
              _result.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfRestrictions)) {
              _result.restrictions = null;
            } else {
              _result.restrictions = _cursor.getString(_cursorIndexOfRestrictions);
            }
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _result.source = null;
            } else {
              _result.source = _cursor.getString(_cursorIndexOfSource);
            }
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _result.barcode = null;
            } else {
              _result.barcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocProvider)) {
              _result.gpsocProvider = null;
            } else {
              _result.gpsocProvider = _cursor.getString(_cursorIndexOfGpsocProvider);
            }
            if (_cursor.isNull(_cursorIndexOfMealTimingTag)) {
              _result.mealTimingTag = null;
            } else {
              _result.mealTimingTag = _cursor.getString(_cursorIndexOfMealTimingTag);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _result.repeatId = null;
            } else {
              _result.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _result.details = null;
            } else {
              _result.details = _cursor.getString(_cursorIndexOfDetails);
            }
            // startDate is restored through DateConverter.toDate exactly as in the other readers,
            // keeping a value saved by save and read by get equal to what any Flowable reader
            // shows.
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _result.startDate = DateConverter.toDate(_tmp_23);
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _result.endDate = DateConverter.toDate(_tmp_24);
            final Long _tmp_25;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _result.dateCreated = DateConverter.toDate(_tmp_25);
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _result.dateModified = DateConverter.toDate(_tmp_26);
            final Long _tmp_27;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _result.reorderTimestamp = DateConverter.toDate(_tmp_27);
            final Long _tmp_28;
            if (_cursor.isNull(_cursorIndexOfSuspendTimestamp)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSuspendTimestamp);
            }
            _result.suspendTimestamp = DateConverter.toDate(_tmp_28);
            final Long _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getLong(_cursorIndexOfReviewDate);
            }
            _result.reviewDate = DateConverter.toDate(_tmp_29);
            // allowEdit keeps its null state here too: a medicine saved with allowEdit unset comes
            // back with null, not false.
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfAllowEdit)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfAllowEdit);
            }
            _result.allowEdit = _tmp_30 == null ? null : _tmp_30 != 0;
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfCanRequest)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfCanRequest);
            }
            _result.canRequest = _tmp_31 == null ? null : _tmp_31 != 0;
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsOngoing)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsOngoing);
            }
            _result.isOngoing = _tmp_32 == null ? null : _tmp_32 != 0;
            // repeatCycle reads as whatever number save stored, e.g. 3 written as 3L reads back as
            // 3.
            _result.repeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsGpsocLinked);
            _result.isGpsocLinked = _tmp_34 != 0;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfControlled);
            _result.controlled = _tmp_35 != 0;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _result.progress = null;
            } else {
              _result.progress = _cursor.getFloat(_cursorIndexOfProgress);
            }
            if (_cursor.isNull(_cursorIndexOfPastAdherences)) {
              _result.pastAdherences = null;
            } else {
              _result.pastAdherences = _cursor.getInt(_cursorIndexOfPastAdherences);
            }
            if (_cursor.isNull(_cursorIndexOfTotalAdherences)) {
              _result.totalAdherences = null;
            } else {
              _result.totalAdherences = _cursor.getInt(_cursorIndexOfTotalAdherences);
            }
            // price reads with getFloat, so a stored 4.5 returns as 4.5f.
            _result.price = _cursor.getFloat(_cursorIndexOfPrice);
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfForms);
            }
            _result.forms = StringListConverter.toAccessToken(_tmp_40);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfStrengths)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfStrengths);
            }
            _result.strengths = StringListConverter.toAccessToken(_tmp_41);
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfMedicine)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfMedicine);
            }
            // The nested medicine object is rebuilt by MainMedicineConverter.to, as in every other
            // reader.
            _result.medicine = MainMedicineConverter.to(_tmp_42);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfCegedimDispenseMedicine)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfCegedimDispenseMedicine);
            }
            _result.cegedimDispenseMedicine = CegedimMedicineConverter.to(_tmp_43);
          } else {
            // No row found. This is turned into an error just below rather than returned.
            _result = null;
          }
          // A Single cannot carry null, so an empty result becomes an EmptyResultSetException
          // error. For an unknown id the message reads "Query returned empty result set: SELECT *
          // FROM medicines WHERE remedyId = ?", the SQL text with its placeholder, not the id
          // value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on both the success path and the error path.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in observe, the bound query is released only when the callable is no longer
        // reachable, so repeat subscriptions can rerun it.
        _statement.release();
      }
    });
  }

  // Streams every row, the patient's and every dependent's alike, as a new list each time the
  // medicines table changes.
  @Override
  public Flowable<List<Medicine>> observeAll() {
    final String _sql = "SELECT * FROM medicines";
    // Zero arguments: the query has no placeholders, so nothing is bound before it is reused by
    // each rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the medicines table, so any save, delete or clear produces a newly read full list.
    return RxRoom.createFlowable(__db, false, new String[]{"medicines"}, new Callable<List<Medicine>>() {
      @Override
      public List<Medicine> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfMedicineId = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineId");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictions");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfGpsocProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocProvider");
          final int _cursorIndexOfMealTimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTimingTag");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfSuspendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "suspendTimestamp");
          final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewDate");
          final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allowEdit");
          final int _cursorIndexOfCanRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "canRequest");
          final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOngoing");
          final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
          final int _cursorIndexOfIsGpsocLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpsocLinked");
          final int _cursorIndexOfControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPastAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "pastAdherences");
          final int _cursorIndexOfTotalAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAdherences");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "forms");
          final int _cursorIndexOfStrengths = CursorUtil.getColumnIndexOrThrow(_cursor, "strengths");
          final int _cursorIndexOfMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "medicine");
          final int _cursorIndexOfCegedimDispenseMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "cegedimDispenseMedicine");
          // Sized from the row count, so adding the rows never grows the list. An empty table
          // gives an empty list, which, unlike a null single result, is emitted.
          final List<Medicine> _result = new ArrayList<Medicine>(_cursor.getCount());
          // The cursor starts before the first row, so this loop visits each row once. The query
          // has no ORDER BY, so the order of the list is whatever SQLite returns.
          while(_cursor.moveToNext()) {
            final Medicine _item;
            // Each row gets its own Medicine. Reusing one object would make every element of the
            // list the same record.
            _item = new Medicine();
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _item.remedyId = null;
            } else {
              _item.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            // dependentId tells the rows apart in this mixed list: null for the patient's own
            // remedies, the dependent's id for theirs.
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineId)) {
              _item.medicineId = null;
            } else {
              _item.medicineId = _cursor.getString(_cursorIndexOfMedicineId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _item.medicineName = null;
            } else {
              _item.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfGenericName)) {
              _item.genericName = null;
            } else {
              _item.genericName = _cursor.getString(_cursorIndexOfGenericName);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfStrength)) {
              _item.strength = null;
            } else {
              _item.strength = _cursor.getString(_cursorIndexOfStrength);
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _item.method = null;
            } else {
              _item.method = _cursor.getString(_cursorIndexOfMethod);
            }
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _item.instruction = null;
            } else {
              _item.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _item.specialInstruction = null;
            } else {
              _item.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _item.courseQuantity = null;
            } else {
              _item.courseQuantity = _cursor.getString(_cursorIndexOfCourseQuantity);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _item.dispenseId = null;
            } else {
              _item.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _item.externalId = null;
            } else {
              _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfRestrictions)) {
              _item.restrictions = null;
            } else {
              _item.restrictions = _cursor.getString(_cursorIndexOfRestrictions);
            }
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _item.source = null;
            } else {
              _item.source = _cursor.getString(_cursorIndexOfSource);
            }
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _item.barcode = null;
            } else {
              _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocProvider)) {
              _item.gpsocProvider = null;
            } else {
              _item.gpsocProvider = _cursor.getString(_cursorIndexOfGpsocProvider);
            }
            if (_cursor.isNull(_cursorIndexOfMealTimingTag)) {
              _item.mealTimingTag = null;
            } else {
              _item.mealTimingTag = _cursor.getString(_cursorIndexOfMealTimingTag);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _item.repeatId = null;
            } else {
              _item.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _item.details = null;
            } else {
              _item.details = _cursor.getString(_cursorIndexOfDetails);
            }
            // Every date field is restored per row with DateConverter.toDate; a NULL in one row
            // does not affect the others.
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _item.startDate = DateConverter.toDate(_tmp_23);
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _item.endDate = DateConverter.toDate(_tmp_24);
            final Long _tmp_25;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp_25);
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_26);
            final Long _tmp_27;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _item.reorderTimestamp = DateConverter.toDate(_tmp_27);
            final Long _tmp_28;
            if (_cursor.isNull(_cursorIndexOfSuspendTimestamp)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSuspendTimestamp);
            }
            _item.suspendTimestamp = DateConverter.toDate(_tmp_28);
            final Long _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getLong(_cursorIndexOfReviewDate);
            }
            _item.reviewDate = DateConverter.toDate(_tmp_29);
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfAllowEdit)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfAllowEdit);
            }
            // allowEdit, canRequest and isOngoing keep their null state in list readers too,
            // matching the single-row readers.
            _item.allowEdit = _tmp_30 == null ? null : _tmp_30 != 0;
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfCanRequest)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfCanRequest);
            }
            _item.canRequest = _tmp_31 == null ? null : _tmp_31 != 0;
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsOngoing)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsOngoing);
            }
            _item.isOngoing = _tmp_32 == null ? null : _tmp_32 != 0;
            // repeatCycle is read without a NULL check, just as save writes it.
            _item.repeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsGpsocLinked);
            _item.isGpsocLinked = _tmp_34 != 0;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfControlled);
            _item.controlled = _tmp_35 != 0;
            // progress may be null for some rows and set for others; each row is decided on its
            // own.
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _item.progress = null;
            } else {
              _item.progress = _cursor.getFloat(_cursorIndexOfProgress);
            }
            if (_cursor.isNull(_cursorIndexOfPastAdherences)) {
              _item.pastAdherences = null;
            } else {
              _item.pastAdherences = _cursor.getInt(_cursorIndexOfPastAdherences);
            }
            if (_cursor.isNull(_cursorIndexOfTotalAdherences)) {
              _item.totalAdherences = null;
            } else {
              _item.totalAdherences = _cursor.getInt(_cursorIndexOfTotalAdherences);
            }
            _item.price = _cursor.getFloat(_cursorIndexOfPrice);
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfForms);
            }
            // forms is rebuilt per row with StringListConverter.toAccessToken.
            _item.forms = StringListConverter.toAccessToken(_tmp_40);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfStrengths)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfStrengths);
            }
            _item.strengths = StringListConverter.toAccessToken(_tmp_41);
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfMedicine)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfMedicine);
            }
            _item.medicine = MainMedicineConverter.to(_tmp_42);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfCegedimDispenseMedicine)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfCegedimDispenseMedicine);
            }
            _item.cegedimDispenseMedicine = CegedimMedicineConverter.to(_tmp_43);
            // Each mapped row is appended in cursor order.
            _result.add(_item);
          }
          // Returned only after the whole cursor has been walked, so one emission carries the
          // complete table.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Held until the callable is collected, because each table change reruns the same query
        // object.
        _statement.release();
      }
    });
  }

  // One-shot read of every row as a list. The Single completes after one list, and an empty table
  // yields an empty list rather than an error, because the list itself is never null.
  @Override
  public Single<List<Medicine>> getAll() {
    final String _sql = "SELECT * FROM medicines";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No table list: this Single reads once per subscription and does not follow later writes.
    return RxRoom.createSingle(new Callable<List<Medicine>>() {
      @Override
      public List<Medicine> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfMedicineId = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineId");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictions");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfGpsocProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocProvider");
          final int _cursorIndexOfMealTimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTimingTag");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfSuspendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "suspendTimestamp");
          final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewDate");
          final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allowEdit");
          final int _cursorIndexOfCanRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "canRequest");
          final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOngoing");
          final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
          final int _cursorIndexOfIsGpsocLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpsocLinked");
          final int _cursorIndexOfControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPastAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "pastAdherences");
          final int _cursorIndexOfTotalAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAdherences");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "forms");
          final int _cursorIndexOfStrengths = CursorUtil.getColumnIndexOrThrow(_cursor, "strengths");
          final int _cursorIndexOfMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "medicine");
          final int _cursorIndexOfCegedimDispenseMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "cegedimDispenseMedicine");
          // The same pre-sized list and row loop as observeAll.
          final List<Medicine> _result = new ArrayList<Medicine>(_cursor.getCount());
          // Walks all rows; the body is the same field-by-field copy used by every full-row reader
          // here.
          while(_cursor.moveToNext()) {
            final Medicine _item;
            _item = new Medicine();
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _item.remedyId = null;
            } else {
              _item.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            // dependentId separates the patient's rows (null) from those of dependents in this
            // combined list.
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineId)) {
              _item.medicineId = null;
            } else {
              _item.medicineId = _cursor.getString(_cursorIndexOfMedicineId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _item.medicineName = null;
            } else {
              _item.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfGenericName)) {
              _item.genericName = null;
            } else {
              _item.genericName = _cursor.getString(_cursorIndexOfGenericName);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfStrength)) {
              _item.strength = null;
            } else {
              _item.strength = _cursor.getString(_cursorIndexOfStrength);
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _item.method = null;
            } else {
              _item.method = _cursor.getString(_cursorIndexOfMethod);
            }
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _item.instruction = null;
            } else {
              _item.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _item.specialInstruction = null;
            } else {
              _item.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _item.courseQuantity = null;
            } else {
              _item.courseQuantity = _cursor.getString(_cursorIndexOfCourseQuantity);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _item.dispenseId = null;
            } else {
              _item.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _item.externalId = null;
            } else {
              _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfRestrictions)) {
              _item.restrictions = null;
            } else {
              _item.restrictions = _cursor.getString(_cursorIndexOfRestrictions);
            }
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _item.source = null;
            } else {
              _item.source = _cursor.getString(_cursorIndexOfSource);
            }
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _item.barcode = null;
            } else {
              _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocProvider)) {
              _item.gpsocProvider = null;
            } else {
              _item.gpsocProvider = _cursor.getString(_cursorIndexOfGpsocProvider);
            }
            if (_cursor.isNull(_cursorIndexOfMealTimingTag)) {
              _item.mealTimingTag = null;
            } else {
              _item.mealTimingTag = _cursor.getString(_cursorIndexOfMealTimingTag);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _item.repeatId = null;
            } else {
              _item.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _item.details = null;
            } else {
              _item.details = _cursor.getString(_cursorIndexOfDetails);
            }
            // startDate and the other dates are rebuilt per row through DateConverter.toDate.
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _item.startDate = DateConverter.toDate(_tmp_23);
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _item.endDate = DateConverter.toDate(_tmp_24);
            final Long _tmp_25;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp_25);
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_26);
            final Long _tmp_27;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _item.reorderTimestamp = DateConverter.toDate(_tmp_27);
            final Long _tmp_28;
            if (_cursor.isNull(_cursorIndexOfSuspendTimestamp)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSuspendTimestamp);
            }
            _item.suspendTimestamp = DateConverter.toDate(_tmp_28);
            final Long _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getLong(_cursorIndexOfReviewDate);
            }
            _item.reviewDate = DateConverter.toDate(_tmp_29);
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfAllowEdit)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfAllowEdit);
            }
            // allowEdit may come back null, true or false for each row independently.
            _item.allowEdit = _tmp_30 == null ? null : _tmp_30 != 0;
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfCanRequest)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfCanRequest);
            }
            _item.canRequest = _tmp_31 == null ? null : _tmp_31 != 0;
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsOngoing)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsOngoing);
            }
            _item.isOngoing = _tmp_32 == null ? null : _tmp_32 != 0;
            _item.repeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsGpsocLinked);
            _item.isGpsocLinked = _tmp_34 != 0;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfControlled);
            _item.controlled = _tmp_35 != 0;
            // A NULL progress yields a null field; a stored 0.5 yields 0.5f.
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _item.progress = null;
            } else {
              _item.progress = _cursor.getFloat(_cursorIndexOfProgress);
            }
            if (_cursor.isNull(_cursorIndexOfPastAdherences)) {
              _item.pastAdherences = null;
            } else {
              _item.pastAdherences = _cursor.getInt(_cursorIndexOfPastAdherences);
            }
            if (_cursor.isNull(_cursorIndexOfTotalAdherences)) {
              _item.totalAdherences = null;
            } else {
              _item.totalAdherences = _cursor.getInt(_cursorIndexOfTotalAdherences);
            }
            _item.price = _cursor.getFloat(_cursorIndexOfPrice);
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfForms);
            }
            _item.forms = StringListConverter.toAccessToken(_tmp_40);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfStrengths)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfStrengths);
            }
            // strengths is rebuilt with StringListConverter.toAccessToken, the counterpart of
            // toJsonAccessToken in save.
            _item.strengths = StringListConverter.toAccessToken(_tmp_41);
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfMedicine)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfMedicine);
            }
            _item.medicine = MainMedicineConverter.to(_tmp_42);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfCegedimDispenseMedicine)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfCegedimDispenseMedicine);
            }
            _item.cegedimDispenseMedicine = CegedimMedicineConverter.to(_tmp_43);
            _result.add(_item);
          }
          // The list goes to the Single's subscriber once; later changes to the table do not
          // update it.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query when the callable is collected.
        _statement.release();
      }
    });
  }

  // Counts every row, the patient's and every dependent's together, once per subscription.
  @Override
  public Single<Integer> medicineCount() {
    final String _sql = "SELECT COUNT(*) FROM medicines";
    // No placeholders, so the query needs no binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always produces exactly one row, so this branch is taken even for an empty
          // table, where the value read is 0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the count. It is read by index because the result has no column name to
            // look up.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // Because COUNT(*) always yields a number, the Single delivers a value such as 0 for an
          // empty table rather than this exception.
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
        // Releases the pooled query along with the callable.
        _statement.release();
      }
    });
  }

  // Counts the remedies stored for one dependent, once per subscription.
  @Override
  public Single<Integer> dependentMedicineCount(final String dependentId) {
    final String _sql = "SELECT COUNT(*) FROM medicines WHERE dependentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // null binds NULL, and "dependentId = NULL" is never true, so the count is 0 and never the
    // number of the patient's own remedies.
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
          // The count row is always present and never NULL, so an unknown dependentId yields 0
          // rather than this exception.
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

  // Counts the patient's own remedies: rows whose patientId matches and whose dependentId is NULL.
  @Override
  public Single<Integer> userMedicineCount(final String patientId) {
    // Both conditions apply. For patient P with 3 own remedies and 2 stored under dependent D, the
    // result is 3.
    final String _sql = "SELECT COUNT(*) FROM medicines WHERE patientId = ? AND dependentId IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null patientId binds NULL and matches no row, giving 0.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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

  // Live count for one dependent: it emits on subscription and again after every change to the
  // medicines table, including changes to other people's rows.
  @Override
  public Flowable<Integer> observeDependentMedicineCount(final String dependentId) {
    final String _sql = "SELECT COUNT(*) FROM medicines WHERE dependentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    // Watches the whole table and recomputes on any write, so the same count may be emitted
    // several times in a row.
    return RxRoom.createFlowable(__db, false, new String[]{"medicines"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
          // No empty-result check here, unlike the Single versions. COUNT(*) always yields a
          // number, so every rerun emits a value.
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

  // Live count of the patient's own remedies, using the same patientId and NULL-dependentId filter
  // as userMedicineCount.
  @Override
  public Flowable<Integer> observerUserMedicineCount(final String patientId) {
    final String _sql = "SELECT COUNT(*) FROM medicines WHERE patientId = ? AND dependentId IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // Reruns on every change to medicines, including changes to dependents' rows that leave this
    // count the same.
    return RxRoom.createFlowable(__db, false, new String[]{"medicines"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
          // The value from the single COUNT(*) row, emitted on each rerun.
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

  // All remedies stored for one dependent, read once per subscription. An unknown or null
  // dependentId gives an empty list.
  @Override
  public Single<List<Medicine>> getDependentMedicines(final String dependentId) {
    final String _sql = "SELECT * FROM medicines WHERE dependentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // null binds NULL, and "dependentId = NULL" is false for every row, so the list is empty and
    // never contains the patient's own remedies.
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    return RxRoom.createSingle(new Callable<List<Medicine>>() {
      @Override
      public List<Medicine> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfMedicineId = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineId");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictions");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfGpsocProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocProvider");
          final int _cursorIndexOfMealTimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTimingTag");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfSuspendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "suspendTimestamp");
          final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewDate");
          final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allowEdit");
          final int _cursorIndexOfCanRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "canRequest");
          final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOngoing");
          final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
          final int _cursorIndexOfIsGpsocLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpsocLinked");
          final int _cursorIndexOfControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPastAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "pastAdherences");
          final int _cursorIndexOfTotalAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAdherences");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "forms");
          final int _cursorIndexOfStrengths = CursorUtil.getColumnIndexOrThrow(_cursor, "strengths");
          final int _cursorIndexOfMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "medicine");
          final int _cursorIndexOfCegedimDispenseMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "cegedimDispenseMedicine");
          // The list starts empty and stays empty when the dependent has no remedies.
          final List<Medicine> _result = new ArrayList<Medicine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Medicine _item;
            _item = new Medicine();
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _item.remedyId = null;
            } else {
              _item.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            // Every row here carries the dependentId passed in, because the WHERE clause filtered
            // on it.
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineId)) {
              _item.medicineId = null;
            } else {
              _item.medicineId = _cursor.getString(_cursorIndexOfMedicineId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _item.medicineName = null;
            } else {
              _item.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfGenericName)) {
              _item.genericName = null;
            } else {
              _item.genericName = _cursor.getString(_cursorIndexOfGenericName);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfStrength)) {
              _item.strength = null;
            } else {
              _item.strength = _cursor.getString(_cursorIndexOfStrength);
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _item.method = null;
            } else {
              _item.method = _cursor.getString(_cursorIndexOfMethod);
            }
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _item.instruction = null;
            } else {
              _item.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _item.specialInstruction = null;
            } else {
              _item.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _item.courseQuantity = null;
            } else {
              _item.courseQuantity = _cursor.getString(_cursorIndexOfCourseQuantity);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _item.dispenseId = null;
            } else {
              _item.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _item.externalId = null;
            } else {
              _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfRestrictions)) {
              _item.restrictions = null;
            } else {
              _item.restrictions = _cursor.getString(_cursorIndexOfRestrictions);
            }
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _item.source = null;
            } else {
              _item.source = _cursor.getString(_cursorIndexOfSource);
            }
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _item.barcode = null;
            } else {
              _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocProvider)) {
              _item.gpsocProvider = null;
            } else {
              _item.gpsocProvider = _cursor.getString(_cursorIndexOfGpsocProvider);
            }
            if (_cursor.isNull(_cursorIndexOfMealTimingTag)) {
              _item.mealTimingTag = null;
            } else {
              _item.mealTimingTag = _cursor.getString(_cursorIndexOfMealTimingTag);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _item.repeatId = null;
            } else {
              _item.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _item.details = null;
            } else {
              _item.details = _cursor.getString(_cursorIndexOfDetails);
            }
            // Dates are restored through DateConverter.toDate, as in the other readers.
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _item.startDate = DateConverter.toDate(_tmp_23);
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _item.endDate = DateConverter.toDate(_tmp_24);
            final Long _tmp_25;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp_25);
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_26);
            final Long _tmp_27;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _item.reorderTimestamp = DateConverter.toDate(_tmp_27);
            final Long _tmp_28;
            if (_cursor.isNull(_cursorIndexOfSuspendTimestamp)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSuspendTimestamp);
            }
            _item.suspendTimestamp = DateConverter.toDate(_tmp_28);
            final Long _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getLong(_cursorIndexOfReviewDate);
            }
            _item.reviewDate = DateConverter.toDate(_tmp_29);
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfAllowEdit)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfAllowEdit);
            }
            // allowEdit keeps its three states for dependents' remedies too.
            _item.allowEdit = _tmp_30 == null ? null : _tmp_30 != 0;
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfCanRequest)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfCanRequest);
            }
            _item.canRequest = _tmp_31 == null ? null : _tmp_31 != 0;
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsOngoing)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsOngoing);
            }
            _item.isOngoing = _tmp_32 == null ? null : _tmp_32 != 0;
            // repeatCycle reads as the number save stored, with no NULL check.
            _item.repeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsGpsocLinked);
            _item.isGpsocLinked = _tmp_34 != 0;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfControlled);
            _item.controlled = _tmp_35 != 0;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _item.progress = null;
            } else {
              _item.progress = _cursor.getFloat(_cursorIndexOfProgress);
            }
            if (_cursor.isNull(_cursorIndexOfPastAdherences)) {
              _item.pastAdherences = null;
            } else {
              _item.pastAdherences = _cursor.getInt(_cursorIndexOfPastAdherences);
            }
            if (_cursor.isNull(_cursorIndexOfTotalAdherences)) {
              _item.totalAdherences = null;
            } else {
              _item.totalAdherences = _cursor.getInt(_cursorIndexOfTotalAdherences);
            }
            _item.price = _cursor.getFloat(_cursorIndexOfPrice);
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfForms);
            }
            _item.forms = StringListConverter.toAccessToken(_tmp_40);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfStrengths)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfStrengths);
            }
            _item.strengths = StringListConverter.toAccessToken(_tmp_41);
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfMedicine)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfMedicine);
            }
            // The nested medicine object is rebuilt by MainMedicineConverter.to.
            _item.medicine = MainMedicineConverter.to(_tmp_42);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfCegedimDispenseMedicine)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfCegedimDispenseMedicine);
            }
            _item.cegedimDispenseMedicine = CegedimMedicineConverter.to(_tmp_43);
            _result.add(_item);
          }
          // Every returned Medicine has the requested dependentId, as the WHERE clause guarantees.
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

  // The patient's own remedies, read once per subscription; rows stored for the patient's
  // dependents are left out.
  @Override
  public Single<List<Medicine>> getUserMedicines(final String patientId) {
    // "dependentId IS NULL" is what marks a remedy as the patient's own. A remedy saved with any
    // dependentId does not appear here, even when it has the same patientId.
    final String _sql = "SELECT * FROM medicines WHERE patientId = ? AND dependentId IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    return RxRoom.createSingle(new Callable<List<Medicine>>() {
      @Override
      public List<Medicine> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfMedicineId = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineId");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictions");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfGpsocProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocProvider");
          final int _cursorIndexOfMealTimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTimingTag");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfSuspendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "suspendTimestamp");
          final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewDate");
          final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allowEdit");
          final int _cursorIndexOfCanRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "canRequest");
          final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOngoing");
          final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
          final int _cursorIndexOfIsGpsocLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpsocLinked");
          final int _cursorIndexOfControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPastAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "pastAdherences");
          final int _cursorIndexOfTotalAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAdherences");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "forms");
          final int _cursorIndexOfStrengths = CursorUtil.getColumnIndexOrThrow(_cursor, "strengths");
          final int _cursorIndexOfMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "medicine");
          final int _cursorIndexOfCegedimDispenseMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "cegedimDispenseMedicine");
          final List<Medicine> _result = new ArrayList<Medicine>(_cursor.getCount());
          // Each row that passed both conditions is copied in turn.
          while(_cursor.moveToNext()) {
            final Medicine _item;
            _item = new Medicine();
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _item.remedyId = null;
            } else {
              _item.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            // Always null here, since the query kept only rows with a NULL dependentId.
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineId)) {
              _item.medicineId = null;
            } else {
              _item.medicineId = _cursor.getString(_cursorIndexOfMedicineId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _item.medicineName = null;
            } else {
              _item.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfGenericName)) {
              _item.genericName = null;
            } else {
              _item.genericName = _cursor.getString(_cursorIndexOfGenericName);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfStrength)) {
              _item.strength = null;
            } else {
              _item.strength = _cursor.getString(_cursorIndexOfStrength);
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _item.method = null;
            } else {
              _item.method = _cursor.getString(_cursorIndexOfMethod);
            }
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _item.instruction = null;
            } else {
              _item.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _item.specialInstruction = null;
            } else {
              _item.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _item.courseQuantity = null;
            } else {
              _item.courseQuantity = _cursor.getString(_cursorIndexOfCourseQuantity);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _item.dispenseId = null;
            } else {
              _item.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _item.externalId = null;
            } else {
              _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfRestrictions)) {
              _item.restrictions = null;
            } else {
              _item.restrictions = _cursor.getString(_cursorIndexOfRestrictions);
            }
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _item.source = null;
            } else {
              _item.source = _cursor.getString(_cursorIndexOfSource);
            }
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _item.barcode = null;
            } else {
              _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocProvider)) {
              _item.gpsocProvider = null;
            } else {
              _item.gpsocProvider = _cursor.getString(_cursorIndexOfGpsocProvider);
            }
            if (_cursor.isNull(_cursorIndexOfMealTimingTag)) {
              _item.mealTimingTag = null;
            } else {
              _item.mealTimingTag = _cursor.getString(_cursorIndexOfMealTimingTag);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _item.repeatId = null;
            } else {
              _item.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _item.details = null;
            } else {
              _item.details = _cursor.getString(_cursorIndexOfDetails);
            }
            // Dates restored through DateConverter.toDate, as in the other readers.
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _item.startDate = DateConverter.toDate(_tmp_23);
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _item.endDate = DateConverter.toDate(_tmp_24);
            final Long _tmp_25;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp_25);
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_26);
            final Long _tmp_27;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _item.reorderTimestamp = DateConverter.toDate(_tmp_27);
            final Long _tmp_28;
            if (_cursor.isNull(_cursorIndexOfSuspendTimestamp)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSuspendTimestamp);
            }
            _item.suspendTimestamp = DateConverter.toDate(_tmp_28);
            final Long _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getLong(_cursorIndexOfReviewDate);
            }
            _item.reviewDate = DateConverter.toDate(_tmp_29);
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfAllowEdit)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfAllowEdit);
            }
            // allowEdit may still be null for the patient's own remedies.
            _item.allowEdit = _tmp_30 == null ? null : _tmp_30 != 0;
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfCanRequest)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfCanRequest);
            }
            _item.canRequest = _tmp_31 == null ? null : _tmp_31 != 0;
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsOngoing)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsOngoing);
            }
            _item.isOngoing = _tmp_32 == null ? null : _tmp_32 != 0;
            _item.repeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsGpsocLinked);
            _item.isGpsocLinked = _tmp_34 != 0;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfControlled);
            _item.controlled = _tmp_35 != 0;
            // progress NULL stays null; a stored 1.0 reads as 1.0f.
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _item.progress = null;
            } else {
              _item.progress = _cursor.getFloat(_cursorIndexOfProgress);
            }
            if (_cursor.isNull(_cursorIndexOfPastAdherences)) {
              _item.pastAdherences = null;
            } else {
              _item.pastAdherences = _cursor.getInt(_cursorIndexOfPastAdherences);
            }
            if (_cursor.isNull(_cursorIndexOfTotalAdherences)) {
              _item.totalAdherences = null;
            } else {
              _item.totalAdherences = _cursor.getInt(_cursorIndexOfTotalAdherences);
            }
            _item.price = _cursor.getFloat(_cursorIndexOfPrice);
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfForms);
            }
            _item.forms = StringListConverter.toAccessToken(_tmp_40);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfStrengths)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfStrengths);
            }
            _item.strengths = StringListConverter.toAccessToken(_tmp_41);
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfMedicine)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfMedicine);
            }
            // The nested medicine object is rebuilt by MainMedicineConverter.to.
            _item.medicine = MainMedicineConverter.to(_tmp_42);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfCegedimDispenseMedicine)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfCegedimDispenseMedicine);
            }
            _item.cegedimDispenseMedicine = CegedimMedicineConverter.to(_tmp_43);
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

  // Live list of one dependent's remedies, read again after every change to the medicines table.
  @Override
  public Flowable<List<Medicine>> observeDependentMedicines(final String dependentId) {
    final String _sql = "SELECT * FROM medicines WHERE dependentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    // Any write to the table, whoever it concerns, causes a re-read and a new list. Empty lists
    // are emitted too.
    return RxRoom.createFlowable(__db, false, new String[]{"medicines"}, new Callable<List<Medicine>>() {
      @Override
      public List<Medicine> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfMedicineId = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineId");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictions");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfGpsocProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocProvider");
          final int _cursorIndexOfMealTimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTimingTag");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfSuspendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "suspendTimestamp");
          final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewDate");
          final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allowEdit");
          final int _cursorIndexOfCanRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "canRequest");
          final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOngoing");
          final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
          final int _cursorIndexOfIsGpsocLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpsocLinked");
          final int _cursorIndexOfControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPastAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "pastAdherences");
          final int _cursorIndexOfTotalAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAdherences");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "forms");
          final int _cursorIndexOfStrengths = CursorUtil.getColumnIndexOrThrow(_cursor, "strengths");
          final int _cursorIndexOfMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "medicine");
          final int _cursorIndexOfCegedimDispenseMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "cegedimDispenseMedicine");
          final List<Medicine> _result = new ArrayList<Medicine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Medicine _item;
            _item = new Medicine();
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _item.remedyId = null;
            } else {
              _item.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            // Every element carries the watched dependentId.
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineId)) {
              _item.medicineId = null;
            } else {
              _item.medicineId = _cursor.getString(_cursorIndexOfMedicineId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _item.medicineName = null;
            } else {
              _item.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfGenericName)) {
              _item.genericName = null;
            } else {
              _item.genericName = _cursor.getString(_cursorIndexOfGenericName);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfStrength)) {
              _item.strength = null;
            } else {
              _item.strength = _cursor.getString(_cursorIndexOfStrength);
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _item.method = null;
            } else {
              _item.method = _cursor.getString(_cursorIndexOfMethod);
            }
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _item.instruction = null;
            } else {
              _item.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _item.specialInstruction = null;
            } else {
              _item.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _item.courseQuantity = null;
            } else {
              _item.courseQuantity = _cursor.getString(_cursorIndexOfCourseQuantity);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _item.dispenseId = null;
            } else {
              _item.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _item.externalId = null;
            } else {
              _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfRestrictions)) {
              _item.restrictions = null;
            } else {
              _item.restrictions = _cursor.getString(_cursorIndexOfRestrictions);
            }
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _item.source = null;
            } else {
              _item.source = _cursor.getString(_cursorIndexOfSource);
            }
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _item.barcode = null;
            } else {
              _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocProvider)) {
              _item.gpsocProvider = null;
            } else {
              _item.gpsocProvider = _cursor.getString(_cursorIndexOfGpsocProvider);
            }
            if (_cursor.isNull(_cursorIndexOfMealTimingTag)) {
              _item.mealTimingTag = null;
            } else {
              _item.mealTimingTag = _cursor.getString(_cursorIndexOfMealTimingTag);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _item.repeatId = null;
            } else {
              _item.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _item.details = null;
            } else {
              _item.details = _cursor.getString(_cursorIndexOfDetails);
            }
            // Dates restored through DateConverter.toDate on every emission.
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _item.startDate = DateConverter.toDate(_tmp_23);
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _item.endDate = DateConverter.toDate(_tmp_24);
            final Long _tmp_25;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp_25);
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_26);
            final Long _tmp_27;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _item.reorderTimestamp = DateConverter.toDate(_tmp_27);
            final Long _tmp_28;
            if (_cursor.isNull(_cursorIndexOfSuspendTimestamp)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSuspendTimestamp);
            }
            _item.suspendTimestamp = DateConverter.toDate(_tmp_28);
            final Long _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getLong(_cursorIndexOfReviewDate);
            }
            _item.reviewDate = DateConverter.toDate(_tmp_29);
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfAllowEdit)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfAllowEdit);
            }
            // allowEdit keeps its null, true or false state on each re-read.
            _item.allowEdit = _tmp_30 == null ? null : _tmp_30 != 0;
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfCanRequest)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfCanRequest);
            }
            _item.canRequest = _tmp_31 == null ? null : _tmp_31 != 0;
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsOngoing)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsOngoing);
            }
            _item.isOngoing = _tmp_32 == null ? null : _tmp_32 != 0;
            _item.repeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsGpsocLinked);
            _item.isGpsocLinked = _tmp_34 != 0;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfControlled);
            _item.controlled = _tmp_35 != 0;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _item.progress = null;
            } else {
              _item.progress = _cursor.getFloat(_cursorIndexOfProgress);
            }
            if (_cursor.isNull(_cursorIndexOfPastAdherences)) {
              _item.pastAdherences = null;
            } else {
              _item.pastAdherences = _cursor.getInt(_cursorIndexOfPastAdherences);
            }
            if (_cursor.isNull(_cursorIndexOfTotalAdherences)) {
              _item.totalAdherences = null;
            } else {
              _item.totalAdherences = _cursor.getInt(_cursorIndexOfTotalAdherences);
            }
            // price is read without a NULL check, as in every reader.
            _item.price = _cursor.getFloat(_cursorIndexOfPrice);
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfForms);
            }
            _item.forms = StringListConverter.toAccessToken(_tmp_40);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfStrengths)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfStrengths);
            }
            _item.strengths = StringListConverter.toAccessToken(_tmp_41);
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfMedicine)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfMedicine);
            }
            // The nested medicine object is rebuilt from text on each re-read, so each emission
            // holds fresh objects.
            _item.medicine = MainMedicineConverter.to(_tmp_42);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfCegedimDispenseMedicine)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfCegedimDispenseMedicine);
            }
            _item.cegedimDispenseMedicine = CegedimMedicineConverter.to(_tmp_43);
            _result.add(_item);
          }
          // A new list object per emission; earlier lists are left as they were.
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

  // Live list of the patient's own remedies, read again whenever the medicines table changes.
  @Override
  public Flowable<List<Medicine>> observeUserMedicines(final String patientId) {
    final String _sql = "SELECT * FROM medicines WHERE patientId = ? AND dependentId IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // Bound once with patientId. To follow a different patient, a new Flowable has to be obtained.
    return RxRoom.createFlowable(__db, false, new String[]{"medicines"}, new Callable<List<Medicine>>() {
      @Override
      public List<Medicine> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfMedicineId = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineId");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictions");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfGpsocProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocProvider");
          final int _cursorIndexOfMealTimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTimingTag");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfSuspendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "suspendTimestamp");
          final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewDate");
          final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allowEdit");
          final int _cursorIndexOfCanRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "canRequest");
          final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOngoing");
          final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
          final int _cursorIndexOfIsGpsocLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpsocLinked");
          final int _cursorIndexOfControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPastAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "pastAdherences");
          final int _cursorIndexOfTotalAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAdherences");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "forms");
          final int _cursorIndexOfStrengths = CursorUtil.getColumnIndexOrThrow(_cursor, "strengths");
          final int _cursorIndexOfMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "medicine");
          final int _cursorIndexOfCegedimDispenseMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "cegedimDispenseMedicine");
          final List<Medicine> _result = new ArrayList<Medicine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Medicine _item;
            _item = new Medicine();
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _item.remedyId = null;
            } else {
              _item.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            // Always null here, since only rows with a NULL dependentId pass the filter.
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineId)) {
              _item.medicineId = null;
            } else {
              _item.medicineId = _cursor.getString(_cursorIndexOfMedicineId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _item.medicineName = null;
            } else {
              _item.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfGenericName)) {
              _item.genericName = null;
            } else {
              _item.genericName = _cursor.getString(_cursorIndexOfGenericName);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfStrength)) {
              _item.strength = null;
            } else {
              _item.strength = _cursor.getString(_cursorIndexOfStrength);
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _item.method = null;
            } else {
              _item.method = _cursor.getString(_cursorIndexOfMethod);
            }
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _item.instruction = null;
            } else {
              _item.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _item.specialInstruction = null;
            } else {
              _item.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _item.courseQuantity = null;
            } else {
              _item.courseQuantity = _cursor.getString(_cursorIndexOfCourseQuantity);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _item.dispenseId = null;
            } else {
              _item.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _item.externalId = null;
            } else {
              _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfRestrictions)) {
              _item.restrictions = null;
            } else {
              _item.restrictions = _cursor.getString(_cursorIndexOfRestrictions);
            }
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _item.source = null;
            } else {
              _item.source = _cursor.getString(_cursorIndexOfSource);
            }
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _item.barcode = null;
            } else {
              _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocProvider)) {
              _item.gpsocProvider = null;
            } else {
              _item.gpsocProvider = _cursor.getString(_cursorIndexOfGpsocProvider);
            }
            if (_cursor.isNull(_cursorIndexOfMealTimingTag)) {
              _item.mealTimingTag = null;
            } else {
              _item.mealTimingTag = _cursor.getString(_cursorIndexOfMealTimingTag);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _item.repeatId = null;
            } else {
              _item.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _item.details = null;
            } else {
              _item.details = _cursor.getString(_cursorIndexOfDetails);
            }
            // Dates are restored per row through DateConverter.toDate.
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _item.startDate = DateConverter.toDate(_tmp_23);
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _item.endDate = DateConverter.toDate(_tmp_24);
            final Long _tmp_25;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp_25);
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_26);
            final Long _tmp_27;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _item.reorderTimestamp = DateConverter.toDate(_tmp_27);
            final Long _tmp_28;
            if (_cursor.isNull(_cursorIndexOfSuspendTimestamp)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSuspendTimestamp);
            }
            _item.suspendTimestamp = DateConverter.toDate(_tmp_28);
            final Long _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getLong(_cursorIndexOfReviewDate);
            }
            _item.reviewDate = DateConverter.toDate(_tmp_29);
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfAllowEdit)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfAllowEdit);
            }
            // allowEdit may be null, true or false for each own remedy.
            _item.allowEdit = _tmp_30 == null ? null : _tmp_30 != 0;
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfCanRequest)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfCanRequest);
            }
            _item.canRequest = _tmp_31 == null ? null : _tmp_31 != 0;
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsOngoing)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsOngoing);
            }
            _item.isOngoing = _tmp_32 == null ? null : _tmp_32 != 0;
            _item.repeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsGpsocLinked);
            _item.isGpsocLinked = _tmp_34 != 0;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfControlled);
            _item.controlled = _tmp_35 != 0;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _item.progress = null;
            } else {
              _item.progress = _cursor.getFloat(_cursorIndexOfProgress);
            }
            if (_cursor.isNull(_cursorIndexOfPastAdherences)) {
              _item.pastAdherences = null;
            } else {
              _item.pastAdherences = _cursor.getInt(_cursorIndexOfPastAdherences);
            }
            if (_cursor.isNull(_cursorIndexOfTotalAdherences)) {
              _item.totalAdherences = null;
            } else {
              _item.totalAdherences = _cursor.getInt(_cursorIndexOfTotalAdherences);
            }
            // price reads with getFloat; a stored 9.99 reads back as the nearest float.
            _item.price = _cursor.getFloat(_cursorIndexOfPrice);
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfForms);
            }
            _item.forms = StringListConverter.toAccessToken(_tmp_40);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfStrengths)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfStrengths);
            }
            _item.strengths = StringListConverter.toAccessToken(_tmp_41);
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfMedicine)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfMedicine);
            }
            // The nested medicine object is rebuilt by MainMedicineConverter.to on every re-read.
            _item.medicine = MainMedicineConverter.to(_tmp_42);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfCegedimDispenseMedicine)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfCegedimDispenseMedicine);
            }
            _item.cegedimDispenseMedicine = CegedimMedicineConverter.to(_tmp_43);
            _result.add(_item);
          }
          // The emitted list holds only rows with the given patientId and no dependentId.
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

  // Blocking read of every row on the caller's thread, returning a plain list. Room rejects such
  // queries on the main thread unless the database was built to allow them.
  @Override
  public List<Medicine> allMedicines() {
    final String _sql = "SELECT * FROM medicines";
    // Acquired from the pool for this call alone and released in the finally block below, not in a
    // finalizer.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same guard as the write methods: this blocking read must not run inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is opened at once on the calling thread; unlike the Rx readers, nothing waits for
    // a subscription.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfMedicineId = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineId");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictions");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfGpsocProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocProvider");
          final int _cursorIndexOfMealTimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTimingTag");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfSuspendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "suspendTimestamp");
          final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewDate");
          final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allowEdit");
          final int _cursorIndexOfCanRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "canRequest");
          final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOngoing");
          final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
          final int _cursorIndexOfIsGpsocLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpsocLinked");
          final int _cursorIndexOfControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPastAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "pastAdherences");
          final int _cursorIndexOfTotalAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAdherences");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "forms");
          final int _cursorIndexOfStrengths = CursorUtil.getColumnIndexOrThrow(_cursor, "strengths");
          final int _cursorIndexOfMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "medicine");
          final int _cursorIndexOfCegedimDispenseMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "cegedimDispenseMedicine");
          // An empty table returns an empty list, never null.
          final List<Medicine> _result = new ArrayList<Medicine>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Medicine _item;
            _item = new Medicine();
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _item.remedyId = null;
            } else {
              _item.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            // dependentId is null for the patient's own rows and set for dependents' rows in this
            // combined list.
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _item.dependentId = null;
            } else {
              _item.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineId)) {
              _item.medicineId = null;
            } else {
              _item.medicineId = _cursor.getString(_cursorIndexOfMedicineId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _item.medicineName = null;
            } else {
              _item.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfGenericName)) {
              _item.genericName = null;
            } else {
              _item.genericName = _cursor.getString(_cursorIndexOfGenericName);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfStrength)) {
              _item.strength = null;
            } else {
              _item.strength = _cursor.getString(_cursorIndexOfStrength);
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _item.method = null;
            } else {
              _item.method = _cursor.getString(_cursorIndexOfMethod);
            }
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _item.instruction = null;
            } else {
              _item.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _item.specialInstruction = null;
            } else {
              _item.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _item.doseDiscrete = null;
            } else {
              _item.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _item.courseQuantity = null;
            } else {
              _item.courseQuantity = _cursor.getString(_cursorIndexOfCourseQuantity);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _item.dispenseId = null;
            } else {
              _item.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _item.externalId = null;
            } else {
              _item.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfRestrictions)) {
              _item.restrictions = null;
            } else {
              _item.restrictions = _cursor.getString(_cursorIndexOfRestrictions);
            }
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _item.source = null;
            } else {
              _item.source = _cursor.getString(_cursorIndexOfSource);
            }
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _item.barcode = null;
            } else {
              _item.barcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocProvider)) {
              _item.gpsocProvider = null;
            } else {
              _item.gpsocProvider = _cursor.getString(_cursorIndexOfGpsocProvider);
            }
            if (_cursor.isNull(_cursorIndexOfMealTimingTag)) {
              _item.mealTimingTag = null;
            } else {
              _item.mealTimingTag = _cursor.getString(_cursorIndexOfMealTimingTag);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _item.repeatId = null;
            } else {
              _item.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _item.details = null;
            } else {
              _item.details = _cursor.getString(_cursorIndexOfDetails);
            }
            // Dates are restored through DateConverter.toDate, as in the Rx readers.
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _item.startDate = DateConverter.toDate(_tmp_23);
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _item.endDate = DateConverter.toDate(_tmp_24);
            final Long _tmp_25;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp_25);
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _item.dateModified = DateConverter.toDate(_tmp_26);
            final Long _tmp_27;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _item.reorderTimestamp = DateConverter.toDate(_tmp_27);
            final Long _tmp_28;
            if (_cursor.isNull(_cursorIndexOfSuspendTimestamp)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSuspendTimestamp);
            }
            _item.suspendTimestamp = DateConverter.toDate(_tmp_28);
            final Long _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getLong(_cursorIndexOfReviewDate);
            }
            _item.reviewDate = DateConverter.toDate(_tmp_29);
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfAllowEdit)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfAllowEdit);
            }
            // allowEdit keeps its three states in this blocking read too.
            _item.allowEdit = _tmp_30 == null ? null : _tmp_30 != 0;
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfCanRequest)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfCanRequest);
            }
            _item.canRequest = _tmp_31 == null ? null : _tmp_31 != 0;
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsOngoing)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsOngoing);
            }
            _item.isOngoing = _tmp_32 == null ? null : _tmp_32 != 0;
            // repeatCycle is read without a NULL check, as save always writes a number.
            _item.repeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsGpsocLinked);
            _item.isGpsocLinked = _tmp_34 != 0;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfControlled);
            _item.controlled = _tmp_35 != 0;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _item.progress = null;
            } else {
              _item.progress = _cursor.getFloat(_cursorIndexOfProgress);
            }
            if (_cursor.isNull(_cursorIndexOfPastAdherences)) {
              _item.pastAdherences = null;
            } else {
              _item.pastAdherences = _cursor.getInt(_cursorIndexOfPastAdherences);
            }
            if (_cursor.isNull(_cursorIndexOfTotalAdherences)) {
              _item.totalAdherences = null;
            } else {
              _item.totalAdherences = _cursor.getInt(_cursorIndexOfTotalAdherences);
            }
            _item.price = _cursor.getFloat(_cursorIndexOfPrice);
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfForms);
            }
            _item.forms = StringListConverter.toAccessToken(_tmp_40);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfStrengths)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfStrengths);
            }
            _item.strengths = StringListConverter.toAccessToken(_tmp_41);
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfMedicine)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfMedicine);
            }
            // The nested medicine object is rebuilt by MainMedicineConverter.to.
            _item.medicine = MainMedicineConverter.to(_tmp_42);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfCegedimDispenseMedicine)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfCegedimDispenseMedicine);
            }
            _item.cegedimDispenseMedicine = CegedimMedicineConverter.to(_tmp_43);
            _result.add(_item);
          }
          // The return happens inside try, so the finally block still closes the cursor and
          // releases the query before the list reaches the caller.
          return _result;
    } finally {
      // The cursor is closed first, before the query object is handed back to the pool.
      _cursor.close();
      // Unlike the Rx readers, the query is released straight after use, because nothing can rerun
      // it.
      _statement.release();
    }
  }

  // Blocking single-row read by remedyId. It returns the copied Medicine, or null when no row
  // matches, instead of failing the way get does.
  @Override
  public Medicine getMedicine(final String remedyId) {
    final String _sql = "SELECT * FROM medicines WHERE remedyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null remedyId binds NULL and matches no row, so the method returns null.
    if (remedyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remedyId);
    }
    // Guard against being called from a suspending transaction, placed after binding and before
    // the query runs.
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread. The whole row is copied into a Medicine before the cursor is
    // closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
          final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfDependentId = CursorUtil.getColumnIndexOrThrow(_cursor, "dependentId");
          final int _cursorIndexOfMedicineId = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineId");
          final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
          final int _cursorIndexOfGenericName = CursorUtil.getColumnIndexOrThrow(_cursor, "genericName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
          final int _cursorIndexOfSpecialInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "specialInstruction");
          final int _cursorIndexOfDoseDiscrete = CursorUtil.getColumnIndexOrThrow(_cursor, "doseDiscrete");
          final int _cursorIndexOfCourseQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "courseQuantity");
          final int _cursorIndexOfDispenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispenseId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
          final int _cursorIndexOfRestrictions = CursorUtil.getColumnIndexOrThrow(_cursor, "restrictions");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
          final int _cursorIndexOfGpsocProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocProvider");
          final int _cursorIndexOfMealTimingTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mealTimingTag");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfSuspendTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "suspendTimestamp");
          final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewDate");
          final int _cursorIndexOfAllowEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "allowEdit");
          final int _cursorIndexOfCanRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "canRequest");
          final int _cursorIndexOfIsOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "isOngoing");
          final int _cursorIndexOfRepeatCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCycle");
          final int _cursorIndexOfIsGpsocLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpsocLinked");
          final int _cursorIndexOfControlled = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPastAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "pastAdherences");
          final int _cursorIndexOfTotalAdherences = CursorUtil.getColumnIndexOrThrow(_cursor, "totalAdherences");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "forms");
          final int _cursorIndexOfStrengths = CursorUtil.getColumnIndexOrThrow(_cursor, "strengths");
          final int _cursorIndexOfMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "medicine");
          final int _cursorIndexOfCegedimDispenseMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "cegedimDispenseMedicine");
          final Medicine _result;
          // Only the first row is used; remedyId is the key the delete adapter matches on, so at
          // most one row is expected.
          if(_cursor.moveToFirst()) {
            _result = new Medicine();
            if (_cursor.isNull(_cursorIndexOfRemedyId)) {
              _result.remedyId = null;
            } else {
              _result.remedyId = _cursor.getString(_cursorIndexOfRemedyId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            // dependentId shows whether the found remedy belongs to a dependent (set) or to the
            // patient (null).
            if (_cursor.isNull(_cursorIndexOfDependentId)) {
              _result.dependentId = null;
            } else {
              _result.dependentId = _cursor.getString(_cursorIndexOfDependentId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineId)) {
              _result.medicineId = null;
            } else {
              _result.medicineId = _cursor.getString(_cursorIndexOfMedicineId);
            }
            if (_cursor.isNull(_cursorIndexOfMedicineName)) {
              _result.medicineName = null;
            } else {
              _result.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
            }
            if (_cursor.isNull(_cursorIndexOfGenericName)) {
              _result.genericName = null;
            } else {
              _result.genericName = _cursor.getString(_cursorIndexOfGenericName);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfStrength)) {
              _result.strength = null;
            } else {
              _result.strength = _cursor.getString(_cursorIndexOfStrength);
            }
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _result.method = null;
            } else {
              _result.method = _cursor.getString(_cursorIndexOfMethod);
            }
            if (_cursor.isNull(_cursorIndexOfInstruction)) {
              _result.instruction = null;
            } else {
              _result.instruction = _cursor.getString(_cursorIndexOfInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfSpecialInstruction)) {
              _result.specialInstruction = null;
            } else {
              _result.specialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            }
            if (_cursor.isNull(_cursorIndexOfDoseDiscrete)) {
              _result.doseDiscrete = null;
            } else {
              _result.doseDiscrete = _cursor.getString(_cursorIndexOfDoseDiscrete);
            }
            if (_cursor.isNull(_cursorIndexOfCourseQuantity)) {
              _result.courseQuantity = null;
            } else {
              _result.courseQuantity = _cursor.getString(_cursorIndexOfCourseQuantity);
            }
            if (_cursor.isNull(_cursorIndexOfDispenseId)) {
              _result.dispenseId = null;
            } else {
              _result.dispenseId = _cursor.getString(_cursorIndexOfDispenseId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _result.externalId = null;
            } else {
              _result.externalId = _cursor.getString(_cursorIndexOfExternalId);
            }
            if (_cursor.isNull(_cursorIndexOfRestrictions)) {
              _result.restrictions = null;
            } else {
              _result.restrictions = _cursor.getString(_cursorIndexOfRestrictions);
            }
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _result.source = null;
            } else {
              _result.source = _cursor.getString(_cursorIndexOfSource);
            }
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _result.barcode = null;
            } else {
              _result.barcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            if (_cursor.isNull(_cursorIndexOfGpsocProvider)) {
              _result.gpsocProvider = null;
            } else {
              _result.gpsocProvider = _cursor.getString(_cursorIndexOfGpsocProvider);
            }
            if (_cursor.isNull(_cursorIndexOfMealTimingTag)) {
              _result.mealTimingTag = null;
            } else {
              _result.mealTimingTag = _cursor.getString(_cursorIndexOfMealTimingTag);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _result.repeatId = null;
            } else {
              _result.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfDetails)) {
              _result.details = null;
            } else {
              _result.details = _cursor.getString(_cursorIndexOfDetails);
            }
            // Dates are restored through DateConverter.toDate, as in every reader.
            final Long _tmp_23;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _result.startDate = DateConverter.toDate(_tmp_23);
            final Long _tmp_24;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _result.endDate = DateConverter.toDate(_tmp_24);
            final Long _tmp_25;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _result.dateCreated = DateConverter.toDate(_tmp_25);
            final Long _tmp_26;
            if (_cursor.isNull(_cursorIndexOfDateModified)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getLong(_cursorIndexOfDateModified);
            }
            _result.dateModified = DateConverter.toDate(_tmp_26);
            final Long _tmp_27;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _result.reorderTimestamp = DateConverter.toDate(_tmp_27);
            final Long _tmp_28;
            if (_cursor.isNull(_cursorIndexOfSuspendTimestamp)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSuspendTimestamp);
            }
            _result.suspendTimestamp = DateConverter.toDate(_tmp_28);
            final Long _tmp_29;
            if (_cursor.isNull(_cursorIndexOfReviewDate)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getLong(_cursorIndexOfReviewDate);
            }
            _result.reviewDate = DateConverter.toDate(_tmp_29);
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfAllowEdit)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfAllowEdit);
            }
            // allowEdit may come back null for a remedy saved without it.
            _result.allowEdit = _tmp_30 == null ? null : _tmp_30 != 0;
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfCanRequest)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfCanRequest);
            }
            _result.canRequest = _tmp_31 == null ? null : _tmp_31 != 0;
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfIsOngoing)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfIsOngoing);
            }
            _result.isOngoing = _tmp_32 == null ? null : _tmp_32 != 0;
            // repeatCycle reads as the number save stored.
            _result.repeatCycle = _cursor.getInt(_cursorIndexOfRepeatCycle);
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfIsGpsocLinked);
            _result.isGpsocLinked = _tmp_34 != 0;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfControlled);
            _result.controlled = _tmp_35 != 0;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _result.progress = null;
            } else {
              _result.progress = _cursor.getFloat(_cursorIndexOfProgress);
            }
            if (_cursor.isNull(_cursorIndexOfPastAdherences)) {
              _result.pastAdherences = null;
            } else {
              _result.pastAdherences = _cursor.getInt(_cursorIndexOfPastAdherences);
            }
            if (_cursor.isNull(_cursorIndexOfTotalAdherences)) {
              _result.totalAdherences = null;
            } else {
              _result.totalAdherences = _cursor.getInt(_cursorIndexOfTotalAdherences);
            }
            _result.price = _cursor.getFloat(_cursorIndexOfPrice);
            final String _tmp_40;
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getString(_cursorIndexOfForms);
            }
            _result.forms = StringListConverter.toAccessToken(_tmp_40);
            final String _tmp_41;
            if (_cursor.isNull(_cursorIndexOfStrengths)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getString(_cursorIndexOfStrengths);
            }
            _result.strengths = StringListConverter.toAccessToken(_tmp_41);
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfMedicine)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfMedicine);
            }
            // The nested medicine object is rebuilt by MainMedicineConverter.to.
            _result.medicine = MainMedicineConverter.to(_tmp_42);
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfCegedimDispenseMedicine)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfCegedimDispenseMedicine);
            }
            _result.cegedimDispenseMedicine = CegedimMedicineConverter.to(_tmp_43);
          } else {
            // The not-found result: callers get null here and must check for it; no exception is
            // thrown.
            _result = null;
          }
          // Returned from inside try, so the cursor and the query are cleaned up first in finally.
          return _result;
    } finally {
      // Closes the cursor on every path, including when a converter throws.
      _cursor.close();
      // Hands the query object back to the pool for reuse by later calls.
      _statement.release();
    }
  }

  // Lists the converter instances the database must be given. Every converter here is reached
  // through static method calls, so none are needed.
  public static List<Class<?>> getRequiredConverters() {
    // An empty, immutable list: nothing has to be registered.
    return Collections.emptyList();
  }
}
