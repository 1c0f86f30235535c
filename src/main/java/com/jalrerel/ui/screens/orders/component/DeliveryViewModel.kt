/*
 * A list item type that exposes an optional delivery note.
 */
package com.jalrerel.ui.screens.orders.component

import com.jalrerel.ui.model.Item

interface DeliveryViewModel : Item {
    val deliveryNote: String?
}
