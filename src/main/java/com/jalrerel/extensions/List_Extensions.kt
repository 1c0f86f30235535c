package com.jalrerel.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists match only when they have the same size and the comparator returns 0 for every pair at the
 * same index, so two empty lists are equal.
 */
fun <E> List<E>.equals(otherItems: List<E>, comparable: Comparator<E>): Boolean {

    // Checking size first keeps otherItems[index] from going out of range.
    if (size != otherItems.size) {
        return false
    } else {
        forEachIndexed { index, item ->
            val otherItem = otherItems[index]

            if (comparable.compare(item, otherItem) != 0) {
                return false
            }
        }
    }

    return true
}

fun <T> MutableStateFlow<T>.flow(
    responseHandler: (T) -> Unit
): Job {
    // Values are collected on the IO dispatcher, but each one, starting with the current value, is
    // handed to responseHandler on the main thread, until the returned Job is cancelled.
    return CoroutineScope(Dispatchers.IO).launch {
        collect {
            withContext(Dispatchers.Main) {
                responseHandler(it)
            }
        }
    }
}

/**
 * Returns true when at least one item matches the predicate, and false for an empty collection.
 */
fun <E> Collection<E>.removeFilter(predicate: (E) -> Boolean): Boolean {

    var hasMutated = false

    val iterator = this.toMutableList().listIterator()

    while (iterator.hasNext()) {
        val item = iterator.next()

        if (predicate(item)) {
            iterator.remove()
            hasMutated = true
        }
    }

    return hasMutated
}
