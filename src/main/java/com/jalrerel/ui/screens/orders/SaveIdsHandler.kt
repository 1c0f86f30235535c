package com.jalrerel.ui.screens.orders

/**
 * Ignore ids when complete
 */
internal object SaveIdsHandler : (List<Long>) -> Unit {
    /**
     * Empty body: the saved order ids are dropped where a callback is required.
     */
    override fun invoke(ids: List<Long>) {

    }
}
