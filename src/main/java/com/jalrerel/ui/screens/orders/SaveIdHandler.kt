package com.jalrerel.ui.screens.orders

/**
 * Ignore order Id
 */
internal object SaveIdHandler : (Long) -> Unit {
    /**
     * Empty body: the saved order id is dropped where a callback is required.
     */
    override fun invoke(id: Long) {

    }
}
