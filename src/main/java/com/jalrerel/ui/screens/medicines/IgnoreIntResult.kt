/*
 * A shared no-op callback that takes an Int result and discards it.
 */
package com.jalrerel.ui.screens.medicines

@PublishedApi
internal object IgnoreIntResult : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
