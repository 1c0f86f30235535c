/*
 * Callback that accepts a service-delete result count and discards it.
 */
package com.jalrerel.ui.screens.pharmacy

class IgnoreDeleteServiceCount : (Int) -> Unit {
    override fun invoke(count: Int) {
        // No action required
    }
}
