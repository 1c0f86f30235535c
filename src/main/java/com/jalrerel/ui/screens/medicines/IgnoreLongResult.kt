/*
 * A shared no-op callback that takes a Long result and discards it.
 */
package com.jalrerel.ui.screens.medicines

@PublishedApi
internal object IgnoreLongResult : (Long) -> Unit {
    override fun invoke(p1: Long) {}
}
