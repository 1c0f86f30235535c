package com.jalrerel.ui.screens.orders

/**
 * No-op error callback; a failure here invokes no handler and is not rethrown.
 */
internal object MissingPaymentCardErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // The error is ignored
    }
}
