/*
 * Declares Room access to the pharmacies table: REPLACE inserts for a list or a single Pharmacy, a
 * delete-all that returns the row count, and reads of all rows or of one row matched on its ods
 * column.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.Pharmacy;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface Pharmacies {

    String NAME = "pharmacies";

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Pharmacy> pharmacyList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrUpdate(Pharmacy pharmacy);

    @Query("DELETE FROM " + NAME)
    int deleteAll();

    @Query("SELECT * FROM " + NAME)
    Flowable<List<Pharmacy>> loadAll();

    /**
     * The three ods lookups run the same query: a Flowable that re-emits on table changes, a
     * one-shot Single, and a blocking call.
     */
    @Query("SELECT * FROM " + NAME + " WHERE ods =:ods")
    Flowable<Pharmacy> load(String ods);

    @Query("SELECT * FROM " + NAME + " WHERE ods =:ods")
    Single<Pharmacy> getPharmacy(String ods);

    @Query("SELECT * FROM " + NAME + " WHERE ods =:ods")
    Pharmacy getPharmacyById(String ods);
}
