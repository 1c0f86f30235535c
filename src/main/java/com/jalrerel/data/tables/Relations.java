/*
 * Room DAO for Relationship rows in the relations table. Every method overrides a BaseDao method
 * with the Relationship type and stays abstract, so Room supplies the bodies; the class adds no
 * queries of its own.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;

import com.jalrerel.data.api.model.response.Relationship;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@SuppressWarnings("WeakerAccess")
@Dao
public abstract class Relations implements BaseDao<Relationship> {

    /**
     * Table name for the Relationship rows.
     */
    public static final String NAME = "relations";

    @Override
    public abstract int clear();

    @Override
    public abstract int delete(Relationship relationship);

    @Override
    public abstract Single<Relationship> get(String id);

    @Override
    public abstract Single<List<Relationship>> getAll();

    @Override
    public abstract Flowable<Relationship> observe(String id);

    @Override
    public abstract Flowable<List<Relationship>> observeAll();

    @Override
    public abstract long save(Relationship relationship);

    @Override
    public abstract List<Long> save(List<? extends Relationship> relationships);
}
