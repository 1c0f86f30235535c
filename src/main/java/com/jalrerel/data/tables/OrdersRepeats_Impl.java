/*
 * Stores Order objects in the orders_repeats table of a Room database and reads them back either
 * directly or as RxJava Single and Flowable streams. Writes go through the insertion adapter, the
 * deletion adapter and the shared clear statement, all built in the constructor, and each write
 * runs inside its own transaction. Reads acquire a pooled RoomSQLiteQuery, run it through
 * DBUtil.query and copy cursor rows into new Order objects column by column. The converter fields
 * flatten nested objects into text columns on write and rebuild them on read, so each converter's
 * two directions must produce and accept the same text.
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

import com.jalrerel.data.api.model.response.Order;
import com.jalrerel.data.converter.CollectionConverter;
import com.jalrerel.data.converter.DateConverter;
import com.jalrerel.data.converter.DeclinedReasonConverter;
import com.jalrerel.data.converter.DeliveryRequestConverter;
import com.jalrerel.data.converter.FlaggedReasonConverter;
import com.jalrerel.data.converter.OTCProductsConverter;
import com.jalrerel.data.converter.OrderActionConverter;
import com.jalrerel.data.converter.OrderSLAConverter;
import com.jalrerel.data.converter.PaymentConverter;
import com.jalrerel.data.converter.PharmacyConverter;
import com.jalrerel.data.converter.RepeatConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract OrdersRepeats, and every method that returns an Order reads the same
 * nineteen columns the same way. Adding, renaming or dropping a column therefore means changing
 * the INSERT column list, the bind positions and every row mapper below together. A mismatch shows
 * up at run time: getColumnIndexOrThrow throws for a missing column, and a shifted bind index
 * writes values into the wrong columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrdersRepeats_Impl extends OrdersRepeats {
  // The database that every adapter, shared statement and query in this class uses. It owns the
  // transaction state that save, delete and clear open with beginTransaction and close with
  // endTransaction.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement for one Order. Both save overloads share this
  // one instance, and it reuses its compiled statement from call to call.
  private final EntityInsertionAdapter<Order> __insertionAdapterOfOrder;

  // Builds and binds the keyed DELETE statement. The delete method is its only user.
  private final EntityDeletionOrUpdateAdapter<Order> __deletionAdapterOfOrder;

  // Holds the unconditional DELETE used by clear. It is handed out through acquire and release so
  // that repeated clear calls reuse one compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Each DAO instance owns its own converter objects. The insertion adapter's bind uses their
  // object-to-string side, and every row mapper uses their string-to-object side. DateConverter
  // and OrderActionConverter are called statically, so they have no field here.
  private final PaymentConverter __paymentConverter = new PaymentConverter();

  // Turns the nested pharmacy object into the text stored in the pharmacy column, and rebuilds it
  // in every mapper.
  private final PharmacyConverter __pharmacyConverter = new PharmacyConverter();

  // Flattens the delivery object into the delivery column; the mappers restore it with toObject.
  private final DeliveryRequestConverter __deliveryRequestConverter = new DeliveryRequestConverter();

  // Handles the collection column with the same fromObject and toObject pair that the other object
  // converters use.
  private final CollectionConverter __collectionConverter = new CollectionConverter();

  // Unlike the object converters, this one works on a list: toJson joins otcProducts into one
  // string on write, and toList splits it back on read.
  private final OTCProductsConverter __oTCProductsConverter = new OTCProductsConverter();

  // The text this converter writes into the repeat column is what getLatestRepeatOrder searches
  // with LIKE and what repeatPrescriptionCount tests for NULL. A change to its output format or
  // its null handling therefore changes what those two queries return.
  private final RepeatConverter __repeatConverter = new RepeatConverter();

  // Converts the flagged value for the flagged column, in both directions.
  private final FlaggedReasonConverter __flaggedReasonConverter = new FlaggedReasonConverter();

  // Converts declinedReason for the declinedReason column, in both directions.
  private final DeclinedReasonConverter __declinedReasonConverter = new DeclinedReasonConverter();

  // Converts the sla value for the last column, position 19 in the INSERT.
  private final OrderSLAConverter __orderSLAConverter = new OrderSLAConverter();

  // Does no database work. It only wires the three statement helpers to the given database, and
  // their SQL strings are compiled when a helper is first used.
  public OrdersRepeats_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL text and the bind logic; the base adapter handles
    // statement reuse and execution.
    this.__insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that clashes with an existing row on a primary key or unique
        // constraint deletes that row and inserts the new one, so saving an Order with the same
        // key again overwrites it instead of failing. The nineteen placeholders line up one by one
        // with the column list, and bind fills them by that position.
        return "INSERT OR REPLACE INTO `orders_repeats` (`orderId`,`repeatId`,`patientId`,`pharmacyId`,`dateCreated`,`timestamp`,`status`,`payment`,`actions`,`pharmacy`,`delivery`,`collection`,`otcProducts`,`repeat`,`flagged`,`declinedReason`,`rating`,`deliveryEligible`,`sla`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        // orderId is the value the deletion adapter later matches on, so a row saved with a null
        // orderId cannot be removed by delete.
        if (value.orderId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.orderId);
        }
        if (value.repeatId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.repeatId);
        }
        if (value.patientId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.patientId);
        }
        if (value.pharmacyId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pharmacyId);
        }
        // Dates are stored as the Long from DateConverter.toTimestamp, and a null result leaves
        // the column NULL. The timestamp column written just below drives the ORDER BY in
        // observeAll and in both last-updated queries, and dateCreated drives the ORDER BY in
        // getLatestRepeatOrder.
        final Long _tmp = DateConverter.toTimestamp(value.dateCreated);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1 = DateConverter.toTimestamp(value.timestamp);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.status == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.status);
        }
        // From here on, structured fields become text columns. Each column holds exactly the
        // string the named converter returns, so queries that inspect the text, such as the LIKE
        // on repeat, depend on that converter's output.
        final String _tmp_2 = __paymentConverter.fromPayment(value.payment);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        // actions goes through the static OrderActionConverter instead of a field; the mappers
        // read it back with the matching static toList.
        final String _tmp_3 = OrderActionConverter.toJson(value.actions);
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final String _tmp_4 = __pharmacyConverter.fromObject(value.pharmacy);
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        final String _tmp_5 = __deliveryRequestConverter.fromObject(value.delivery);
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_5);
        }
        final String _tmp_6 = __collectionConverter.fromObject(value.collection);
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_6);
        }
        // otcProducts uses the list converter's toJson here and toList on read. The pairing
        // differs from the fromObject/toObject names of the other converters.
        final String _tmp_7 = __oTCProductsConverter.toJson(value.otcProducts);
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_7);
        }
        final String _tmp_8 = __repeatConverter.fromObject(value.repeat);
        if (_tmp_8 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_8);
        }
        final String _tmp_9 = __flaggedReasonConverter.fromObject(value.flagged);
        if (_tmp_9 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_9);
        }
        final String _tmp_10 = __declinedReasonConverter.fromObject(value.declinedReason);
        if (_tmp_10 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_10);
        }
        // rating is bound through floatValue() into a REAL column. For example, 4.5 is stored as
        // 4.5. The readers use getFloat, so any precision beyond a float is not kept on the way
        // back.
        if (value.rating == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.rating.floatValue());
        }
        // deliveryEligible is bound with no null check: 1 for true and 0 for false. The readers
        // turn any non-zero integer back into true.
        final int _tmp_11 = value.deliveryEligible ? 1 : 0;
        stmt.bindLong(18, _tmp_11);
        final String _tmp_12 = __orderSLAConverter.fromObject(value.sla);
        if (_tmp_12 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_12);
        }
      }
    };
    // This adapter's bind fills only placeholder 1. Every other field of the Order passed in is
    // ignored when deleting.
    this.__deletionAdapterOfOrder = new EntityDeletionOrUpdateAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        // Matching uses =, not LIKE, so the id must match exactly. Since NULL = NULL is not true
        // in SQL, an Order with a null orderId binds NULL and deletes nothing.
        return "DELETE FROM `orders_repeats` WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        // A null orderId is still bound rather than skipped, so the statement always has its one
        // argument set.
        if (value.orderId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.orderId);
        }
      }
    };
    // Shared because clear can be called many times. acquire and release make sure the same
    // compiled statement is not used by two callers at once.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row of orders_repeats, whatever it holds.
        final String _query = "DELETE FROM orders_repeats";
        return _query;
      }
    };
  }

  // Blocking insert of one Order, returning the row id that insertAndReturnId reports. The
  // transaction commits only if setTransactionSuccessful is reached. If bind or a converter
  // throws, endTransaction in the finally block rolls the insert back, and the exception reaches
  // the caller.
  @Override
  public long save(final Order obj) {
    // Fails fast if this blocking call is made while a suspending transaction is in progress,
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOrder.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction, so either every Order is written or, if any bind or
  // insert throws, none are. The returned ids follow the order of the input list. An empty list
  // opens and commits an empty transaction and returns an empty list.
  @Override
  public List<Long> save(final List<? extends Order> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfOrder.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose orderId equals obj.orderId and returns how many rows were removed, 0
  // when no row has that id. The count goes through _total because handle reports rows affected
  // per call. The transaction means a failure leaves the table untouched.
  @Override
  public int delete(final Order obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfOrder.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table and returns the number of rows deleted; for example, 3 when it held three
  // orders, and 0 when it was already empty. The statement is acquired before the transaction and
  // released only after endTransaction in finally, so it returns to the shared slot even when
  // execution throws.
  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, which becomes the result only
      // once the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Returns a Flowable that runs the lookup on subscription and again each time Room reports the
  // orders_repeats table as changed. The id is compared with LIKE, so % and _ inside it act as
  // wildcards and ASCII letters compare without regard to case: "ab" matches a stored "AB", and
  // "A%" matches any id starting with A. A null id binds NULL, and LIKE NULL is never true, so no
  // row is found.
  @Override
  public Flowable<Order> observe(final String id) {
    final String _sql = "SELECT * from orders_repeats WHERE orderId like ?";
    // The query object comes from Room's pool and is bound once here. The same bound instance is
    // reused on every re-run of the Callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The table-name array is what ties re-emission to writes: only invalidations of
    // orders_repeats trigger a new call. When call returns null because nothing matched, Room's
    // Flowable wrapper skips that emission instead of passing null downstream.
    return RxRoom.createFlowable(__db, false, new String[]{"orders_repeats"}, new Callable<Order>() {
      @Override
      public Order call() throws Exception {
        // Runs the stored query on Room's query thread. Passing false and null means the cursor is
        // not copied and no cancellation signal is attached.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the order of columns that
          // SELECT * returns does not matter. A column missing from the table makes
          // getColumnIndexOrThrow throw, and the stream fails.
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacy");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfOtcProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "otcProducts");
          final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
          final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfDeclinedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "declinedReason");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfDeliveryEligible = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryEligible");
          final int _cursorIndexOfSla = CursorUtil.getColumnIndexOrThrow(_cursor, "sla");
          final Order _result;
          // moveToFirst is false when nothing matched. When the LIKE pattern matches several rows,
          // only the first row the cursor returns is mapped, and the others are ignored.
          if (_cursor.moveToFirst()) {
            _result = new Order();
            // Every text column gets an explicit isNull check, so a NULL in the database becomes a
            // null field instead of whatever getString would return.
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _result.orderId = null;
            } else {
              _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _result.repeatId = null;
            } else {
              _result.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            // The value is held as a boxed Long so that a NULL column reaches DateConverter.toDate
            // as null rather than as 0.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _result.dateCreated = DateConverter.toDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result.timestamp = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            // Text columns that feed a converter are read into a local first. The converter always
            // receives either the stored string or null, and the null case is left for it to
            // decide.
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPayment)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPayment);
            }
            _result.payment = __paymentConverter.toPayment(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActions)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActions);
            }
            _result.actions = OrderActionConverter.toList(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPharmacy)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPharmacy);
            }
            _result.pharmacy = __pharmacyConverter.toObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDelivery)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDelivery);
            }
            _result.delivery = __deliveryRequestConverter.toObject(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCollection)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCollection);
            }
            _result.collection = __collectionConverter.toObject(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOtcProducts)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOtcProducts);
            }
            _result.otcProducts = __oTCProductsConverter.toList(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfRepeat)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfRepeat);
            }
            _result.repeat = __repeatConverter.toObject(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfFlagged)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfFlagged);
            }
            _result.flagged = __flaggedReasonConverter.toObject(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfDeclinedReason)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfDeclinedReason);
            }
            _result.declinedReason = __declinedReasonConverter.toObject(_tmp_10);
            // rating keeps its NULL as a null field; a stored value comes back through getFloat.
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _result.rating = null;
            } else {
              _result.rating = _cursor.getFloat(_cursorIndexOfRating);
            }
            // getInt has no isNull guard here. A NULL deliveryEligible column reads as 0 on
            // Android's SQLite cursor and so becomes false.
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeliveryEligible);
            _result.deliveryEligible = _tmp_11 != 0;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfSla)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfSla);
            }
            _result.sla = __orderSLAConverter.toObject(_tmp_12);
          } else {
            // A null result reaches the Flowable wrapper, which, as noted above, drops it.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even if a converter throws partway through mapping.
          _cursor.close();
        }
      }

      // The pooled statement is released only when the Callable is garbage collected, not at the
      // end of call. The Flowable may run call again after each table change using the same bound
      // statement, and releasing it earlier would return it to the pool while it was still needed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot version of observe. The query runs when the Single is subscribed to and emits the
  // first row whose orderId matches the LIKE pattern. No match, including a null id, ends in
  // onError with EmptyResultSetException instead of a null value. Unlike the Flowable, it does not
  // react to later writes.
  @Override
  public Single<Order> get(final String id) {
    final String _sql = "SELECT * from orders_repeats WHERE orderId like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // createSingle takes no database or table names: it simply runs the Callable for each
    // subscriber, and each run reuses the one bound statement.
    return RxRoom.createSingle(new Callable<Order>() {
      @Override
      public Order call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacy");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfOtcProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "otcProducts");
          final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
          final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfDeclinedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "declinedReason");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfDeliveryEligible = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryEligible");
          final int _cursorIndexOfSla = CursorUtil.getColumnIndexOrThrow(_cursor, "sla");
          final Order _result;
          // The same mapping as in observe, on the first matching row only; both readers have to
          // be changed together.
          if (_cursor.moveToFirst()) {
            _result = new Order();
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _result.orderId = null;
            } else {
              _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _result.repeatId = null;
            } else {
              _result.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _result.dateCreated = DateConverter.toDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result.timestamp = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPayment)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPayment);
            }
            _result.payment = __paymentConverter.toPayment(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActions)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActions);
            }
            _result.actions = OrderActionConverter.toList(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPharmacy)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPharmacy);
            }
            _result.pharmacy = __pharmacyConverter.toObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDelivery)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDelivery);
            }
            _result.delivery = __deliveryRequestConverter.toObject(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCollection)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCollection);
            }
            _result.collection = __collectionConverter.toObject(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOtcProducts)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOtcProducts);
            }
            _result.otcProducts = __oTCProductsConverter.toList(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfRepeat)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfRepeat);
            }
            _result.repeat = __repeatConverter.toObject(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfFlagged)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfFlagged);
            }
            _result.flagged = __flaggedReasonConverter.toObject(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfDeclinedReason)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfDeclinedReason);
            }
            _result.declinedReason = __declinedReasonConverter.toObject(_tmp_10);
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _result.rating = null;
            } else {
              _result.rating = _cursor.getFloat(_cursorIndexOfRating);
            }
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeliveryEligible);
            _result.deliveryEligible = _tmp_11 != 0;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfSla)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfSla);
            }
            _result.sla = __orderSLAConverter.toObject(_tmp_12);
          } else {
            _result = null;
          }
          // The error message carries the SQL text from getSql, so the failing query appears in
          // the error without exposing the bound id.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released at garbage collection for the same reason as in observe: each new subscription to
      // this Single calls call again with the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the full table, newest first, and emits again whenever orders_repeats changes. SQLite
  // sorts NULL below every value, so rows with a NULL timestamp come last in this DESC order.
  @Override
  public Flowable<List<Order>> observeAll() {
    final String _sql = "SELECT * from orders_repeats ORDER BY timestamp DESC";
    // Zero arguments to bind, but the query still comes from Room's pool and is held until the
    // Callable below is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"orders_repeats"}, new Callable<List<Order>>() {
      @Override
      public List<Order> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacy");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfOtcProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "otcProducts");
          final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
          final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfDeclinedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "declinedReason");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfDeliveryEligible = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryEligible");
          final int _cursorIndexOfSla = CursorUtil.getColumnIndexOrThrow(_cursor, "sla");
          // The list is sized from getCount so it does not grow while filling. An empty table
          // yields an empty list, which is not null, so unlike observe this stream still emits it.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances it and visits row
          // one; the loop ends when it returns false.
          while(_cursor.moveToNext()) {
            final Order _item;
            // A new Order is created for each row, so the emitted list never shares objects
            // between rows or between emissions.
            _item = new Order();
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _item.orderId = null;
            } else {
              _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _item.repeatId = null;
            } else {
              _item.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.timestamp = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPayment)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPayment);
            }
            _item.payment = __paymentConverter.toPayment(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActions)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActions);
            }
            _item.actions = OrderActionConverter.toList(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPharmacy)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPharmacy);
            }
            _item.pharmacy = __pharmacyConverter.toObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDelivery)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDelivery);
            }
            _item.delivery = __deliveryRequestConverter.toObject(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCollection)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCollection);
            }
            _item.collection = __collectionConverter.toObject(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOtcProducts)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOtcProducts);
            }
            _item.otcProducts = __oTCProductsConverter.toList(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfRepeat)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfRepeat);
            }
            _item.repeat = __repeatConverter.toObject(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfFlagged)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfFlagged);
            }
            _item.flagged = __flaggedReasonConverter.toObject(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfDeclinedReason)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfDeclinedReason);
            }
            _item.declinedReason = __declinedReasonConverter.toObject(_tmp_10);
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _item.rating = null;
            } else {
              _item.rating = _cursor.getFloat(_cursorIndexOfRating);
            }
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeliveryEligible);
            _item.deliveryEligible = _tmp_11 != 0;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfSla)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfSla);
            }
            _item.sla = __orderSLAConverter.toObject(_tmp_12);
            // Items are added in cursor order, which preserves the timestamp DESC sort.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same release timing as the other Flowable: each table change re-runs call with this
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot read of every row. The SQL has no ORDER BY, so list order is whatever SQLite returns
  // and may differ from observeAll's newest-first order. An empty table gives an empty list rather
  // than an error, because no null check guards this result.
  @Override
  public Single<List<Order>> getAll() {
    final String _sql = "SELECT * from orders_repeats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Order>>() {
      @Override
      public List<Order> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacy");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfOtcProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "otcProducts");
          final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
          final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfDeclinedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "declinedReason");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfDeliveryEligible = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryEligible");
          final int _cursorIndexOfSla = CursorUtil.getColumnIndexOrThrow(_cursor, "sla");
          // Same list building as observeAll; only the SQL and the Single wrapper differ.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Order _item;
            _item = new Order();
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _item.orderId = null;
            } else {
              _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _item.repeatId = null;
            } else {
              _item.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _item.patientId = null;
            } else {
              _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _item.pharmacyId = null;
            } else {
              _item.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.timestamp = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPayment)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPayment);
            }
            _item.payment = __paymentConverter.toPayment(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActions)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActions);
            }
            _item.actions = OrderActionConverter.toList(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPharmacy)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPharmacy);
            }
            _item.pharmacy = __pharmacyConverter.toObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDelivery)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDelivery);
            }
            _item.delivery = __deliveryRequestConverter.toObject(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCollection)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCollection);
            }
            _item.collection = __collectionConverter.toObject(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOtcProducts)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOtcProducts);
            }
            _item.otcProducts = __oTCProductsConverter.toList(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfRepeat)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfRepeat);
            }
            _item.repeat = __repeatConverter.toObject(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfFlagged)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfFlagged);
            }
            _item.flagged = __flaggedReasonConverter.toObject(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfDeclinedReason)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfDeclinedReason);
            }
            _item.declinedReason = __declinedReasonConverter.toObject(_tmp_10);
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _item.rating = null;
            } else {
              _item.rating = _cursor.getFloat(_cursorIndexOfRating);
            }
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeliveryEligible);
            _item.deliveryEligible = _tmp_11 != 0;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfSla)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfSla);
            }
            _item.sla = __orderSLAConverter.toObject(_tmp_12);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released at garbage collection so that re-subscribing to the returned Single can reuse the
      // bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the row with the greatest timestamp. LIMIT 1 keeps a single row, and if several rows
  // share the top timestamp, which one is returned is not fixed by the SQL. An empty table leads
  // to onError with EmptyResultSetException.
  @Override
  Single<Order> getLastUpdatedOrder() {
    // The same SQL as findLastUpdatedOrder. The two differ only in running lazily on subscription
    // versus blocking on the caller's thread, and in how an empty table is reported.
    final String _sql = "SELECT * FROM orders_repeats ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Order>() {
      @Override
      public Order call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacy");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfOtcProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "otcProducts");
          final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
          final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfDeclinedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "declinedReason");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfDeliveryEligible = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryEligible");
          final int _cursorIndexOfSla = CursorUtil.getColumnIndexOrThrow(_cursor, "sla");
          final Order _result;
          if (_cursor.moveToFirst()) {
            _result = new Order();
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _result.orderId = null;
            } else {
              _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _result.repeatId = null;
            } else {
              _result.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _result.dateCreated = DateConverter.toDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result.timestamp = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPayment)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPayment);
            }
            _result.payment = __paymentConverter.toPayment(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActions)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActions);
            }
            _result.actions = OrderActionConverter.toList(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPharmacy)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPharmacy);
            }
            _result.pharmacy = __pharmacyConverter.toObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDelivery)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDelivery);
            }
            _result.delivery = __deliveryRequestConverter.toObject(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCollection)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCollection);
            }
            _result.collection = __collectionConverter.toObject(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOtcProducts)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOtcProducts);
            }
            _result.otcProducts = __oTCProductsConverter.toList(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfRepeat)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfRepeat);
            }
            _result.repeat = __repeatConverter.toObject(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfFlagged)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfFlagged);
            }
            _result.flagged = __flaggedReasonConverter.toObject(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfDeclinedReason)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfDeclinedReason);
            }
            _result.declinedReason = __declinedReasonConverter.toObject(_tmp_10);
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _result.rating = null;
            } else {
              _result.rating = _cursor.getFloat(_cursorIndexOfRating);
            }
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeliveryEligible);
            _result.deliveryEligible = _tmp_11 != 0;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfSla)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfSla);
            }
            _result.sla = __orderSLAConverter.toObject(_tmp_12);
          } else {
            _result = null;
          }
          // An empty result becomes an error here, whereas findLastUpdatedOrder returns null for
          // the same empty table.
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

  // Blocking counterpart of getLastUpdatedOrder. It runs on the caller's thread immediately and
  // returns null instead of throwing when the table is empty. The statement is released right
  // after the cursor closes, because nothing can re-run it later.
  @Override
  Order findLastUpdatedOrder() {
    final String _sql = "SELECT * FROM orders_repeats ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked after the statement is acquired, so if this assertion throws, the acquired statement
    // is never released by this method.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacy");
      final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
      final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
      final int _cursorIndexOfOtcProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "otcProducts");
      final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
      final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
      final int _cursorIndexOfDeclinedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "declinedReason");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfDeliveryEligible = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryEligible");
      final int _cursorIndexOfSla = CursorUtil.getColumnIndexOrThrow(_cursor, "sla");
      final Order _result;
      // With LIMIT 1 the cursor holds zero or one row, so moveToFirst alone decides between a
      // mapped Order and null.
      if (_cursor.moveToFirst()) {
        _result = new Order();
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _result.orderId = null;
        } else {
          _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfRepeatId)) {
          _result.repeatId = null;
        } else {
          _result.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
        }
        if (_cursor.isNull(_cursorIndexOfPatientId)) {
          _result.patientId = null;
        } else {
          _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
        }
        if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
          _result.pharmacyId = null;
        } else {
          _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
        }
        _result.dateCreated = DateConverter.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _result.timestamp = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPayment)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPayment);
        }
        _result.payment = __paymentConverter.toPayment(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfActions)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfActions);
        }
        _result.actions = OrderActionConverter.toList(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPharmacy)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPharmacy);
        }
        _result.pharmacy = __pharmacyConverter.toObject(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDelivery)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDelivery);
        }
        _result.delivery = __deliveryRequestConverter.toObject(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCollection)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfCollection);
        }
        _result.collection = __collectionConverter.toObject(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfOtcProducts)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfOtcProducts);
        }
        _result.otcProducts = __oTCProductsConverter.toList(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfRepeat)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfRepeat);
        }
        _result.repeat = __repeatConverter.toObject(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfFlagged)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfFlagged);
        }
        _result.flagged = __flaggedReasonConverter.toObject(_tmp_9);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfDeclinedReason)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfDeclinedReason);
        }
        _result.declinedReason = __declinedReasonConverter.toObject(_tmp_10);
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _result.rating = null;
        } else {
          _result.rating = _cursor.getFloat(_cursorIndexOfRating);
        }
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfDeliveryEligible);
        _result.deliveryEligible = _tmp_11 != 0;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfSla)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfSla);
        }
        _result.sla = __orderSLAConverter.toObject(_tmp_12);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled query is not returned
      // while a cursor from it is still open.
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking lookup by repeatId, matched with LIKE, so % and _ in the argument act as wildcards
  // and ASCII case is ignored. It returns the first matching row the cursor yields, or null when
  // none matches. A null repeatId binds NULL, matches nothing and also returns null.
  @Override
  Order getRepeatOrder(final String repeatId) {
    final String _sql = "SELECT * from orders_repeats WHERE repeatId like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (repeatId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, repeatId);
    }
    // The argument is bound before the transaction check; the query itself runs only once the
    // check passes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
      final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacy");
      final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
      final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
      final int _cursorIndexOfOtcProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "otcProducts");
      final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
      final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
      final int _cursorIndexOfDeclinedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "declinedReason");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfDeliveryEligible = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryEligible");
      final int _cursorIndexOfSla = CursorUtil.getColumnIndexOrThrow(_cursor, "sla");
      final Order _result;
      // With several matching rows and no ORDER BY, which row comes first is left to SQLite.
      if (_cursor.moveToFirst()) {
        _result = new Order();
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _result.orderId = null;
        } else {
          _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfRepeatId)) {
          _result.repeatId = null;
        } else {
          _result.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
        }
        if (_cursor.isNull(_cursorIndexOfPatientId)) {
          _result.patientId = null;
        } else {
          _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
        }
        if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
          _result.pharmacyId = null;
        } else {
          _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
        }
        _result.dateCreated = DateConverter.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _result.timestamp = DateConverter.toDate(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPayment)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPayment);
        }
        _result.payment = __paymentConverter.toPayment(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfActions)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfActions);
        }
        _result.actions = OrderActionConverter.toList(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfPharmacy)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfPharmacy);
        }
        _result.pharmacy = __pharmacyConverter.toObject(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDelivery)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDelivery);
        }
        _result.delivery = __deliveryRequestConverter.toObject(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCollection)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfCollection);
        }
        _result.collection = __collectionConverter.toObject(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfOtcProducts)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfOtcProducts);
        }
        _result.otcProducts = __oTCProductsConverter.toList(_tmp_7);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfRepeat)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfRepeat);
        }
        _result.repeat = __repeatConverter.toObject(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfFlagged)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfFlagged);
        }
        _result.flagged = __flaggedReasonConverter.toObject(_tmp_9);
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfDeclinedReason)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfDeclinedReason);
        }
        _result.declinedReason = __declinedReasonConverter.toObject(_tmp_10);
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _result.rating = null;
        } else {
          _result.rating = _cursor.getFloat(_cursorIndexOfRating);
        }
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfDeliveryEligible);
        _result.deliveryEligible = _tmp_11 != 0;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfSla)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfSla);
        }
        _result.sla = __orderSLAConverter.toObject(_tmp_12);
      } else {
        _result = null;
      }
      // Returns null rather than throwing, so callers must handle the no-match case themselves.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the number of rows in the table. COUNT(*) without GROUP BY yields exactly one non-null
  // row, so an empty table emits 0 and the EmptyResultSetException branch below is not reached for
  // this SQL.
  @Override
  Single<Integer> getTotalCountOnce() {
    final String _sql = "SELECT COUNT(*) FROM orders_repeats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The result is read from column 0 by position, because COUNT(*) has no column name to
          // look up.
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

  // Blocking form of getTotalCountOnce, run on the caller's thread. For the same COUNT(*) reason
  // it returns 0 on an empty table, not null.
  @Override
  Integer count() {
    final String _sql = "SELECT COUNT(*) FROM orders_repeats";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // The null branches are kept for symmetry with other scalar queries. For this SQL the cursor
      // always has one row holding a number.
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

  // Emits the newest row, by dateCreated, whose stored repeat text contains dependentId anywhere.
  // For example, an argument of "42" matches text containing "42" and also text containing "142".
  // An empty string makes the pattern '%%', which matches every non-null repeat. A null argument
  // makes the concatenated pattern NULL, so nothing matches and the Single fails with
  // EmptyResultSetException.
  @Override
  Single<Order> getLatestRepeatOrder(final String dependentId) {
    // The pattern is built inside SQLite with ||, so % and _ in the argument keep their wildcard
    // meaning, and rows with a NULL repeat never match.
    final String _sql = "SELECT * FROM orders_repeats WHERE repeat LIKE '%' || ? || '%' ORDER BY dateCreated DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Only one placeholder exists, so the same index is used whether a string or NULL is bound.
    int _argIndex = 1;
    if (dependentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dependentId);
    }
    return RxRoom.createSingle(new Callable<Order>() {
      @Override
      public Order call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfRepeatId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatId");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          final int _cursorIndexOfPharmacyId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacyId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
          final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
          final int _cursorIndexOfPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmacy");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfOtcProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "otcProducts");
          final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
          final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "flagged");
          final int _cursorIndexOfDeclinedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "declinedReason");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfDeliveryEligible = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryEligible");
          final int _cursorIndexOfSla = CursorUtil.getColumnIndexOrThrow(_cursor, "sla");
          final Order _result;
          // LIMIT 1 with ORDER BY dateCreated DESC means the single row read here is the newest
          // match. Rows with a NULL dateCreated sort last and are chosen only when no dated row
          // matches.
          if (_cursor.moveToFirst()) {
            _result = new Order();
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _result.orderId = null;
            } else {
              _result.orderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            if (_cursor.isNull(_cursorIndexOfRepeatId)) {
              _result.repeatId = null;
            } else {
              _result.repeatId = _cursor.getString(_cursorIndexOfRepeatId);
            }
            if (_cursor.isNull(_cursorIndexOfPatientId)) {
              _result.patientId = null;
            } else {
              _result.patientId = _cursor.getString(_cursorIndexOfPatientId);
            }
            if (_cursor.isNull(_cursorIndexOfPharmacyId)) {
              _result.pharmacyId = null;
            } else {
              _result.pharmacyId = _cursor.getString(_cursorIndexOfPharmacyId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _result.dateCreated = DateConverter.toDate(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _result.timestamp = DateConverter.toDate(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPayment)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPayment);
            }
            _result.payment = __paymentConverter.toPayment(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfActions)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfActions);
            }
            _result.actions = OrderActionConverter.toList(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPharmacy)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPharmacy);
            }
            _result.pharmacy = __pharmacyConverter.toObject(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDelivery)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDelivery);
            }
            _result.delivery = __deliveryRequestConverter.toObject(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCollection)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCollection);
            }
            _result.collection = __collectionConverter.toObject(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOtcProducts)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOtcProducts);
            }
            _result.otcProducts = __oTCProductsConverter.toList(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfRepeat)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfRepeat);
            }
            _result.repeat = __repeatConverter.toObject(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfFlagged)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfFlagged);
            }
            _result.flagged = __flaggedReasonConverter.toObject(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfDeclinedReason)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfDeclinedReason);
            }
            _result.declinedReason = __declinedReasonConverter.toObject(_tmp_10);
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _result.rating = null;
            } else {
              _result.rating = _cursor.getFloat(_cursorIndexOfRating);
            }
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfDeliveryEligible);
            _result.deliveryEligible = _tmp_11 != 0;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfSla)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfSla);
            }
            _result.sla = __orderSLAConverter.toObject(_tmp_12);
          } else {
            _result = null;
          }
          // No match becomes an error for subscribers, consistent with the other Single lookups on
          // Order.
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

  // Blocking count of rows whose repeat column is not NULL, meaning rows where RepeatConverter
  // returned a string when the Order was saved. An empty table, or one in which every repeat is
  // NULL, returns 0.
  @Override
  Integer repeatPrescriptionCount() {
    final String _sql = "SELECT COUNT(*) FROM orders_repeats WHERE repeat is NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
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
      // COUNT(*) always yields one non-null row, so the value returned here is a number, never
      // null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this class creates its own converter objects and calls the
  // others statically. None have to be supplied from the database builder.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
