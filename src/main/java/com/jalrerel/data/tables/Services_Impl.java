/*
 * Stores PharmacyService rows in the SQLite table services through Room and reads them back in
 * three ways: as blocking calls, as one-shot RxJava Singles, or as Flowables that run the query
 * again whenever the table changes. The constructor builds three reusable statement helpers on the
 * shared RoomDatabase: an INSERT OR REPLACE adapter that maps each object field to a column, a
 * delete-by-serviceId adapter, and a DELETE that empties the table. Each write runs in its own
 * transaction, which commits only if the statement finishes without throwing. Each read turns
 * cursor rows back into PharmacyService objects by column name. Booleans are stored as 1 or 0, and
 * dates and string lists go through DateConverter and StringListConverter in both directions.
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

import com.jalrerel.data.api.model.response.PharmacyService;
import com.jalrerel.data.converter.DateConverter;
import com.jalrerel.data.converter.StringListConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete Services in which every method works directly against __db; it keeps no mutable state
 * of its own beyond the final fields set once in the constructor.
 */
public final class Services_Impl extends Services {
  /**
   * Database that owns the transactions, the statement pool and the table-change tracking that the
   * Flowable reads listen to.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by both save overloads; it binds the 15 columns in the order the INSERT
   * lists them.
   */
  private final EntityInsertionAdapter<PharmacyService> __insertionAdapterOfPharmacyService;

  /**
   * Used only by delete; it identifies the row to remove by serviceId alone.
   */
  private final EntityDeletionOrUpdateAdapter<PharmacyService> __deletionAdapterOfPharmacyService;

  /**
   * Parameterless statement shared across clear calls; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Builds the three statement helpers once against the given database; they compile their SQL on
   * first use and reuse it on later calls.
   */
  public Services_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPharmacyService = new EntityInsertionAdapter<PharmacyService>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row clashing with a stored one on a unique or primary key
        // replaces it instead of failing, so saving a service that is already stored overwrites
        // it. The 15 placeholders are filled by position in bind below, so adding or reordering a
        // column means changing both together.
        return "INSERT OR REPLACE INTO `services` (`pharmacyId`,`serviceId`,`anytimeBooking`,`callOnly`,`isPinned`,`promotionCategories`,`serviceDescription`,`serviceEnabled`,`serviceIcon`,`serviceName`,`servicePrice`,`serviceQuantity`,`timeEnd`,`timeStart`,`promote`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PharmacyService value) {
        // bindString does not accept null, so a null id is bound as SQL NULL through its own
        // branch; every nullable string below follows the same pattern.
        if (value.pharmacyId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.pharmacyId);
        }
        if (value.serviceId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.serviceId);
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. For example, anytimeBooking
        // true with callOnly false binds 1 at index 3 and 0 at index 4.
        _tmp = value.anytimeBooking ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.callOnly ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPinned ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final String _tmp_3;
        // StringListConverter.toJsonAccessToken turns the list into a single string; if it yields
        // null, the column is left NULL rather than holding text.
        _tmp_3 = StringListConverter.toJsonAccessToken(value.promotionCategories);
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        if (value.serviceDescription == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.serviceDescription);
        }
        final int _tmp_4;
        _tmp_4 = value.serviceEnabled ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        if (value.serviceIcon == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.serviceIcon);
        }
        if (value.serviceName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.serviceName);
        }
        // Bound without a null branch, unlike the quantity below; every read in this class takes
        // the column back with getFloat.
        stmt.bindDouble(11, value.servicePrice);
        // Quantity is nullable: a null stays NULL in the row, and the reads map NULL back to null
        // instead of 0.
        if (value.serviceQuantity == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.serviceQuantity);
        }
        final Long _tmp_5;
        // DateConverter.toTimestamp turns the date into a Long; a null Long, such as for a missing
        // end time, leaves the column NULL.
        _tmp_5 = DateConverter.toTimestamp(value.timeEnd);
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_5);
        }
        final Long _tmp_6;
        // Start time is handled exactly like end time, at index 14.
        _tmp_6 = DateConverter.toTimestamp(value.timeStart);
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_6);
        }
        final int _tmp_7;
        // The last placeholder; the 1/0 encoding is the same as for the other booleans.
        _tmp_7 = value.promote ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
      }
    };
    this.__deletionAdapterOfPharmacyService = new EntityDeletionOrUpdateAdapter<PharmacyService>(__db) {
      @Override
      public String createQuery() {
        // Only serviceId is bound, so an object whose other fields differ from the stored row
        // still deletes that row. A null serviceId binds NULL, and because = NULL is never true in
        // SQL, nothing is deleted in that case.
        return "DELETE FROM `services` WHERE `serviceId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PharmacyService value) {
        if (value.serviceId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.serviceId);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of services is removed.
        final String _query = "DELETE FROM services";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one service inside its own transaction and returns the SQLite row id of
   * the written row. If the insert throws, setTransactionSuccessful is skipped and endTransaction
   * in finally rolls the transaction back before the exception propagates.
   */
  @Override
  public long save(final PharmacyService obj) {
    // Room check that rejects this blocking call when the thread is inside one of Room's
    // suspending transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPharmacyService.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so either every object is stored or, if one fails
   * part way through, none are. The returned ids follow the order of the input list; an empty list
   * commits an empty transaction and returns an empty list.
   */
  @Override
  public List<Long> save(final List<? extends PharmacyService> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfPharmacyService.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows the DELETE removed: 1 when a row with that serviceId exists, 0 when none
   * does. handle runs the statement and returns its count, which is added to a total that starts
   * at zero.
   */
  @Override
  public int delete(final PharmacyService obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__deletionAdapterOfPharmacyService.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table and returns the number of rows removed, e.g. 12 when twelve services were
   * stored and 0 when the table was already empty.
   */
  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and handed back in finally after the
    // transaction ends, so it returns to the shared slot even when the delete throws.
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
   * Watches one service. The query runs on subscription and again each time Room reports a change
   * to services, and each run yields the first matching row.
   */
  @Override
  public Flowable<PharmacyService> observe(final String id) {
    // Uses LIKE rather than =, so % and _ inside id act as wildcards, and SQLite by default
    // ignores case for ASCII letters. When several rows match, only the first one the cursor
    // returns is used, and there is no ORDER BY to fix which one that is.
    final String _sql = "SELECT * from services WHERE serviceId like ?";
    // The bound statement lives as long as the Flowable, because every table change runs it again;
    // it goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // false means the query is not wrapped in a transaction; the array names the tables whose
    // invalidation triggers a new query.
    return RxRoom.createFlowable(__db, false, new String[]{"services"}, new Callable<PharmacyService>() {
      @Override
      public PharmacyService call() throws Exception {
        // Each run opens a fresh cursor on the same bound statement and closes it in finally, even
        // when mapping a column throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter, but a
          // missing column makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfAnytimeBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "anytimeBooking");
          final int _cursorIndexOfCallOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "callOnly");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
          final int _cursorIndexOfPromotionCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionCategories");
          final int _cursorIndexOfServiceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDescription");
          final int _cursorIndexOfServiceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceEnabled");
          final int _cursorIndexOfServiceIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceIcon");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfServicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePrice");
          final int _cursorIndexOfServiceQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceQuantity");
          final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEnd");
          final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStart");
          final int _cursorIndexOfPromote = CursorUtil.getColumnIndexOrThrow(_cursor, "promote");
          final PharmacyService _result;
          // Only the first row is read. With no row, _result stays null, and Room's Flowable turns
          // a null result into no emission for that change rather than an item.
          if(_cursor.moveToFirst()) {
            _result = new PharmacyService();
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _result.serviceId = null;
            } else {
              _result.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAnytimeBooking);
            // Any non-zero integer reads as true, which matches the 1/0 written by the insert
            // adapter.
            _result.anytimeBooking = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCallOnly);
            _result.callOnly = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPinned);
            _result.isPinned = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPromotionCategories)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPromotionCategories);
            }
            // Reverses the string form written through toJsonAccessToken; a NULL column passes
            // null to StringListConverter.toAccessToken.
            _result.promotionCategories = StringListConverter.toAccessToken(_tmp_3);
            if (_cursor.isNull(_cursorIndexOfServiceDescription)) {
              _result.serviceDescription = null;
            } else {
              _result.serviceDescription = _cursor.getString(_cursorIndexOfServiceDescription);
            }
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfServiceEnabled);
            _result.serviceEnabled = _tmp_4 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceIcon)) {
              _result.serviceIcon = null;
            } else {
              _result.serviceIcon = _cursor.getString(_cursorIndexOfServiceIcon);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _result.serviceName = null;
            } else {
              _result.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            // Read as a float, even though the insert adapter binds the value as a double.
            _result.servicePrice = _cursor.getFloat(_cursorIndexOfServicePrice);
            // NULL is checked first, so a missing quantity becomes null rather than 0.
            _result.serviceQuantity = _cursor.isNull(_cursorIndexOfServiceQuantity) ? null : _cursor.getInt(_cursorIndexOfServiceQuantity);
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTimeEnd)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfTimeEnd);
            }
            // A NULL timestamp passes null to DateConverter.toDate, so the date field gets
            // whatever that method returns for null.
            _result.timeEnd = DateConverter.toDate(_tmp_5);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTimeStart)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfTimeStart);
            }
            _result.timeStart = DateConverter.toDate(_tmp_6);
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPromote);
            _result.promote = _tmp_7 != 0;
          } else {
            // Marks the no-match case; final fields must be assigned on every path.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement only when the callable is garbage-collected, because until
        // then every new query needs the bound argument.
        _statement.release();
      }
    });
  }

  /**
   * One-shot lookup of a single service, using the same LIKE match as observe. The query runs when
   * the Single is subscribed, not when get is called.
   */
  @Override
  public Single<PharmacyService> get(final String id) {
    final String _sql = "SELECT * from services WHERE serviceId like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // createSingle runs call on each subscription and passes any exception thrown from it,
    // including the empty-result one below, to the subscriber as an error.
    return RxRoom.createSingle(new Callable<PharmacyService>() {
      @Override
      public PharmacyService call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfAnytimeBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "anytimeBooking");
          final int _cursorIndexOfCallOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "callOnly");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
          final int _cursorIndexOfPromotionCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionCategories");
          final int _cursorIndexOfServiceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDescription");
          final int _cursorIndexOfServiceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceEnabled");
          final int _cursorIndexOfServiceIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceIcon");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfServicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePrice");
          final int _cursorIndexOfServiceQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceQuantity");
          final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEnd");
          final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStart");
          final int _cursorIndexOfPromote = CursorUtil.getColumnIndexOrThrow(_cursor, "promote");
          final PharmacyService _result;
          // As in observe, only the first matching row becomes the result; any further matches are
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new PharmacyService();
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _result.serviceId = null;
            } else {
              _result.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAnytimeBooking);
            _result.anytimeBooking = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCallOnly);
            _result.callOnly = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPinned);
            _result.isPinned = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPromotionCategories)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPromotionCategories);
            }
            _result.promotionCategories = StringListConverter.toAccessToken(_tmp_3);
            if (_cursor.isNull(_cursorIndexOfServiceDescription)) {
              _result.serviceDescription = null;
            } else {
              _result.serviceDescription = _cursor.getString(_cursorIndexOfServiceDescription);
            }
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfServiceEnabled);
            _result.serviceEnabled = _tmp_4 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceIcon)) {
              _result.serviceIcon = null;
            } else {
              _result.serviceIcon = _cursor.getString(_cursorIndexOfServiceIcon);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _result.serviceName = null;
            } else {
              _result.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            _result.servicePrice = _cursor.getFloat(_cursorIndexOfServicePrice);
            _result.serviceQuantity = _cursor.isNull(_cursorIndexOfServiceQuantity) ? null : _cursor.getInt(_cursorIndexOfServiceQuantity);
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTimeEnd)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfTimeEnd);
            }
            _result.timeEnd = DateConverter.toDate(_tmp_5);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTimeStart)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfTimeStart);
            }
            _result.timeStart = DateConverter.toDate(_tmp_6);
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPromote);
            _result.promote = _tmp_7 != 0;
          } else {
            _result = null;
          }
          // A missing row becomes an error instead of a null value, since a Single cannot emit
          // null. Subscribers see EmptyResultSetException, whose message includes the SQL text.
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
        // The release is deferred as in observe, because a Single may be subscribed more than once
        // and each subscription needs the bound statement.
        _statement.release();
      }
    });
  }

  /**
   * Emits the whole table as a list on subscription and after every change to services; an empty
   * table emits an empty list rather than nothing.
   */
  @Override
  public Flowable<List<PharmacyService>> observeAll() {
    final String _sql = "SELECT * from services";
    // No placeholders, so the statement is acquired with zero arguments and needs no binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"services"}, new Callable<List<PharmacyService>>() {
      @Override
      public List<PharmacyService> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfAnytimeBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "anytimeBooking");
          final int _cursorIndexOfCallOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "callOnly");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
          final int _cursorIndexOfPromotionCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionCategories");
          final int _cursorIndexOfServiceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDescription");
          final int _cursorIndexOfServiceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceEnabled");
          final int _cursorIndexOfServiceIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceIcon");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfServicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePrice");
          final int _cursorIndexOfServiceQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceQuantity");
          final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEnd");
          final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStart");
          final int _cursorIndexOfPromote = CursorUtil.getColumnIndexOrThrow(_cursor, "promote");
          // Capacity is set to the row count, so the list never has to grow while it fills.
          final List<PharmacyService> _result = new ArrayList<PharmacyService>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row exactly once and
          // exits at once on an empty cursor.
          while(_cursor.moveToNext()) {
            final PharmacyService _item;
            _item = new PharmacyService();
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _item.serviceId = null;
            } else {
              _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAnytimeBooking);
            _item.anytimeBooking = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCallOnly);
            _item.callOnly = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPinned);
            _item.isPinned = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPromotionCategories)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPromotionCategories);
            }
            _item.promotionCategories = StringListConverter.toAccessToken(_tmp_3);
            if (_cursor.isNull(_cursorIndexOfServiceDescription)) {
              _item.serviceDescription = null;
            } else {
              _item.serviceDescription = _cursor.getString(_cursorIndexOfServiceDescription);
            }
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfServiceEnabled);
            _item.serviceEnabled = _tmp_4 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceIcon)) {
              _item.serviceIcon = null;
            } else {
              _item.serviceIcon = _cursor.getString(_cursorIndexOfServiceIcon);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            _item.servicePrice = _cursor.getFloat(_cursorIndexOfServicePrice);
            _item.serviceQuantity = _cursor.isNull(_cursorIndexOfServiceQuantity) ? null : _cursor.getInt(_cursorIndexOfServiceQuantity);
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTimeEnd)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfTimeEnd);
            }
            _item.timeEnd = DateConverter.toDate(_tmp_5);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTimeStart)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfTimeStart);
            }
            _item.timeStart = DateConverter.toDate(_tmp_6);
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPromote);
            _item.promote = _tmp_7 != 0;
            // Items are added in cursor order; with no ORDER BY, that order is whatever SQLite
            // returns.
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
   * One-shot snapshot of every row. Unlike get, an empty table succeeds with an empty list instead
   * of failing.
   */
  @Override
  public Single<List<PharmacyService>> getAll() {
    final String _sql = "SELECT * from services";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PharmacyService>>() {
      @Override
      public List<PharmacyService> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfAnytimeBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "anytimeBooking");
          final int _cursorIndexOfCallOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "callOnly");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
          final int _cursorIndexOfPromotionCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionCategories");
          final int _cursorIndexOfServiceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDescription");
          final int _cursorIndexOfServiceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceEnabled");
          final int _cursorIndexOfServiceIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceIcon");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfServicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePrice");
          final int _cursorIndexOfServiceQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceQuantity");
          final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEnd");
          final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStart");
          final int _cursorIndexOfPromote = CursorUtil.getColumnIndexOrThrow(_cursor, "promote");
          // Each item is a new object built from its own row, so the list holds no shared
          // instances.
          final List<PharmacyService> _result = new ArrayList<PharmacyService>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PharmacyService _item;
            _item = new PharmacyService();
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _item.serviceId = null;
            } else {
              _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAnytimeBooking);
            _item.anytimeBooking = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCallOnly);
            _item.callOnly = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPinned);
            _item.isPinned = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPromotionCategories)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPromotionCategories);
            }
            _item.promotionCategories = StringListConverter.toAccessToken(_tmp_3);
            if (_cursor.isNull(_cursorIndexOfServiceDescription)) {
              _item.serviceDescription = null;
            } else {
              _item.serviceDescription = _cursor.getString(_cursorIndexOfServiceDescription);
            }
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfServiceEnabled);
            _item.serviceEnabled = _tmp_4 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceIcon)) {
              _item.serviceIcon = null;
            } else {
              _item.serviceIcon = _cursor.getString(_cursorIndexOfServiceIcon);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            _item.servicePrice = _cursor.getFloat(_cursorIndexOfServicePrice);
            _item.serviceQuantity = _cursor.isNull(_cursorIndexOfServiceQuantity) ? null : _cursor.getInt(_cursorIndexOfServiceQuantity);
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTimeEnd)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfTimeEnd);
            }
            _item.timeEnd = DateConverter.toDate(_tmp_5);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTimeStart)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfTimeStart);
            }
            _item.timeStart = DateConverter.toDate(_tmp_6);
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPromote);
            _item.promote = _tmp_7 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Deferred release, as in the other Rx reads, so that resubscribing can run the query
        // again.
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of every service whose pharmacyId equals the argument, run on the caller's
   * thread at call time. Because = never matches NULL, a null pharmacyId returns an empty list
   * even if rows with a NULL pharmacyId exist.
   */
  @Override
  List<PharmacyService> allServices(final String pharmacyId) {
    final String _sql = "SELECT * from services WHERE pharmacyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pharmacyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pharmacyId);
    }
    // Checked after binding but before the query, so a call from inside a suspending transaction
    // fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final int _cursorIndexOfAnytimeBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "anytimeBooking");
      final int _cursorIndexOfCallOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "callOnly");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
      final int _cursorIndexOfPromotionCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionCategories");
      final int _cursorIndexOfServiceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDescription");
      final int _cursorIndexOfServiceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceEnabled");
      final int _cursorIndexOfServiceIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceIcon");
      final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
      final int _cursorIndexOfServicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePrice");
      final int _cursorIndexOfServiceQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceQuantity");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEnd");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStart");
      final int _cursorIndexOfPromote = CursorUtil.getColumnIndexOrThrow(_cursor, "promote");
      // Same row mapping as the Rx reads, but it runs directly here rather than inside a callable.
      final List<PharmacyService> _result = new ArrayList<PharmacyService>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PharmacyService _item;
        _item = new PharmacyService();
        if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
          _item.pharmacyId = null;
        } else {
          _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
        }
        if (_cursor.isNull(_cursorIndexOfServiceId)) {
          _item.serviceId = null;
        } else {
          _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAnytimeBooking);
        _item.anytimeBooking = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCallOnly);
        _item.callOnly = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPinned);
        _item.isPinned = _tmp_2 != 0;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfPromotionCategories)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfPromotionCategories);
        }
        _item.promotionCategories = StringListConverter.toAccessToken(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfServiceDescription)) {
          _item.serviceDescription = null;
        } else {
          _item.serviceDescription = _cursor.getString(_cursorIndexOfServiceDescription);
        }
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfServiceEnabled);
        _item.serviceEnabled = _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfServiceIcon)) {
          _item.serviceIcon = null;
        } else {
          _item.serviceIcon = _cursor.getString(_cursorIndexOfServiceIcon);
        }
        if (_cursor.isNull(_cursorIndexOfServiceName)) {
          _item.serviceName = null;
        } else {
          _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
        }
        _item.servicePrice = _cursor.getFloat(_cursorIndexOfServicePrice);
        _item.serviceQuantity = _cursor.isNull(_cursorIndexOfServiceQuantity) ? null : _cursor.getInt(_cursorIndexOfServiceQuantity);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTimeEnd)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfTimeEnd);
        }
        _item.timeEnd = DateConverter.toDate(_tmp_5);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTimeStart)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfTimeStart);
        }
        _item.timeStart = DateConverter.toDate(_tmp_6);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfPromote);
        _item.promote = _tmp_7 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool right after the cursor closes, because this query runs
      // exactly once.
      _statement.release();
    }
  }

  /**
   * Blocking count of rows for one pharmacyId. COUNT(*) without GROUP BY yields exactly one
   * non-null row, so the result is a number even when nothing matches, e.g. 0 for an unknown or
   * null pharmacyId.
   */
  @Override
  Integer count(final String pharmacyId) {
    final String _sql = "SELECT COUNT(*) FROM services WHERE pharmacyId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pharmacyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pharmacyId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        // Column 0 holds the single COUNT(*) value; it is read by position because the aggregate
        // has no column name to look up.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        // Reached only if the cursor has no row at all, in which case the method returns null
        // instead of a number.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away, as in allServices, because this count is not re-run.
      _statement.release();
    }
  }

  /**
   * Deferred form of allServices: the same pharmacyId equality query, run when the Single is
   * subscribed and again for each subscription, with the statement released only in finalize.
   */
  @Override
  Single<List<PharmacyService>> services(final String pharmacyId) {
    final String _sql = "SELECT * from services WHERE pharmacyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pharmacyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pharmacyId);
    }
    return RxRoom.createSingle(new Callable<List<PharmacyService>>() {
      @Override
      public List<PharmacyService> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
          final int _cursorIndexOfAnytimeBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "anytimeBooking");
          final int _cursorIndexOfCallOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "callOnly");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
          final int _cursorIndexOfPromotionCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionCategories");
          final int _cursorIndexOfServiceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDescription");
          final int _cursorIndexOfServiceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceEnabled");
          final int _cursorIndexOfServiceIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceIcon");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceName");
          final int _cursorIndexOfServicePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "servicePrice");
          final int _cursorIndexOfServiceQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceQuantity");
          final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEnd");
          final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStart");
          final int _cursorIndexOfPromote = CursorUtil.getColumnIndexOrThrow(_cursor, "promote");
          // An empty match list succeeds as an empty list; no EmptyResultSetException is raised
          // here, unlike get.
          final List<PharmacyService> _result = new ArrayList<PharmacyService>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PharmacyService _item;
            _item = new PharmacyService();
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfServiceId)) {
              _item.serviceId = null;
            } else {
              _item.serviceId = _cursor.getString(_cursorIndexOfServiceId);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAnytimeBooking);
            _item.anytimeBooking = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCallOnly);
            _item.callOnly = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPinned);
            _item.isPinned = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPromotionCategories)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPromotionCategories);
            }
            _item.promotionCategories = StringListConverter.toAccessToken(_tmp_3);
            if (_cursor.isNull(_cursorIndexOfServiceDescription)) {
              _item.serviceDescription = null;
            } else {
              _item.serviceDescription = _cursor.getString(_cursorIndexOfServiceDescription);
            }
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfServiceEnabled);
            _item.serviceEnabled = _tmp_4 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceIcon)) {
              _item.serviceIcon = null;
            } else {
              _item.serviceIcon = _cursor.getString(_cursorIndexOfServiceIcon);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            _item.servicePrice = _cursor.getFloat(_cursorIndexOfServicePrice);
            _item.serviceQuantity = _cursor.isNull(_cursorIndexOfServiceQuantity) ? null : _cursor.getInt(_cursorIndexOfServiceQuantity);
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTimeEnd)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfTimeEnd);
            }
            _item.timeEnd = DateConverter.toDate(_tmp_5);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTimeStart)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfTimeStart);
            }
            _item.timeStart = DateConverter.toDate(_tmp_6);
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPromote);
            _item.promote = _tmp_7 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement once the callable is collected, after which no
        // subscription can reuse it.
        _statement.release();
      }
    });
  }

  /**
   * Reports no converter classes that need to be supplied at runtime; DateConverter and
   * StringListConverter are called here only through static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
