/*
 * Stores and loads User rows in the users table of a RoomDatabase, implementing the abstract
 * operations of Users. The constructor prepares three reusable statements: an insert-or-replace
 * over 34 columns, a delete matched on email, and a delete of all rows. Each write wraps its
 * statement in its own transaction. Reads come as Flowables that re-query whenever users changes,
 * as Singles that query once per subscription, and as one blocking lookup. Insert binding and read
 * mapping mirror each other: dates pass through DateConverter as longs, Booleans as 1, 0 or NULL,
 * and lists, consents, the access token and gpIntegrationCredentials as converter strings.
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

import com.jalrerel.data.api.model.User;
import com.jalrerel.data.converter.AccessTokenConverter;
import com.jalrerel.data.converter.ConsentsConverter;
import com.jalrerel.data.converter.DateConverter;
import com.jalrerel.data.converter.GPIntegrationDetailsConverter;
import com.jalrerel.data.converter.StringListConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete Users that does every database step itself through Room's low-level helpers. It holds
 * no cached User data, so each call sees the table as it is at that moment.
 */
public final class Users_Impl extends Users {
  /**
   * The one database every statement, transaction and query here runs against. The adapters built
   * in the constructor are tied to this same instance, so it cannot be swapped afterwards.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by both save overloads. It compiles the insert text lazily and binds one
   * User at a time through the bind method below.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Used by delete. Despite its type name, this adapter here only issues the DELETE statement
   * keyed on email.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  /**
   * The only converter held as an instance; the others are called statically. One instance is
   * shared by the insert binding and by all five read paths, so whatever state it keeps is shared
   * across them.
   */
  private final GPIntegrationDetailsConverter __gPIntegrationDetailsConverter = new GPIntegrationDetailsConverter();

  /**
   * A pooled statement for clear. Callers must pair each acquire with a release, which clear does
   * in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Only builds the statement helpers; no SQL runs here. The anonymous classes capture __db, so
   * all later work goes through the database passed in.
   */
  public Users_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, saving a User whose key conflicts with an existing row overwrites that row
    // instead of failing. Saving the same User twice therefore leaves one row, not two.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder positions used in bind: email is 1 and
        // commissionable is 34. Adding or reordering a column means changing the list, the
        // placeholder count and every bind index together.
        return "INSERT OR REPLACE INTO `users` (`email`,`userId`,`password`,`address`,`birthday`,`clientId`,`dateCreated`,`forename`,`gender`,`isVerified`,`isLoginVerified`,`managedPatient`,`lang`,`lastLogin`,`nhsNumber`,`postcode`,`previousUsernames`,`roles`,`surname`,`takers`,`telephone`,`dayStart`,`dayEnd`,`preferredPharmacy`,`avatarUrl`,`lastLoginMethod`,`schemeNumber`,`consents`,`accessToken`,`gpsocId`,`freeDelivery`,`nhsId`,`gpIntegrationCredentials`,`commissionable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one User into the 34 placeholders. Every branch either binds a value or binds NULL,
      // so no placeholder keeps a value left over from the previous row when the statement is
      // reused.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // A null String is bound as SQL NULL instead of being passed to bindString, so the column
        // reads back as null rather than as an empty string.
        if (value.email == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.email);
        }
        // userId is stored as plain text with no conversion; a null userId is kept as NULL,
        // exactly like email above.
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        // password is written exactly as held on the User, as text, with no transformation applied
        // in this class.
        if (value.password == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.password);
        }
        if (value.address == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.address);
        }
        // DateConverter turns the Date into a Long or null, and a null result becomes NULL. On
        // read, the same column goes back through DateConverter.toDate, so the two directions must
        // agree.
        final Long _tmp = DateConverter.toTimestamp(value.birthday);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.clientId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.clientId);
        }
        // dateCreated follows the same Date-to-Long path as birthday but lands in placeholder 7.
        final Long _tmp_1 = DateConverter.toTimestamp(value.dateCreated);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.forename == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.forename);
        }
        if (value.gender == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.gender);
        }
        // A Boolean takes three states: true binds 1, false binds 0 and null binds NULL. For
        // example, isVerified = false stores 0, which reads back as false rather than null.
        final Integer _tmp_2;
        if (value.isVerified == null) {
          _tmp_2 = null;
        } else {
          // Unboxing is only reached when the Boolean is non-null, because the null case was
          // handled just above.
          _tmp_2 = value.isVerified ? 1 : 0;
        }
        // The intermediate Integer keeps null separate from 0 all the way to the bind, so an
        // unknown flag is never stored as false.
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        // isLoginVerified uses the same 1/0/NULL encoding, at placeholder 11.
        final Integer _tmp_3;
        if (value.isLoginVerified == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isLoginVerified ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        // managedPatient is encoded the same way into placeholder 12; reads treat any non-zero
        // value as true.
        final Integer _tmp_4;
        if (value.managedPatient == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.managedPatient ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_4);
        }
        if (value.lang == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.lang);
        }
        // lastLogin is converted through the same DateConverter as the other two dates, into
        // placeholder 14.
        final Long _tmp_5 = DateConverter.toTimestamp(value.lastLogin);
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        if (value.nhsNumber == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.nhsNumber);
        }
        if (value.postcode == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.postcode);
        }
        // The whole previousUsernames list becomes one string in a single column. Reads decode it
        // with StringListConverter.toAccessToken, so that pair must stay inverse for lists to
        // round-trip.
        final String _tmp_6 = StringListConverter.toJsonAccessToken(value.previousUsernames);
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
        // roles goes through the same list encoding as previousUsernames, in column 18.
        final String _tmp_7 = StringListConverter.toJsonAccessToken(value.roles);
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        if (value.surname == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.surname);
        }
        if (value.takers == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.takers);
        }
        if (value.telephone == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.telephone);
        }
        // dayStart is stored as an integer with no converter. It is widened to long for binding
        // and read back with getInt.
        if (value.dayStart == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.dayStart);
        }
        // dayEnd mirrors dayStart at placeholder 23; a null dayEnd stays NULL rather than becoming
        // 0.
        if (value.dayEnd == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.dayEnd);
        }
        if (value.preferredPharmacy == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.preferredPharmacy);
        }
        if (value.avatarUrl == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.avatarUrl);
        }
        if (value.lastLoginMethod == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.lastLoginMethod);
        }
        if (value.schemeNumber == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.schemeNumber);
        }
        // consents is written with ConsentsConverter.toJson and read back with
        // ConsentsConverter.toList, so both methods must agree on the string format.
        final String _tmp_8 = ConsentsConverter.toJson(value.consents);
        if (_tmp_8 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_8);
        }
        // The access token is the one field reached through a getter here, and through
        // setAccessToken on read. Any logic in that accessor pair runs on every save and every
        // load.
        final String _tmp_9 = AccessTokenConverter.toJsonAccessToken(value.getAccessToken());
        if (_tmp_9 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_9);
        }
        if (value.gpsocId == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.gpsocId);
        }
        // freeDelivery uses the 1/0/NULL Boolean encoding in placeholder 31.
        final Integer _tmp_10;
        if (value.freeDelivery == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.freeDelivery ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_10);
        }
        if (value.nhsId == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.nhsId);
        }
        // Serialised by the shared converter instance rather than a static call. A null result is
        // stored as NULL, so it reaches toObject as null on read.
        final String _tmp_11 = __gPIntegrationDetailsConverter.fromObject(value.gpIntegrationCredentials);
        if (_tmp_11 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_11);
        }
        // commissionable is the last placeholder, 34, and uses the 1/0/NULL Boolean encoding.
        final Integer _tmp_12;
        if (value.commissionable == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.commissionable ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_12);
        }
      }
    };
    // Deletes match on email alone. Any other field of the User passed to delete is ignored, and
    // so is whether it differs from the stored row.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound from value.email in the bind method below.
        return "DELETE FROM `users` WHERE `email` = ?";
      }

      // Binds only the email; the User's other fields play no part in which row is removed.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // SQL's `= NULL` never matches, so deleting a User whose email is null removes no row and
        // makes delete return 0.
        if (value.email == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.email);
        }
      }
    };
    // Unlike the adapters, this statement takes no entity. It is acquired from a pool and released
    // after each use.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so each run removes every row of users regardless of content.
        final String _query = "DELETE FROM users";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one User and returns the rowid from the insert, typically a positive
   * number; an exception inside rolls the write back.
   */
  @Override
  public long save(final User obj) {
    // Fails fast if the current thread is inside a suspending Room transaction, where these
    // blocking calls are not allowed.
    __db.assertNotSuspendingTransaction();
    // The try/finally ensures endTransaction always runs. If an exception skips
    // setTransactionSuccessful, endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      // The id comes from the insert's rowid. With REPLACE, a conflicting row is removed first,
      // and the new row's id is returned.
      final long _result = __insertionAdapterOfUser.insertAndReturnId(obj);
      // Must come after the insert and before endTransaction. Marking success first would commit
      // even if the insert failed.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on both the success and exception paths, so no transaction stays open
      // on this thread.
      __db.endTransaction();
    }
  }

  /**
   * Saves a batch in one transaction: either every User is written or, if one insert throws, none
   * is. The returned ids follow the input order.
   */
  @Override
  public List<Long> save(final List<? extends User> objects) {
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole batch instead of one per row, so a partial batch is never
    // committed.
    __db.beginTransaction();
    try {
      // For example, saving three Users returns three ids, in the same order as the input list.
      final List<Long> _result = __insertionAdapterOfUser.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were removed: 1 when the email matched a row, 0 when nothing matched.
   */
  @Override
  public int delete(final User obj) {
    __db.assertNotSuspendingTransaction();
    // An accumulator starting at 0, so a delete that matches nothing reports 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle runs the DELETE and returns the affected-row count, which is added to the total.
      _total +=__deletionAdapterOfUser.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes all users in one transaction and returns the number of rows deleted. For example, a
   * table of 3 rows returns 3, and an empty table returns 0.
   */
  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens. It must be released on every path,
    // which the finally block below does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows the DELETE touched, which becomes clear's
      // return value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the pooled statement is returned even when the delete
      // throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Streams the User with the given email. It emits on subscription and again after every change
   * to users, including changes to other rows, because invalidation is per table.
   */
  @Override
  public Flowable<User> observe(final String email) {
    // SELECT * makes the column set follow the table, so the mapping below looks columns up by
    // name instead of by position.
    final String _sql = "SELECT * from users WHERE email = ?";
    // Acquires a pooled query with room for one argument. The email is bound now, once, and reused
    // on every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null email binds NULL, and `email = NULL` never matches, so observing null finds no row.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // The array lists the tables this query depends on. Any write to users triggers a re-run of
    // call. The false argument means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"users"}, new Callable<User>() {
      @Override
      public User call() throws Exception {
        // A fresh cursor is opened on every run and closed in the finally block, so repeated
        // emissions do not leak cursors.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per run. If the table lacks a column, this
          // throws before any User is built, which fails the stream.
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfIsLoginVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoginVerified");
          final int _cursorIndexOfManagedPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "managedPatient");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
          final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfPreviousUsernames = CursorUtil.getColumnIndexOrThrow(_cursor, "previousUsernames");
          final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfTakers = CursorUtil.getColumnIndexOrThrow(_cursor, "takers");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
          final int _cursorIndexOfDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEnd");
          final int _cursorIndexOfPreferredPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredPharmacy");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfLastLoginMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginMethod");
          final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
          final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
          final int _cursorIndexOfFreeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "freeDelivery");
          final int _cursorIndexOfNhsId = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsId");
          final int _cursorIndexOfGpIntegrationCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "gpIntegrationCredentials");
          // The last lookup; all 34 indexes must resolve before any row is read.
          final int _cursorIndexOfCommissionable = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionable");
          // Declared final and assigned in each branch below, so exactly one of a new User or null
          // is produced.
          final User _result;
          // Only the first matching row is read. If several rows share the email, the rest are
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new User();
            // Each String column is tested with isNull before getString, so a NULL column is
            // assigned null explicitly.
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _result.email = null;
            } else {
              _result.email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _result.userId = null;
            } else {
              _result.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _result.password = null;
            } else {
              _result.password = _cursor.getString(_cursorIndexOfPassword);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _result.address = null;
            } else {
              _result.address = _cursor.getString(_cursorIndexOfAddress);
            }
            final Long _tmp;
            // The isNull test matters for numbers: Cursor.getLong returns 0 for NULL, so without
            // it a missing birthday would reach DateConverter as 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBirthday);
            }
            // Whatever DateConverter.toDate returns for the Long, including its result for null,
            // is stored as birthday.
            _result.birthday = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _result.clientId = null;
            } else {
              _result.clientId = _cursor.getString(_cursorIndexOfClientId);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _result.dateCreated = DateConverter.toDate(_tmp_1);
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
            final Integer _tmp_2;
            // Reads the Boolean stored as 1/0/NULL. The null check keeps a NULL column from being
            // read as 0 and then as false.
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            if (_tmp_2 == null) {
              _result.isVerified = null;
            } else {
              // Any non-zero value maps to true: 1 reads as true, 0 as false, and a stored 2 would
              // also read as true.
              _result.isVerified = _tmp_2 != 0;
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsLoginVerified)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsLoginVerified);
            }
            if (_tmp_3 == null) {
              _result.isLoginVerified = null;
            } else {
              _result.isLoginVerified = _tmp_3 != 0;
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfManagedPatient)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfManagedPatient);
            }
            if (_tmp_4 == null) {
              _result.managedPatient = null;
            } else {
              _result.managedPatient = _tmp_4 != 0;
            }
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _result.lang = null;
            } else {
              _result.lang = _cursor.getString(_cursorIndexOfLang);
            }
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastLogin)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfLastLogin);
            }
            _result.lastLogin = DateConverter.toDate(_tmp_5);
            if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
              _result.nhsNumber = null;
            } else {
              _result.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
            }
            if (_cursor.isNull(_cursorIndexOfPostcode)) {
              _result.postcode = null;
            } else {
              _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPreviousUsernames)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPreviousUsernames);
            }
            // The list comes back through StringListConverter.toAccessToken, the counterpart of
            // the toJsonAccessToken call used when binding.
            _result.previousUsernames = StringListConverter.toAccessToken(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRoles)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRoles);
            }
            _result.roles = StringListConverter.toAccessToken(_tmp_7);
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _result.surname = null;
            } else {
              _result.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfTakers)) {
              _result.takers = null;
            } else {
              _result.takers = _cursor.getString(_cursorIndexOfTakers);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _result.telephone = null;
            } else {
              _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            // dayStart is read with getInt after the null test, so a NULL column stays null
            // instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfDayStart)) {
              _result.dayStart = null;
            } else {
              _result.dayStart = _cursor.getInt(_cursorIndexOfDayStart);
            }
            if (_cursor.isNull(_cursorIndexOfDayEnd)) {
              _result.dayEnd = null;
            } else {
              _result.dayEnd = _cursor.getInt(_cursorIndexOfDayEnd);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredPharmacy)) {
              _result.preferredPharmacy = null;
            } else {
              _result.preferredPharmacy = _cursor.getString(_cursorIndexOfPreferredPharmacy);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _result.avatarUrl = null;
            } else {
              _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfLastLoginMethod)) {
              _result.lastLoginMethod = null;
            } else {
              _result.lastLoginMethod = _cursor.getString(_cursorIndexOfLastLoginMethod);
            }
            if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
              _result.schemeNumber = null;
            } else {
              _result.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
            }
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConsents)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConsents);
            }
            // ConsentsConverter.toList rebuilds the consents from the stored string, or receives
            // null when the column is NULL.
            _result.consents = ConsentsConverter.toList(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfAccessToken)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfAccessToken);
            }
            // Set through setAccessToken rather than by field assignment, matching the getter used
            // when saving.
            _result.setAccessToken(AccessTokenConverter.toAccessToken(_tmp_9));
            if (_cursor.isNull(_cursorIndexOfGpsocId)) {
              _result.gpsocId = null;
            } else {
              _result.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
            }
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfFreeDelivery)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfFreeDelivery);
            }
            if (_tmp_10 == null) {
              _result.freeDelivery = null;
            } else {
              _result.freeDelivery = _tmp_10 != 0;
            }
            if (_cursor.isNull(_cursorIndexOfNhsId)) {
              _result.nhsId = null;
            } else {
              _result.nhsId = _cursor.getString(_cursorIndexOfNhsId);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfGpIntegrationCredentials)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfGpIntegrationCredentials);
            }
            // Decoded by the same converter instance that encoded it in bind.
            _result.gpIntegrationCredentials = __gPIntegrationDetailsConverter.toObject(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfCommissionable)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfCommissionable);
            }
            if (_tmp_12 == null) {
              _result.commissionable = null;
            } else {
              _result.commissionable = _tmp_12 != 0;
            }
          } else {
            // No row means null. RxJava 2 streams cannot carry null, so this outcome is not
            // delivered as an item.
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even if a converter throws partway through
          // mapping.
          _cursor.close();
        }
      }

      // Release is tied to garbage collection of the callable. The bound statement has to survive
      // every re-run for as long as the stream can query again.
      @Override
      protected void finalize() {
        // Returns the pooled query only once this callable is no longer reachable, after which the
        // statement must not be used again.
        _statement.release();
      }
    });
  }

  /**
   * One-shot lookup by email. It succeeds with the User or fails with EmptyResultSetException when
   * no row matches.
   */
  @Override
  public Single<User> get(final String email) {
    // The same query text as observe, bound the same way; only the reactive wrapper and the empty
    // case differ.
    final String _sql = "SELECT * from users WHERE email = ?";
    // Pooled, with one argument slot. The email is bound here, before the Single runs, and reused
    // if it is subscribed again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // createSingle runs call once for each subscription, with no table watching, so later writes
    // to users are not seen.
    return RxRoom.createSingle(new Callable<User>() {
      @Override
      public User call() throws Exception {
        // The query runs without an explicit transaction, reading whatever is committed at that
        // moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name, just as in observe, so a missing column fails this
          // Single with an exception.
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfIsLoginVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoginVerified");
          final int _cursorIndexOfManagedPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "managedPatient");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
          final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfPreviousUsernames = CursorUtil.getColumnIndexOrThrow(_cursor, "previousUsernames");
          final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfTakers = CursorUtil.getColumnIndexOrThrow(_cursor, "takers");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
          final int _cursorIndexOfDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEnd");
          final int _cursorIndexOfPreferredPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredPharmacy");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfLastLoginMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginMethod");
          final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
          final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
          final int _cursorIndexOfFreeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "freeDelivery");
          final int _cursorIndexOfNhsId = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsId");
          final int _cursorIndexOfGpIntegrationCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "gpIntegrationCredentials");
          final int _cursorIndexOfCommissionable = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionable");
          final User _result;
          // Only the first row is mapped; moveToFirst returns false on an empty result, which
          // leads to the error path below.
          if(_cursor.moveToFirst()) {
            _result = new User();
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _result.email = null;
            } else {
              _result.email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _result.userId = null;
            } else {
              _result.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _result.password = null;
            } else {
              _result.password = _cursor.getString(_cursorIndexOfPassword);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _result.address = null;
            } else {
              _result.address = _cursor.getString(_cursorIndexOfAddress);
            }
            final Long _tmp;
            // Birthday NULL is kept as a null Long so DateConverter sees null rather than 0, the
            // same as in the streaming read.
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _result.birthday = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _result.clientId = null;
            } else {
              _result.clientId = _cursor.getString(_cursorIndexOfClientId);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _result.dateCreated = DateConverter.toDate(_tmp_1);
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
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              // A NULL isVerified becomes a null Integer here and then a null Boolean, keeping the
              // three-state flag intact.
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            if (_tmp_2 == null) {
              _result.isVerified = null;
            } else {
              _result.isVerified = _tmp_2 != 0;
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsLoginVerified)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsLoginVerified);
            }
            if (_tmp_3 == null) {
              _result.isLoginVerified = null;
            } else {
              _result.isLoginVerified = _tmp_3 != 0;
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfManagedPatient)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfManagedPatient);
            }
            if (_tmp_4 == null) {
              _result.managedPatient = null;
            } else {
              _result.managedPatient = _tmp_4 != 0;
            }
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _result.lang = null;
            } else {
              _result.lang = _cursor.getString(_cursorIndexOfLang);
            }
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastLogin)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfLastLogin);
            }
            _result.lastLogin = DateConverter.toDate(_tmp_5);
            if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
              _result.nhsNumber = null;
            } else {
              _result.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
            }
            if (_cursor.isNull(_cursorIndexOfPostcode)) {
              _result.postcode = null;
            } else {
              _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
            }
            // previousUsernames is read as raw text before decoding; NULL passes through as null.
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPreviousUsernames)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPreviousUsernames);
            }
            _result.previousUsernames = StringListConverter.toAccessToken(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRoles)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRoles);
            }
            _result.roles = StringListConverter.toAccessToken(_tmp_7);
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _result.surname = null;
            } else {
              _result.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfTakers)) {
              _result.takers = null;
            } else {
              _result.takers = _cursor.getString(_cursorIndexOfTakers);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _result.telephone = null;
            } else {
              _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            // dayStart and dayEnd are Integer fields filled with getInt, so values are read as
            // 32-bit ints.
            if (_cursor.isNull(_cursorIndexOfDayStart)) {
              _result.dayStart = null;
            } else {
              _result.dayStart = _cursor.getInt(_cursorIndexOfDayStart);
            }
            if (_cursor.isNull(_cursorIndexOfDayEnd)) {
              _result.dayEnd = null;
            } else {
              _result.dayEnd = _cursor.getInt(_cursorIndexOfDayEnd);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredPharmacy)) {
              _result.preferredPharmacy = null;
            } else {
              _result.preferredPharmacy = _cursor.getString(_cursorIndexOfPreferredPharmacy);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _result.avatarUrl = null;
            } else {
              _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfLastLoginMethod)) {
              _result.lastLoginMethod = null;
            } else {
              _result.lastLoginMethod = _cursor.getString(_cursorIndexOfLastLoginMethod);
            }
            if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
              _result.schemeNumber = null;
            } else {
              _result.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
            }
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConsents)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConsents);
            }
            // Consents are rebuilt the same way in every read path, so the converter alone decides
            // the shape of an empty or NULL value.
            _result.consents = ConsentsConverter.toList(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfAccessToken)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfAccessToken);
            }
            // The access token is restored through its setter, so any logic in setAccessToken also
            // runs on load.
            _result.setAccessToken(AccessTokenConverter.toAccessToken(_tmp_9));
            if (_cursor.isNull(_cursorIndexOfGpsocId)) {
              _result.gpsocId = null;
            } else {
              _result.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
            }
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfFreeDelivery)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfFreeDelivery);
            }
            if (_tmp_10 == null) {
              _result.freeDelivery = null;
            } else {
              _result.freeDelivery = _tmp_10 != 0;
            }
            if (_cursor.isNull(_cursorIndexOfNhsId)) {
              _result.nhsId = null;
            } else {
              _result.nhsId = _cursor.getString(_cursorIndexOfNhsId);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfGpIntegrationCredentials)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfGpIntegrationCredentials);
            }
            // The shared instance converter rebuilds gpIntegrationCredentials here as well, so all
            // readers see the same decoding.
            _result.gpIntegrationCredentials = __gPIntegrationDetailsConverter.toObject(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfCommissionable)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfCommissionable);
            }
            if (_tmp_12 == null) {
              _result.commissionable = null;
            } else {
              _result.commissionable = _tmp_12 != 0;
            }
          } else {
            // Reached when the email matched no row, including when a null email was bound.
            _result = null;
          }
          // A Single must emit a value or an error, so a missing row is turned into an error
          // instead of a null.
          if(_result == null) {
            // The message includes the query text from getSql, but the bound email is not part of
            // it.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed before the value or the error reaches the subscriber.
          _cursor.close();
        }
      }

      // The pooled query is held until this callable is collected, so a resubscription can still
      // run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the whole table as a list. It emits on subscription and after every write to users.
   */
  @Override
  public Flowable<List<User>> observeAll() {
    // No WHERE clause, and no ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * from users";
    // Zero argument slots, since nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // An empty table still emits, because the callable returns an empty list rather than null.
    return RxRoom.createFlowable(__db, false, new String[]{"users"}, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        // Each run opens a new cursor over the whole table, so large tables are re-read in full on
        // every change.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfIsLoginVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoginVerified");
          final int _cursorIndexOfManagedPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "managedPatient");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
          final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfPreviousUsernames = CursorUtil.getColumnIndexOrThrow(_cursor, "previousUsernames");
          final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfTakers = CursorUtil.getColumnIndexOrThrow(_cursor, "takers");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
          final int _cursorIndexOfDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEnd");
          final int _cursorIndexOfPreferredPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredPharmacy");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfLastLoginMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginMethod");
          final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
          final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
          final int _cursorIndexOfFreeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "freeDelivery");
          final int _cursorIndexOfNhsId = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsId");
          final int _cursorIndexOfGpIntegrationCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "gpIntegrationCredentials");
          final int _cursorIndexOfCommissionable = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionable");
          // Capacity is sized from the row count up front. For example, 5 rows gives a list sized
          // for 5, and 0 rows an empty list.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          // A new cursor starts before the first row, so moveToNext visits every row in turn and
          // none at all for an empty table.
          while(_cursor.moveToNext()) {
            final User _item;
            // A new User is created for each row, so list items never share an instance.
            _item = new User();
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _item.email = null;
            } else {
              _item.email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _item.password = null;
            } else {
              _item.password = _cursor.getString(_cursorIndexOfPassword);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item.address = null;
            } else {
              _item.address = _cursor.getString(_cursorIndexOfAddress);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBirthday);
            }
            _item.birthday = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _item.clientId = null;
            } else {
              _item.clientId = _cursor.getString(_cursorIndexOfClientId);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp_1);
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
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            if (_tmp_2 == null) {
              _item.isVerified = null;
            } else {
              _item.isVerified = _tmp_2 != 0;
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsLoginVerified)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsLoginVerified);
            }
            if (_tmp_3 == null) {
              _item.isLoginVerified = null;
            } else {
              _item.isLoginVerified = _tmp_3 != 0;
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfManagedPatient)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfManagedPatient);
            }
            if (_tmp_4 == null) {
              _item.managedPatient = null;
            } else {
              _item.managedPatient = _tmp_4 != 0;
            }
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _item.lang = null;
            } else {
              _item.lang = _cursor.getString(_cursorIndexOfLang);
            }
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastLogin)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfLastLogin);
            }
            _item.lastLogin = DateConverter.toDate(_tmp_5);
            if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
              _item.nhsNumber = null;
            } else {
              _item.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
            }
            if (_cursor.isNull(_cursorIndexOfPostcode)) {
              _item.postcode = null;
            } else {
              _item.postcode = _cursor.getString(_cursorIndexOfPostcode);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPreviousUsernames)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPreviousUsernames);
            }
            _item.previousUsernames = StringListConverter.toAccessToken(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRoles)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRoles);
            }
            _item.roles = StringListConverter.toAccessToken(_tmp_7);
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _item.surname = null;
            } else {
              _item.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfTakers)) {
              _item.takers = null;
            } else {
              _item.takers = _cursor.getString(_cursorIndexOfTakers);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _item.telephone = null;
            } else {
              _item.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfDayStart)) {
              _item.dayStart = null;
            } else {
              _item.dayStart = _cursor.getInt(_cursorIndexOfDayStart);
            }
            if (_cursor.isNull(_cursorIndexOfDayEnd)) {
              _item.dayEnd = null;
            } else {
              _item.dayEnd = _cursor.getInt(_cursorIndexOfDayEnd);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredPharmacy)) {
              _item.preferredPharmacy = null;
            } else {
              _item.preferredPharmacy = _cursor.getString(_cursorIndexOfPreferredPharmacy);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _item.avatarUrl = null;
            } else {
              _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfLastLoginMethod)) {
              _item.lastLoginMethod = null;
            } else {
              _item.lastLoginMethod = _cursor.getString(_cursorIndexOfLastLoginMethod);
            }
            if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
              _item.schemeNumber = null;
            } else {
              _item.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
            }
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConsents)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConsents);
            }
            _item.consents = ConsentsConverter.toList(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfAccessToken)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfAccessToken);
            }
            _item.setAccessToken(AccessTokenConverter.toAccessToken(_tmp_9));
            if (_cursor.isNull(_cursorIndexOfGpsocId)) {
              _item.gpsocId = null;
            } else {
              _item.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
            }
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfFreeDelivery)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfFreeDelivery);
            }
            // freeDelivery goes through an extra Boolean temporary here, but the outcome matches
            // the single-row readers: non-zero means true, and NULL means null.
            final Boolean _tmp_11;
            if (_tmp_10 == null) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _tmp_10 != 0;
            }
            // The temporary is copied in one assignment, so the field is never left half set.
            _item.freeDelivery = _tmp_11;
            if (_cursor.isNull(_cursorIndexOfNhsId)) {
              _item.nhsId = null;
            } else {
              _item.nhsId = _cursor.getString(_cursorIndexOfNhsId);
            }
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfGpIntegrationCredentials)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfGpIntegrationCredentials);
            }
            // gpIntegrationCredentials is decoded per row by the same converter instance, which is
            // called once per User in the list.
            _item.gpIntegrationCredentials = __gPIntegrationDetailsConverter.toObject(_tmp_12);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfCommissionable)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfCommissionable);
            }
            // commissionable also uses a Boolean temporary; a stored 0 yields false and NULL
            // yields null.
            final Boolean _tmp_14;
            if (_tmp_13 == null) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _tmp_13 != 0;
            }
            _item.commissionable = _tmp_14;
            // Items are added in cursor order, so the list order follows the row order of the
            // query.
            _result.add(_item);
          }
          // A new list is returned on every run, so a subscriber can keep an earlier emission
          // unchanged after the next one arrives.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the zero-argument query alive for as long as the stream can re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the whole table once per subscription. An empty table yields an empty list, not an
   * error, unlike get.
   */
  @Override
  public Single<List<User>> getAll() {
    final String _sql = "SELECT * from users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs once per subscription and does not watch the table, so later writes need a new
    // subscription to be seen.
    return RxRoom.createSingle(new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        // Each subscription opens its own cursor over the full table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfIsLoginVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoginVerified");
          final int _cursorIndexOfManagedPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "managedPatient");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
          final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfPreviousUsernames = CursorUtil.getColumnIndexOrThrow(_cursor, "previousUsernames");
          final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfTakers = CursorUtil.getColumnIndexOrThrow(_cursor, "takers");
          final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
          final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
          final int _cursorIndexOfDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEnd");
          final int _cursorIndexOfPreferredPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredPharmacy");
          final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
          final int _cursorIndexOfLastLoginMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginMethod");
          final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
          final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
          final int _cursorIndexOfFreeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "freeDelivery");
          final int _cursorIndexOfNhsId = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsId");
          final int _cursorIndexOfGpIntegrationCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "gpIntegrationCredentials");
          final int _cursorIndexOfCommissionable = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionable");
          // Pre-sizing from getCount avoids regrowing the list while rows are added.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          // Loops over every row; a User is built for each before it is added to the result.
          while(_cursor.moveToNext()) {
            final User _item;
            _item = new User();
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _item.email = null;
            } else {
              _item.email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _item.password = null;
            } else {
              _item.password = _cursor.getString(_cursorIndexOfPassword);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item.address = null;
            } else {
              _item.address = _cursor.getString(_cursorIndexOfAddress);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBirthday);
            }
            // birthday is decoded per row exactly as in the single-row paths, through
            // DateConverter.toDate.
            _item.birthday = DateConverter.toDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _item.clientId = null;
            } else {
              _item.clientId = _cursor.getString(_cursorIndexOfClientId);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _item.dateCreated = DateConverter.toDate(_tmp_1);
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
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            if (_tmp_2 == null) {
              _item.isVerified = null;
            } else {
              // Non-zero stored flags read as true, so a 1 in isVerified gives true for that row's
              // User.
              _item.isVerified = _tmp_2 != 0;
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsLoginVerified)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsLoginVerified);
            }
            if (_tmp_3 == null) {
              _item.isLoginVerified = null;
            } else {
              _item.isLoginVerified = _tmp_3 != 0;
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfManagedPatient)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfManagedPatient);
            }
            if (_tmp_4 == null) {
              _item.managedPatient = null;
            } else {
              _item.managedPatient = _tmp_4 != 0;
            }
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _item.lang = null;
            } else {
              _item.lang = _cursor.getString(_cursorIndexOfLang);
            }
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLastLogin)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfLastLogin);
            }
            _item.lastLogin = DateConverter.toDate(_tmp_5);
            if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
              _item.nhsNumber = null;
            } else {
              _item.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
            }
            if (_cursor.isNull(_cursorIndexOfPostcode)) {
              _item.postcode = null;
            } else {
              _item.postcode = _cursor.getString(_cursorIndexOfPostcode);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPreviousUsernames)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPreviousUsernames);
            }
            // previousUsernames is decoded separately for each row; a NULL column passes null to
            // the converter.
            _item.previousUsernames = StringListConverter.toAccessToken(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRoles)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRoles);
            }
            _item.roles = StringListConverter.toAccessToken(_tmp_7);
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _item.surname = null;
            } else {
              _item.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfTakers)) {
              _item.takers = null;
            } else {
              _item.takers = _cursor.getString(_cursorIndexOfTakers);
            }
            if (_cursor.isNull(_cursorIndexOfTelephone)) {
              _item.telephone = null;
            } else {
              _item.telephone = _cursor.getString(_cursorIndexOfTelephone);
            }
            if (_cursor.isNull(_cursorIndexOfDayStart)) {
              _item.dayStart = null;
            } else {
              _item.dayStart = _cursor.getInt(_cursorIndexOfDayStart);
            }
            if (_cursor.isNull(_cursorIndexOfDayEnd)) {
              _item.dayEnd = null;
            } else {
              _item.dayEnd = _cursor.getInt(_cursorIndexOfDayEnd);
            }
            if (_cursor.isNull(_cursorIndexOfPreferredPharmacy)) {
              _item.preferredPharmacy = null;
            } else {
              _item.preferredPharmacy = _cursor.getString(_cursorIndexOfPreferredPharmacy);
            }
            if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
              _item.avatarUrl = null;
            } else {
              _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
            }
            if (_cursor.isNull(_cursorIndexOfLastLoginMethod)) {
              _item.lastLoginMethod = null;
            } else {
              _item.lastLoginMethod = _cursor.getString(_cursorIndexOfLastLoginMethod);
            }
            if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
              _item.schemeNumber = null;
            } else {
              _item.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
            }
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConsents)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfConsents);
            }
            _item.consents = ConsentsConverter.toList(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfAccessToken)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfAccessToken);
            }
            // Each row's access token is restored through the setter, just as in the single-User
            // readers.
            _item.setAccessToken(AccessTokenConverter.toAccessToken(_tmp_9));
            if (_cursor.isNull(_cursorIndexOfGpsocId)) {
              _item.gpsocId = null;
            } else {
              _item.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
            }
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfFreeDelivery)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfFreeDelivery);
            }
            final Boolean _tmp_11;
            if (_tmp_10 == null) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _tmp_10 != 0;
            }
            // A NULL freeDelivery stays null, and 0 becomes false.
            _item.freeDelivery = _tmp_11;
            if (_cursor.isNull(_cursorIndexOfNhsId)) {
              _item.nhsId = null;
            } else {
              _item.nhsId = _cursor.getString(_cursorIndexOfNhsId);
            }
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfGpIntegrationCredentials)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfGpIntegrationCredentials);
            }
            _item.gpIntegrationCredentials = __gPIntegrationDetailsConverter.toObject(_tmp_12);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfCommissionable)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfCommissionable);
            }
            final Boolean _tmp_14;
            if (_tmp_13 == null) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _tmp_13 != 0;
            }
            _item.commissionable = _tmp_14;
            _result.add(_item);
          }
          // The filled list is returned to the Single, which emits it once.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable is collected, so resubscribing can
      // still use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A blocking lookup on the caller's thread. It returns the first row matching the email, or null
   * when there is none, and does not throw on an empty result.
   */
  @Override
  public User getUser(final String email) {
    // The same filter as observe and get, with different keyword casing; SQL keywords are
    // case-insensitive, so the meaning is identical.
    final String _sql = "SELECT * FROM users where email = ?";
    // The statement is acquired from the pool here and given back in the finally block below, so
    // it lives only for this call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null email the NULL binding never matches, so getUser returns null.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // Checked only after binding but before any database access.
    __db.assertNotSuspendingTransaction();
    // The query runs directly on the calling thread, with no reactive wrapper and no transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // If any column is missing, this throws, and the finally block still closes the cursor and
      // releases the statement.
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
      final int _cursorIndexOfForename = CursorUtil.getColumnIndexOrThrow(_cursor, "forename");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
      final int _cursorIndexOfIsLoginVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoginVerified");
      final int _cursorIndexOfManagedPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "managedPatient");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
      final int _cursorIndexOfNhsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsNumber");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfPreviousUsernames = CursorUtil.getColumnIndexOrThrow(_cursor, "previousUsernames");
      final int _cursorIndexOfRoles = CursorUtil.getColumnIndexOrThrow(_cursor, "roles");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfTakers = CursorUtil.getColumnIndexOrThrow(_cursor, "takers");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfDayStart = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStart");
      final int _cursorIndexOfDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEnd");
      final int _cursorIndexOfPreferredPharmacy = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredPharmacy");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final int _cursorIndexOfLastLoginMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginMethod");
      final int _cursorIndexOfSchemeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "schemeNumber");
      final int _cursorIndexOfConsents = CursorUtil.getColumnIndexOrThrow(_cursor, "consents");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfGpsocId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsocId");
      final int _cursorIndexOfFreeDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "freeDelivery");
      final int _cursorIndexOfNhsId = CursorUtil.getColumnIndexOrThrow(_cursor, "nhsId");
      final int _cursorIndexOfGpIntegrationCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "gpIntegrationCredentials");
      final int _cursorIndexOfCommissionable = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionable");
      final User _result;
      // Only the first row is mapped; a missing row leads to the null result below.
      if(_cursor.moveToFirst()) {
        _result = new User();
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBirthday);
        }
        // As elsewhere, a NULL birthday reaches DateConverter.toDate as null rather than 0.
        _result.birthday = DateConverter.toDate(_tmp);
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _result.clientId = null;
        } else {
          _result.clientId = _cursor.getString(_cursorIndexOfClientId);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateCreated);
        }
        _result.dateCreated = DateConverter.toDate(_tmp_1);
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
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVerified)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVerified);
        }
        if (_tmp_2 == null) {
          _result.isVerified = null;
        } else {
          _result.isVerified = _tmp_2 != 0;
        }
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsLoginVerified)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsLoginVerified);
        }
        if (_tmp_3 == null) {
          _result.isLoginVerified = null;
        } else {
          _result.isLoginVerified = _tmp_3 != 0;
        }
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfManagedPatient)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfManagedPatient);
        }
        if (_tmp_4 == null) {
          _result.managedPatient = null;
        } else {
          _result.managedPatient = _tmp_4 != 0;
        }
        if (_cursor.isNull(_cursorIndexOfLang)) {
          _result.lang = null;
        } else {
          _result.lang = _cursor.getString(_cursorIndexOfLang);
        }
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLastLogin)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfLastLogin);
        }
        // lastLogin is decoded the same way as birthday and dateCreated.
        _result.lastLogin = DateConverter.toDate(_tmp_5);
        if (_cursor.isNull(_cursorIndexOfNhsNumber)) {
          _result.nhsNumber = null;
        } else {
          _result.nhsNumber = _cursor.getString(_cursorIndexOfNhsNumber);
        }
        if (_cursor.isNull(_cursorIndexOfPostcode)) {
          _result.postcode = null;
        } else {
          _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
        }
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfPreviousUsernames)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfPreviousUsernames);
        }
        _result.previousUsernames = StringListConverter.toAccessToken(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfRoles)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfRoles);
        }
        _result.roles = StringListConverter.toAccessToken(_tmp_7);
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _result.surname = null;
        } else {
          _result.surname = _cursor.getString(_cursorIndexOfSurname);
        }
        if (_cursor.isNull(_cursorIndexOfTakers)) {
          _result.takers = null;
        } else {
          _result.takers = _cursor.getString(_cursorIndexOfTakers);
        }
        if (_cursor.isNull(_cursorIndexOfTelephone)) {
          _result.telephone = null;
        } else {
          _result.telephone = _cursor.getString(_cursorIndexOfTelephone);
        }
        if (_cursor.isNull(_cursorIndexOfDayStart)) {
          _result.dayStart = null;
        } else {
          _result.dayStart = _cursor.getInt(_cursorIndexOfDayStart);
        }
        if (_cursor.isNull(_cursorIndexOfDayEnd)) {
          _result.dayEnd = null;
        } else {
          _result.dayEnd = _cursor.getInt(_cursorIndexOfDayEnd);
        }
        if (_cursor.isNull(_cursorIndexOfPreferredPharmacy)) {
          _result.preferredPharmacy = null;
        } else {
          _result.preferredPharmacy = _cursor.getString(_cursorIndexOfPreferredPharmacy);
        }
        if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
          _result.avatarUrl = null;
        } else {
          _result.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        }
        if (_cursor.isNull(_cursorIndexOfLastLoginMethod)) {
          _result.lastLoginMethod = null;
        } else {
          _result.lastLoginMethod = _cursor.getString(_cursorIndexOfLastLoginMethod);
        }
        if (_cursor.isNull(_cursorIndexOfSchemeNumber)) {
          _result.schemeNumber = null;
        } else {
          _result.schemeNumber = _cursor.getString(_cursorIndexOfSchemeNumber);
        }
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfConsents)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfConsents);
        }
        _result.consents = ConsentsConverter.toList(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfAccessToken);
        }
        // The setter is used so the stored token is restored the same way it is in the reactive
        // readers.
        _result.setAccessToken(AccessTokenConverter.toAccessToken(_tmp_9));
        if (_cursor.isNull(_cursorIndexOfGpsocId)) {
          _result.gpsocId = null;
        } else {
          _result.gpsocId = _cursor.getString(_cursorIndexOfGpsocId);
        }
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfFreeDelivery)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfFreeDelivery);
        }
        if (_tmp_10 == null) {
          _result.freeDelivery = null;
        } else {
          _result.freeDelivery = _tmp_10 != 0;
        }
        if (_cursor.isNull(_cursorIndexOfNhsId)) {
          _result.nhsId = null;
        } else {
          _result.nhsId = _cursor.getString(_cursorIndexOfNhsId);
        }
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfGpIntegrationCredentials)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfGpIntegrationCredentials);
        }
        _result.gpIntegrationCredentials = __gPIntegrationDetailsConverter.toObject(_tmp_11);
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfCommissionable)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfCommissionable);
        }
        if (_tmp_12 == null) {
          _result.commissionable = null;
        } else {
          _result.commissionable = _tmp_12 != 0;
        }
      } else {
        // No match returns null to the caller instead of raising an error, unlike get.
        _result = null;
      }
      // The value is returned before the finally block runs, but the cursor and statement are
      // still cleaned up afterwards.
      return _result;
    } finally {
      // The cursor is closed first, while the statement it came from is still held.
      _cursor.close();
      // Released right away because this query is never re-run, unlike the reactive readers that
      // keep theirs until collection.
      _statement.release();
    }
  }

  /**
   * Lists converter types that must be provided from outside for this class to work.
   */
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty: the one instance converter this class uses is created in its own field
    // initializer.
    return Collections.emptyList();
  }
}
