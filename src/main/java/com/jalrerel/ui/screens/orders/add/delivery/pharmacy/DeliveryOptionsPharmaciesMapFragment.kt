/*
 * Map fragment for the delivery-option pharmacy search; only its presenter, taken from the
 * fragment component, differs from the generic map.
 */
package com.jalrerel.ui.screens.orders.add.delivery.pharmacy

import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.screens.pharmacy.search.map.PharmaciesMapFragment

class DeliveryOptionsPharmaciesMapFragment : PharmaciesMapFragment() {

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.deliveryOptionsPharmaciesMapFragmentPresenter
    }
}
