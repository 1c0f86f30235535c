/*
 * Declares the Room queries for the `schedules` table; Room supplies the bodies of these abstract
 * methods, covering BaseDao's save, delete, clear and lookups plus filters by remedyId. Saves
 * replace conflicting rows, and id lookups use LIKE, so `%` or `_` inside an id act as wildcards.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.Schedule;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public abstract class Schedules implements BaseDao<Schedule> {

    public static final String NAME = "schedules";

    @Override
    @Query("Delete from " + NAME)
    public abstract int clear();

    @Override
    @Delete
    public abstract int delete(Schedule schedule);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long save(Schedule schedule);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract List<Long> save(List<? extends Schedule> schedules);

    @Override
    @Query("Select * from " + NAME)
    public abstract Single<List<Schedule>> getAll();

    @Override
    @Query("Select * from " + NAME)
    public abstract Flowable<List<Schedule>> observeAll();

    /**
     * Package-private overloads of getAll and observeAll that match remedyId exactly, unlike the
     * LIKE used for id below.
     */
    @Query("Select * from " + NAME + " where remedyId = :x")
    abstract Single<List<Schedule>> getAll(String x);

    @Query("Select * from " + NAME + " where remedyId = :x")
    abstract Flowable<List<Schedule>> observeAll(String x);

    @Override
    @Query("Select * from " + NAME + " where id like :id")
    public abstract Single<Schedule> get(String id);

    @Override
    @Query("Select * from " + NAME + " where id like :id")
    public abstract Flowable<Schedule> observe(String id);
}
