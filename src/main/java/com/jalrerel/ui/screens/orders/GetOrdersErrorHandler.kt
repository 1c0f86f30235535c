package com.jalrerel.ui.screens.orders

/**
 * Drops the error silently; no handler is invoked and nothing is rethrown.
 */
internal object GetOrdersErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // The error is ignored
    }
}
