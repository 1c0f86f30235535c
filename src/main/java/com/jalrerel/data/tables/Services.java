/*
 * Declares the Room queries for the `services` table of PharmacyService rows: the BaseDao
 * operations plus three per-pharmacy lookups on pharmacyId. Writes replace conflicting rows, and
 * single-row lookups match id with LIKE, so wildcards in an id can match other rows.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.PharmacyService;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public abstract class Services implements BaseDao<PharmacyService> {


    public static final String NAME = "services";

    /**
     * Runs on the calling thread and returns the list directly, while services(x) below wraps the
     * same filter in a Single.
     */
    @Query("Select * from services where pharmacyId = :id")
    abstract List<PharmacyService> allServices(String id);

    /**
     * count(*) always yields one row, so a pharmacyId with no services gives 0.
     */
    @Query("Select count(*) from " + NAME + " where pharmacyId = :id")
    abstract Integer count(String id);

    @Query("Select * from " + NAME + " where pharmacyId = :x")
    abstract Single<List<PharmacyService>> services(String x);

    @Override
    @Query("Delete from " + NAME)
    public abstract int clear();

    @Override
    @Delete
    public abstract int delete(PharmacyService service);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long save(PharmacyService service);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract List<Long> save(List<? extends PharmacyService> services);

    @Override
    @Query("Select * from " + NAME)
    public abstract Single<List<PharmacyService>> getAll();

    @Override
    @Query("Select * from " + NAME)
    public abstract Flowable<List<PharmacyService>> observeAll();

    @Override
    @Query("Select * from " + NAME + " where id like :id")
    public abstract Flowable<PharmacyService>observe(String id);

    @Override
    @Query("Select * from " + NAME + " where id like :id")
    public abstract Single<PharmacyService> get(String id);

}
