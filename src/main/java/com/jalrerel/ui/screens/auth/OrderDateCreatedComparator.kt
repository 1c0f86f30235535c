/*
 * Sorts orders by dateCreated descending; the swapped arguments put the largest first and null
 * dates last.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.response.Order

class OrderDateCreatedComparator<T> : Comparator<Order> {

    override fun compare(o1: Order, o2: Order): Int {
        return compareValues(o2.dateCreated, o1.dateCreated)
    }
}
