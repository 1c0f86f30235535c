/*
 * Reuses the delivery address screen with a presenter that writes the chosen address into a
 * switch-to-delivery update request.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.address.DeliveryAddressesActivity

class CollectionToDeliveryAddressesActivity : DeliveryAddressesActivity() {

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.collectionToDeliveryAddressesPresenter
    }
}
