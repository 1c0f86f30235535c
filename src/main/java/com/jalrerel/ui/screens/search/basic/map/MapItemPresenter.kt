/*
 * Base presenter for map search screens. The fragment forwards locations, camera centers and card
 * taps here, and subclasses supply the actual search by overriding search(Location).
 */
package com.jalrerel.ui.screens.search.basic.map

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.jalrerel.base.data.LocationManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.search.basic.ListAndMapSearchActivity

abstract class MapItemPresenter<T : Item, V : MapItemView<T>>(
    private val locationManager: LocationManager,
    val addressManager: AddressManager
) :
    BasePresenter<V>() {

    open fun onLocationChanged(defaultLocation: Location) {
        view?.setDefaultLocation(defaultLocation)
    }

    /**
     * Wraps the camera center in a Location so that both entry points reach the one overridable
     * search(Location).
     */
    fun search(latLng: LatLng) {
        val location = Location("")
        location.latitude = latLng.latitude
        location.longitude = latLng.longitude
        search(location)
    }

    /**
     * Reports the tap to the host activity's presenter with the MAP analytics value; does nothing
     * when the host is not a ListAndMapSearchActivity.
     */
    open fun onItemCardClick(item: T) {
        (view?.baseFragment?.baseActivity as? ListAndMapSearchActivity<*, *, *>)?.let {
            it.presenter()?.onItemClicked(item, AnalyticsParamValue.MAP)
        }
    }

    open fun search(location: Location) { // Implementation based on the search type in the related classes
    }

}
