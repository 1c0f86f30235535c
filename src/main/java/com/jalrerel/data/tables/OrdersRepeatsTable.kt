/*
 * Adds repeat-order queries to the shared table base, mixing Rx Single results with synchronous
 * calls that run on the caller's thread.
 */
package com.jalrerel.data.tables

import com.jalrerel.data.api.model.response.Order

import io.reactivex.Single

class OrdersRepeatsTable(private val ordersRepeats: OrdersRepeats) :
    DatabaseTableImpl<Order>(ordersRepeats) {

    fun orderByRepeatId(repeatId: String?): Order? = ordersRepeats.getRepeatOrder(repeatId)

    fun getLastUpdatedOrder(): Single<Order> = ordersRepeats.getLastUpdatedOrder()

    /**
     * Synchronous twin of getLastUpdatedOrder; it returns a nullable Order instead of a Single.
     */
    fun lastUpdatedOrder(): Order? = ordersRepeats.findLastUpdatedOrder()

    fun getLatestOrder(dependentId: String?): Single<Order> = ordersRepeats.getLatestRepeatOrder(dependentId)

    fun getCount(): Single<Int> = ordersRepeats.getTotalCountOnce()

    /**
     * Blocking count; getCount gives the same kind of total as a Single.
     */
    fun ordersCount(): Int = ordersRepeats.count()

    fun repeatPrescriptionCount(): Int = ordersRepeats.repeatPrescriptionCount()

}
