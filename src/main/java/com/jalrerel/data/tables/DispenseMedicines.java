/*
 * Room data-access interface that upserts rows into the dispense_medicines table and finds or
 * deletes them by medicine or printCode. Each match uses SQLite LIKE.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.CegedimDispenseMedicine;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface DispenseMedicines {
    String NAME = "dispense_medicines";

    /**
     * REPLACE overwrites a row that clashes on the key, so re-inserting a medicine updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CegedimDispenseMedicine> medicines);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CegedimDispenseMedicine medicine);

    @Query("SELECT * from " + NAME + " WHERE medicine LIKE :primaryKey")
    Single<CegedimDispenseMedicine> loadByMedicine(String primaryKey);

    @Query("SELECT * from " + NAME + " WHERE printCode LIKE :printCode")
    Single<CegedimDispenseMedicine> loadByPrintCode(String printCode);

    /**
     * This lookup blocks and returns null when nothing matches, whereas loadByMedicine reports
     * that case as an error.
     */
    @Query("SELECT * from " + NAME + " WHERE medicine LIKE :medicine")
    CegedimDispenseMedicine getByMedicine(String medicine);

    @Query("DELETE FROM " + NAME + " WHERE medicine LIKE :medicine")
    int deleteMedicine(String medicine);

    /**
     * Runs the same statement as deleteMedicine; both return the number of rows removed.
     */
    @Query("DELETE FROM " + NAME + " WHERE medicine LIKE :medicine")
    int deleteByMedicine(String medicine);

    /**
     * Clears the whole table and returns how many rows it held.
     */
    @Query("DELETE FROM " + NAME)
    int deleteAll();
}
