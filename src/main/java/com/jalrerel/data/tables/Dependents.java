/*
 * Room data-access interface for the dependents table. It upserts rows, reads them in one-shot,
 * blocking or observed form, and deletes them either for one user or for the whole table. Most
 * queries filter userId with LIKE, so % or _ in the argument act as wildcards.
 */
package com.jalrerel.data.tables;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.Dependent;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface Dependents {

    String NAME = "dependents";

    /**
     * Results are newest first by updatedAt, and an empty match gives an empty list.
     */
    @Query("SELECT * from " + NAME + " WHERE userId LIKE :id  ORDER BY updatedAt desc")
    Single<List<Dependent>> dependents(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Dependent> dependent);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrUpdate(Dependent dependent);

    /**
     * When a user has several dependents, the Single gets the first row, which the ORDER BY makes
     * the most recently updated one.
     */
    @Query("SELECT * from " + NAME + " WHERE userId LIKE :id ORDER BY updatedAt desc")
    Single<Dependent> dependentSingle(String id);

    @Query("SELECT * from " + NAME + " WHERE userId LIKE :id  ORDER BY updatedAt desc")
    LiveData<Dependent> dependentLiveData(String id);

    /**
     * Returns the number of rows removed for that user; the overload with no argument below clears
     * every user's rows.
     */
    @Query("DELETE FROM " + NAME + " WHERE userId LIKE  :userId")
    int deleteAll(String userId);

    @Query("DELETE FROM " + NAME )
    int deleteAll();

    @Query("SELECT * from " + NAME + " WHERE userId LIKE :id ORDER BY updatedAt desc")
    List<Dependent> getDependents(String id);

    @Query("SELECT * from " + NAME + " WHERE userId LIKE :id ORDER BY updatedAt desc")
    Flowable<List<Dependent>> flowDependents(String id);

    /**
     * Keeps only rows whose token is non-empty; a NULL token also fails the test, because NULL NOT
     * LIKE '' gives NULL.
     */
    @Query("SELECT * from " + NAME + " WHERE userId LIKE :id AND token NOT LIKE ''  ORDER BY updatedAt desc")
    Flowable<List<Dependent>> flowValidDependents(String id);

    @Query("SELECT * from " + NAME + " WHERE userId LIKE :id AND token NOT LIKE ''  ORDER BY updatedAt desc")
    List<Dependent> getValidDependents(String id);

    /**
     * There is no ORDER BY, so when a user has several dependents SQLite returns an unspecified
     * one.
     */
    @Query("SELECT * from " + NAME + " WHERE userId LIKE :id LIMIT 1")
    Single<Dependent> dependentAsSingle(String id);

    /**
     * This lookup blocks and returns null when the user has no dependent.
     */
    @Query("SELECT * from " + NAME + " WHERE userId LIKE :id LIMIT 1")
    Dependent getDependent(String id);

    @Query("SELECT * from " + NAME + " WHERE userId LIKE :id LIMIT 1")
    Flowable<Dependent> dependent(String id);


}
