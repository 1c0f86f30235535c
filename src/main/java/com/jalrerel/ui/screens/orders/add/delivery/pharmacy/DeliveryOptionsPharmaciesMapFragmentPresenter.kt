/*
 * Draws only pharmacies that offer collection on the map, filtering each list in place before the
 * parent displays it.
 */
package com.jalrerel.ui.screens.orders.add.delivery.pharmacy

import com.jalrerel.base.data.LocationManager
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.search.map.PharmaciesMapPresenter
import javax.inject.Inject

class DeliveryOptionsPharmaciesMapFragmentPresenter @Inject constructor(
    locationManager: LocationManager,
    addressManager: AddressManager,
    pharmacyManager: PharmacyManager,
    userManager: UserManager
) : PharmaciesMapPresenter(
    locationManager,
    addressManager,
    pharmacyManager,
    userManager
) {

    override fun displayPharmacies(pharmacies: List<Pharmacy>) {
        // If no pharmacy in the list has collection, the parent receives an empty list.
        super.displayPharmacies((pharmacies as MutableList<Pharmacy>).collectionPharmacies())
    }
}
