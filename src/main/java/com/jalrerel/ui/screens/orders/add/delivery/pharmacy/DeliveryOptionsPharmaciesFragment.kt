/*
 * List fragment for the delivery-option pharmacy search; it differs from the generic list only in
 * taking its presenter from the fragment component.
 */
package com.jalrerel.ui.screens.orders.add.delivery.pharmacy

import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.screens.pharmacy.search.list.PharmaciesFragment

class DeliveryOptionsPharmaciesFragment : PharmaciesFragment() {

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.deliveryOptionsPharmaciesFragmentPresenter
    }
}
