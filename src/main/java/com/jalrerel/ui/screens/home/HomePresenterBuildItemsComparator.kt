/*
 * Orders Order values by delivery time-slot start using compareValues, which puts a null start
 * before any non-null one.
 */
package com.jalrerel.ui.screens.home

import com.jalrerel.data.api.model.response.Order

class HomePresenterBuildItemsComparator<T> : Comparator<Order> {
    override fun compare(o1: Order, o2: Order): Int {
        return compareValues(
            o1.delivery?.timeSlot?.startTime,
            o2.delivery?.timeSlot?.startTime
        )
    }
}
