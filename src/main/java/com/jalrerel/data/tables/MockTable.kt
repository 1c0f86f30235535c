/*
 * Implements every DatabaseTable operation with a fixed result and no storage, so nothing saved
 * can be read back. Each result is produced lazily through fromCallable when subscribed. The class
 * is open so subclasses can override single operations.
 */
package com.jalrerel.data.tables

import io.reactivex.Flowable
import io.reactivex.Single

open class MockTable<T> : DatabaseTable<T> {
    override fun save(obj: T): Single<Long> {
        return Single.fromCallable { 0L }
    }

    override fun save(objects: List<T>): Single<List<Long>> {
        // Returns an empty list of ids, whatever the input size.
        return Single.fromCallable { arrayListOf() }
    }

    override fun observe(id: String?): Flowable<T> {
        @Suppress("UNCHECKED_CAST")
        return Flowable.fromCallable<T?> { null } as Flowable<T>
    }

    override fun get(id: String?): Single<T?> {
        return Single.fromCallable { null }
    }

    override fun delete(obj: T): Single<Int> {
        return Single.fromCallable { 0 }
    }

    override fun clear(): Single<Int> {
        // Reports 1 affected row, unlike delete, which reports 0.
        return Single.fromCallable { 1 }
    }

    override fun observeAll(): Flowable<List<T>> {
        return Flowable.fromCallable { arrayListOf() }
    }

    override fun getAll(): Single<List<T>> {
        return Single.fromCallable { arrayListOf() }
    }

}
