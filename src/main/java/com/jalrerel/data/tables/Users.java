/*
 * Declares Room queries for the `users` table: the BaseDao write, clear and lookup operations plus
 * a blocking getUser. Saves replace conflicting rows, and every id lookup uses LIKE, so `%` or `_`
 * inside an id act as wildcards and ASCII letters compare without case.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.data.api.model.User;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public abstract class Users implements BaseDao<User> {

    // -----------------------------
    // Table name
    // -----------------------------
    public static final String NAME = "users";

    // -----------------------------
    // Delete from table
    // -----------------------------
    @Override
    @Query("Delete from " + NAME)
    public abstract int clear();

    /**
     * Matches on the entity's primary key and returns how many rows were removed.
     */
    @Override
    @Delete
    public abstract int delete(User user);

    // -----------------------------
    // Insert into table
    // -----------------------------
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long save(User user);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract List<Long> save(List<? extends User> users);

    // -----------------------------
    // Select non-reactive functions
    @Override
    @Query("Select * from " + NAME)
    public abstract Single<List<User>> getAll();

    /**
     * Emits one user and completes; when no row matches, the Single fails with
     * EmptyResultSetException rather than emitting null.
     */
    @Override
    @Query("Select * from " + NAME + " where id like :id")
    public abstract Single<User> get(String id);
    // -----------------------------


    // -----------------------------
    // Select reactive functions
    // -----------------------------
    @Override
    @Query("Select * from " + NAME)
    public abstract Flowable<List<User>> observeAll();

    /**
     * Re-queries whenever the users table changes and emits the current matching user.
     */
    @Override
    @Query("Select * from " + NAME + " where id like :id")
    public abstract Flowable<User> observe(String id);
    // -----------------------------


    // -----------------------------
    // Select activity operational functions
    // -----------------------------
    @Query("Select * from " + NAME + " where id like :id")
    public abstract User getUser(String id);
}
