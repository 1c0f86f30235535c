/*
 * Room data-access contract for the medicines table, keyed by remedyId. Writes replace on conflict
 * and return row IDs or counts. Reads come in three forms: Singles that run once, Flowables that
 * rerun on table changes, and blocking calls. A query either selects one dependent's rows by
 * dependentId or the patient's own rows by patientId with a NULL dependentId.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.Medicine;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * The patient's remedies and their dependents'. A remedy with no dependentId is the patient's own.
 */
@Dao
public abstract class Medicines implements BaseDao<Medicine> {
    /**
     * Table name spliced into every query below. The implementing class spells "medicines" out
     * literally in its SQL and in the table list its Flowables watch, so the two must always
     * agree.
     */
    public static final String NAME = "medicines";

    /**
     * With REPLACE, a row that has the same remedyId is deleted and the new one inserted, so save
     * works as an upsert. The returned value is the SQLite rowid, not remedyId.
     */
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long save(Medicine obj);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract List<Long> save(List<? extends Medicine> objects);

    @Override
    @Delete
    public abstract int delete(Medicine obj);

    @Override
    @Query("DELETE FROM " + NAME)
    public abstract int clear();

    @Override
    @Query("SELECT * FROM " + NAME + " WHERE remedyId = :id")
    public abstract Flowable<Medicine> observe(String id);

    @Override
    @Query("SELECT * FROM " + NAME + " WHERE remedyId = :id")
    public abstract Single<Medicine> get(String id);

    @Override
    @Query("SELECT * FROM " + NAME)
    public abstract Flowable<List<Medicine>> observeAll();

    @Override
    @Query("SELECT * FROM " + NAME)
    public abstract Single<List<Medicine>> getAll();

    @Query("SELECT COUNT(*) FROM " + NAME)
    public abstract Single<Integer> medicineCount();

    /**
     * Passing null matches no row, because "dependentId = NULL" is never true in SQL, so the count
     * is 0 and never the patient's own remedies.
     */
    @Query("SELECT COUNT(*) FROM " + NAME + " WHERE dependentId = :dependentId")
    public abstract Single<Integer> dependentMedicineCount(String dependentId);

    /**
     * Both conditions apply: for a patient with 3 own remedies and 2 belonging to a dependent, the
     * result is 3.
     */
    @Query("SELECT COUNT(*) FROM " + NAME + " WHERE patientId = :patientId AND dependentId IS NULL")
    public abstract Single<Integer> userMedicineCount(String patientId);

    @Query("SELECT COUNT(*) FROM " + NAME + " WHERE dependentId = :dependentId")
    public abstract Flowable<Integer> observeDependentMedicineCount(String dependentId);

    @Query("SELECT COUNT(*) FROM " + NAME + " WHERE patientId = :patientId AND dependentId IS NULL")
    public abstract Flowable<Integer> observerUserMedicineCount(String patientId);

    @Query("SELECT * FROM " + NAME + " WHERE dependentId = :dependentId")
    public abstract Single<List<Medicine>> getDependentMedicines(String dependentId);

    @Query("SELECT * FROM " + NAME + " WHERE patientId = :patientId AND dependentId IS NULL")
    public abstract Single<List<Medicine>> getUserMedicines(String patientId);

    @Query("SELECT * FROM " + NAME + " WHERE dependentId = :dependentId")
    public abstract Flowable<List<Medicine>> observeDependentMedicines(String dependentId);

    @Query("SELECT * FROM " + NAME + " WHERE patientId = :patientId AND dependentId IS NULL")
    public abstract Flowable<List<Medicine>> observeUserMedicines(String patientId);

    /**
     * Blocking forms run on the caller's thread without Rx. getMedicine returns null rather than
     * failing when no row has the remedyId.
     */
    @Query("SELECT * FROM " + NAME)
    public abstract List<Medicine> allMedicines();

    @Query("SELECT * FROM " + NAME + " WHERE remedyId = :remedyId")
    public abstract Medicine getMedicine(String remedyId);
}
