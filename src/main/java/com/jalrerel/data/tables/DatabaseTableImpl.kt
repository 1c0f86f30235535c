/*
 * Adapts a synchronous BaseDao to the reactive DatabaseTable by wrapping writes in
 * Single.fromCallable, so they run only on subscription. Reads and observers pass the dao's own
 * streams through unchanged.
 */
package com.jalrerel.data.tables

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Base database table that runs the dao operations as reactive streams
 */
open class DatabaseTableImpl<T>(private val dao: BaseDao<T>) : DatabaseTable<T> {

    /**
     * Each subscription repeats the save, so subscribing twice writes twice.
     */
    override fun save(obj: T): Single<Long> = Single.fromCallable { dao.save(obj) }

    override fun save(objects: List<T>) = Single.fromCallable { dao.save(objects) }

    override fun observe(id: String?) = dao.observe(id)

    override fun get(id: String?) = dao.get(id)

    override fun delete(obj: T): Single<Int> = Single.fromCallable { dao.delete(obj) }

    override fun clear(): Single<Int> = Single.fromCallable { dao.clear() }

    override fun observeAll(): Flowable<List<T>> = dao.observeAll()

    override fun getAll(): Single<List<T>> = dao.getAll()

}
