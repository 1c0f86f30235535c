package com.jalrerel.ui.screens.pharmacy

/**
 * Deletes run fire-and-forget, and the number of removed rows is not checked.
 */
class IgnoreDeleteCount : (Int) -> Unit {
    override fun invoke(count: Int) {
        // No action required
    }
}
