/*
 * Declares the Room queries for the `medicine_types` table: whole-table reads exposed as LiveData,
 * Single and Flowable, lookups by id, replacing inserts, and deletes by id or of all rows.
 */
package com.jalrerel.data.tables;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.MedicineType;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface MedicineTypes {
    /**
     * Joined into every query here, so changing it renames the table for all of them at once.
     */
    public static final String NAME = "medicine_types";

    @Query("SELECT * FROM " + NAME )
    LiveData<List<MedicineType>> loadTypes();

    @Query("SELECT * FROM " + NAME )
    Single<List<MedicineType>> singleLoadTypes();

    @Query("SELECT * FROM " + NAME )
    Flowable<List<MedicineType>> flowLoadTypes();

    /**
     * Returns its result directly instead of through a reactive wrapper, so it blocks the thread
     * that calls it.
     */
    @Query("SELECT * FROM " + NAME + " where id=:id" )
    MedicineType getMedicineType(String id);

    @Query("SELECT * FROM " + NAME + " where id=:id" )
    Flowable<MedicineType> flowMedicineType(String id);

    /**
     * On a key conflict the existing row is replaced, and the returned value is the new row's
     * rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MedicineType type);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MedicineType> types);

    @Query("DELETE FROM " + NAME +" where id=:id")
    int delete(String id);

    @Query("DELETE FROM " + NAME )
    int deleteAll();

}
