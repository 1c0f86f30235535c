/*
 * Shows a pharmacy's address, distance and rating next to a small Google map that marks the
 * pharmacy. Binding stores the pharmacy and fills the text views. When the map becomes ready,
 * scrolling is turned off, and if a pharmacy is already bound and has a latitude, a marker is
 * added, the camera zooms to it and its info window opens. Binding after the map is ready fills
 * the text but adds no marker.
 */
package com.jalrerel.ui.screens.pharmacy.details.components

import android.content.Context
import android.location.Location
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.search.MapMarker
import com.jalrerel.utils.FormatUtils
import com.jalrerel.utils.ViewUtils

class PharmacyMapView : BaseConstraintLayout, OnMapReadyCallback {

    private val mapViewPharmacy: MapView get() = findViewById(R.id.mapViewPharmacy)

    private val cardViewMap: CardView get() = findViewById(R.id.cardViewMap)

    private val textViewDetails: TextView get() = findViewById(R.id.textViewDetails)

    private val textViewDistance: TextView get() = findViewById(R.id.textViewDistance)

    private val textViewPharmacyRating: TextView get() = findViewById(R.id.textViewPharmacyRating)

    private val bottomLine: View get() = findViewById(R.id.bottomLine)

    override fun getLayoutId(): Int = R.layout.view_map

    constructor(context: Context) : super(context)

    /**
     * The XML constructor sets match-parent width, creates the MapView and requests the map
     * asynchronously; onMapReady is called back once the map is loaded, and exceptions here are
     * only printed.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWidthMatchParent()
        try {
            mapViewPharmacy.apply {
                onCreate(null)
                getMapAsync(this@PharmacyMapView)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private var pharmacy: Pharmacy? = null

    fun bindMapViewPharmacy(
        pharmacy: Pharmacy,
        userLocation: Location?
    ) {
        this.pharmacy = pharmacy
        cardViewMap.visible()
        textViewDetails.text = pharmacy.address
        // A negative distance from pharmacy.getDistance becomes null through getDistance below,
        // and a null or empty value then hides the distance view.
        val miles = getDistance(pharmacy.getDistance(userLocation))
        val rating = pharmacy.getPharmacyRating()
        textViewDistance?.visibleGone(TextUtils.isEmpty(miles).not())
        textViewPharmacyRating?.visibleGone(TextUtils.isEmpty(rating).not())
        rating?.let { textViewPharmacyRating.text = it }
        miles?.let { textViewDistance.text = it }
        bottomLine.gone()
    }

    private var googleMap: GoogleMap? = null

    override fun onMapReady(map: GoogleMap) {
        try {
            this.googleMap = map
            val marker: Marker?
            map?.uiSettings?.apply { isScrollGesturesEnabled = false }
            try {
                MapsInitializer.initialize(context)
                this.googleMap?.isMyLocationEnabled = false
                this.googleMap?.isIndoorEnabled = false
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // For dropping a marker at a point on the Map
            mapViewPharmacy!!.onResume()
            // The bound pharmacy is read here as a MapMarker. If no pharmacy is bound yet, or its
            // latitude is null, the location is null and no marker is added.
            val location = pharmacy.toLocation()
            if (location != null) {
                val icon = pharmacy?.let { BitmapDescriptorFactory.fromResource(it.markerResources) }
                val markerOptions = MarkerOptions().position(location).icon(icon)
                marker = this.googleMap?.addMarker(markerOptions)
                if (marker != null) {
                    // The marker is handed back to the pharmacy. The camera then animates to it at
                    // zoom 15, and its info window opens each time the camera comes to rest.
                    marker.let { pharmacy?.setMarker(it) }
                    this.googleMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            marker.position,
                            15f
                        )
                    )
                    this.googleMap?.setOnCameraIdleListener { marker.showInfoWindow() }
                }
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Null when the marker itself or its latitude is null; the longitude is used as stored.
     */
    private fun MapMarker?.toLocation(): LatLng? {
        return this?.latitude?.let { LatLng(it, this.longitude) }
    }

    /**
     * A distance of 2.5 fills the mi string with FormatUtils.cleanFloat(2.5); any negative value,
     * such as -1, gives null.
     */
    private fun getDistance(distance: Float): String? {
        return if (distance >= 0) {
            ViewUtils.getString(context, R.string.mi, FormatUtils.cleanFloat(distance))
        } else null
    }
}
