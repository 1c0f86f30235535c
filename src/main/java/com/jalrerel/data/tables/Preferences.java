/*
 * Room DAO for UserPreferences rows in the preferences table. It redeclares each BaseDao method as
 * abstract with the concrete type, so Room supplies the bodies, and adds one blocking lookup.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Query;

import com.jalrerel.data.api.model.UserPreferences;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@SuppressWarnings("WeakerAccess")
@Dao
public abstract class Preferences implements BaseDao<UserPreferences> {

    public static final String NAME = "preferences";

    @Override
    public abstract int clear();

    @Override
    public abstract int delete(UserPreferences preferences);

    @Override
    public abstract Single<UserPreferences> get(String id);

    @Override
    public abstract Single<List<UserPreferences>> getAll();

    /**
     * The membershipId argument is matched against the userId column; the call blocks until the
     * row is read.
     */
    @Query("SELECT * FROM " + NAME + " WHERE userId = :membershipId")
    public abstract UserPreferences getPreferences(String membershipId);

    @Override
    public abstract Flowable<UserPreferences> observe(String id);

    @Override
    public abstract Flowable<List<UserPreferences>> observeAll();

    @Override
    public abstract long save(UserPreferences preferences);

    @Override
    public abstract List<Long> save(List<? extends UserPreferences> preferencesList);
}
