/*
 * Stores and reads GPSurgery objects in the SQLite table surgeries through Room, mapping 21
 * columns to the object's fields and back. Writes go through one insertion adapter, built in the
 * constructor, that binds each field to a fixed placeholder position of an INSERT OR REPLACE; a
 * shared DELETE statement clears the table. Each write runs in its own transaction that commits
 * only after its statement succeeds. Every read selects by column name and maps only the cursor's
 * first row, then returns it directly, as an RxJava Flowable or Single, or as LiveData that
 * re-runs when surgeries changes. The date and pod converter instances are shared by the write and
 * read paths, so one pair of objects encodes and decodes those columns.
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

import com.jalrerel.data.api.model.response.GPSurgery;
import com.jalrerel.data.converter.DateTypeConverter;
import com.jalrerel.data.converter.PodConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the Surgeries interface against the one RoomDatabase given at construction. Adapters,
 * statements and converters are created once per instance and reused by every call.
 */
@SuppressWarnings("unchecked")
public final class Surgeries_Impl implements Surgeries {
  /**
   * Database every statement runs against. It also supplies the transactions used by the writes
   * and the invalidation tracker behind the LiveData and Flowable reads.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and the field-by-field binding of a GPSurgery. Both insertAll and
   * insertOrUpdate go through it, so a change to bind affects both.
   */
  private final EntityInsertionAdapter<GPSurgery> __insertionAdapterOfGPSurgery;

  /**
   * Turns gpExpiryDate into a nullable Long when binding, and back through toInstant when reading.
   * The same instance serves every method of this class.
   */
  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  /**
   * Encodes the pod object to a String column value in bind and decodes it with toObject on each
   * read path.
   */
  private final PodConverter __podConverter = new PodConverter();

  /**
   * Reusable compiled DELETE. deleteAll acquires it and must release it afterwards so that later
   * calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the statement holders; no query or write reaches the database until one of the
   * methods below runs.
   */
  public Surgeries_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGPSurgery = new EntityInsertionAdapter<GPSurgery>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a key or unique constraint get deleted and
        // replaced instead of failing, so both insert methods also act as updates. The 21
        // placeholders are filled purely by position in bind, so this column order and each bind
        // index must stay in step: adding a column needs a new placeholder and a new index, and
        // shifting one shifts every value after it.
        return "INSERT OR REPLACE INTO `surgeries` (`surgeryId`,`address1`,`address2`,`address3`,`address4`,`latitude`,`longitude`,`postcode`,`country`,`docmanEnabled`,`integrationMethod`,`associatedPharmacyId`,`excluded`,`gpsoc`,`telephone`,`odsCode`,`isSelected`,`gpExpiryDate`,`surgeryName`,`isActive`,`pod`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GPSurgery value) {
        // SQLite parameter indexes start at 1, so index 1 is surgeryId, the first listed column.
        // Each nullable text field binds SQL NULL rather than a string when it is null, and the
        // read paths turn that NULL back into null.
        if (value.surgeryId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.surgeryId);
        }
        if (value.address1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.address1);
        }
        if (value.address2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.address2);
        }
        if (value.address3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.address3);
        }
        if (value.address4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.address4);
        }
        // Both coordinates are bound with bindDouble and no null check, into columns 6 and 7.
        stmt.bindDouble(6, value.latitude);
        stmt.bindDouble(7, value.longitude);
        if (value.postcode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.postcode);
        }
        if (value.country == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.country);
        }
        final int _tmp;
        // A primitive boolean is stored as 1 or 0, e.g. true binds 1. The read side treats any
        // nonzero value as true, so the round trip keeps the value.
        _tmp = value.docmanEnabled ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.integrationMethod == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.integrationMethod);
        }
        if (value.associatedPharmacyId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.associatedPharmacyId);
        }
        // excluded keeps three states: null binds SQL NULL, true binds 1 and false binds 0. The
        // read paths restore null from NULL instead of collapsing it to false.
        final Integer _tmp_1;
        if (value.excluded == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.excluded ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        if (value.gpsoc == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.gpsoc);
        }
        if (value.telephone == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.telephone);
        }
        if (value.odsCode == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.odsCode);
        }
        final int _tmp_2;
        // isSelected comes from the getter rather than a field and always binds 1 or 0, never
        // NULL.
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        // The converter method named toString here returns a Long. A null result binds NULL,
        // otherwise the number is stored in column 18 and later passed back to toInstant.
        final Long _tmp_3 = __dateTypeConverter.toString(value.gpExpiryDate);
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_3);
        }
        // getSurgeryName is called twice, once for the null test and once to bind, so it must
        // return the same value on both calls for the check to hold.
        if (value.getSurgeryName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSurgeryName());
        }
        final Integer _tmp_4;
        // isActive() returns a nullable Boolean and is mapped like excluded: null to NULL, true to
        // 1, false to 0. It is also called twice, so its result must not change between calls.
        if (value.isActive() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isActive() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_4);
        }
        // The pod is encoded by the shared converter; a null String from it binds NULL in column
        // 21.
        final String _tmp_5 = __podConverter.fromObject(value.getPod());
        if (_tmp_5 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_5);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The DELETE has no parameters, so the one compiled statement can be reused across calls
        // with no rebinding.
        final String _query = "DELETE FROM surgeries";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<GPSurgery> surgeries) {
    // Throws if called from inside a suspending transaction. Then every list element is inserted
    // within a single transaction: if any insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back the earlier inserts from the same list. An empty list commits a
    // transaction that changes nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound through bind and executed with the same compiled INSERT, in list
      // order; a later element replaces an earlier one that clashes with it on a key.
      __insertionAdapterOfGPSurgery.insert(surgeries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final GPSurgery surgery) {
    // Inserts or replaces one surgery and returns the row id that the insert reports for the
    // written row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGPSurgery.insertAndReturnId(surgery);
      // The id is captured before the commit; returning from inside try still runs the finally
      // block, which commits because the success flag is already set.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, in
    // finally, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, e.g. 3 when three surgeries were stored, and 0 on an
      // empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<GPSurgery> load(final String surgeryId) {
    // The id is bound once, up front, into a pooled query. The Flowable re-runs this same bound
    // query on every change to surgeries, so the statement stays acquired for as long as the
    // stream may call it.
    final String _sql = "SELECT * FROM surgeries where surgeryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL; since surgeryId = NULL is never true in SQL, such a query matches
    // no row and the stream emits nothing.
    if (surgeryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, surgeryId);
    }
    // false means the query is not wrapped in a transaction; the array names the only table whose
    // changes trigger a new run. RxRoom wraps each run in a Maybe, so a null result emits nothing
    // rather than a null item.
    return RxRoom.createFlowable(__db, false, new String[]{"surgeries"}, new Callable<GPSurgery>() {
      @Override
      public GPSurgery call() throws Exception {
        // false asks DBUtil not to copy the cursor into memory first, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because the query uses SELECT *, so the table's column order
          // does not matter here. A missing column throws at this point instead of reading wrong
          // data.
          final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "address3");
          final int _cursorIndexOfAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "address4");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfDocmanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "docmanEnabled");
          final int _cursorIndexOfIntegrationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "integrationMethod");
          final int _cursorIndexOfAssociatedPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedPharmacyId");
          final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
          final int _cursorIndexOfGpsoc = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsoc");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfOdsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "odsCode");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfGpExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "gpExpiryDate");
          final int _cursorIndexOfSurgeryName = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryName");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPod = CursorUtil.getColumnIndexOrThrow(_cursor, "pod");
          final GPSurgery _result;
          // Only the first row is mapped and any further rows are ignored. With no row the result
          // stays null.
          if(_cursor.moveToFirst()) {
            _result = new GPSurgery();
            if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
              _result.surgeryId = null;
            } else {
              _result.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
            }
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _result.address1 = null;
            } else {
              _result.address1 = _cursor.getString(_cursorIndexOfAddress1);
            }
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _result.address2 = null;
            } else {
              _result.address2 = _cursor.getString(_cursorIndexOfAddress2);
            }
            if (_cursor.isNull(_cursorIndexOfAddress3)) {
              _result.address3 = null;
            } else {
              _result.address3 = _cursor.getString(_cursorIndexOfAddress3);
            }
            if (_cursor.isNull(_cursorIndexOfAddress4)) {
              _result.address4 = null;
            } else {
              _result.address4 = _cursor.getString(_cursorIndexOfAddress4);
            }
            _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            if (_cursor.isNull(_cursorIndexOfPostcode)) {
              _result.postcode = null;
            } else {
              _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
            }
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _result.country = null;
            } else {
              _result.country = _cursor.getString(_cursorIndexOfCountry);
            }
            final int _tmp;
            // docmanEnabled is read with getInt and no null check, and any nonzero number, e.g. 2,
            // becomes true.
            _tmp = _cursor.getInt(_cursorIndexOfDocmanEnabled);
            _result.docmanEnabled = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfIntegrationMethod)) {
              _result.integrationMethod = null;
            } else {
              _result.integrationMethod = _cursor.getString(_cursorIndexOfIntegrationMethod);
            }
            if (_cursor.isNull(_cursorIndexOfAssociatedPharmacyId)) {
              _result.associatedPharmacyId = null;
            } else {
              _result.associatedPharmacyId = _cursor.getString(_cursorIndexOfAssociatedPharmacyId);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExcluded)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfExcluded);
            }
            // NULL gives null, 0 gives false and any other number gives true, mirroring the three
            // states bound in bind.
            _result.excluded = _tmp_1 == null ? null : _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfGpsoc)) {
              _result.gpsoc = null;
            } else {
              _result.gpsoc = _cursor.getString(_cursorIndexOfGpsoc);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _result.telephone = null;
            } else {
              _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfOdsCode)) {
              _result.odsCode = null;
            } else {
              _result.odsCode = _cursor.getString(_cursorIndexOfOdsCode);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
            _result.setSelected(_tmp_2 != 0);
            final Long _tmp_3;
            // A NULL column yields a null Long, which is passed to toInstant unchanged; what comes
            // back for null is decided by the converter.
            if (_cursor.isNull(_cursorIndexOfGpExpiryDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfGpExpiryDate);
            }
            _result.gpExpiryDate = __dateTypeConverter.toInstant(_tmp_3);
            if (_cursor.isNull(_cursorIndexOfSurgeryName)) {
              _result.setSurgeryName(null);
            } else {
              _result.setSurgeryName(_cursor.getString(_cursorIndexOfSurgeryName));
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
            }
            _result.setActive(_tmp_4 == null ? null : _tmp_4 != 0);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPod)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPod);
            }
            // The pod text, or null, is decoded by the same converter instance that encoded it in
            // bind.
            _result.setPod(__podConverter.toObject(_tmp_5));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup throws, so each
          // re-run leaves no cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Each re-run of the stream reuses the pooled query, so it is handed back only when this
        // callable is garbage-collected, after the stream stops holding it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<GPSurgery> getSurgery(final String surgeryId) {
    // Same lookup as load, but it runs once per subscription and reports a missing row as an error
    // instead of emitting nothing.
    final String _sql = "SELECT * FROM surgeries where surgeryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (surgeryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, surgeryId);
    }
    // The callable runs on each subscription; no table is observed, so later changes to surgeries
    // are not picked up by an existing Single.
    return RxRoom.createSingle(new Callable<GPSurgery>() {
      @Override
      public GPSurgery call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "address3");
          final int _cursorIndexOfAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "address4");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfDocmanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "docmanEnabled");
          final int _cursorIndexOfIntegrationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "integrationMethod");
          final int _cursorIndexOfAssociatedPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedPharmacyId");
          final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
          final int _cursorIndexOfGpsoc = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsoc");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfOdsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "odsCode");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfGpExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "gpExpiryDate");
          final int _cursorIndexOfSurgeryName = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryName");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPod = CursorUtil.getColumnIndexOrThrow(_cursor, "pod");
          final GPSurgery _result;
          // As in load, only the first row is mapped and later rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new GPSurgery();
            if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
              _result.surgeryId = null;
            } else {
              _result.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
            }
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _result.address1 = null;
            } else {
              _result.address1 = _cursor.getString(_cursorIndexOfAddress1);
            }
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _result.address2 = null;
            } else {
              _result.address2 = _cursor.getString(_cursorIndexOfAddress2);
            }
            if (_cursor.isNull(_cursorIndexOfAddress3)) {
              _result.address3 = null;
            } else {
              _result.address3 = _cursor.getString(_cursorIndexOfAddress3);
            }
            if (_cursor.isNull(_cursorIndexOfAddress4)) {
              _result.address4 = null;
            } else {
              _result.address4 = _cursor.getString(_cursorIndexOfAddress4);
            }
            _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            if (_cursor.isNull(_cursorIndexOfPostcode)) {
              _result.postcode = null;
            } else {
              _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
            }
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _result.country = null;
            } else {
              _result.country = _cursor.getString(_cursorIndexOfCountry);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDocmanEnabled);
            _result.docmanEnabled = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfIntegrationMethod)) {
              _result.integrationMethod = null;
            } else {
              _result.integrationMethod = _cursor.getString(_cursorIndexOfIntegrationMethod);
            }
            if (_cursor.isNull(_cursorIndexOfAssociatedPharmacyId)) {
              _result.associatedPharmacyId = null;
            } else {
              _result.associatedPharmacyId = _cursor.getString(_cursorIndexOfAssociatedPharmacyId);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExcluded)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfExcluded);
            }
            _result.excluded = _tmp_1 == null ? null : _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfGpsoc)) {
              _result.gpsoc = null;
            } else {
              _result.gpsoc = _cursor.getString(_cursorIndexOfGpsoc);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _result.telephone = null;
            } else {
              _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfOdsCode)) {
              _result.odsCode = null;
            } else {
              _result.odsCode = _cursor.getString(_cursorIndexOfOdsCode);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
            _result.setSelected(_tmp_2 != 0);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfGpExpiryDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfGpExpiryDate);
            }
            _result.gpExpiryDate = __dateTypeConverter.toInstant(_tmp_3);
            if (_cursor.isNull(_cursorIndexOfSurgeryName)) {
              _result.setSurgeryName(null);
            } else {
              _result.setSurgeryName(_cursor.getString(_cursorIndexOfSurgeryName));
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
            }
            _result.setActive(_tmp_4 == null ? null : _tmp_4 != 0);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPod)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPod);
            }
            _result.setPod(__podConverter.toObject(_tmp_5));
          } else {
            _result = null;
          }
          // An empty result becomes EmptyResultSetException carrying the SQL text, which the
          // Single delivers through onError. Callers must handle that error for an unknown id and
          // for a null id, since neither matches a row.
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
        // Released only on garbage collection, so subscribing again to the same Single reuses the
        // statement with its id still bound.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<GPSurgery> loadAll() {
    // Selects every row but maps only the first; an empty table delivers null to the observers.
    final String _sql = "SELECT * FROM surgeries";
    // Zero arguments are declared, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker re-runs the callable whenever surgeries changes while the LiveData
    // has active observers; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"surgeries"}, false, new Callable<GPSurgery>() {
      @Override
      public GPSurgery call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "address3");
          final int _cursorIndexOfAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "address4");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfDocmanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "docmanEnabled");
          final int _cursorIndexOfIntegrationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "integrationMethod");
          final int _cursorIndexOfAssociatedPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedPharmacyId");
          final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
          final int _cursorIndexOfGpsoc = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsoc");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfOdsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "odsCode");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfGpExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "gpExpiryDate");
          final int _cursorIndexOfSurgeryName = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryName");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPod = CursorUtil.getColumnIndexOrThrow(_cursor, "pod");
          final GPSurgery _result;
          // Only the first row of the whole table becomes the LiveData's value; which row comes
          // first follows the query, which has no ORDER BY.
          if(_cursor.moveToFirst()) {
            _result = new GPSurgery();
            if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
              _result.surgeryId = null;
            } else {
              _result.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
            }
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _result.address1 = null;
            } else {
              _result.address1 = _cursor.getString(_cursorIndexOfAddress1);
            }
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _result.address2 = null;
            } else {
              _result.address2 = _cursor.getString(_cursorIndexOfAddress2);
            }
            if (_cursor.isNull(_cursorIndexOfAddress3)) {
              _result.address3 = null;
            } else {
              _result.address3 = _cursor.getString(_cursorIndexOfAddress3);
            }
            if (_cursor.isNull(_cursorIndexOfAddress4)) {
              _result.address4 = null;
            } else {
              _result.address4 = _cursor.getString(_cursorIndexOfAddress4);
            }
            _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            if (_cursor.isNull(_cursorIndexOfPostcode)) {
              _result.postcode = null;
            } else {
              _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
            }
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _result.country = null;
            } else {
              _result.country = _cursor.getString(_cursorIndexOfCountry);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDocmanEnabled);
            _result.docmanEnabled = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfIntegrationMethod)) {
              _result.integrationMethod = null;
            } else {
              _result.integrationMethod = _cursor.getString(_cursorIndexOfIntegrationMethod);
            }
            if (_cursor.isNull(_cursorIndexOfAssociatedPharmacyId)) {
              _result.associatedPharmacyId = null;
            } else {
              _result.associatedPharmacyId = _cursor.getString(_cursorIndexOfAssociatedPharmacyId);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExcluded)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfExcluded);
            }
            // Same three-way mapping as in load: NULL to null, 0 to false, any other number to
            // true.
            _result.excluded = _tmp_1 == null ? null : _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfGpsoc)) {
              _result.gpsoc = null;
            } else {
              _result.gpsoc = _cursor.getString(_cursorIndexOfGpsoc);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _result.telephone = null;
            } else {
              _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfOdsCode)) {
              _result.odsCode = null;
            } else {
              _result.odsCode = _cursor.getString(_cursorIndexOfOdsCode);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
            _result.setSelected(_tmp_2 != 0);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfGpExpiryDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfGpExpiryDate);
            }
            _result.gpExpiryDate = __dateTypeConverter.toInstant(_tmp_3);
            if (_cursor.isNull(_cursorIndexOfSurgeryName)) {
              _result.setSurgeryName(null);
            } else {
              _result.setSurgeryName(_cursor.getString(_cursorIndexOfSurgeryName));
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
            }
            _result.setActive(_tmp_4 == null ? null : _tmp_4 != 0);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPod)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPod);
            }
            _result.setPod(__podConverter.toObject(_tmp_5));
          } else {
            // null here is what observers see while the table has no rows.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused by every recomputation of the LiveData, so it is released only
        // when this callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public GPSurgery getSurgeryById(final String surgeryId) {
    // Blocking one-shot lookup on the caller's thread, returning the first matching surgery or
    // null; unlike getSurgery, a miss does not throw. Room's query check means it must not run on
    // the main thread unless the database allows that.
    final String _sql = "SELECT * FROM surgeries where surgeryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (surgeryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, surgeryId);
    }
    // Checked after binding but before the query, so a call from inside a suspending transaction
    // fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryId");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfAddress3 = CursorUtil.getColumnIndexOrThrow(_cursor, "address3");
      final int _cursorIndexOfAddress4 = CursorUtil.getColumnIndexOrThrow(_cursor, "address4");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfDocmanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "docmanEnabled");
      final int _cursorIndexOfIntegrationMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "integrationMethod");
      final int _cursorIndexOfAssociatedPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedPharmacyId");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfGpsoc = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsoc");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfOdsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "odsCode");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfGpExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "gpExpiryDate");
      final int _cursorIndexOfSurgeryName = CursorUtil.getColumnIndexOrThrow(_cursor, "surgeryName");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfPod = CursorUtil.getColumnIndexOrThrow(_cursor, "pod");
      final GPSurgery _result;
      // As in the other reads, only the first row is mapped; no row leaves the result null.
      if(_cursor.moveToFirst()) {
        _result = new GPSurgery();
        if (_cursor.isNull(_cursorIndexOfSurgeryId)) {
          _result.surgeryId = null;
        } else {
          _result.surgeryId = _cursor.getString(_cursorIndexOfSurgeryId);
        }
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _result.address1 = null;
        } else {
          _result.address1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _result.address2 = null;
        } else {
          _result.address2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        if (_cursor.isNull(_cursorIndexOfAddress3)) {
          _result.address3 = null;
        } else {
          _result.address3 = _cursor.getString(_cursorIndexOfAddress3);
        }
        if (_cursor.isNull(_cursorIndexOfAddress4)) {
          _result.address4 = null;
        } else {
          _result.address4 = _cursor.getString(_cursorIndexOfAddress4);
        }
        _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfPostcode)) {
          _result.postcode = null;
        } else {
          _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _result.country = null;
        } else {
          _result.country = _cursor.getString(_cursorIndexOfCountry);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDocmanEnabled);
        _result.docmanEnabled = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfIntegrationMethod)) {
          _result.integrationMethod = null;
        } else {
          _result.integrationMethod = _cursor.getString(_cursorIndexOfIntegrationMethod);
        }
        if (_cursor.isNull(_cursorIndexOfAssociatedPharmacyId)) {
          _result.associatedPharmacyId = null;
        } else {
          _result.associatedPharmacyId = _cursor.getString(_cursorIndexOfAssociatedPharmacyId);
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExcluded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExcluded);
        }
        _result.excluded = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfGpsoc)) {
          _result.gpsoc = null;
        } else {
          _result.gpsoc = _cursor.getString(_cursorIndexOfGpsoc);
        }
        if (_cursor.isNull(_cursorIndexOfTelephone)) {
          _result.telephone = null;
        } else {
          _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
        }
        if (_cursor.isNull(_cursorIndexOfOdsCode)) {
          _result.odsCode = null;
        } else {
          _result.odsCode = _cursor.getString(_cursorIndexOfOdsCode);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _result.setSelected(_tmp_2 != 0);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfGpExpiryDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfGpExpiryDate);
        }
        _result.gpExpiryDate = __dateTypeConverter.toInstant(_tmp_3);
        if (_cursor.isNull(_cursorIndexOfSurgeryName)) {
          _result.setSurgeryName(null);
        } else {
          _result.setSurgeryName(_cursor.getString(_cursorIndexOfSurgeryName));
        }
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
        }
        _result.setActive(_tmp_4 == null ? null : _tmp_4 != 0);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfPod)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfPod);
        }
        // The pod column is decoded with the same converter used in bind, so both sides agree on
        // the text format.
        _result.setPod(__podConverter.toObject(_tmp_5));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are both released in finally, since this one-shot path never re-runs
      // the query; the observable reads release theirs in finalize instead.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an immutable empty list; no converter classes are reported here even though the two
   * converter fields above are used.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
