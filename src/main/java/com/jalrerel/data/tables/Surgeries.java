/*
 * Declares Room queries for GPSurgery rows in the `surgeries` table as a standalone interface
 * rather than a BaseDao. Lookup by id uses LIKE and returns the row synchronously, while load and
 * getSurgery match surgeryId exactly and return RxJava types.
 */
package com.jalrerel.data.tables;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.GPSurgery;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface Surgeries {

    String NAME = "surgeries";

    @Query("DELETE FROM " + NAME)
    int deleteAll();

    /**
     * Uses REPLACE, so re-inserting an existing surgery overwrites it.
     */
    @Insert(onConflict =  OnConflictStrategy.REPLACE)
    void insertAll(List<GPSurgery> surgeries);

    @Insert(onConflict =  OnConflictStrategy.REPLACE)
    long insertOrUpdate(GPSurgery surgeries);

    @Query("SELECT * FROM " + NAME)
    LiveData<GPSurgery> loadAll();

    @Query("SELECT * FROM " + NAME + " WHERE id like :id")
    GPSurgery getSurgeryById(String id);

    @Query("SELECT * FROM " + NAME + " WHERE surgeryId = :id")
    Flowable<GPSurgery> load(String id);

    @Query("SELECT * FROM " + NAME + " WHERE surgeryId = :id")
    Single<GPSurgery> getSurgery(String id);
}
