/*
 * Shows one pharmacy location, passed in the launching intent, on a read-only map. The MapView is
 * looked up from the layout and receives the activity's resume, pause and destroy events. It loads
 * the map asynchronously, with this activity as the callback. When the map is ready, scrolling,
 * my-location and indoor maps are turned off, a green marker is placed at the location, and the
 * camera zooms to it.
 */
package com.jalrerel.ui.screens.orders.add.delivery.pharmacy

import android.os.Bundle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.jalrerel.R
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.getExtra

class PharmacyMapActivity : BaseActivity<BasePresenter<BaseActivityView>>(), OnMapReadyCallback {

    /**
     * Looked up again on every access rather than cached.
     */
    private val mapView
        get() = findViewById<MapView>(R.id.mapView)

    /**
     * Null when the intent carries no LatLng; in that case no marker is drawn.
     */
    private var latLng: LatLng? = null

    override fun inject(activityComponent: ActivityComponent) {
        // A plain base presenter is used; no screen-specific presenter is set.
        presenter = BasePresenter()
    }

    override fun getLayoutId() = R.layout.fragment_pharmacy_map

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        latLng = intent.getExtra(LatLng::class.java)

        // onCreate must run before getMapAsync; the map reaches onMapReady later.
        mapView.onCreate(null)
        mapView.getMapAsync(this)

        setCentralisedTitle(getString(R.string.pharmacy_location))
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        // Pause and destroy reach the MapView before the activity's own handling, while resume
        // reaches it after.
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onMapReady(map: GoogleMap) {
        try {
            map.uiSettings.isScrollGesturesEnabled = false

            // Initialises the Maps SDK so that the descriptor factory below can build the marker
            // icon.
            MapsInitializer.initialize(viewContext)

            map.isMyLocationEnabled = false
            map.isIndoorEnabled = false

            mapView.onResume()

            latLng?.let {
                val pharmacyOptions = MarkerOptions()
                    .position(it)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mark_green))
                map.addMarker(pharmacyOptions)
                    ?.apply {
                        // Zoom level 15 centres the camera on the marker at street scale.
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 15f))
                        // The info window opens only once the camera animation settles, and again
                        // on every later idle.
                        map.setOnCameraIdleListener {
                            showInfoWindow()
                        }
                    }
            }
        }
        catch (e: Exception) { }
    }
}
