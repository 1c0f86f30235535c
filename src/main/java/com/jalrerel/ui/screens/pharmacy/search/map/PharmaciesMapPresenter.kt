/*
 * Loads pharmacies near a location and hands them to the map view. search asks PharmacyManager for
 * results, sends a success to onPharmaciesResponse and a failure to the inherited onError. The
 * full pharmacy list is published only when it is non-null. isClassicMode is the inverse of the
 * user's marketplace flag, and the fragment reads it when building marker cards.
 */
package com.jalrerel.ui.screens.pharmacy.search.map

import android.location.Location

import com.jalrerel.base.data.LocationManager
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyFilter
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.search.basic.map.MapItemPresenter

import javax.inject.Inject

open class PharmaciesMapPresenter @Inject constructor(
    locationManager: LocationManager,
    addressManager: AddressManager,
    private val pharmacyManager: PharmacyManager,
    private val userManager: UserManager
) : MapItemPresenter<Pharmacy, PharmaciesMapView>(locationManager, addressManager) {

    fun isClassicMode(): Boolean {
        return !userManager.isMarketPlaceMode
    }

    override fun search(location: Location) {
        pharmacyManager.searchPharmacies(location = location, responseHandler = {
            onPharmaciesResponse(it)
        }, errorHandler = {
            onError(it)
        })
    }

    private fun onPharmaciesResponse(pharmacies: PharmacyFilter) {
        // A null list leaves the map unchanged: nothing is published and no error is reported.
        pharmacies.allPharmaciesList()?.let { list -> displayPharmacies(list) }
    }

    open fun displayPharmacies(pharmacies: List<Pharmacy>) {
        // If no view is attached, the items are dropped.
        view?.publishItems(pharmacies)
    }
}
