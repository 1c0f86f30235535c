/*
 * Reuses the delivery time slot screen as it is, except that injection supplies the presenter for
 * updating an existing order.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.orders.paiddelivery.DeliveryTimeSlotActivity

class UpdateDeliveryTimeSlotActivity : DeliveryTimeSlotActivity() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.getUpdateDeliveryTimeSlotActivityPresenter()
    }


}
