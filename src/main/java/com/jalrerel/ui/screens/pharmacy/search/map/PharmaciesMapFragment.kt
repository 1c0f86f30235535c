/*
 * Shows pharmacies on a map by giving the generic MapItemFragment the pieces specific to
 * pharmacies: the map view id, a fixed zoom, the presenter taken from the fragment component, and
 * the card shown for a selected marker. A default location is stored in the shared location field
 * before the map moves to it. Every marker card built later reads that same field.
 */
package com.jalrerel.ui.screens.pharmacy.search.map

import android.annotation.SuppressLint
import android.location.Location
import android.view.View

import com.google.android.gms.maps.GoogleMap
import com.jalrerel.R
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.inflate
import com.jalrerel.ui.screens.pharmacy.search.components.PharmacyCardViewSelectable
import com.jalrerel.ui.screens.pharmacy.search.components.PharmacyViewModel
import com.jalrerel.ui.screens.search.basic.map.MapItemFragment

open class PharmaciesMapFragment : MapItemFragment<Pharmacy, PharmaciesMapView, PharmaciesMapPresenter>(),
    PharmaciesMapView {

    override fun getMapViewId(): Int = R.id.mapView
    override fun getZoom(): Float = 9f

    override fun inject(fragmentComponent: FragmentComponent) {
        // The presenter comes only from the fragment component, so getMapMarkerCardView, which
        // reads presenter, depends on inject having run first.
        presenter = fragmentComponent.getPharmaciesMapPresenter()
    }

    @SuppressLint("MissingPermission")
    private fun enableMapLocation(googleMap: GoogleMap?) {
        if (baseActivity.isLocationPermissionGranted())
            googleMap?.isMyLocationEnabled = true
    }

    override fun setDefaultLocation(defaultLocation: Location) {
        // Stored before the move, so the map and all later marker cards use the same location.
        location = defaultLocation
        moveMapToLocation(location)
    }

    override fun getMapMarkerCardView(item: Pharmacy): View {
        // Each call inflates a new sheet and binds its card to the pharmacy, the current location
        // and the classic-mode flag from the presenter.
        val view = activity.inflate(R.layout.fragment_pharmacies_map_select_pharmacy_sheet)
        view.findViewById<PharmacyCardViewSelectable>(R.id.viewPharmacyCard).bind(
            PharmacyViewModel(
                item, location, presenter.isClassicMode()
            )
        )
        return view
    }
}
