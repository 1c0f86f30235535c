package com.jalrerel.ui.screens.orders

/**
 * Ignore failure whilst saving orders
 */
internal object SaveFailureHandler : (Throwable) -> Unit {
    /**
     * Empty body: a failure while saving orders is silently discarded.
     */
    override fun invoke(failure: Throwable) {

    }
}
