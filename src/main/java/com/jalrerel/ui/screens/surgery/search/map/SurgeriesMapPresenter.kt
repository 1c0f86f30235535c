/*
 * Searches for surgeries around a location through SurgeryManager and publishes the results to the
 * map view, logging an analytics event on each success. On failure it publishes an empty list, so
 * the previous markers disappear. It also keeps the location from each onLocationChanged in
 * userLocation for the marker cards.
 */
package com.jalrerel.ui.screens.surgery.search.map

import android.location.Location

import com.jalrerel.base.data.LocationManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.search.basic.map.MapItemPresenter
import com.jalrerel.ui.screens.surgery.SurgeryManager

import javax.inject.Inject

class SurgeriesMapPresenter @Inject constructor(
    locationManager: LocationManager,
    val surgeryManager: SurgeryManager,
    addressManager: AddressManager,
    private val analyticsManager: AnalyticsManager
) : MapItemPresenter<GPSurgery, SurgeriesMapView>(locationManager, addressManager) {

    override fun onViewResumed() {
        super.onViewResumed()
    }

    override fun onLocationChanged(defaultLocation: Location) {
        super.onLocationChanged(defaultLocation)
        // Stored after the base call runs. It stays null until the first location update.
        userLocation = defaultLocation
    }

    override fun search(location: Location) {
        surgeryManager.search(location, {
            analyticsManager.surgery.searchedGpFromMap()
            onSurgeriesResponse(it)
        }, { onError(it) })
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)

        // Publish an empty result so the map drops the previous markers
        onSurgeriesResponse(ArrayList())
    }

    private fun onSurgeriesResponse(surgeries: List<GPSurgery>) {
        view?.publishItems(surgeries)
    }

    /**
     * SurgeriesMapFragment reads this when it binds marker cards.
     */
    var userLocation: Location? = null
}
