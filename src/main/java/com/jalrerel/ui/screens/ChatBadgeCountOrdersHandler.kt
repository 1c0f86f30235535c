/*
 * Receives a list of orders and ignores it; calling it changes nothing.
 */
package com.jalrerel.ui.screens

import com.jalrerel.data.api.model.response.Order

internal object ChatBadgeCountOrdersHandler : (List<Order>) -> Unit {

    override fun invoke(it: List<Order>) {
        // Intentionally Do Nothing
    }
}
