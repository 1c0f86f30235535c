/*
 * Stores Schedule rows in the SQLite table schedules through Room and reads them back, either once
 * as RxJava Single results or as Flowable streams that query again whenever the table changes.
 * Writes use three statement helpers built in the constructor, and each write runs inside its own
 * transaction on the shared RoomDatabase. Every read binds an optional remedyId filter and runs
 * SELECT *. It then finds the ten column indexes by name and copies each row, field by field, into
 * a new Schedule, passing the stored cycle start value through DateConverter. The pooled query
 * object of each read lives as long as its callable, because a Flowable runs that callable again
 * after each table change.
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

import com.jalrerel.data.api.model.response.Schedule;
import com.jalrerel.data.converter.DateConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract methods of Schedules against one RoomDatabase. Its only fields are that
 * database and three write helpers, all set once in the constructor. Reads build their query
 * objects per call instead.
 */
public final class Schedules_Impl extends Schedules {
    /**
     * Every statement and query runs against this database. It also supplies the transaction calls
     * and the table tracking that the Flowable reads subscribe to.
     */
    private final RoomDatabase __db;

    /**
     * Builds the INSERT OR REPLACE statement and binds a Schedule into it. Both save overloads go
     * through it.
     */
    private final EntityInsertionAdapter<Schedule> __insertionAdapterOfSchedule;

    /**
     * Deletes one row matched on its id. Only delete uses it.
     */
    private final EntityDeletionOrUpdateAdapter<Schedule> __deletionAdapterOfSchedule;

    /**
     * Reusable statement that empties the whole table. clear acquires it before each use and
     * releases it afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Only ties the three write helpers to the given database. The read methods create their
     * queries on each call.
     */
    public Schedules_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSchedule = new EntityInsertionAdapter<Schedule>(__db) {
            @Override
            public String createQuery() {
                // The order of the column list fixes the placeholder numbers that bind uses: id is
                // 1, remedyId is 2, and so on up to cycleStartDate at 10. A new column must be
                // added both to this list and to bind, in the same position. OR REPLACE makes a
                // row that breaks a uniqueness constraint replace the existing row instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `schedules` (`id`,`remedyId`,`dayOffset`,`dayIterator`,`doseMin`,`doseMax`,`alarmWindow`,`cycleOff`,`cycleOn`,`cycleStartDate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Schedule value) {
                // Each nullable field binds SQL NULL when it is null. The typed bind calls take
                // primitives, so unboxing a null would throw a NullPointerException.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                // remedyId is the only text column, and it is the column that every filtered read
                // matches on.
                if (value.remedyId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.remedyId);
                }
                if (value.dayOffset == null) {
                    stmt.bindNull(3);
                } else {
                    // Integer fields are widened to long for bindLong. The reads narrow them back
                    // with getInt.
                    stmt.bindLong(3, value.dayOffset);
                }
                if (value.dayIterator == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.dayIterator);
                }
                if (value.doseMin == null) {
                    stmt.bindNull(5);
                } else {
                    // Floats are widened to double here and read back with getFloat, so the value
                    // survives the round trip. For example, doseMin 0.1f is stored as
                    // 0.10000000149011612 and comes back as 0.1f.
                    stmt.bindDouble(5, value.doseMin);
                }
                if (value.doseMax == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindDouble(6, value.doseMax);
                }
                if (value.alarmWindow == null) {
                    stmt.bindNull(7);
                } else {
                    // alarmWindow, cycleOff and cycleOn follow the same Integer-to-long rule as
                    // dayOffset.
                    stmt.bindLong(7, value.alarmWindow);
                }
                if (value.cycleOff == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.cycleOff);
                }
                if (value.cycleOn == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.cycleOn);
                }
                final Long _tmp;
                // DateConverter turns the Date into a Long. A null result leaves slot 10 NULL, and
                // the reads reverse the step with DateConverter.toDate.
                _tmp = DateConverter.toTimestamp(value.cycleStartDate);
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp);
                }
            }
        };
        this.__deletionAdapterOfSchedule = new EntityDeletionOrUpdateAdapter<Schedule>(__db) {
            @Override
            public String createQuery() {
                // Only the id of the passed Schedule matters here. Its other fields play no part
                // in which row is removed.
                return "DELETE FROM `schedules` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Schedule value) {
                // A null id binds NULL. Because id = NULL is never true in SQL, the delete then
                // removes no row and reports 0.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row of the table goes, whatever its remedyId.
                final String _query = "DELETE FROM schedules";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one schedule in its own transaction and returns the rowid that SQLite
     * reports for the written row.
     */
    @Override
    public long save(final Schedule obj) {
        // Room's guard against running this blocking write inside a suspending transaction. It
        // runs before any transaction is opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds obj into the insert statement, executes it and returns the new rowid.
            long _result = __insertionAdapterOfSchedule.insertAndReturnId(obj);
            // The transaction commits only because success is marked before endTransaction. If the
            // insert throws, this line is skipped and the finally block ends the transaction,
            // which rolls it back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on both success and failure, so the transaction is never left open.
            __db.endTransaction();
        }
    }

    /**
     * Writes all schedules in one transaction. Either every row is written or, if an exception
     * occurs, none are. It returns one rowid per element in iteration order, and an empty list
     * writes nothing and returns an empty list.
     */
    @Override
    public List<Long> save(final List<? extends Schedule> objects) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds and runs the insert once for each element and collects each rowid in turn.
            List<Long> _result = __insertionAdapterOfSchedule.insertAndReturnIdsList(objects);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns how many rows the id match removed. The result is 0 when no row has obj.id or when
     * id is null.
     */
    @Override
    public int delete(final Schedule obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds obj, runs the DELETE and returns the count of changed rows.
            int _total = __deletionAdapterOfSchedule.handle(obj);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every schedule and returns how many rows were deleted. On an empty table the result
     * is 0.
     */
    @Override
    public int clear() {
        // The guard is checked before the statement is acquired, so a failing guard never takes
        // the shared statement.
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction opens. The release in the finally
        // block hands it back even when the delete throws, so later clear calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the DELETE changed. For example, a
            // table with three schedules yields 3.
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after endTransaction, so the statement goes back only once the transaction
            // is closed.
            __preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * Streams the first schedule whose remedyId equals medicineId. A new result is produced each
     * time the schedules table changes.
     */
    @Override
    public Flowable<Schedule> observe(final String medicineId) {
        // The same SQL as observeAll(String) and get. Only the handling of the rows differs.
        final String _sql = "SELECT * from schedules WHERE remedyId = ?";
        // A pooled query object with one argument slot. It is bound once here and reused for every
        // later run of the callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL. Because remedyId = NULL matches no row in SQL, the query then
        // finds nothing.
        if (medicineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, medicineId);
        }
        // false means the query is not wrapped in a transaction. The table name array is what Room
        // watches, so writes to other tables never trigger a new run.
        return RxRoom.createFlowable(__db, false, new String[] {"schedules"}, new Callable<Schedule>() {
            @Override
            public Schedule call() throws Exception {
                // Runs the bound query without copying the cursor and with no cancellation signal.
                // The finally block closes the cursor even if mapping a row throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before any row is read. A missing
                    // column therefore fails with an exception instead of reading the wrong
                    // column.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // remedyId is found by name like the others and read as text into the String
                    // field.
                    final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
                    final int _cursorIndexOfDayOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOffset");
                    final int _cursorIndexOfDayIterator = CursorUtil.getColumnIndexOrThrow(_cursor, "dayIterator");
                    final int _cursorIndexOfDoseMin = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMin");
                    final int _cursorIndexOfDoseMax = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMax");
                    final int _cursorIndexOfAlarmWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmWindow");
                    final int _cursorIndexOfCycleOff = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOff");
                    final int _cursorIndexOfCycleOn = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOn");
                    // This column holds the Long that DateConverter produced on insert.
                    final int _cursorIndexOfCycleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStartDate");
                    final Schedule _result;
                    // Only the first row is mapped. If several rows share one remedyId, the rest
                    // are ignored, and which row comes first is up to SQLite because the query has
                    // no ORDER BY.
                    if(_cursor.moveToFirst()) {
                        _result = new Schedule();
                        final Long _tmpId;
                        // Each column is checked for NULL first, because what getLong returns for
                        // NULL is left to the cursor implementation. Checking first keeps a NULL
                        // id as null.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _result.id = _tmpId;
                        final String _tmpRemedyId;
                        if (_cursor.isNull(_cursorIndexOfRemedyId)) {
                            _tmpRemedyId = null;
                        } else {
                            _tmpRemedyId = _cursor.getString(_cursorIndexOfRemedyId);
                        }
                        _result.remedyId = _tmpRemedyId;
                        final Integer _tmpDayOffset;
                        if (_cursor.isNull(_cursorIndexOfDayOffset)) {
                            _tmpDayOffset = null;
                        } else {
                            // dayOffset is read with getInt to match the Integer field it fills,
                            // which reverses the widening done in bind.
                            _tmpDayOffset = _cursor.getInt(_cursorIndexOfDayOffset);
                        }
                        _result.dayOffset = _tmpDayOffset;
                        final Integer _tmpDayIterator;
                        if (_cursor.isNull(_cursorIndexOfDayIterator)) {
                            _tmpDayIterator = null;
                        } else {
                            _tmpDayIterator = _cursor.getInt(_cursorIndexOfDayIterator);
                        }
                        _result.dayIterator = _tmpDayIterator;
                        final Float _tmpDoseMin;
                        // The dose columns use getFloat, which narrows the value that bind stored
                        // as a double.
                        if (_cursor.isNull(_cursorIndexOfDoseMin)) {
                            _tmpDoseMin = null;
                        } else {
                            _tmpDoseMin = _cursor.getFloat(_cursorIndexOfDoseMin);
                        }
                        _result.doseMin = _tmpDoseMin;
                        final Float _tmpDoseMax;
                        if (_cursor.isNull(_cursorIndexOfDoseMax)) {
                            _tmpDoseMax = null;
                        } else {
                            _tmpDoseMax = _cursor.getFloat(_cursorIndexOfDoseMax);
                        }
                        _result.doseMax = _tmpDoseMax;
                        final Integer _tmpAlarmWindow;
                        if (_cursor.isNull(_cursorIndexOfAlarmWindow)) {
                            _tmpAlarmWindow = null;
                        } else {
                            _tmpAlarmWindow = _cursor.getInt(_cursorIndexOfAlarmWindow);
                        }
                        _result.alarmWindow = _tmpAlarmWindow;
                        final Integer _tmpCycleOff;
                        if (_cursor.isNull(_cursorIndexOfCycleOff)) {
                            _tmpCycleOff = null;
                        } else {
                            _tmpCycleOff = _cursor.getInt(_cursorIndexOfCycleOff);
                        }
                        _result.cycleOff = _tmpCycleOff;
                        final Integer _tmpCycleOn;
                        if (_cursor.isNull(_cursorIndexOfCycleOn)) {
                            _tmpCycleOn = null;
                        } else {
                            _tmpCycleOn = _cursor.getInt(_cursorIndexOfCycleOn);
                        }
                        _result.cycleOn = _tmpCycleOn;
                        final Long _tmp;
                        // A NULL timestamp reaches toDate as null. What cycleStartDate becomes in
                        // that case depends on DateConverter.
                        if (_cursor.isNull(_cursorIndexOfCycleStartDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCycleStartDate);
                        }
                        _result.cycleStartDate = DateConverter.toDate(_tmp);
                    } else {
                        // No matching row gives null here. get turns the same case into an error
                        // instead.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // finalize runs when the callable is garbage collected. The pooled statement
                // therefore stays bound for every rerun and goes back to the pool only after the
                // stream itself is gone.
                _statement.release();
            }
        });
    }

    /**
     * Reads the first schedule for medicineId once per subscription. It fails with
     * EmptyResultSetException when no row matches.
     */
    @Override
    public Single<Schedule> get(final String medicineId) {
        final String _sql = "SELECT * from schedules WHERE remedyId = ?";
        // Each call takes its own pooled query, so two live get results do not overwrite each
        // other's bound argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (medicineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, medicineId);
        }
        // createSingle is given no table names. The query runs when the Single is subscribed and
        // does not run again after later writes.
        return RxRoom.createSingle(new Callable<Schedule>() {
            @Override
            public Schedule call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The index lookup happens before the empty check, so a schema mismatch raises
                    // an error even when no row would match.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
                    final int _cursorIndexOfDayOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOffset");
                    final int _cursorIndexOfDayIterator = CursorUtil.getColumnIndexOrThrow(_cursor, "dayIterator");
                    final int _cursorIndexOfDoseMin = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMin");
                    final int _cursorIndexOfDoseMax = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMax");
                    final int _cursorIndexOfAlarmWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmWindow");
                    final int _cursorIndexOfCycleOff = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOff");
                    final int _cursorIndexOfCycleOn = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOn");
                    final int _cursorIndexOfCycleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStartDate");
                    final Schedule _result;
                    // Only the first row is read, as in observe. Any further matching rows are
                    // skipped.
                    if(_cursor.moveToFirst()) {
                        _result = new Schedule();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _result.id = _tmpId;
                        final String _tmpRemedyId;
                        if (_cursor.isNull(_cursorIndexOfRemedyId)) {
                            _tmpRemedyId = null;
                        } else {
                            _tmpRemedyId = _cursor.getString(_cursorIndexOfRemedyId);
                        }
                        _result.remedyId = _tmpRemedyId;
                        final Integer _tmpDayOffset;
                        if (_cursor.isNull(_cursorIndexOfDayOffset)) {
                            _tmpDayOffset = null;
                        } else {
                            _tmpDayOffset = _cursor.getInt(_cursorIndexOfDayOffset);
                        }
                        _result.dayOffset = _tmpDayOffset;
                        final Integer _tmpDayIterator;
                        if (_cursor.isNull(_cursorIndexOfDayIterator)) {
                            _tmpDayIterator = null;
                        } else {
                            _tmpDayIterator = _cursor.getInt(_cursorIndexOfDayIterator);
                        }
                        _result.dayIterator = _tmpDayIterator;
                        final Float _tmpDoseMin;
                        if (_cursor.isNull(_cursorIndexOfDoseMin)) {
                            _tmpDoseMin = null;
                        } else {
                            _tmpDoseMin = _cursor.getFloat(_cursorIndexOfDoseMin);
                        }
                        _result.doseMin = _tmpDoseMin;
                        final Float _tmpDoseMax;
                        if (_cursor.isNull(_cursorIndexOfDoseMax)) {
                            _tmpDoseMax = null;
                        } else {
                            _tmpDoseMax = _cursor.getFloat(_cursorIndexOfDoseMax);
                        }
                        _result.doseMax = _tmpDoseMax;
                        final Integer _tmpAlarmWindow;
                        if (_cursor.isNull(_cursorIndexOfAlarmWindow)) {
                            _tmpAlarmWindow = null;
                        } else {
                            _tmpAlarmWindow = _cursor.getInt(_cursorIndexOfAlarmWindow);
                        }
                        _result.alarmWindow = _tmpAlarmWindow;
                        final Integer _tmpCycleOff;
                        if (_cursor.isNull(_cursorIndexOfCycleOff)) {
                            _tmpCycleOff = null;
                        } else {
                            _tmpCycleOff = _cursor.getInt(_cursorIndexOfCycleOff);
                        }
                        _result.cycleOff = _tmpCycleOff;
                        final Integer _tmpCycleOn;
                        if (_cursor.isNull(_cursorIndexOfCycleOn)) {
                            _tmpCycleOn = null;
                        } else {
                            _tmpCycleOn = _cursor.getInt(_cursorIndexOfCycleOn);
                        }
                        _result.cycleOn = _tmpCycleOn;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCycleStartDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCycleStartDate);
                        }
                        // The same timestamp-to-Date step as in observe, done with the row's
                        // cycleStartDate value.
                        _result.cycleStartDate = DateConverter.toDate(_tmp);
                    } else {
                        _result = null;
                    }
                    // A Single cannot succeed with null, so an empty result becomes an error that
                    // carries the SQL text. For example, get(null) always ends here, because
                    // remedyId = NULL matches nothing.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Also closes the cursor when the EmptyResultSetException above is thrown.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query goes back only when this callable is collected. That lets the
                // same Single be subscribed more than once with the same binding.
                _statement.release();
            }
        });
    }

    /**
     * Streams every schedule and queries again each time the schedules table changes. An empty
     * table emits an empty list rather than nothing.
     */
    @Override
    public Flowable<List<Schedule>> observeAll() {
        final String _sql = "SELECT * from schedules";
        // No argument slots, because the SQL has no placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, false, new String[] {"schedules"}, new Callable<List<Schedule>>() {
            @Override
            public List<Schedule> call() throws Exception {
                // The whole table is read on every run, whichever rows the triggering write
                // touched.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
                    final int _cursorIndexOfDayOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOffset");
                    final int _cursorIndexOfDayIterator = CursorUtil.getColumnIndexOrThrow(_cursor, "dayIterator");
                    final int _cursorIndexOfDoseMin = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMin");
                    final int _cursorIndexOfDoseMax = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMax");
                    final int _cursorIndexOfAlarmWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmWindow");
                    final int _cursorIndexOfCycleOff = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOff");
                    final int _cursorIndexOfCycleOn = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOn");
                    final int _cursorIndexOfCycleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStartDate");
                    // Presized to the row count so the list never has to grow while rows are
                    // added.
                    final List<Schedule> _result = new ArrayList<Schedule>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once and stops after the last one.
                    while(_cursor.moveToNext()) {
                        final Schedule _item;
                        // A new Schedule for each row, so no two list items share an object.
                        _item = new Schedule();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.id = _tmpId;
                        final String _tmpRemedyId;
                        if (_cursor.isNull(_cursorIndexOfRemedyId)) {
                            _tmpRemedyId = null;
                        } else {
                            _tmpRemedyId = _cursor.getString(_cursorIndexOfRemedyId);
                        }
                        _item.remedyId = _tmpRemedyId;
                        final Integer _tmpDayOffset;
                        if (_cursor.isNull(_cursorIndexOfDayOffset)) {
                            _tmpDayOffset = null;
                        } else {
                            _tmpDayOffset = _cursor.getInt(_cursorIndexOfDayOffset);
                        }
                        _item.dayOffset = _tmpDayOffset;
                        final Integer _tmpDayIterator;
                        if (_cursor.isNull(_cursorIndexOfDayIterator)) {
                            _tmpDayIterator = null;
                        } else {
                            _tmpDayIterator = _cursor.getInt(_cursorIndexOfDayIterator);
                        }
                        _item.dayIterator = _tmpDayIterator;
                        final Float _tmpDoseMin;
                        if (_cursor.isNull(_cursorIndexOfDoseMin)) {
                            _tmpDoseMin = null;
                        } else {
                            _tmpDoseMin = _cursor.getFloat(_cursorIndexOfDoseMin);
                        }
                        _item.doseMin = _tmpDoseMin;
                        final Float _tmpDoseMax;
                        if (_cursor.isNull(_cursorIndexOfDoseMax)) {
                            _tmpDoseMax = null;
                        } else {
                            _tmpDoseMax = _cursor.getFloat(_cursorIndexOfDoseMax);
                        }
                        _item.doseMax = _tmpDoseMax;
                        final Integer _tmpAlarmWindow;
                        if (_cursor.isNull(_cursorIndexOfAlarmWindow)) {
                            _tmpAlarmWindow = null;
                        } else {
                            _tmpAlarmWindow = _cursor.getInt(_cursorIndexOfAlarmWindow);
                        }
                        _item.alarmWindow = _tmpAlarmWindow;
                        final Integer _tmpCycleOff;
                        if (_cursor.isNull(_cursorIndexOfCycleOff)) {
                            _tmpCycleOff = null;
                        } else {
                            _tmpCycleOff = _cursor.getInt(_cursorIndexOfCycleOff);
                        }
                        _item.cycleOff = _tmpCycleOff;
                        final Integer _tmpCycleOn;
                        if (_cursor.isNull(_cursorIndexOfCycleOn)) {
                            _tmpCycleOn = null;
                        } else {
                            _tmpCycleOn = _cursor.getInt(_cursorIndexOfCycleOn);
                        }
                        _item.cycleOn = _tmpCycleOn;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCycleStartDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCycleStartDate);
                        }
                        _item.cycleStartDate = DateConverter.toDate(_tmp);
                        // Rows are added in cursor order, which, with no ORDER BY, is the order
                        // SQLite chooses.
                        _result.add(_item);
                    }
                    // Every emission is a new list, built from scratch on each run.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The same deferred release as in observe. The statement stays bound for as long
                // as the stream can run again.
                _statement.release();
            }
        });
    }

    /**
     * Package-private like the method it overrides. It streams all schedules for one remedyId, so
     * unlike observe it keeps every matching row. A null remedyId binds NULL and so emits only
     * empty lists.
     */
    @Override
    Flowable<List<Schedule>> observeAll(final String remedyId) {
        final String _sql = "SELECT * from schedules WHERE remedyId = ?";
        // One slot, filled with remedyId just below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (remedyId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, remedyId);
        }
        // Only the table name is watched. A write for any remedyId runs this query again, not only
        // writes that touch the filtered rows.
        return RxRoom.createFlowable(__db, false, new String[] {"schedules"}, new Callable<List<Schedule>>() {
            @Override
            public List<Schedule> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
                    final int _cursorIndexOfDayOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOffset");
                    final int _cursorIndexOfDayIterator = CursorUtil.getColumnIndexOrThrow(_cursor, "dayIterator");
                    final int _cursorIndexOfDoseMin = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMin");
                    final int _cursorIndexOfDoseMax = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMax");
                    final int _cursorIndexOfAlarmWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmWindow");
                    final int _cursorIndexOfCycleOff = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOff");
                    final int _cursorIndexOfCycleOn = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOn");
                    final int _cursorIndexOfCycleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStartDate");
                    // The list capacity equals the number of matching rows, and it is 0 when
                    // nothing matches.
                    final List<Schedule> _result = new ArrayList<Schedule>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Schedule _item;
                        _item = new Schedule();
                        // Row mapping is the same as in observeAll(): each column is checked for
                        // NULL and then read with the getter that fits its field type.
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.id = _tmpId;
                        final String _tmpRemedyId;
                        if (_cursor.isNull(_cursorIndexOfRemedyId)) {
                            _tmpRemedyId = null;
                        } else {
                            _tmpRemedyId = _cursor.getString(_cursorIndexOfRemedyId);
                        }
                        _item.remedyId = _tmpRemedyId;
                        final Integer _tmpDayOffset;
                        if (_cursor.isNull(_cursorIndexOfDayOffset)) {
                            _tmpDayOffset = null;
                        } else {
                            _tmpDayOffset = _cursor.getInt(_cursorIndexOfDayOffset);
                        }
                        _item.dayOffset = _tmpDayOffset;
                        final Integer _tmpDayIterator;
                        if (_cursor.isNull(_cursorIndexOfDayIterator)) {
                            _tmpDayIterator = null;
                        } else {
                            _tmpDayIterator = _cursor.getInt(_cursorIndexOfDayIterator);
                        }
                        _item.dayIterator = _tmpDayIterator;
                        final Float _tmpDoseMin;
                        if (_cursor.isNull(_cursorIndexOfDoseMin)) {
                            _tmpDoseMin = null;
                        } else {
                            _tmpDoseMin = _cursor.getFloat(_cursorIndexOfDoseMin);
                        }
                        _item.doseMin = _tmpDoseMin;
                        final Float _tmpDoseMax;
                        if (_cursor.isNull(_cursorIndexOfDoseMax)) {
                            _tmpDoseMax = null;
                        } else {
                            _tmpDoseMax = _cursor.getFloat(_cursorIndexOfDoseMax);
                        }
                        _item.doseMax = _tmpDoseMax;
                        final Integer _tmpAlarmWindow;
                        if (_cursor.isNull(_cursorIndexOfAlarmWindow)) {
                            _tmpAlarmWindow = null;
                        } else {
                            _tmpAlarmWindow = _cursor.getInt(_cursorIndexOfAlarmWindow);
                        }
                        _item.alarmWindow = _tmpAlarmWindow;
                        final Integer _tmpCycleOff;
                        if (_cursor.isNull(_cursorIndexOfCycleOff)) {
                            _tmpCycleOff = null;
                        } else {
                            _tmpCycleOff = _cursor.getInt(_cursorIndexOfCycleOff);
                        }
                        _item.cycleOff = _tmpCycleOff;
                        final Integer _tmpCycleOn;
                        if (_cursor.isNull(_cursorIndexOfCycleOn)) {
                            _tmpCycleOn = null;
                        } else {
                            _tmpCycleOn = _cursor.getInt(_cursorIndexOfCycleOn);
                        }
                        _item.cycleOn = _tmpCycleOn;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCycleStartDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCycleStartDate);
                        }
                        // cycleStartDate passes through DateConverter exactly as in the other
                        // reads.
                        _item.cycleStartDate = DateConverter.toDate(_tmp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only once the stream and this callable are garbage collected.
                _statement.release();
            }
        });
    }

    /**
     * Reads the whole table once per subscription. An empty table succeeds with an empty list
     * instead of raising the EmptyResultSetException that get raises.
     */
    @Override
    public Single<List<Schedule>> getAll() {
        final String _sql = "SELECT * from schedules";
        // Zero argument slots, since nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // No table names here either, so a Single that has already completed does not pick up
        // later writes. Subscribing again runs the query anew.
        return RxRoom.createSingle(new Callable<List<Schedule>>() {
            @Override
            public List<Schedule> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
                    final int _cursorIndexOfDayOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOffset");
                    final int _cursorIndexOfDayIterator = CursorUtil.getColumnIndexOrThrow(_cursor, "dayIterator");
                    final int _cursorIndexOfDoseMin = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMin");
                    final int _cursorIndexOfDoseMax = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMax");
                    final int _cursorIndexOfAlarmWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmWindow");
                    final int _cursorIndexOfCycleOff = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOff");
                    final int _cursorIndexOfCycleOn = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOn");
                    final int _cursorIndexOfCycleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStartDate");
                    // The capacity comes from the cursor's row count before any row is visited.
                    final List<Schedule> _result = new ArrayList<Schedule>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Schedule _item;
                        _item = new Schedule();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.id = _tmpId;
                        final String _tmpRemedyId;
                        if (_cursor.isNull(_cursorIndexOfRemedyId)) {
                            _tmpRemedyId = null;
                        } else {
                            _tmpRemedyId = _cursor.getString(_cursorIndexOfRemedyId);
                        }
                        _item.remedyId = _tmpRemedyId;
                        final Integer _tmpDayOffset;
                        if (_cursor.isNull(_cursorIndexOfDayOffset)) {
                            _tmpDayOffset = null;
                        } else {
                            _tmpDayOffset = _cursor.getInt(_cursorIndexOfDayOffset);
                        }
                        _item.dayOffset = _tmpDayOffset;
                        final Integer _tmpDayIterator;
                        if (_cursor.isNull(_cursorIndexOfDayIterator)) {
                            _tmpDayIterator = null;
                        } else {
                            _tmpDayIterator = _cursor.getInt(_cursorIndexOfDayIterator);
                        }
                        _item.dayIterator = _tmpDayIterator;
                        final Float _tmpDoseMin;
                        if (_cursor.isNull(_cursorIndexOfDoseMin)) {
                            _tmpDoseMin = null;
                        } else {
                            _tmpDoseMin = _cursor.getFloat(_cursorIndexOfDoseMin);
                        }
                        _item.doseMin = _tmpDoseMin;
                        final Float _tmpDoseMax;
                        if (_cursor.isNull(_cursorIndexOfDoseMax)) {
                            _tmpDoseMax = null;
                        } else {
                            _tmpDoseMax = _cursor.getFloat(_cursorIndexOfDoseMax);
                        }
                        _item.doseMax = _tmpDoseMax;
                        final Integer _tmpAlarmWindow;
                        if (_cursor.isNull(_cursorIndexOfAlarmWindow)) {
                            _tmpAlarmWindow = null;
                        } else {
                            _tmpAlarmWindow = _cursor.getInt(_cursorIndexOfAlarmWindow);
                        }
                        _item.alarmWindow = _tmpAlarmWindow;
                        final Integer _tmpCycleOff;
                        if (_cursor.isNull(_cursorIndexOfCycleOff)) {
                            _tmpCycleOff = null;
                        } else {
                            _tmpCycleOff = _cursor.getInt(_cursorIndexOfCycleOff);
                        }
                        _item.cycleOff = _tmpCycleOff;
                        final Integer _tmpCycleOn;
                        if (_cursor.isNull(_cursorIndexOfCycleOn)) {
                            _tmpCycleOn = null;
                        } else {
                            _tmpCycleOn = _cursor.getInt(_cursorIndexOfCycleOn);
                        }
                        _item.cycleOn = _tmpCycleOn;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCycleStartDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCycleStartDate);
                        }
                        // The same timestamp conversion as in every other read.
                        _item.cycleStartDate = DateConverter.toDate(_tmp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Kept until the callable is collected, so a repeated subscription still finds the
                // pooled query intact.
                _statement.release();
            }
        });
    }

    /**
     * A one-shot list of the schedules for remedyId. When nothing matches, including a null
     * remedyId, it succeeds with an empty list rather than an error.
     */
    @Override
    Single<List<Schedule>> getAll(final String remedyId) {
        final String _sql = "SELECT * from schedules WHERE remedyId = ?";
        // One slot for the remedyId filter.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (remedyId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, remedyId);
        }
        return RxRoom.createSingle(new Callable<List<Schedule>>() {
            @Override
            public List<Schedule> call() throws Exception {
                // The bound query is run again on each subscription.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemedyId = CursorUtil.getColumnIndexOrThrow(_cursor, "remedyId");
                    final int _cursorIndexOfDayOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOffset");
                    final int _cursorIndexOfDayIterator = CursorUtil.getColumnIndexOrThrow(_cursor, "dayIterator");
                    final int _cursorIndexOfDoseMin = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMin");
                    final int _cursorIndexOfDoseMax = CursorUtil.getColumnIndexOrThrow(_cursor, "doseMax");
                    final int _cursorIndexOfAlarmWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmWindow");
                    final int _cursorIndexOfCycleOff = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOff");
                    final int _cursorIndexOfCycleOn = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleOn");
                    final int _cursorIndexOfCycleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cycleStartDate");
                    // Sized from the count of matching rows only.
                    final List<Schedule> _result = new ArrayList<Schedule>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Schedule _item;
                        _item = new Schedule();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.id = _tmpId;
                        final String _tmpRemedyId;
                        if (_cursor.isNull(_cursorIndexOfRemedyId)) {
                            _tmpRemedyId = null;
                        } else {
                            _tmpRemedyId = _cursor.getString(_cursorIndexOfRemedyId);
                        }
                        _item.remedyId = _tmpRemedyId;
                        final Integer _tmpDayOffset;
                        if (_cursor.isNull(_cursorIndexOfDayOffset)) {
                            _tmpDayOffset = null;
                        } else {
                            _tmpDayOffset = _cursor.getInt(_cursorIndexOfDayOffset);
                        }
                        _item.dayOffset = _tmpDayOffset;
                        final Integer _tmpDayIterator;
                        if (_cursor.isNull(_cursorIndexOfDayIterator)) {
                            _tmpDayIterator = null;
                        } else {
                            _tmpDayIterator = _cursor.getInt(_cursorIndexOfDayIterator);
                        }
                        _item.dayIterator = _tmpDayIterator;
                        final Float _tmpDoseMin;
                        if (_cursor.isNull(_cursorIndexOfDoseMin)) {
                            _tmpDoseMin = null;
                        } else {
                            _tmpDoseMin = _cursor.getFloat(_cursorIndexOfDoseMin);
                        }
                        _item.doseMin = _tmpDoseMin;
                        final Float _tmpDoseMax;
                        if (_cursor.isNull(_cursorIndexOfDoseMax)) {
                            _tmpDoseMax = null;
                        } else {
                            _tmpDoseMax = _cursor.getFloat(_cursorIndexOfDoseMax);
                        }
                        _item.doseMax = _tmpDoseMax;
                        final Integer _tmpAlarmWindow;
                        if (_cursor.isNull(_cursorIndexOfAlarmWindow)) {
                            _tmpAlarmWindow = null;
                        } else {
                            _tmpAlarmWindow = _cursor.getInt(_cursorIndexOfAlarmWindow);
                        }
                        _item.alarmWindow = _tmpAlarmWindow;
                        final Integer _tmpCycleOff;
                        if (_cursor.isNull(_cursorIndexOfCycleOff)) {
                            _tmpCycleOff = null;
                        } else {
                            _tmpCycleOff = _cursor.getInt(_cursorIndexOfCycleOff);
                        }
                        _item.cycleOff = _tmpCycleOff;
                        final Integer _tmpCycleOn;
                        if (_cursor.isNull(_cursorIndexOfCycleOn)) {
                            _tmpCycleOn = null;
                        } else {
                            _tmpCycleOn = _cursor.getInt(_cursorIndexOfCycleOn);
                        }
                        _item.cycleOn = _tmpCycleOn;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCycleStartDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCycleStartDate);
                        }
                        // Converts the stored Long back to the Date field, as in the other reads.
                        _item.cycleStartDate = DateConverter.toDate(_tmp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the query to the pool only after garbage collection, like the other
                // reads.
                _statement.release();
            }
        });
    }

    /**
     * Reports that this class needs no type converter instances from the database. The
     * DateConverter methods above are called statically on the class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
