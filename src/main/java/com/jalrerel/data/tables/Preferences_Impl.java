/*
 * Stores and reads user preference records in the `preferences` table of a Room database, keyed
 * for lookup by userId, through blocking writes, a blocking lookup and RxJava streams. Writes run
 * a prepared insert, delete or clear statement inside a transaction on the shared database handle.
 * Nested objects, lists and dates are turned into column values by converter classes. Reads bind
 * the userId, run the same SELECT and find each column's index by name. They then rebuild
 * UserPreferences objects field by field, applying the converters in reverse. Flowable streams
 * re-run their query whenever the table changes, while the Single and blocking lookups query once.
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

import com.jalrerel.data.api.model.UserPreferences;
import com.jalrerel.data.converter.AddressConverter;
import com.jalrerel.data.converter.AddressListConverter;
import com.jalrerel.data.converter.DateConverter;
import com.jalrerel.data.converter.ExemptionCertificateConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract Preferences operations against the RoomDatabase passed to the
 * constructor; the insert, delete and clear statements are built once there and reused by every
 * later call on this instance.
 */
public final class Preferences_Impl extends Preferences {
  /**
   * Shared handle for every transaction and query in this class; the adapters below are also
   * constructed against this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole UserPreferences rows; both save overloads go through it.
   */
  private final EntityInsertionAdapter<UserPreferences> __insertionAdapterOfUserPreferences;

  /**
   * Removes a single row matched by userId; only delete uses it.
   */
  private final EntityDeletionOrUpdateAdapter<UserPreferences> __deletionAdapterOfUserPreferences;

  /**
   * Statement with no arguments that wipes the whole table; clear acquires it before each use and
   * releases it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Converter for the exemptionCertificate column; unlike the other converters here it is called
   * on an instance, and this one object serves the insert binding and every read path.
   */
  private final ExemptionCertificateConverter __exemptionCertificateConverter = new ExemptionCertificateConverter();

  public Preferences_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter; bind below must fill the placeholders in exactly the order of the column
    // list in createQuery, or values land in the wrong columns.
    this.__insertionAdapterOfUserPreferences = new EntityInsertionAdapter<UserPreferences>(__db) {
      @Override
      public String createQuery() {
        // Fourteen columns match fourteen placeholders; with OR REPLACE, a row that clashes with
        // an existing one on a unique or primary-key column replaces that row instead of making
        // the insert fail.
        return "INSERT OR REPLACE INTO `preferences` (`userId`,`dayEnd`,`dayStart`,`deliveryAddress`,`exemptionStatus`,`reorderTimestamp`,`stripeCustomerId`,`timeFormat`,`readableStatus`,`preferredPharmacyId`,`preferredSurgeryId`,`nominated`,`deliveryAddresses`,`exemptionCertificate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies each field into its 1-based placeholder: nullable fields bind SQL NULL when null,
      // converted fields bind whatever string or long their converter returns, and nominated is
      // always bound because it is a primitive.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserPreferences value) {
        // The null check picks bindNull, because binding a null string directly is rejected by the
        // statement.
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.dayEnd == null) {
          stmt.bindNull(2);
        } else {
          // The Integer is unboxed and widened to long, the only integer bind the statement
          // offers; reads take it back with getInt.
          stmt.bindLong(2, value.dayEnd);
        }
        if (value.dayStart == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.dayStart);
        }
        // The address object is flattened to one text column by AddressConverter; a null result,
        // from a null address or from the converter, becomes SQL NULL.
        final String _tmp = AddressConverter.fromAddress(value.deliveryAddress);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.exemptionStatus == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.exemptionStatus);
        }
        // reorderTimestamp is turned into a Long by DateConverter so it can sit in an integer
        // column; a null Long from the converter binds NULL.
        final Long _tmp_1 = DateConverter.toTimestamp(value.reorderTimestamp);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.stripeCustomerId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.stripeCustomerId);
        }
        if (value.timeFormat == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.timeFormat);
        }
        if (value.readableStatus == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.readableStatus);
        }
        if (value.preferredPharmacyId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.preferredPharmacyId);
        }
        if (value.preferredSurgeryId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.preferredSurgeryId);
        }
        // SQL has no boolean type, so nominated is stored as 1 for true and 0 for false; as a
        // primitive it needs no null check.
        final int _tmp_2 = value.nominated ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // The whole deliveryAddresses list is serialised into a single text column; reads turn it
        // back with AddressListConverter.toList.
        final String _tmp_3 = AddressListConverter.toJson(value.deliveryAddresses);
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        // Uses the converter instance held in the field, the same object the read paths call
        // toExemptionCertificate on.
        final String _tmp_4 = __exemptionCertificateConverter.fromExemptionCertificate(value.exemptionCertificate);
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
      }
    };
    // Deletion adapter; it identifies the row by userId alone, so every other field of the passed
    // object is ignored.
    this.__deletionAdapterOfUserPreferences = new EntityDeletionOrUpdateAdapter<UserPreferences>(__db) {
      @Override
      public String createQuery() {
        // A null userId binds NULL, and `= NULL` is never true in SQL, so such a delete matches no
        // row and returns 0.
        return "DELETE FROM `preferences` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPreferences value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
      }
    };
    // Fixed statement for clear; SharedSQLiteStatement lets repeated clear calls reuse one
    // compiled statement when it is not already in use.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM preferences";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row in its own transaction and returns the SQLite row id of the
   * written row.
   */
  @Override
  public long save(final UserPreferences obj) {
    // Room raises an error here when a suspending transaction is open on this thread; every write
    // and the blocking lookup make this check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUserPreferences.insertAndReturnId(obj);
      // Marking success before endTransaction is what commits; if insertAndReturnId throws, this
      // line is skipped and the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Saves the whole list in one transaction, so an exception part way leaves none of the rows
   * written; the returned ids follow the input order, one per element.
   */
  @Override
  public List<Long> save(final List<? extends UserPreferences> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfUserPreferences.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose userId equals obj.userId and returns how many rows were deleted, 0 when
   * nothing matches.
   */
  @Override
  public int delete(final UserPreferences obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Starting the total at 0 means a delete that matches no row reports 0 rather than failing.
      int _total = 0;
      _total += __deletionAdapterOfUserPreferences.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row in the table and returns how many were removed; an already empty table gives
   * 0.
   */
  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Emits the preferences for userId now and again after later table changes; the cursor-to-object
   * mapping inside matches get and getPreferences field for field.
   */
  @Override
  public Flowable<UserPreferences> observe(final String userId) {
    final String _sql = "SELECT * from preferences WHERE userId = ?";
    // Statement taken from Room's pool with room for one argument; it stays held by the callable
    // for the life of the stream instead of being released after one query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId is bound as NULL, which matches no row, so the callable yields null for it.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The table list tells Room to re-run call() after any write to `preferences`, including
    // writes to other users' rows; false means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"preferences"}, new Callable<UserPreferences>() {
      @Override
      public UserPreferences call() throws Exception {
        // Each re-run opens a new cursor over the same bound statement, without copying it and
        // with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per query; a missing column throws instead
          // of reading the wrong data, so a renamed column must be renamed here too.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEnd");
          final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
          final int _cursorIndexOfDeliveryAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddress");
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfStripeCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stripeCustomerId");
          final int _cursorIndexOfTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFormat");
          final int _cursorIndexOfReadableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readableStatus");
          final int _cursorIndexOfPreferredPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredPharmacyId");
          final int _cursorIndexOfPreferredSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSurgeryId");
          final int _cursorIndexOfNominated = CursorUtil.getColumnIndexOrThrow(_cursor, "nominated");
          final int _cursorIndexOfDeliveryAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddresses");
          final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
          final UserPreferences _result;
          // Only the first row is read; any further rows the query returns are ignored.
          if(_cursor.moveToFirst()) {
            _result = new UserPreferences();
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _result.userId = null;
            } else {
              _result.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            // dayEnd and dayStart are nullable Integers, so each is checked with isNull first to
            // keep a SQL NULL as null instead of reading it as a number.
            if (_cursor.isNull(_cursorIndexOfDayEnd)) {
              _result.dayEnd = null;
            } else {
              _result.dayEnd = _cursor.getInt(_cursorIndexOfDayEnd);
            }
            if (_cursor.isNull(_cursorIndexOfDayStart)) {
              _result.dayStart = null;
            } else {
              _result.dayStart = _cursor.getInt(_cursorIndexOfDayStart);
            }
            // The address text is read raw, or null, then passed to AddressConverter.toAddress,
            // the reverse of fromAddress in the insert binding.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDeliveryAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDeliveryAddress);
            }
            _result.deliveryAddress = AddressConverter.toAddress(_tmp);
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _result.exemptionStatus = null;
            } else {
              _result.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            // The stored long goes back through DateConverter.toDate; a NULL column passes null
            // into the converter.
            _result.reorderTimestamp = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfStripeCustomerId)) {
              _result.stripeCustomerId = null;
            } else {
              _result.stripeCustomerId = _cursor.getString(_cursorIndexOfStripeCustomerId);
            }
            if (_cursor.isNull(_cursorIndexOfTimeFormat)) {
              _result.timeFormat = null;
            } else {
              _result.timeFormat = _cursor.getString(_cursorIndexOfTimeFormat);
            }
            if (_cursor.isNull(_cursorIndexOfReadableStatus)) {
              _result.readableStatus = null;
            } else {
              _result.readableStatus = _cursor.getString(_cursorIndexOfReadableStatus);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredPharmacyId)) {
              _result.preferredPharmacyId = null;
            } else {
              _result.preferredPharmacyId = _cursor.getString(_cursorIndexOfPreferredPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredSurgeryId)) {
              _result.preferredSurgeryId = null;
            } else {
              _result.preferredSurgeryId = _cursor.getString(_cursorIndexOfPreferredSurgeryId);
            }
            final int _tmp_2;
            // Any nonzero stored value reads as true; the insert side only ever writes 1 or 0, so
            // a saved true comes back true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfNominated);
            _result.nominated = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDeliveryAddresses)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDeliveryAddresses);
            }
            _result.deliveryAddresses = AddressListConverter.toList(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfExemptionCertificate);
            }
            _result.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_4);
          } else {
            // With no matching row the callable returns null instead of throwing, whereas get
            // raises an error for the same case.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is returned only when the callable is garbage collected, because the
      // stream may re-run the query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks the user up once and then either succeeds with the preferences or fails; unlike observe
   * it ignores later table changes.
   */
  @Override
  public Single<UserPreferences> get(final String userId) {
    final String _sql = "SELECT * from preferences WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // createSingle runs call() on subscription and takes no table list, since nothing is being
    // watched for changes.
    return RxRoom.createSingle(new Callable<UserPreferences>() {
      @Override
      public UserPreferences call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEnd");
          final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
          final int _cursorIndexOfDeliveryAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddress");
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfStripeCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stripeCustomerId");
          final int _cursorIndexOfTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFormat");
          final int _cursorIndexOfReadableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readableStatus");
          final int _cursorIndexOfPreferredPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredPharmacyId");
          final int _cursorIndexOfPreferredSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSurgeryId");
          final int _cursorIndexOfNominated = CursorUtil.getColumnIndexOrThrow(_cursor, "nominated");
          final int _cursorIndexOfDeliveryAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddresses");
          final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
          final UserPreferences _result;
          // Reaching a first row decides between building an object and leaving _result null for
          // the check further down.
          if(_cursor.moveToFirst()) {
            _result = new UserPreferences();
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _result.userId = null;
            } else {
              _result.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfDayEnd)) {
              _result.dayEnd = null;
            } else {
              _result.dayEnd = _cursor.getInt(_cursorIndexOfDayEnd);
            }
            if (_cursor.isNull(_cursorIndexOfDayStart)) {
              _result.dayStart = null;
            } else {
              _result.dayStart = _cursor.getInt(_cursorIndexOfDayStart);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDeliveryAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDeliveryAddress);
            }
            _result.deliveryAddress = AddressConverter.toAddress(_tmp);
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _result.exemptionStatus = null;
            } else {
              _result.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _result.reorderTimestamp = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfStripeCustomerId)) {
              _result.stripeCustomerId = null;
            } else {
              _result.stripeCustomerId = _cursor.getString(_cursorIndexOfStripeCustomerId);
            }
            if (_cursor.isNull(_cursorIndexOfTimeFormat)) {
              _result.timeFormat = null;
            } else {
              _result.timeFormat = _cursor.getString(_cursorIndexOfTimeFormat);
            }
            if (_cursor.isNull(_cursorIndexOfReadableStatus)) {
              _result.readableStatus = null;
            } else {
              _result.readableStatus = _cursor.getString(_cursorIndexOfReadableStatus);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredPharmacyId)) {
              _result.preferredPharmacyId = null;
            } else {
              _result.preferredPharmacyId = _cursor.getString(_cursorIndexOfPreferredPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredSurgeryId)) {
              _result.preferredSurgeryId = null;
            } else {
              _result.preferredSurgeryId = _cursor.getString(_cursorIndexOfPreferredSurgeryId);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNominated);
            _result.nominated = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDeliveryAddresses)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDeliveryAddresses);
            }
            _result.deliveryAddresses = AddressListConverter.toList(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfExemptionCertificate);
            }
            _result.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_4);
          } else {
            _result = null;
          }
          // An absent row becomes an EmptyResultSetException carrying the SQL text, because a
          // Single cannot emit null; for example get(null) always ends in this error.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays bound to this userId for every subscription to the returned Single and
      // goes back to the pool only on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every stored preferences row as a list, and a fresh list after each change to the table.
   */
  @Override
  public Flowable<List<UserPreferences>> observeAll() {
    final String _sql = "SELECT * from preferences";
    // Zero arguments, since this query has no placeholder to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[] {"preferences"}, new Callable<List<UserPreferences>>() {
      @Override
      public List<UserPreferences> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEnd");
          final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
          final int _cursorIndexOfDeliveryAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddress");
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfStripeCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stripeCustomerId");
          final int _cursorIndexOfTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFormat");
          final int _cursorIndexOfReadableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readableStatus");
          final int _cursorIndexOfPreferredPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredPharmacyId");
          final int _cursorIndexOfPreferredSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSurgeryId");
          final int _cursorIndexOfNominated = CursorUtil.getColumnIndexOrThrow(_cursor, "nominated");
          final int _cursorIndexOfDeliveryAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddresses");
          final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
          // Capacity is preset to the row count; an empty table yields an empty list, never null.
          final List<UserPreferences> _result = new ArrayList<UserPreferences>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, the first
          // included, and stops after the last.
          while(_cursor.moveToNext()) {
            final UserPreferences _item;
            _item = new UserPreferences();
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfDayEnd)) {
              _item.dayEnd = null;
            } else {
              _item.dayEnd = _cursor.getInt(_cursorIndexOfDayEnd);
            }
            if (_cursor.isNull(_cursorIndexOfDayStart)) {
              _item.dayStart = null;
            } else {
              _item.dayStart = _cursor.getInt(_cursorIndexOfDayStart);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDeliveryAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDeliveryAddress);
            }
            // Converters run once per row, so a table of n rows makes n AddressConverter.toAddress
            // calls per emission.
            _item.deliveryAddress = AddressConverter.toAddress(_tmp);
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _item.exemptionStatus = null;
            } else {
              _item.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _item.reorderTimestamp = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfStripeCustomerId)) {
              _item.stripeCustomerId = null;
            } else {
              _item.stripeCustomerId = _cursor.getString(_cursorIndexOfStripeCustomerId);
            }
            if (_cursor.isNull(_cursorIndexOfTimeFormat)) {
              _item.timeFormat = null;
            } else {
              _item.timeFormat = _cursor.getString(_cursorIndexOfTimeFormat);
            }
            if (_cursor.isNull(_cursorIndexOfReadableStatus)) {
              _item.readableStatus = null;
            } else {
              _item.readableStatus = _cursor.getString(_cursorIndexOfReadableStatus);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredPharmacyId)) {
              _item.preferredPharmacyId = null;
            } else {
              _item.preferredPharmacyId = _cursor.getString(_cursorIndexOfPreferredPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredSurgeryId)) {
              _item.preferredSurgeryId = null;
            } else {
              _item.preferredSurgeryId = _cursor.getString(_cursorIndexOfPreferredSurgeryId);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNominated);
            _item.nominated = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDeliveryAddresses)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDeliveryAddresses);
            }
            _item.deliveryAddresses = AddressListConverter.toList(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfExemptionCertificate);
            }
            _item.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_4);
            // Rows are appended in cursor order; the query has no ORDER BY, so that order is
            // whatever SQLite returns.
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
   * One-shot form of observeAll; the Single succeeds with an empty list on an empty table, because
   * only the single-row get raises EmptyResultSetException.
   */
  @Override
  public Single<List<UserPreferences>> getAll() {
    final String _sql = "SELECT * from preferences";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<UserPreferences>>() {
      @Override
      public List<UserPreferences> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEnd");
          final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
          final int _cursorIndexOfDeliveryAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddress");
          final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
          final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
          final int _cursorIndexOfStripeCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stripeCustomerId");
          final int _cursorIndexOfTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFormat");
          final int _cursorIndexOfReadableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readableStatus");
          final int _cursorIndexOfPreferredPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredPharmacyId");
          final int _cursorIndexOfPreferredSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSurgeryId");
          final int _cursorIndexOfNominated = CursorUtil.getColumnIndexOrThrow(_cursor, "nominated");
          final int _cursorIndexOfDeliveryAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddresses");
          final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
          final List<UserPreferences> _result = new ArrayList<UserPreferences>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserPreferences _item;
            _item = new UserPreferences();
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfDayEnd)) {
              _item.dayEnd = null;
            } else {
              _item.dayEnd = _cursor.getInt(_cursorIndexOfDayEnd);
            }
            if (_cursor.isNull(_cursorIndexOfDayStart)) {
              _item.dayStart = null;
            } else {
              _item.dayStart = _cursor.getInt(_cursorIndexOfDayStart);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDeliveryAddress)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDeliveryAddress);
            }
            _item.deliveryAddress = AddressConverter.toAddress(_tmp);
            if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
              _item.exemptionStatus = null;
            } else {
              _item.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
            }
            _item.reorderTimestamp = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfStripeCustomerId)) {
              _item.stripeCustomerId = null;
            } else {
              _item.stripeCustomerId = _cursor.getString(_cursorIndexOfStripeCustomerId);
            }
            if (_cursor.isNull(_cursorIndexOfTimeFormat)) {
              _item.timeFormat = null;
            } else {
              _item.timeFormat = _cursor.getString(_cursorIndexOfTimeFormat);
            }
            if (_cursor.isNull(_cursorIndexOfReadableStatus)) {
              _item.readableStatus = null;
            } else {
              _item.readableStatus = _cursor.getString(_cursorIndexOfReadableStatus);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredPharmacyId)) {
              _item.preferredPharmacyId = null;
            } else {
              _item.preferredPharmacyId = _cursor.getString(_cursorIndexOfPreferredPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredSurgeryId)) {
              _item.preferredSurgeryId = null;
            } else {
              _item.preferredSurgeryId = _cursor.getString(_cursorIndexOfPreferredSurgeryId);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNominated);
            _item.nominated = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDeliveryAddresses)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDeliveryAddresses);
            }
            _item.deliveryAddresses = AddressListConverter.toList(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfExemptionCertificate);
            }
            // The same converter instance from the field decodes the certificate for every row in
            // the list.
            _item.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_4);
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
   * Blocking lookup on the caller's thread; returns null when no row has this userId, which
   * includes every call with a null userId.
   */
  @Override
  public UserPreferences getPreferences(final String userId) {
    final String _sql = "SELECT * from preferences WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The check comes after binding but before the query runs, so a rejected call never opens a
    // cursor.
    __db.assertNotSuspendingTransaction();
    // Runs synchronously, so the calling thread waits while SQLite executes the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEnd");
      final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
      final int _cursorIndexOfDeliveryAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddress");
      final int _cursorIndexOfExemptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionStatus");
      final int _cursorIndexOfReorderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderTimestamp");
      final int _cursorIndexOfStripeCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stripeCustomerId");
      final int _cursorIndexOfTimeFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFormat");
      final int _cursorIndexOfReadableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readableStatus");
      final int _cursorIndexOfPreferredPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredPharmacyId");
      final int _cursorIndexOfPreferredSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredSurgeryId");
      final int _cursorIndexOfNominated = CursorUtil.getColumnIndexOrThrow(_cursor, "nominated");
      final int _cursorIndexOfDeliveryAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryAddresses");
      final int _cursorIndexOfExemptionCertificate = CursorUtil.getColumnIndexOrThrow(_cursor, "exemptionCertificate");
      final UserPreferences _result;
      if(_cursor.moveToFirst()) {
        _result = new UserPreferences();
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDayEnd)) {
          _result.dayEnd = null;
        } else {
          _result.dayEnd = _cursor.getInt(_cursorIndexOfDayEnd);
        }
        if (_cursor.isNull(_cursorIndexOfDayStart)) {
          _result.dayStart = null;
        } else {
          _result.dayStart = _cursor.getInt(_cursorIndexOfDayStart);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDeliveryAddress)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDeliveryAddress);
        }
        _result.deliveryAddress = AddressConverter.toAddress(_tmp);
        if (_cursor.isNull(_cursorIndexOfExemptionStatus)) {
          _result.exemptionStatus = null;
        } else {
          _result.exemptionStatus = _cursor.getString(_cursorIndexOfExemptionStatus);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReorderTimestamp)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfReorderTimestamp);
        }
        _result.reorderTimestamp = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfStripeCustomerId)) {
          _result.stripeCustomerId = null;
        } else {
          _result.stripeCustomerId = _cursor.getString(_cursorIndexOfStripeCustomerId);
        }
        if (_cursor.isNull(_cursorIndexOfTimeFormat)) {
          _result.timeFormat = null;
        } else {
          _result.timeFormat = _cursor.getString(_cursorIndexOfTimeFormat);
        }
        if (_cursor.isNull(_cursorIndexOfReadableStatus)) {
          _result.readableStatus = null;
        } else {
          _result.readableStatus = _cursor.getString(_cursorIndexOfReadableStatus);
        }
        if (_cursor.isNull(_cursorIndexOfPreferredPharmacyId)) {
          _result.preferredPharmacyId = null;
        } else {
          _result.preferredPharmacyId = _cursor.getString(_cursorIndexOfPreferredPharmacyId);
        }
        if (_cursor.isNull(_cursorIndexOfPreferredSurgeryId)) {
          _result.preferredSurgeryId = null;
        } else {
          _result.preferredSurgeryId = _cursor.getString(_cursorIndexOfPreferredSurgeryId);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNominated);
        _result.nominated = _tmp_2 != 0;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeliveryAddresses)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDeliveryAddresses);
        }
        _result.deliveryAddresses = AddressListConverter.toList(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfExemptionCertificate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfExemptionCertificate);
        }
        _result.exemptionCertificate = __exemptionCertificateConverter.toExemptionCertificate(_tmp_4);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and then the statement released in finally, so both are freed even if
      // a converter throws; here the statement belongs to this one call only.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so the database supplies no converter instances to this class; its
   * converters are called statically or built in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
