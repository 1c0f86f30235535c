/*
 * Gives typed access to stored scheduled alarms on top of the generic table base, adding lookups
 * by type or linked id. Deletes and most saves run inside a Single handed to executeSubscribe with
 * callbacks, while one saveAlarm overload runs directly.
 */
package com.jalrerel.data.tables

import com.jalrerel.data.executeSubscribe
import com.jalrerel.ui.model.ScheduledAlarm

import io.reactivex.Single

class AlarmsTable(private val alarms: Alarms) : DatabaseTableImpl<ScheduledAlarm>(alarms) {

    fun getAlarmsByType(type: String) = alarms.getAlarmsByType(type)

    /**
     * Unlike getAlarmsByType, the query runs only when the Single is subscribed, and again on each
     * subscription.
     */
    fun getMultipleOnceLinkedByType(type: String) = Single.fromCallable { alarms.getAlarmsByType(type) }

    /**
     * Deletes by numeric id, and the handler gets the Int from alarms.delete. Both handlers
     * default to no-ops.
     */
    fun deleteAlarm(id: Int, responseHandler: (Int) -> Unit = {}, errorHandler: (Throwable) -> Unit = {}) =
        Single.fromCallable { alarms.delete(id) }.executeSubscribe(responseHandler, errorHandler)

    fun deleteAlarm(linkedId: String, responseHandler: (Int) -> Unit = {}, errorHandler: (Throwable) -> Unit = {}) =
        Single.fromCallable { alarms.deleteLinked(linkedId) }.executeSubscribe(responseHandler, errorHandler)

    fun getLinkedOnce(linkedId: String): Single<ScheduledAlarm> = alarms.getLinkedOnce(linkedId)

    fun saveAlarm(scheduledAlarm: ScheduledAlarm, responseHandler: (Long) -> Unit, errorHandler: (Throwable) -> Unit = {}) =
        Single.fromCallable { alarms.save(scheduledAlarm) }.executeSubscribe(responseHandler, errorHandler)

    /**
     * This overload saves on the caller's thread and returns the row at once, with no callbacks.
     */
    fun saveAlarm(scheduledAlarm: ScheduledAlarm): Long = alarms.save(scheduledAlarm)

    fun getLinkedAlarm(linkedId: String) = alarms.getLinkedAlarm(linkedId)

    /**
     * Get all the adherences
     */
    fun adherences() = getAlarmsByType("alarm")

    /**
     * Get all the appointments
     */
    fun appointments() = getAlarmsByType("appointment")

    /**
     * Get all repeat reminders
     */
    fun repeatReminders() = getAlarmsByType("reminder")

    /**
     * Get all the renew remedies
     */
    fun renewRemedies() = getAlarmsByType("renew_cycle")
}
