/*
 * Declares the Room DAO for Exemption by overriding each BaseDao method as abstract, so Room
 * supplies the bodies. Single gives one-shot reads, Flowable gives observed streams, and writes
 * return counts or row ids.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;

import com.jalrerel.data.api.model.Exemption;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public abstract class Exemptions implements BaseDao<Exemption> {

    public static final String NAME = "exemptions";

    @Override
    public abstract int clear();

    @Override
    public abstract int delete(Exemption entity);

    @Override
    public abstract Single<Exemption> get(String id);

    @Override
    public abstract Single<List<Exemption>> getAll();

    @Override
    public abstract Flowable<Exemption> observe(String id);

    @Override
    public abstract Flowable<List<Exemption>> observeAll();

    @Override
    public abstract long save(Exemption entity);

    /**
     * Saves every entity in the list and returns a list of Long row ids.
     */
    @Override
    public abstract List<Long> save(List<? extends Exemption> entities);
}
