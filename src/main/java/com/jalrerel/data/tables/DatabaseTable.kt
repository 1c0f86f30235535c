package com.jalrerel.data.tables

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Table of stored T objects whose operations run as reactive streams
 */
interface DatabaseTable<T> {

    /**
     * Save the object into storage
     *
     * @param obj T to be saved
     * @return Long saved object row
     */
    fun save(obj: T): Single<Long>

    /**
     * Save a list of objects into storage
     *
     * @param objects T to be saved
     * @return List<Long> that gives the rows of the objects saved
     */
    fun save(objects: List<T>): Single<List<Long>>

    /**
     * Observe the changes and return the object with the T and the given id
     *
     * @param id String can be [null]
     * @return [Flowable] T that emits all modifications on the table
     */
    fun observe(id: String?): Flowable<T>

    /**
     * Get the object stored with the specific type provide to dao
     *
     * @param id String can be [null]
     * @return [Single] [T] that emits the element find in the database
     */
    fun get(id: String?): Single<T?>

    /**
     * Delete the given object
     *
     * @param obj T can be [null]
     * @return Int
     */
    fun delete(obj: T): Single<Int>

    /**
     * Clear all object stored related with the specific type provide to dao
     *
     * @return Int
     */
    fun clear(): Single<Int>

    /**
     * Observe all changes in the table with the given type T
     *
     * @return [Flowable] List<[T]> that emit all changes in stored T objects
     */
    fun observeAll(): Flowable<List<T>>

    /**
     * Get all stored objects
     *
     * @return [Single] List<[T]> that emits the list of all stored T
     */
    fun getAll(): Single<List<T>>
}
