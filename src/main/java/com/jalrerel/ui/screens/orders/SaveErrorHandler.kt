package com.jalrerel.ui.screens.orders

/**
 * Ignore failure whilst saving order
 */
internal object SaveErrorHandler : (Throwable) -> Unit {
    /**
     * Empty body: a failure while saving one order is silently discarded.
     */
    override fun invoke(failure: Throwable) {

    }
}
