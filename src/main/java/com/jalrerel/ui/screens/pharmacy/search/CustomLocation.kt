/*
 * Map marker for one chosen location. On creation it reverse-geocodes the location, stores the
 * postcode and first address line, and then calls the optional handler with itself.
 */
package com.jalrerel.ui.screens.pharmacy.search

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.model.Marker
import com.jalrerel.R
import com.jalrerel.extensions.decodeToAddress
import com.jalrerel.ui.screens.search.MapMarker

data class CustomLocation(
    val location: Location?,
    var viewContext: Context,
    val responseHandler: ((CustomLocation) -> Unit)? = null
) : MapMarker {

    private var postcode: String? = null
    private var locationAddress: String? = null
    private var mapMarker: Marker? = null

    init {
        // With a null location nothing is decoded, so the name and address stay null and the
        // handler is never called.
        location?.decodeToAddress(viewContext) {
            postcode = it?.postalCode
            // Wrapped so that a failed read of the address line still lets the handler run below.
            runCatching { locationAddress = it?.getAddressLine(0) }
            responseHandler?.invoke(this)
        }
    }

    override fun getAddress() = locationAddress

    override fun getDistance(currentLocation: Location?) = 0f

    override fun getItemType() = 0

    override fun getMarkerResources() = R.drawable.ic_mark_green

    override fun getLatitude() = location?.latitude

    override fun getLongitude() = location?.longitude

    override fun getName() = postcode

    override fun getMarker() = mapMarker

    override fun setMarker(value: Marker) {
        mapMarker = value
    }

    override fun isSelected() = true

    override fun setSelected(selection: Boolean) = Unit
}
