package com.jalrerel.ui.screens.orders

/**
 * Drops the error; unlike the fallback handler, this delivers no empty list.
 */
internal object OrdersEmptyResultErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // The error is ignored
    }
}
