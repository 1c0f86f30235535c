package com.jalrerel.ui.screens.orders

/**
 * Swallows the error silently; no handler is invoked and nothing is rethrown.
 */
internal object CheckOtcAndProceedErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // The error is ignored
    }
}
