/*
 * Drives the map for the service pharmacy screen through the host activity's presenter, which
 * supplies the selected service, the address lookup and the pharmacy search.
 */
package com.jalrerel.ui.screens.home.services

import android.location.Location
import com.jalrerel.base.data.LocationManager
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.search.basic.map.MapItemPresenter
import javax.inject.Inject

class ServicePharmaciesMapPresenter @Inject constructor(
    locationManager: LocationManager,
    addressManager: AddressManager
) : MapItemPresenter<Item, ServicePharmaciesMapView>(locationManager, addressManager) {

    override fun onLocationChanged(defaultLocation: Location) {
        // If the service has a postcode, it is geocoded while progress is shown. On success the
        // map uses the resolved location; on failure it falls back to the default. With no host,
        // service or postcode, it goes straight to the default.
        getHostPresenter()?.masterService?.postcode?.let { postcode ->
            view?.showProgress()
            getHostPresenter()?.addressManager?.getLocation(postcode, {
                view?.dismissProgress()
                super.onLocationChanged(it)
            }, {
                view?.dismissProgress()
                super.onLocationChanged(defaultLocation)
            })
        } ?: super.onLocationChanged(defaultLocation)
    }

    override fun search(location: Location) {
        getHostPresenter()?.searchPharmacies(location) {
            view?.publishItems(it.toMutableList())
        }
    }

    /**
     * This is null whenever the view, its fragment or the activity is missing, or the activity is
     * of another type.
     */
    private fun getHostPresenter() = (view?.baseFragment?.activity as? ServicePharmaciesActivity)?.presenter

}
