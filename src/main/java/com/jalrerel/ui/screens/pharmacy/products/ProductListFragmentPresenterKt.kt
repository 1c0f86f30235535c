/*
 * Appends each given item that passes the predicate, checked against the list as it grows.
 */
@file:JvmName("ProductListFragmentPresenterKt")

package com.jalrerel.ui.screens.pharmacy.products

internal fun <T> MutableList<T>.addAll(items: List<T>, predicate: (T) -> Boolean) {
    items.forEach {
        if (predicate(it))
            add(it)
    }
}
