/*
 * Shows a pharmacy's name, address, optional delivery note and chain logo above a small embedded
 * map that marks its location. The view drives the MapView lifecycle itself: it creates and
 * requests the map when constructed, destroys it on detach and creates it again on re-attach. bind
 * stores the pharmacy in selectedPharmacy, and onMapReady reads it to place the marker. The marker
 * therefore appears only if bind ran before the map callback; a later bind only updates the text
 * and logo.
 */
package com.jalrerel.ui.screens.pharmacy.selection.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.search.MapMarker
import com.jalrerel.utils.ViewUtils

open class PharmacyAddressView : BaseConstraintLayout, OnMapReadyCallback {

    /**
     * Null until onMapReady delivers a map, and reset to null on detach.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Set only after detach has destroyed the MapView. onAttachedToWindow recreates the map only
     * when this flag is set, so the first attach does not repeat the creation done by initViews.
     */
    private var mapDestroyed = false
    override fun getLayoutId(): Int = R.layout.view_pharmacy_address
    private var selectedPharmacy: Pharmacy? = null

    /**
     * Each getter runs findViewById on every access instead of caching the view.
     */
    private val mapViewPharmacy: MapView get() = findViewById(R.id.mapViewPharmacy)
    private val textViewPharmacyName: TextView get() = findViewById(R.id.textViewPharmacyName)
    private val textViewPharmacyAddress: TextView get() = findViewById(R.id.textViewPharmacyAddress)
    private val textViewDeliveryCriteria: TextView get() = findViewById(R.id.textViewDeliveryCriteria)
    private val imagePharmacyLogo: ImageView get() = findViewById(R.id.imagePharmacyLogo)

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        setWidthMatchParent()
        // Any failure while creating the MapView is swallowed. The map then never reports ready,
        // and the view shows only text.
        kotlin.runCatching {
            mapViewPharmacy.onCreate(null)
            mapViewPharmacy.getMapAsync(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mapDestroyed) {
            mapDestroyed = false
            kotlin.runCatching {
                mapViewPharmacy.onCreate(null)
                mapViewPharmacy.getMapAsync(this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The MapView is paused before it is destroyed. The flag and the map reference are reset
        // even if these calls fail.
        kotlin.runCatching {
            mapViewPharmacy.onPause()
            mapViewPharmacy.onDestroy()
        }
        mapDestroyed = true
        googleMap = null
        super.onDetachedFromWindow()
    }

    open fun bind(pharmacy: Pharmacy) {
        selectedPharmacy = pharmacy
        textViewPharmacyName.text = pharmacy.name
        textViewPharmacyAddress.text = pharmacy.address
        // The note is hidden first, so a reused view bound to a delivery partner does not keep a
        // previous pharmacy's note.
        ViewUtils.setVisibleGone(textViewDeliveryCriteria)
        if (pharmacy.isPostalAndDeliveryPartner().not()) {
            textViewDeliveryCriteria.visible()
            textViewDeliveryCriteria.text = pharmacy.deliveryText(context)
        }
        // The logo is loaded only when isEdition is true; otherwise the image view is left
        // unchanged.
        if (pharmacy.isEdition()) {
            GlideManager.load(pharmacy.chain.logoUrl, imagePharmacyLogo)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        try {
            this.googleMap = map
            // Scrolling is disabled so the map stays centred on the pharmacy marker.
            this.googleMap?.uiSettings?.isScrollGesturesEnabled = false
            try {
                // Failures in this block are only printed, and marker placement still continues.
                MapsInitializer.initialize(context)
                this.googleMap?.isMyLocationEnabled = false
                this.googleMap?.isIndoorEnabled = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The MapView is resumed here, once the map exists, because no other code in this view
            // calls onResume.
            mapViewPharmacy.onResume()
            selectedPharmacy?.let {
                val marker = MarkerOptions()
                        .position(it.toLocation())
                        .icon(BitmapDescriptorFactory.fromResource(it.getMarkerResources()))
                // If addMarker returns null, no marker is stored and the camera does not move.
                this.googleMap?.addMarker(marker)?.let { currentMarker ->
                    selectedPharmacy?.marker = currentMarker
                    this.googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentMarker.position, 15f))
                    // The info window opens after the camera stops moving. The listener fires
                    // again on every later idle.
                    this.googleMap?.setOnCameraIdleListener {
                        currentMarker.showInfoWindow()
                    }
                }
            }
        } catch (e: Exception) {
            // Map setup failures are ignored; the view stays without a marker
        }
    }

    /**
     * Turns a MapMarker's latitude and longitude into the LatLng that the map API expects.
     */
    private fun MapMarker.toLocation(): LatLng {
        return LatLng(this.latitude, this.longitude)
    }
}
