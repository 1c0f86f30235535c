/*
 * Reuses the delivery options screen with its own presenter, and narrows whatever list it is given
 * down to one paid delivery entry.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.data.api.model.response.DeliveryOptions
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsActivity

class UpdateDeliveryOptionsActivity : DeliveryOptionsActivity() {

    override fun inject(activityComponent: ActivityComponent) {
        // super.inject runs first, and its presenter is then replaced with the update presenter.
        super.inject(activityComponent)
        presenter = activityComponent.updateDeliveryOptionsPresenter
    }

    override fun displayItems(options: List<Item>) {
        // Only the paid delivery option is offered when switching an order to delivery
        val deliveryOption = options.firstOrNull { (it as? DeliveryOptions)?.deliveryType == "paid_delivery" } as? DeliveryOptions

        // If no item matches, super.displayItems is never called, so the list keeps whatever it
        // showed before.
        deliveryOption?.let { option ->
            super.displayItems(arrayListOf(option))
        }
    }
}
