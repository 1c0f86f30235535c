/*
 * Adds id-scoped overloads of observeAll and getAll to the shared schedule table.
 */
package com.jalrerel.data.tables

import com.jalrerel.data.api.model.response.Schedule

import io.reactivex.Flowable
import io.reactivex.Single

class SchedulesTable(private val schedules: Schedules) :
    DatabaseTableImpl<Schedule>(schedules) {

    /**
     * This is an overload taking an id, not an override of the base observeAll().
     */
    fun observeAll(id: String): Flowable<List<Schedule>> = schedules.observeAll(id)

    fun getAll(id: String): Single<List<Schedule>> = schedules.getAll(id)

}
