/*
 * Room data access class for the alarms table. It implements the generic BaseDao contract for
 * ScheduledAlarm and adds lookups by type and by linkedId. Saves overwrite any row with the same
 * id. Flowable reads re-emit on every change to the table, while Single and plain reads run once.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.ui.model.ScheduledAlarm;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Alarms set with the system. Each row names what it reminds of (linkedId) and its type: alarm, appointment, reminder or renew_cycle.
 */
@Dao
public abstract class Alarms implements BaseDao<ScheduledAlarm> {
    public static final String NAME = "alarms";

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long save(ScheduledAlarm obj);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract List<Long> save(List<? extends ScheduledAlarm> objects);

    @Override
    @Delete
    public abstract int delete(ScheduledAlarm obj);

    @Override
    @Query("DELETE FROM " + NAME)
    public abstract int clear();

    @Override
    @Query("SELECT * FROM " + NAME + " WHERE id = :id")
    public abstract Flowable<ScheduledAlarm> observe(String id);

    @Override
    @Query("SELECT * FROM " + NAME + " WHERE id = :id")
    public abstract Single<ScheduledAlarm> get(String id);

    @Override
    @Query("SELECT * FROM " + NAME)
    public abstract Flowable<List<ScheduledAlarm>> observeAll();

    @Override
    @Query("SELECT * FROM " + NAME)
    public abstract Single<List<ScheduledAlarm>> getAll();

    @Query("SELECT * FROM " + NAME + " WHERE type = :type")
    public abstract List<ScheduledAlarm> getAlarmsByType(String type);

    /**
     * Deletes by the numeric row id. The inherited delete(ScheduledAlarm) does the same, using the
     * entity's id field.
     */
    @Query("DELETE FROM " + NAME + " WHERE id = :id")
    public abstract int delete(int id);

    /**
     * Removes every alarm tied to one linked item. There can be several, because linkedId is not
     * the key.
     */
    @Query("DELETE FROM " + NAME + " WHERE linkedId = :linkedId")
    public abstract int deleteLinked(String linkedId);

    /**
     * LIMIT 1 keeps one alarm when several share a linkedId. With no ORDER BY, SQLite decides
     * which one is kept.
     */
    @Query("SELECT * FROM " + NAME + " WHERE linkedId = :linkedId LIMIT 1")
    public abstract Single<ScheduledAlarm> getLinkedOnce(String linkedId);

    @Query("SELECT * FROM " + NAME + " WHERE linkedId = :linkedId LIMIT 1")
    public abstract ScheduledAlarm getLinkedAlarm(String linkedId);
}
