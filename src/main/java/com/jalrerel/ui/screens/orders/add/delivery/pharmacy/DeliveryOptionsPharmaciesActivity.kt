/*
 * Lists pharmacies for picking a delivery option. It reuses the generic pharmacy search screen,
 * but takes its presenter from the activity component and supplies list and map fragments that
 * keep only pharmacies offering collection.
 */
package com.jalrerel.ui.screens.orders.add.delivery.pharmacy

import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivity
import com.jalrerel.ui.screens.search.basic.list.ListItemFragment
import com.jalrerel.ui.screens.search.basic.map.MapItemFragment

class DeliveryOptionsPharmaciesActivity : PharmaciesActivity() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.deliveryOptionsPharmaciesPresenter
    }

    override fun getListFragment(): ListItemFragment<*, *, *> =
        DeliveryOptionsPharmaciesFragment()

    override fun getMapFragment(): MapItemFragment<*, *, *> =
        DeliveryOptionsPharmaciesMapFragment()
}
