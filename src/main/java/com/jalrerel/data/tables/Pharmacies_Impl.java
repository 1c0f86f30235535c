/*
 * Stores Pharmacy records in the SQLite table pharmacies through Room and rebuilds them from query
 * rows, as the implementation of the Pharmacies interface. On the write path, one insertion
 * adapter turns every Pharmacy field into a positional statement parameter: nullable Booleans
 * become 1, 0 or NULL, and structured values go through converters that produce strings. Deletes
 * reuse one shared statement. On the read path, each method runs SELECT *, finds each column by
 * name and rebuilds Pharmacy objects with the same converters in reverse. The single-row readers
 * differ in delivery: a Flowable that re-queries on table changes, a Single that errors on no row,
 * or a blocking call returning null.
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

import com.jalrerel.data.api.model.response.Pharmacy;
import com.jalrerel.data.converter.AddressConverter;
import com.jalrerel.data.converter.ChainConverter;
import com.jalrerel.data.converter.DeliveryPartnerConverter;
import com.jalrerel.data.converter.OpeningHourConverter;
import com.jalrerel.data.converter.PaidDeliveryStatusConverter;
import com.jalrerel.data.converter.PaymentMethodConverter;
import com.jalrerel.data.converter.PharmacyDeliveryCriteriaConverter;
import com.jalrerel.data.converter.PharmacyRatingConverter;
import com.jalrerel.data.converter.PharmacyServicesConverter;
import com.jalrerel.data.converter.PostalPartnerConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds the database handle, the insert adapter, the shared delete statement and the converter
 * instances in final fields. Every method below reads these fields, so one instance serves all
 * callers for the life of the database.
 */
public final class Pharmacies_Impl implements Pharmacies {
  /**
   * Database that every method runs against. It supplies the transactions used by the write
   * methods, and RxRoom uses it to learn when the pharmacies table changes so the flowables can
   * re-query.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert, so the INSERT text and the bind
   * logic live in one place. Both insertAll and insertOrUpdate write through it, so a change to
   * the column list or to bind affects both.
   */
  private final EntityInsertionAdapter<Pharmacy> __insertionAdapterOfPharmacy;

  /**
   * This converter and the five instance converters below it are each created once per DAO object
   * and shared by the write path and all four read paths. Any state they keep is therefore seen by
   * every query, on whatever thread runs it. PharmacyServicesConverter,
   * PharmacyDeliveryCriteriaConverter, ChainConverter and AddressConverter are instead called
   * statically and need no field.
   */
  private final PostalPartnerConverter __postalPartnerConverter = new PostalPartnerConverter();

  private final PaymentMethodConverter __paymentMethodConverter = new PaymentMethodConverter();

  private final PaidDeliveryStatusConverter __paidDeliveryStatusConverter = new PaidDeliveryStatusConverter();

  private final PharmacyRatingConverter __pharmacyRatingConverter = new PharmacyRatingConverter();

  private final OpeningHourConverter __openingHourConverter = new OpeningHourConverter();

  private final DeliveryPartnerConverter __deliveryPartnerConverter = new DeliveryPartnerConverter();

  /**
   * Reusable DELETE statement for deleteAll. Callers must pair acquire with release so that a
   * later call can reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Compiles no SQL itself: the adapter and the shared statement only keep the database and
   * prepare their query text on first use. Building the DAO is therefore cheap and does not open
   * the database.
   */
  public Pharmacies_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPharmacy = new EntityInsertionAdapter<Pharmacy>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a primary key or unique
        // constraint removes the old row before the new one is stored. An insert therefore also
        // serves as an update. The 49 names here fix the parameter positions that bind fills, so
        // adding, removing or reordering a column means changing this text and every bind index
        // after that point together.
        return "INSERT OR REPLACE INTO `pharmacies` (`lastMessageTimeuuid`,`patientId`,`lastMessage`,`patientForename`,`patientSurname`,`unread`,`lastMessageTimestamp`,`services`,`pharmacyId`,`address`,`latitude`,`longitude`,`isPharmacyActive`,`pharmacyContact`,`pharmacyEmail`,`pharmacyIcon`,`pharmacyTimezone`,`postcode`,`repeatDelivery`,`repeatProcessingTime`,`rooms`,`website`,`pharmacyStatus`,`isPmrEnabled`,`pmrName`,`avatarUrl`,`isGpCheck`,`description`,`docmanEnabled`,`deliveryCriteria`,`allowMessaging`,`associatedSurgeryId`,`chain`,`collection`,`postalPartner`,`paymentMethod`,`paidDelivery`,`pharmacyRating`,`isOTCEnabled`,`gphcNumber`,`gphcUrl`,`isSelected`,`id`,`pharmacyName`,`telephone`,`pharmacyAddress`,`status`,`openingHours`,`deliveryPartner`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pharmacy value) {
        if (value.lastMessageTimeuuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.lastMessageTimeuuid);
        }
        if (value.patientId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.patientId);
        }
        if (value.lastMessage == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastMessage);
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
        // Nullable Booleans keep three states in an INTEGER column: true becomes 1, false becomes
        // 0, and null becomes SQL NULL. For example, unread == Boolean.FALSE binds 0 at position
        // 6, while an unset unread binds NULL, so readers can tell "not read yet" apart from "not
        // known".
        final Integer _tmp;
        if (value.unread == null) {
          _tmp = null;
        } else {
          _tmp = value.unread ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // The Long is bound as a 64-bit integer, so the full value is stored without narrowing. A
        // null timestamp stays NULL rather than becoming 0.
        if (value.lastMessageTimestamp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.lastMessageTimestamp);
        }
        // The services value is turned into a single string by the static converter. Whatever that
        // string is, it is stored as TEXT. If the converter returns null, column 8 gets NULL, and
        // on read that NULL is passed back to PharmacyServicesConverter.toList.
        final String _tmp_1 = PharmacyServicesConverter.toJson(value.services);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // pharmacyId is the value the three single-row readers search on. A Pharmacy written with
        // a null pharmacyId can never be found by them, because the lookup compares with = and
        // NULL never equals anything in SQL.
        if (value.pharmacyId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.pharmacyId);
        }
        if (value.address == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.address);
        }
        // Coordinates are bound as REAL. A missing latitude or longitude stays NULL instead of
        // collapsing to 0.0, which would be a real position and could not be told apart from a
        // genuine zero.
        if (value.latitude == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.latitude);
        }
        if (value.longitude == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.longitude);
        }
        final Integer _tmp_2;
        // Same tri-state encoding as unread, at position 13. The value is routed through an
        // Integer local so that a single null test decides between bindNull and bindLong.
        if (value.isPharmacyActive == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isPharmacyActive ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        if (value.pharmacyContact == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.pharmacyContact);
        }
        if (value.pharmacyEmail == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.pharmacyEmail);
        }
        if (value.pharmacyIcon == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.pharmacyIcon);
        }
        if (value.pharmacyTimezone == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.pharmacyTimezone);
        }
        if (value.postcode == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.postcode);
        }
        // Third tri-state Boolean, at position 19, encoded the same way.
        final Integer _tmp_3;
        if (value.repeatDelivery == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.repeatDelivery ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
        if (value.repeatProcessingTime == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.repeatProcessingTime);
        }
        // rooms is an Integer and is widened to long by bindLong. On read it comes back through
        // getInt, so values stay within int range in both directions.
        if (value.rooms == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.rooms);
        }
        if (value.website == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.website);
        }
        if (value.pharmacyStatus == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.pharmacyStatus);
        }
        // Tri-state Boolean at position 24, encoded the same way as the others.
        final Integer _tmp_4;
        if (value.isPmrEnabled == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isPmrEnabled ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_4);
        }
        if (value.pmrName == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.pmrName);
        }
        if (value.avatarUrl == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.avatarUrl);
        }
        // Tri-state Boolean at position 27, encoded the same way as the others.
        final Integer _tmp_5;
        if (value.isGpCheck == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isGpCheck ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_5);
        }
        if (value.description == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.description);
        }
        // docmanEnabled is a primitive boolean, so it has no null case: column 29 always receives
        // exactly 1 or 0. The readers load it without a NULL test.
        final int _tmp_6;
        _tmp_6 = value.docmanEnabled ? 1 : 0;
        stmt.bindLong(29, _tmp_6);
        // Delivery criteria are turned into a string by a static converter. A null result from the
        // converter becomes SQL NULL at position 30.
        final String _tmp_7 = PharmacyDeliveryCriteriaConverter.from(value.deliveryCriteria);
        if (_tmp_7 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_7);
        }
        // allowMessaging is also primitive, so column 31 is always 1 or 0, never NULL.
        final int _tmp_8;
        _tmp_8 = value.allowMessaging ? 1 : 0;
        stmt.bindLong(31, _tmp_8);
        if (value.associatedSurgeryId == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.associatedSurgeryId);
        }
        // The chain value is turned into a string by the static ChainConverter. Reads use
        // ChainConverter.to on the same column, so the two methods must stay inverse for a round
        // trip to return an equal value.
        final String _tmp_9 = ChainConverter.from(value.chain);
        if (_tmp_9 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_9);
        }
        if (value.collection == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.collection);
        }
        // Positions 35 to 38 use the instance converters held in fields. Each returns a string, or
        // null, which becomes NULL. The matching read methods are toPostalPartner, toPaymentMethod
        // and toObject.
        final String _tmp_10 = __postalPartnerConverter.fromPostalPartner(value.postalPartner);
        if (_tmp_10 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_10);
        }
        final String _tmp_11 = __paymentMethodConverter.fromPaymentMethod(value.paymentMethod);
        if (_tmp_11 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_11);
        }
        final String _tmp_12 = __paidDeliveryStatusConverter.fromObject(value.paidDelivery);
        if (_tmp_12 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_12);
        }
        final String _tmp_13 = __pharmacyRatingConverter.fromObject(value.pharmacyRating);
        if (_tmp_13 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp_13);
        }
        // Tri-state Boolean at position 39, encoded the same way as the others.
        final Integer _tmp_14;
        if (value.isOTCEnabled == null) {
          _tmp_14 = null;
        } else {
          _tmp_14 = value.isOTCEnabled ? 1 : 0;
        }
        if (_tmp_14 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_14);
        }
        if (value.gphcNumber == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.gphcNumber);
        }
        if (value.gphcUrl == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.gphcUrl);
        }
        // From here the values come through accessor methods (isSelected, getId and so on) instead
        // of direct field access. isSelected returns a primitive, so position 42 is always 1 or 0.
        // The readers restore these fields through the matching setters.
        final int _tmp_15;
        _tmp_15 = value.isSelected() ? 1 : 0;
        stmt.bindLong(42, _tmp_15);
        // getId is called twice, once for the null test and once for the bind. The two calls are
        // assumed to return the same value.
        if (value.getId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getId());
        }
        if (value.getPharmacyName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getPharmacyName());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getTelephone());
        }
        // The pharmacy address is turned into a string by the static AddressConverter, and a null
        // result binds NULL at 46. This is separate from the plain address string at position 10.
        final String _tmp_16 = AddressConverter.fromAddress(value.getPharmacyAddress());
        if (_tmp_16 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp_16);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getStatus());
        }
        // Opening hours go through the instance converter's toJson, and the readers reverse it
        // with toList. Column 48 holds only that string, so the structure of the hours depends
        // entirely on this converter pair.
        final String _tmp_17 = __openingHourConverter.toJson(value.getOpeningHours());
        if (_tmp_17 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, _tmp_17);
        }
        // Last parameter, 49. Its index must equal the number of names in the column list, or the
        // statement fails when it runs.
        final String _tmp_18 = __deliveryPartnerConverter.from(value.getDeliveryPartner());
        if (_tmp_18 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, _tmp_18);
        }
      }
    };
    // Deletes every row of pharmacies with no condition. The text is prepared once and reused
    // through acquire and release in deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pharmacies";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Pharmacy> pharmacies) {
    // Throws if called on a thread that is inside one of Room's coroutine-based transactions. A
    // blocking transaction begun there could deadlock with the suspended one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPharmacy.insert(pharmacies);
      // Reached only after every insert succeeded. If any insert throws, this line is skipped and
      // endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike. It commits when the transaction was marked
      // successful and rolls back otherwise, so the database is never left with an open
      // transaction.
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final Pharmacy pharmacy) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is captured before the transaction is marked successful. It is returned only
      // after the finally block has committed, so a caller never sees an id for a write that was
      // rolled back.
      final long _result = __insertionAdapterOfPharmacy.insertAndReturnId(pharmacy);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. If another thread is using the
    // shared statement at that moment, Room hands out a fresh one instead of blocking.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed by the DELETE. That count is what
      // the method returns.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releases the statement only after the transaction has ended, so the next deleteAll can
      // reuse it. Skipping this would make every later call compile a new statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<Pharmacy> load(final String pharmacyId) {
    // SELECT * returns every column. The code below maps them by name, not by position, so the
    // table's column order does not matter.
    final String _sql = "SELECT * FROM pharmacies where pharmacyId = ?";
    // Takes a pooled query object with one argument slot. It must be released, which here happens
    // in finalize, because the flowable re-executes this same bound query on every table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. In SQL, pharmacyId = NULL is never true, so a null id produces
    // no row and therefore no emission.
    if (pharmacyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pharmacyId);
    }
    // false means each re-query runs outside a transaction. The table-name array is the set RxRoom
    // watches: only writes to pharmacies trigger a re-run, and writes to any other table do not.
    return RxRoom.createFlowable(__db, false, new String[]{"pharmacies"}, new Callable<Pharmacy>() {
      @Override
      public Pharmacy call() throws Exception {
        // false asks for the cursor as returned, not a copied in-memory one, and null means no
        // cancellation signal. The cursor is read fully and closed before call returns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name on each run. A column missing from the result
          // makes getColumnIndexOrThrow throw, which surfaces as an error on the flowable rather
          // than a silently unset field.
          final int _cursorIndexOfLastMessageTimeuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimeuuid");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
          final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
          final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfIsPharmacyActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPharmacyActive");
          final int _cursorIndexOfPharmacyContact = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyContact");
          final int _cursorIndexOfPharmacyEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyEmail");
          final int _cursorIndexOfPharmacyIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyIcon");
          final int _cursorIndexOfPharmacyTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyTimezone");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfRepeatDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDelivery");
          final int _cursorIndexOfRepeatProcessingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatProcessingTime");
          final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfPharmacyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyStatus");
          final int _cursorIndexOfIsPmrEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPmrEnabled");
          final int _cursorIndexOfPmrName = CursorUtil.getColumnIndexOrThrow(_cursor, "pmrName");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfIsGpCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpCheck");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDocmanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "docmanEnabled");
          final int _cursorIndexOfDeliveryCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryCriteria");
          final int _cursorIndexOfAllowMessaging = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMessaging");
          final int _cursorIndexOfAssociatedSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedSurgeryId");
          final int _cursorIndexOfChain = CursorUtil.getColumnIndexOrThrow(_cursor, "chain");
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfPostalPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "postalPartner");
          final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
          final int _cursorIndexOfPaidDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "paidDelivery");
          final int _cursorIndexOfPharmacyRating = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyRating");
          final int _cursorIndexOfIsOTCEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isOTCEnabled");
          final int _cursorIndexOfGphcNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gphcNumber");
          final int _cursorIndexOfGphcUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "gphcUrl");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfPharmacyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyAddress");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
          final int _cursorIndexOfDeliveryPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPartner");
          final Pharmacy _result;
          // Only the first row is mapped. Nothing here requires pharmacyId to be unique; if two
          // rows share it, which one comes first is not fixed, because the query has no ORDER BY.
          if(_cursor.moveToFirst()) {
            // The Pharmacy is built with its no-argument constructor and then filled field by
            // field. Any field without a column here keeps whatever that constructor gives it.
            _result = new Pharmacy();
            if (_cursor.isNull(_cursorIndexOfLastMessageTimeuuid)) {
              _result.lastMessageTimeuuid = null;
            } else {
              _result.lastMessageTimeuuid = _cursor.getString(_cursorIndexOfLastMessageTimeuuid);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _result.lastMessage = null;
            } else {
              _result.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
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
            // Reverses the tri-state encoding from bind: NULL becomes null, 0 becomes false, and
            // any other integer becomes true. For example, a stored 1 reads true, and a stored 2
            // would also read true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfUnread)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfUnread);
            }
            _result.unread = _tmp == null ? null : _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
              _result.lastMessageTimestamp = null;
            } else {
              _result.lastMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
            }
            // The column is read into a string, or null when the column is NULL, and handed to the
            // converter. What a NULL column turns into is then up to
            // PharmacyServicesConverter.toList.
            _result.services = PharmacyServicesConverter.toList(_cursor.isNull(_cursorIndexOfServices) ? null : _cursor.getString(_cursorIndexOfServices));
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _result.address = null;
            } else {
              _result.address = _cursor.getString(_cursorIndexOfAddress);
            }
            // A NULL latitude stays null instead of becoming 0.0, matching how bind wrote it.
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _result.latitude = null;
            } else {
              _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _result.longitude = null;
            } else {
              _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsPharmacyActive)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPharmacyActive);
            }
            _result.isPharmacyActive = _tmp_1 == null ? null : _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfPharmacyContact)) {
              _result.pharmacyContact = null;
            } else {
              _result.pharmacyContact = _cursor.getString(_cursorIndexOfPharmacyContact);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyEmail)) {
              _result.pharmacyEmail = null;
            } else {
              _result.pharmacyEmail = _cursor.getString(_cursorIndexOfPharmacyEmail);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyIcon)) {
              _result.pharmacyIcon = null;
            } else {
              _result.pharmacyIcon = _cursor.getString(_cursorIndexOfPharmacyIcon);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyTimezone)) {
              _result.pharmacyTimezone = null;
            } else {
              _result.pharmacyTimezone = _cursor.getString(_cursorIndexOfPharmacyTimezone);
            }
            if (_cursor.isNull(_cursorIndexOfPostcode)) {
              _result.postcode = null;
            } else {
              _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRepeatDelivery)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfRepeatDelivery);
            }
            _result.repeatDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
            if (_cursor.isNull(_cursorIndexOfRepeatProcessingTime)) {
              _result.repeatProcessingTime = null;
            } else {
              _result.repeatProcessingTime = _cursor.getString(_cursorIndexOfRepeatProcessingTime);
            }
            // rooms is read with getInt into an Integer field; NULL stays null.
            if (_cursor.isNull(_cursorIndexOfRooms)) {
              _result.rooms = null;
            } else {
              _result.rooms = _cursor.getInt(_cursorIndexOfRooms);
            }
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _result.website = null;
            } else {
              _result.website = _cursor.getString(_cursorIndexOfWebsite);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyStatus)) {
              _result.pharmacyStatus = null;
            } else {
              _result.pharmacyStatus = _cursor.getString(_cursorIndexOfPharmacyStatus);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsPmrEnabled)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPmrEnabled);
            }
            _result.isPmrEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
            if (_cursor.isNull(_cursorIndexOfPmrName)) {
              _result.pmrName = null;
            } else {
              _result.pmrName = _cursor.getString(_cursorIndexOfPmrName);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _result.avatarUrl = null;
            } else {
              _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsGpCheck)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsGpCheck);
            }
            _result.isGpCheck = _tmp_4 == null ? null : _tmp_4 != 0;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _result.description = null;
            } else {
              _result.description = _cursor.getString(_cursorIndexOfDescription);
            }
            // Primitive boolean columns are read with getInt and no isNull check, then compared
            // with zero. A row written by bind always has 1 or 0 here.
            final boolean _tmp_5;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDocmanEnabled);
            _tmp_5 = _tmp_6 != 0;
            _result.docmanEnabled = _tmp_5;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDeliveryCriteria)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDeliveryCriteria);
            }
            // The converter receives null when the column is NULL, and sets deliveryCriteria to
            // whatever it returns for that input.
            _result.deliveryCriteria = PharmacyDeliveryCriteriaConverter.to(_tmp_7);
            final boolean _tmp_8;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAllowMessaging);
            _tmp_8 = _tmp_9 != 0;
            _result.allowMessaging = _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAssociatedSurgeryId)) {
              _result.associatedSurgeryId = null;
            } else {
              _result.associatedSurgeryId = _cursor.getString(_cursorIndexOfAssociatedSurgeryId);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfChain)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfChain);
            }
            // ChainConverter.to reverses ChainConverter.from from the write path. The two must
            // agree on the string form, or chain is not restored.
            _result.chain = ChainConverter.to(_tmp_10);
            if (_cursor.isNull(_cursorIndexOfCollection)) {
              _result.collection = null;
            } else {
              _result.collection = _cursor.getString(_cursorIndexOfCollection);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPostalPartner)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPostalPartner);
            }
            // The four instance converters are used here in the reverse direction of bind, each
            // receiving the raw column string or null.
            _result.postalPartner = __postalPartnerConverter.toPostalPartner(_tmp_11);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfPaymentMethod);
            }
            _result.paymentMethod = __paymentMethodConverter.toPaymentMethod(_tmp_12);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfPaidDelivery)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfPaidDelivery);
            }
            _result.paidDelivery = __paidDeliveryStatusConverter.toObject(_tmp_13);
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfPharmacyRating)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfPharmacyRating);
            }
            _result.pharmacyRating = __pharmacyRatingConverter.toObject(_tmp_14);
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfIsOTCEnabled)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsOTCEnabled);
            }
            _result.isOTCEnabled = _tmp_15 == null ? null : _tmp_15 != 0;
            if (_cursor.isNull(_cursorIndexOfGphcNumber)) {
              _result.gphcNumber = null;
            } else {
              _result.gphcNumber = _cursor.getString(_cursorIndexOfGphcNumber);
            }
            if (_cursor.isNull(_cursorIndexOfGphcUrl)) {
              _result.gphcUrl = null;
            } else {
              _result.gphcUrl = _cursor.getString(_cursorIndexOfGphcUrl);
            }
            final boolean _tmp_16;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmp_16 = _tmp_17 != 0;
            // These last seven values are restored through setters, mirroring the accessors bind
            // read them from.
            _result.setSelected(_tmp_16);
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.setId(null);
            } else {
              _result.setId(_cursor.getString(_cursorIndexOfId));
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _result.setPharmacyName(null);
            } else {
              _result.setPharmacyName(_cursor.getString(_cursorIndexOfPharmacyName));
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _result.setTelephone(null);
            } else {
              _result.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            }
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfPharmacyAddress)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfPharmacyAddress);
            }
            // AddressConverter.toAddress rebuilds the pharmacy address from its stored string. It
            // is a separate column from the plain address field set earlier.
            _result.setPharmacyAddress(AddressConverter.toAddress(_tmp_18));
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.setStatus(null);
            } else {
              _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfOpeningHours);
            }
            // The opening-hours list is rebuilt by the same converter instance that serialised it.
            _result.setOpeningHours(__openingHourConverter.toList(_tmp_19));
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfDeliveryPartner)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfDeliveryPartner);
            }
            _result.setDeliveryPartner(__deliveryPartnerConverter.to(_tmp_20));
          } else {
            // With no matching row the callable yields null, which the flowable does not emit, as
            // described above.
            _result = null;
          }
          return _result;
        } finally {
          // Each run closes its cursor, but the bound query object stays alive for the next
          // re-run.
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
  public Single<Pharmacy> getPharmacy(final String pharmacyId) {
    final String _sql = "SELECT * FROM pharmacies where pharmacyId = ?";
    // The query object is acquired and bound at call time, not at subscription. The same bound
    // query is re-executed if the Single is subscribed more than once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pharmacyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pharmacyId);
    }
    // RxRoom.createSingle runs the callable when the Single is subscribed. An exception thrown
    // inside it, such as the empty-result error below, reaches the subscriber as onError.
    return RxRoom.createSingle(new Callable<Pharmacy>() {
      @Override
      public Pharmacy call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLastMessageTimeuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimeuuid");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
          final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
          final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfIsPharmacyActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPharmacyActive");
          final int _cursorIndexOfPharmacyContact = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyContact");
          final int _cursorIndexOfPharmacyEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyEmail");
          final int _cursorIndexOfPharmacyIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyIcon");
          final int _cursorIndexOfPharmacyTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyTimezone");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfRepeatDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDelivery");
          final int _cursorIndexOfRepeatProcessingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatProcessingTime");
          final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfPharmacyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyStatus");
          final int _cursorIndexOfIsPmrEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPmrEnabled");
          final int _cursorIndexOfPmrName = CursorUtil.getColumnIndexOrThrow(_cursor, "pmrName");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfIsGpCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpCheck");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDocmanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "docmanEnabled");
          final int _cursorIndexOfDeliveryCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryCriteria");
          final int _cursorIndexOfAllowMessaging = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMessaging");
          final int _cursorIndexOfAssociatedSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedSurgeryId");
          final int _cursorIndexOfChain = CursorUtil.getColumnIndexOrThrow(_cursor, "chain");
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfPostalPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "postalPartner");
          final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
          final int _cursorIndexOfPaidDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "paidDelivery");
          final int _cursorIndexOfPharmacyRating = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyRating");
          final int _cursorIndexOfIsOTCEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isOTCEnabled");
          final int _cursorIndexOfGphcNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gphcNumber");
          final int _cursorIndexOfGphcUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "gphcUrl");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfPharmacyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyAddress");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
          final int _cursorIndexOfDeliveryPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPartner");
          final Pharmacy _result;
          // Only the first matching row is used, as in load. Extra rows with the same pharmacyId
          // are ignored.
          if(_cursor.moveToFirst()) {
            _result = new Pharmacy();
            if (_cursor.isNull(_cursorIndexOfLastMessageTimeuuid)) {
              _result.lastMessageTimeuuid = null;
            } else {
              _result.lastMessageTimeuuid = _cursor.getString(_cursorIndexOfLastMessageTimeuuid);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _result.lastMessage = null;
            } else {
              _result.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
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
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfUnread)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfUnread);
            }
            _result.unread = _tmp == null ? null : _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
              _result.lastMessageTimestamp = null;
            } else {
              _result.lastMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
            }
            _result.services = PharmacyServicesConverter.toList(_cursor.isNull(_cursorIndexOfServices) ? null : _cursor.getString(_cursorIndexOfServices));
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _result.address = null;
            } else {
              _result.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _result.latitude = null;
            } else {
              _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _result.longitude = null;
            } else {
              _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsPharmacyActive)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPharmacyActive);
            }
            _result.isPharmacyActive = _tmp_1 == null ? null : _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfPharmacyContact)) {
              _result.pharmacyContact = null;
            } else {
              _result.pharmacyContact = _cursor.getString(_cursorIndexOfPharmacyContact);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyEmail)) {
              _result.pharmacyEmail = null;
            } else {
              _result.pharmacyEmail = _cursor.getString(_cursorIndexOfPharmacyEmail);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyIcon)) {
              _result.pharmacyIcon = null;
            } else {
              _result.pharmacyIcon = _cursor.getString(_cursorIndexOfPharmacyIcon);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyTimezone)) {
              _result.pharmacyTimezone = null;
            } else {
              _result.pharmacyTimezone = _cursor.getString(_cursorIndexOfPharmacyTimezone);
            }
            if (_cursor.isNull(_cursorIndexOfPostcode)) {
              _result.postcode = null;
            } else {
              _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRepeatDelivery)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfRepeatDelivery);
            }
            _result.repeatDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
            if (_cursor.isNull(_cursorIndexOfRepeatProcessingTime)) {
              _result.repeatProcessingTime = null;
            } else {
              _result.repeatProcessingTime = _cursor.getString(_cursorIndexOfRepeatProcessingTime);
            }
            if (_cursor.isNull(_cursorIndexOfRooms)) {
              _result.rooms = null;
            } else {
              _result.rooms = _cursor.getInt(_cursorIndexOfRooms);
            }
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _result.website = null;
            } else {
              _result.website = _cursor.getString(_cursorIndexOfWebsite);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyStatus)) {
              _result.pharmacyStatus = null;
            } else {
              _result.pharmacyStatus = _cursor.getString(_cursorIndexOfPharmacyStatus);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsPmrEnabled)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPmrEnabled);
            }
            _result.isPmrEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
            if (_cursor.isNull(_cursorIndexOfPmrName)) {
              _result.pmrName = null;
            } else {
              _result.pmrName = _cursor.getString(_cursorIndexOfPmrName);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _result.avatarUrl = null;
            } else {
              _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsGpCheck)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsGpCheck);
            }
            _result.isGpCheck = _tmp_4 == null ? null : _tmp_4 != 0;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _result.description = null;
            } else {
              _result.description = _cursor.getString(_cursorIndexOfDescription);
            }
            // docmanEnabled is rebuilt from a plain getInt, with no NULL branch, because the field
            // is a primitive boolean.
            final boolean _tmp_5;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDocmanEnabled);
            _tmp_5 = _tmp_6 != 0;
            _result.docmanEnabled = _tmp_5;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDeliveryCriteria)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDeliveryCriteria);
            }
            _result.deliveryCriteria = PharmacyDeliveryCriteriaConverter.to(_tmp_7);
            final boolean _tmp_8;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAllowMessaging);
            _tmp_8 = _tmp_9 != 0;
            _result.allowMessaging = _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAssociatedSurgeryId)) {
              _result.associatedSurgeryId = null;
            } else {
              _result.associatedSurgeryId = _cursor.getString(_cursorIndexOfAssociatedSurgeryId);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfChain)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfChain);
            }
            _result.chain = ChainConverter.to(_tmp_10);
            if (_cursor.isNull(_cursorIndexOfCollection)) {
              _result.collection = null;
            } else {
              _result.collection = _cursor.getString(_cursorIndexOfCollection);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPostalPartner)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPostalPartner);
            }
            _result.postalPartner = __postalPartnerConverter.toPostalPartner(_tmp_11);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfPaymentMethod);
            }
            _result.paymentMethod = __paymentMethodConverter.toPaymentMethod(_tmp_12);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfPaidDelivery)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfPaidDelivery);
            }
            _result.paidDelivery = __paidDeliveryStatusConverter.toObject(_tmp_13);
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfPharmacyRating)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfPharmacyRating);
            }
            _result.pharmacyRating = __pharmacyRatingConverter.toObject(_tmp_14);
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfIsOTCEnabled)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsOTCEnabled);
            }
            _result.isOTCEnabled = _tmp_15 == null ? null : _tmp_15 != 0;
            if (_cursor.isNull(_cursorIndexOfGphcNumber)) {
              _result.gphcNumber = null;
            } else {
              _result.gphcNumber = _cursor.getString(_cursorIndexOfGphcNumber);
            }
            if (_cursor.isNull(_cursorIndexOfGphcUrl)) {
              _result.gphcUrl = null;
            } else {
              _result.gphcUrl = _cursor.getString(_cursorIndexOfGphcUrl);
            }
            final boolean _tmp_16;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmp_16 = _tmp_17 != 0;
            _result.setSelected(_tmp_16);
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.setId(null);
            } else {
              _result.setId(_cursor.getString(_cursorIndexOfId));
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _result.setPharmacyName(null);
            } else {
              _result.setPharmacyName(_cursor.getString(_cursorIndexOfPharmacyName));
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _result.setTelephone(null);
            } else {
              _result.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            }
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfPharmacyAddress)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfPharmacyAddress);
            }
            _result.setPharmacyAddress(AddressConverter.toAddress(_tmp_18));
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.setStatus(null);
            } else {
              _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfOpeningHours);
            }
            _result.setOpeningHours(__openingHourConverter.toList(_tmp_19));
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfDeliveryPartner)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfDeliveryPartner);
            }
            _result.setDeliveryPartner(__deliveryPartnerConverter.to(_tmp_20));
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an error instead. The message
          // carries the query text, for example "Query returned empty result set: SELECT * FROM
          // pharmacies where pharmacyId = ?", with the placeholder rather than the searched id.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed even when the empty-result exception is thrown.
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
  public Pharmacy getPharmacyById(final String pharmacyId) {
    final String _sql = "SELECT * FROM pharmacies where pharmacyId = ?";
    // Here the pooled query is used for one execution only, so it can be released in the finally
    // block below instead of waiting for garbage collection.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pharmacyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pharmacyId);
    }
    // Checked before the query for the same reason as in the write methods: a blocking read must
    // not run inside a suspended Room transaction on this thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLastMessageTimeuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimeuuid");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
      final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
      final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfIsPharmacyActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPharmacyActive");
      final int _cursorIndexOfPharmacyContact = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyContact");
      final int _cursorIndexOfPharmacyEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyEmail");
      final int _cursorIndexOfPharmacyIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyIcon");
      final int _cursorIndexOfPharmacyTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyTimezone");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfRepeatDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDelivery");
      final int _cursorIndexOfRepeatProcessingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatProcessingTime");
      final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfPharmacyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyStatus");
      final int _cursorIndexOfIsPmrEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPmrEnabled");
      final int _cursorIndexOfPmrName = CursorUtil.getColumnIndexOrThrow(_cursor, "pmrName");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfIsGpCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpCheck");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDocmanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "docmanEnabled");
      final int _cursorIndexOfDeliveryCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryCriteria");
      final int _cursorIndexOfAllowMessaging = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMessaging");
      final int _cursorIndexOfAssociatedSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedSurgeryId");
      final int _cursorIndexOfChain = CursorUtil.getColumnIndexOrThrow(_cursor, "chain");
      final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
      final int _cursorIndexOfPostalPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "postalPartner");
      final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
      final int _cursorIndexOfPaidDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "paidDelivery");
      final int _cursorIndexOfPharmacyRating = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyRating");
      final int _cursorIndexOfIsOTCEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isOTCEnabled");
      final int _cursorIndexOfGphcNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gphcNumber");
      final int _cursorIndexOfGphcUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "gphcUrl");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfPharmacyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyAddress");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
      final int _cursorIndexOfDeliveryPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPartner");
      final Pharmacy _result;
      // An empty cursor skips all mapping and leaves the result null. A non-empty one maps just
      // its first row.
      if(_cursor.moveToFirst()) {
        _result = new Pharmacy();
        if (_cursor.isNull(_cursorIndexOfLastMessageTimeuuid)) {
          _result.lastMessageTimeuuid = null;
        } else {
          _result.lastMessageTimeuuid = _cursor.getString(_cursorIndexOfLastMessageTimeuuid);
        }
        if (_cursor.isNull(_cursorIndexOfPatientId)) {
          _result.patientId = null;
        } else {
          _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _result.lastMessage = null;
        } else {
          _result.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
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
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUnread)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUnread);
        }
        _result.unread = _tmp == null ? null : _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
          _result.lastMessageTimestamp = null;
        } else {
          _result.lastMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
        }
        // Services come back in one expression: the string, or null for a NULL column, goes
        // straight into PharmacyServicesConverter.toList.
        _result.services = PharmacyServicesConverter.toList(_cursor.isNull(_cursorIndexOfServices) ? null : _cursor.getString(_cursorIndexOfServices));
        if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
          _result.pharmacyId = null;
        } else {
          _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.latitude = null;
        } else {
          _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _result.longitude = null;
        } else {
          _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsPharmacyActive)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPharmacyActive);
        }
        _result.isPharmacyActive = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfPharmacyContact)) {
          _result.pharmacyContact = null;
        } else {
          _result.pharmacyContact = _cursor.getString(_cursorIndexOfPharmacyContact);
        }
        if (_cursor.isNull(_cursorIndexOfPharmacyEmail)) {
          _result.pharmacyEmail = null;
        } else {
          _result.pharmacyEmail = _cursor.getString(_cursorIndexOfPharmacyEmail);
        }
        if (_cursor.isNull(_cursorIndexOfPharmacyIcon)) {
          _result.pharmacyIcon = null;
        } else {
          _result.pharmacyIcon = _cursor.getString(_cursorIndexOfPharmacyIcon);
        }
        if (_cursor.isNull(_cursorIndexOfPharmacyTimezone)) {
          _result.pharmacyTimezone = null;
        } else {
          _result.pharmacyTimezone = _cursor.getString(_cursorIndexOfPharmacyTimezone);
        }
        if (_cursor.isNull(_cursorIndexOfPostcode)) {
          _result.postcode = null;
        } else {
          _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRepeatDelivery)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfRepeatDelivery);
        }
        _result.repeatDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfRepeatProcessingTime)) {
          _result.repeatProcessingTime = null;
        } else {
          _result.repeatProcessingTime = _cursor.getString(_cursorIndexOfRepeatProcessingTime);
        }
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _result.rooms = null;
        } else {
          _result.rooms = _cursor.getInt(_cursorIndexOfRooms);
        }
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _result.website = null;
        } else {
          _result.website = _cursor.getString(_cursorIndexOfWebsite);
        }
        if (_cursor.isNull(_cursorIndexOfPharmacyStatus)) {
          _result.pharmacyStatus = null;
        } else {
          _result.pharmacyStatus = _cursor.getString(_cursorIndexOfPharmacyStatus);
        }
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsPmrEnabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPmrEnabled);
        }
        _result.isPmrEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
        if (_cursor.isNull(_cursorIndexOfPmrName)) {
          _result.pmrName = null;
        } else {
          _result.pmrName = _cursor.getString(_cursorIndexOfPmrName);
        }
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _result.avatarUrl = null;
        } else {
          _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsGpCheck)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsGpCheck);
        }
        _result.isGpCheck = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        // Like the other primitive booleans, docmanEnabled uses getInt and a comparison with zero,
        // so any nonzero integer reads true.
        final boolean _tmp_5;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDocmanEnabled);
        _tmp_5 = _tmp_6 != 0;
        _result.docmanEnabled = _tmp_5;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDeliveryCriteria)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfDeliveryCriteria);
        }
        _result.deliveryCriteria = PharmacyDeliveryCriteriaConverter.to(_tmp_7);
        final boolean _tmp_8;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfAllowMessaging);
        _tmp_8 = _tmp_9 != 0;
        _result.allowMessaging = _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAssociatedSurgeryId)) {
          _result.associatedSurgeryId = null;
        } else {
          _result.associatedSurgeryId = _cursor.getString(_cursorIndexOfAssociatedSurgeryId);
        }
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfChain)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfChain);
        }
        _result.chain = ChainConverter.to(_tmp_10);
        if (_cursor.isNull(_cursorIndexOfCollection)) {
          _result.collection = null;
        } else {
          _result.collection = _cursor.getString(_cursorIndexOfCollection);
        }
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfPostalPartner)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfPostalPartner);
        }
        _result.postalPartner = __postalPartnerConverter.toPostalPartner(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfPaymentMethod);
        }
        _result.paymentMethod = __paymentMethodConverter.toPaymentMethod(_tmp_12);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPaidDelivery)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfPaidDelivery);
        }
        _result.paidDelivery = __paidDeliveryStatusConverter.toObject(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfPharmacyRating)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfPharmacyRating);
        }
        _result.pharmacyRating = __pharmacyRatingConverter.toObject(_tmp_14);
        final Integer _tmp_15;
        if (_cursor.isNull(_cursorIndexOfIsOTCEnabled)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getInt(_cursorIndexOfIsOTCEnabled);
        }
        _result.isOTCEnabled = _tmp_15 == null ? null : _tmp_15 != 0;
        if (_cursor.isNull(_cursorIndexOfGphcNumber)) {
          _result.gphcNumber = null;
        } else {
          _result.gphcNumber = _cursor.getString(_cursorIndexOfGphcNumber);
        }
        if (_cursor.isNull(_cursorIndexOfGphcUrl)) {
          _result.gphcUrl = null;
        } else {
          _result.gphcUrl = _cursor.getString(_cursorIndexOfGphcUrl);
        }
        // isSelected goes through setSelected, the setter paired with the isSelected accessor that
        // bind read it from.
        final boolean _tmp_16;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmp_16 = _tmp_17 != 0;
        _result.setSelected(_tmp_16);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.setId(null);
        } else {
          _result.setId(_cursor.getString(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
          _result.setPharmacyName(null);
        } else {
          _result.setPharmacyName(_cursor.getString(_cursorIndexOfPharmacyName));
        }
        if (_cursor.isNull(_cursorIndexOfTelephone)) {
          _result.setTelephone(null);
        } else {
          _result.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
        }
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfPharmacyAddress)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfPharmacyAddress);
        }
        _result.setPharmacyAddress(AddressConverter.toAddress(_tmp_18));
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.setStatus(null);
        } else {
          _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        }
        final String _tmp_19;
        if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_cursorIndexOfOpeningHours);
        }
        _result.setOpeningHours(__openingHourConverter.toList(_tmp_19));
        final String _tmp_20;
        if (_cursor.isNull(_cursorIndexOfDeliveryPartner)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getString(_cursorIndexOfDeliveryPartner);
        }
        _result.setDeliveryPartner(__deliveryPartnerConverter.to(_tmp_20));
      } else {
        _result = null;
      }
      // Returns null, not an exception, when nothing matched. Callers must check for null.
      return _result;
    } finally {
      // The cursor is closed first, then the query object is returned to Room's pool. Once
      // released, the query may be handed to another acquire and must not be touched again here.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Pharmacy>> loadAll() {
    final String _sql = "SELECT * FROM pharmacies";
    // No arguments are bound. The one pooled query is kept for all re-runs and released in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"pharmacies"}, new Callable<List<Pharmacy>>() {
      @Override
      public List<Pharmacy> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLastMessageTimeuuid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimeuuid");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfPatientForename = CursorUtil.getColumnIndexOrThrow(_cursor, "patientForename");
          final int _cursorIndexOfPatientSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientSurname");
          final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
          final int _cursorIndexOfLastMessageTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageTimestamp");
          final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfIsPharmacyActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPharmacyActive");
          final int _cursorIndexOfPharmacyContact = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyContact");
          final int _cursorIndexOfPharmacyEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyEmail");
          final int _cursorIndexOfPharmacyIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyIcon");
          final int _cursorIndexOfPharmacyTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyTimezone");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfRepeatDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDelivery");
          final int _cursorIndexOfRepeatProcessingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatProcessingTime");
          final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfPharmacyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyStatus");
          final int _cursorIndexOfIsPmrEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPmrEnabled");
          final int _cursorIndexOfPmrName = CursorUtil.getColumnIndexOrThrow(_cursor, "pmrName");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfIsGpCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isGpCheck");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDocmanEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "docmanEnabled");
          final int _cursorIndexOfDeliveryCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryCriteria");
          final int _cursorIndexOfAllowMessaging = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMessaging");
          final int _cursorIndexOfAssociatedSurgeryId = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedSurgeryId");
          final int _cursorIndexOfChain = CursorUtil.getColumnIndexOrThrow(_cursor, "chain");
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfPostalPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "postalPartner");
          final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
          final int _cursorIndexOfPaidDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "paidDelivery");
          final int _cursorIndexOfPharmacyRating = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyRating");
          final int _cursorIndexOfIsOTCEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isOTCEnabled");
          final int _cursorIndexOfGphcNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gphcNumber");
          final int _cursorIndexOfGphcUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "gphcUrl");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPharmacyName = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyName");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfPharmacyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyAddress");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
          final int _cursorIndexOfDeliveryPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPartner");
          // The list is sized to the cursor's row count. For example, a table of 30 rows gives an
          // ArrayList created with capacity 30, so adding the items needs no resizing.
          final List<Pharmacy> _result = new ArrayList<Pharmacy>(_cursor.getCount());
          // A fresh cursor starts before the first row, so moveToNext reaches the first row on the
          // first pass and returns false after the last. With zero rows the loop body never runs.
          while(_cursor.moveToNext()) {
            final Pharmacy _item;
            // Each row gets its own new Pharmacy, so items in the returned list share no instance
            // with each other or with earlier emissions.
            _item = new Pharmacy();
            if (_cursor.isNull(_cursorIndexOfLastMessageTimeuuid)) {
              _item.lastMessageTimeuuid = null;
            } else {
              _item.lastMessageTimeuuid = _cursor.getString(_cursorIndexOfLastMessageTimeuuid);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _item.lastMessage = null;
            } else {
              _item.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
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
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfUnread)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfUnread);
            }
            _item.unread = _tmp == null ? null : _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfLastMessageTimestamp)) {
              _item.lastMessageTimestamp = null;
            } else {
              _item.lastMessageTimestamp = _cursor.getLong(_cursorIndexOfLastMessageTimestamp);
            }
            // Every row's services string is converted separately, so the converter runs once per
            // row on each re-query.
            _item.services = PharmacyServicesConverter.toList(_cursor.isNull(_cursorIndexOfServices) ? null : _cursor.getString(_cursorIndexOfServices));
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item.address = null;
            } else {
              _item.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _item.latitude = null;
            } else {
              _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _item.longitude = null;
            } else {
              _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsPharmacyActive)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPharmacyActive);
            }
            _item.isPharmacyActive = _tmp_1 == null ? null : _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfPharmacyContact)) {
              _item.pharmacyContact = null;
            } else {
              _item.pharmacyContact = _cursor.getString(_cursorIndexOfPharmacyContact);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyEmail)) {
              _item.pharmacyEmail = null;
            } else {
              _item.pharmacyEmail = _cursor.getString(_cursorIndexOfPharmacyEmail);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyIcon)) {
              _item.pharmacyIcon = null;
            } else {
              _item.pharmacyIcon = _cursor.getString(_cursorIndexOfPharmacyIcon);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyTimezone)) {
              _item.pharmacyTimezone = null;
            } else {
              _item.pharmacyTimezone = _cursor.getString(_cursorIndexOfPharmacyTimezone);
            }
            if (_cursor.isNull(_cursorIndexOfPostcode)) {
              _item.postcode = null;
            } else {
              _item.postcode = _cursor.getString(_cursorIndexOfPostcode);
            }
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRepeatDelivery)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfRepeatDelivery);
            }
            _item.repeatDelivery = _tmp_2 == null ? null : _tmp_2 != 0;
            if (_cursor.isNull(_cursorIndexOfRepeatProcessingTime)) {
              _item.repeatProcessingTime = null;
            } else {
              _item.repeatProcessingTime = _cursor.getString(_cursorIndexOfRepeatProcessingTime);
            }
            if (_cursor.isNull(_cursorIndexOfRooms)) {
              _item.rooms = null;
            } else {
              _item.rooms = _cursor.getInt(_cursorIndexOfRooms);
            }
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _item.website = null;
            } else {
              _item.website = _cursor.getString(_cursorIndexOfWebsite);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyStatus)) {
              _item.pharmacyStatus = null;
            } else {
              _item.pharmacyStatus = _cursor.getString(_cursorIndexOfPharmacyStatus);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsPmrEnabled)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPmrEnabled);
            }
            _item.isPmrEnabled = _tmp_3 == null ? null : _tmp_3 != 0;
            if (_cursor.isNull(_cursorIndexOfPmrName)) {
              _item.pmrName = null;
            } else {
              _item.pmrName = _cursor.getString(_cursorIndexOfPmrName);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _item.avatarUrl = null;
            } else {
              _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsGpCheck)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsGpCheck);
            }
            _item.isGpCheck = _tmp_4 == null ? null : _tmp_4 != 0;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            // As in the single-row readers, docmanEnabled and allowMessaging are read without a
            // NULL check.
            final boolean _tmp_5;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDocmanEnabled);
            _tmp_5 = _tmp_6 != 0;
            _item.docmanEnabled = _tmp_5;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDeliveryCriteria)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDeliveryCriteria);
            }
            _item.deliveryCriteria = PharmacyDeliveryCriteriaConverter.to(_tmp_7);
            final boolean _tmp_8;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAllowMessaging);
            _tmp_8 = _tmp_9 != 0;
            _item.allowMessaging = _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAssociatedSurgeryId)) {
              _item.associatedSurgeryId = null;
            } else {
              _item.associatedSurgeryId = _cursor.getString(_cursorIndexOfAssociatedSurgeryId);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfChain)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfChain);
            }
            _item.chain = ChainConverter.to(_tmp_10);
            if (_cursor.isNull(_cursorIndexOfCollection)) {
              _item.collection = null;
            } else {
              _item.collection = _cursor.getString(_cursorIndexOfCollection);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPostalPartner)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPostalPartner);
            }
            _item.postalPartner = __postalPartnerConverter.toPostalPartner(_tmp_11);
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfPaymentMethod);
            }
            _item.paymentMethod = __paymentMethodConverter.toPaymentMethod(_tmp_12);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfPaidDelivery)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfPaidDelivery);
            }
            _item.paidDelivery = __paidDeliveryStatusConverter.toObject(_tmp_13);
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfPharmacyRating)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfPharmacyRating);
            }
            _item.pharmacyRating = __pharmacyRatingConverter.toObject(_tmp_14);
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfIsOTCEnabled)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsOTCEnabled);
            }
            _item.isOTCEnabled = _tmp_15 == null ? null : _tmp_15 != 0;
            if (_cursor.isNull(_cursorIndexOfGphcNumber)) {
              _item.gphcNumber = null;
            } else {
              _item.gphcNumber = _cursor.getString(_cursorIndexOfGphcNumber);
            }
            if (_cursor.isNull(_cursorIndexOfGphcUrl)) {
              _item.gphcUrl = null;
            } else {
              _item.gphcUrl = _cursor.getString(_cursorIndexOfGphcUrl);
            }
            final boolean _tmp_16;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmp_16 = _tmp_17 != 0;
            _item.setSelected(_tmp_16);
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.setId(null);
            } else {
              _item.setId(_cursor.getString(_cursorIndexOfId));
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyName)) {
              _item.setPharmacyName(null);
            } else {
              _item.setPharmacyName(_cursor.getString(_cursorIndexOfPharmacyName));
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _item.setTelephone(null);
            } else {
              _item.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            }
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfPharmacyAddress)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfPharmacyAddress);
            }
            _item.setPharmacyAddress(AddressConverter.toAddress(_tmp_18));
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.setStatus(null);
            } else {
              _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            }
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfOpeningHours);
            }
            _item.setOpeningHours(__openingHourConverter.toList(_tmp_19));
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfDeliveryPartner)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfDeliveryPartner);
            }
            _item.setDeliveryPartner(__deliveryPartnerConverter.to(_tmp_20));
            // Items are added in cursor order, so the list order matches the order SQLite returned
            // the rows.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every run, including when a column lookup or a converter throws. The query
          // object lives on until finalize.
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
   * Reports no converter types to be supplied from the database builder. Every converter used here
   * is either created in a field or called statically, so nothing has to be registered for this
   * DAO to work.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
