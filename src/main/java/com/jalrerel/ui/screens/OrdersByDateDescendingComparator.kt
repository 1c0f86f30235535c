/*
 * Sorts orders newest first by swapping the arguments to compareValues on dateCreated.
 */
package com.jalrerel.ui.screens

import com.jalrerel.data.api.model.response.Order

class OrdersByDateDescendingComparator<T> : Comparator<Order> {
    override fun compare(a: Order, b: Order): Int = compareValues(b.dateCreated, a.dateCreated)
}
