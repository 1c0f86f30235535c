/*
 * Room data-access class for the banners table that supplies SQL for the BaseDao clear and read
 * operations, plus a per-chain list lookup. The chainID filters use LIKE, so wildcards in the
 * argument widen the match.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.Banner;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public abstract class Banners implements BaseDao<Banner> {
    public static final String NAME = "banners";

    @Override
    @Query("DELETE FROM " + NAME)
    public abstract int clear();

    @Override
    @Query("SELECT * from " + NAME + " WHERE chainID like :chainId")
    public abstract Flowable<Banner> observe(String chainId);

    /**
     * The argument is matched against chainID, the same filter that observe uses.
     */
    @Override
    @Query("SELECT * from " + NAME + " WHERE chainID like :id")
    public abstract Single<Banner> get(String id);

    @Override
    @Query("SELECT * from " + NAME)
    public abstract Flowable<List<Banner>> observeAll();

    @Override
    @Query("SELECT * from " + NAME)
    public abstract Single<List<Banner>> getAll();

    @Query("SELECT * from " + NAME + " WHERE chainID like :chainId")
    public abstract Single<List<Banner>> loadBanners(String chainId);

}
