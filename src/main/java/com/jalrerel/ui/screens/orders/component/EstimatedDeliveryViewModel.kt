/*
 * Supplies the preformatted delivery text that EstimatedDeliveryView.bind reads.
 */
package com.jalrerel.ui.screens.orders.component

import com.jalrerel.ui.model.Item

interface EstimatedDeliveryViewModel : Item {
    val estimatedDelivery:String
}
