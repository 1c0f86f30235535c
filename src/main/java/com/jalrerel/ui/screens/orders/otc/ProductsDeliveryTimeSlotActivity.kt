/*
 * Gives the shared delivery time slot screen its own injected presenter, which reads its order
 * details from the launching intent.
 */
package com.jalrerel.ui.screens.orders.otc

import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.orders.paiddelivery.DeliveryTimeSlotActivity

class ProductsDeliveryTimeSlotActivity : DeliveryTimeSlotActivity() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.productsDeliveryTimeSlotActivityPresenter
    }
}
