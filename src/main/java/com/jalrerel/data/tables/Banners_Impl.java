/*
 * Room-backed implementation of Banners that turns each DAO method into SQL against the banners
 * table. The constructor builds three reusable statement helpers on the shared RoomDatabase: an
 * INSERT OR REPLACE adapter used by both save overloads, a delete-by-bannerID adapter used by
 * delete, and a shared DELETE statement used by clear. Writes run in a transaction on the calling
 * thread. Reads bind their argument into a pooled RoomSQLiteQuery and wrap the cursor-to-Banner
 * mapping in a Callable, which RxRoom runs for each subscription and, for the Flowables, runs
 * again whenever the banners table changes.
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

import com.jalrerel.data.api.model.response.Banner;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Banners_Impl extends Banners {
  // Database that every adapter, shared statement and query in this class runs against.
  private final RoomDatabase __db;

  // Binds the five string fields of a Banner into INSERT OR REPLACE, so a row that clashes on the
  // key is replaced instead of raising a constraint error.
  private final EntityInsertionAdapter<Banner> __insertionAdapterOfBanner;

  // Deletes by bannerID only; every other field of the Banner passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<Banner> __deletionAdapterOfBanner;

  // A single compiled DELETE for clear, reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public Banners_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBanner = new EntityInsertionAdapter<Banner>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `banners` (`link`,`chainID`,`title`,`bannerID`,`url`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Banner value) {
        // Placeholder indexes 1 to 5 follow the column list in the INSERT text; changing one side
        // without the other would store fields in the wrong columns.
        if (value.link == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.link);
        }
        if (value.chainID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.chainID);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.bannerID == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.bannerID);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
      }
    };
    this.__deletionAdapterOfBanner = new EntityDeletionOrUpdateAdapter<Banner>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `banners` WHERE `bannerID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Banner value) {
        // A null bannerID is bound as NULL, and because NULL = NULL is never true in SQL, such a
        // banner deletes nothing.
        if (value.bannerID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.bannerID);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM banners";
        return _query;
      }
    };
  }

  @Override
  public long save(final Banner obj) {
    // Room check that this blocking write is not being made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The row is committed only if setTransactionSuccessful is reached; if the insert throws,
    // endTransaction in the finally block rolls it back.
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row that was inserted or that replaced an old one.
      final long _result = __insertionAdapterOfBanner.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> save(final List<? extends Banner> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All inserts share one transaction, so either every banner is stored or none is; the ids
      // follow the input order, so three banners give back three rowids.
      final List<Long> _result = __insertionAdapterOfBanner.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Banner obj) {
    __db.assertNotSuspendingTransaction();
    // The total starts at 0 and adds the affected-row count, so deleting a banner that is not
    // stored returns 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfBanner.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it goes back
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Returns how many banner rows were removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Flowable<Banner> observe(final String chainId) {
    // LIKE matches ASCII letters case-insensitively and lets % or _ in chainId act as wildcards.
    final String _sql = "SELECT * from banners WHERE chainID like ?";
    // Pooled query with one bind slot. It is released only in the Callable's finalize, not after
    // each run, because the Flowable may run the same statement many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null chainId is bound as NULL, and LIKE NULL matches no row.
    if (chainId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chainId);
    }
    // RxRoom runs the Callable again whenever a write invalidates the banners table, so observers
    // see updates; false means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"banners"}, new Callable<Banner>() {
      @Override
      public Banner call() throws Exception {
        // false asks for the live cursor instead of a copied one, and null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run; a missing column throws instead of
          // returning -1.
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfChainID = CursorUtil.getColumnIndexOrThrow(_cursor, "chainID");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBannerID = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerID");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final Banner _result;
          // Only the first row is mapped; when several banners share a chain and there is no ORDER
          // BY, SQLite does not define which row comes first.
          if(_cursor.moveToFirst()) {
            _result = new Banner();
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _result.link = null;
            } else {
              _result.link = _cursor.getString(_cursorIndexOfLink);
            }
            if (_cursor.isNull(_cursorIndexOfChainID)) {
              _result.chainID = null;
            } else {
              _result.chainID = _cursor.getString(_cursorIndexOfChainID);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _result.title = null;
            } else {
              _result.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfBannerID)) {
              _result.bannerID = null;
            } else {
              _result.bannerID = _cursor.getString(_cursorIndexOfBannerID);
            }
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _result.url = null;
            } else {
              _result.url = _cursor.getString(_cursorIndexOfUrl);
            }
          } else {
            // No match gives null here; unlike get, this path throws nothing.
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the Callable is garbage-collected, when no subscriber can
        // run it again.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Banner> get(final String id) {
    // The id argument is bound against chainID, the same filter that observe uses.
    final String _sql = "SELECT * from banners WHERE chainID like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // createSingle runs the Callable once per subscription and does not watch the table for later
    // changes.
    return RxRoom.createSingle(new Callable<Banner>() {
      @Override
      public Banner call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfChainID = CursorUtil.getColumnIndexOrThrow(_cursor, "chainID");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBannerID = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerID");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final Banner _result;
          if(_cursor.moveToFirst()) {
            _result = new Banner();
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _result.link = null;
            } else {
              _result.link = _cursor.getString(_cursorIndexOfLink);
            }
            if (_cursor.isNull(_cursorIndexOfChainID)) {
              _result.chainID = null;
            } else {
              _result.chainID = _cursor.getString(_cursorIndexOfChainID);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _result.title = null;
            } else {
              _result.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfBannerID)) {
              _result.bannerID = null;
            } else {
              _result.bannerID = _cursor.getString(_cursorIndexOfBannerID);
            }
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _result.url = null;
            } else {
              _result.url = _cursor.getString(_cursorIndexOfUrl);
            }
          } else {
            _result = null;
          }
          // An empty match becomes EmptyResultSetException, delivered as the Single's error, with
          // the SQL text in the message.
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

  @Override
  public Flowable<List<Banner>> observeAll() {
    final String _sql = "SELECT * from banners";
    // Zero bind slots, because this query takes no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"banners"}, new Callable<List<Banner>>() {
      @Override
      public List<Banner> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfChainID = CursorUtil.getColumnIndexOrThrow(_cursor, "chainID");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBannerID = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerID");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          // getCount presizes the list; an empty table gives an empty list, never null.
          final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext maps each row, the first
          // included, exactly once.
          while(_cursor.moveToNext()) {
            final Banner _item;
            _item = new Banner();
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _item.link = null;
            } else {
              _item.link = _cursor.getString(_cursorIndexOfLink);
            }
            if (_cursor.isNull(_cursorIndexOfChainID)) {
              _item.chainID = null;
            } else {
              _item.chainID = _cursor.getString(_cursorIndexOfChainID);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfBannerID)) {
              _item.bannerID = null;
            } else {
              _item.bannerID = _cursor.getString(_cursorIndexOfBannerID);
            }
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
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

  @Override
  public Single<List<Banner>> getAll() {
    final String _sql = "SELECT * from banners";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs once per subscription and takes a single snapshot of the whole table.
    return RxRoom.createSingle(new Callable<List<Banner>>() {
      @Override
      public List<Banner> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfChainID = CursorUtil.getColumnIndexOrThrow(_cursor, "chainID");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBannerID = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerID");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Banner _item;
            _item = new Banner();
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _item.link = null;
            } else {
              _item.link = _cursor.getString(_cursorIndexOfLink);
            }
            if (_cursor.isNull(_cursorIndexOfChainID)) {
              _item.chainID = null;
            } else {
              _item.chainID = _cursor.getString(_cursorIndexOfChainID);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfBannerID)) {
              _item.bannerID = null;
            } else {
              _item.bannerID = _cursor.getString(_cursorIndexOfBannerID);
            }
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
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

  @Override
  public Single<List<Banner>> loadBanners(final String chainId) {
    final String _sql = "SELECT * from banners WHERE chainID like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chainId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chainId);
    }
    return RxRoom.createSingle(new Callable<List<Banner>>() {
      @Override
      public List<Banner> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfChainID = CursorUtil.getColumnIndexOrThrow(_cursor, "chainID");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBannerID = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerID");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Banner _item;
            _item = new Banner();
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _item.link = null;
            } else {
              _item.link = _cursor.getString(_cursorIndexOfLink);
            }
            if (_cursor.isNull(_cursorIndexOfChainID)) {
              _item.chainID = null;
            } else {
              _item.chainID = _cursor.getString(_cursorIndexOfChainID);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfBannerID)) {
              _item.bannerID = null;
            } else {
              _item.bannerID = _cursor.getString(_cursorIndexOfBannerID);
            }
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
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

  // The list is empty because every banner column is a plain string that needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
