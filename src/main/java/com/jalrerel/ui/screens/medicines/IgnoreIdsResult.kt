/*
 * A shared no-op callback that takes a list of ids and discards it.
 */
package com.jalrerel.ui.screens.medicines

@PublishedApi
internal object IgnoreIdsResult : (List<Long>) -> Unit {
    override fun invoke(p1: List<Long>) {}
}
