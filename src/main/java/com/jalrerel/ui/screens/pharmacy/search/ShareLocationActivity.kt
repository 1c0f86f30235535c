/*
 * Lets the user pick a location by typing a postcode or tapping the map, then confirm it with the
 * proceed button. The activity keeps no location of its own. It reads presenter.location to move
 * the camera and draw the marker, and the presenter calls back into updateLocation and
 * displayAddress when a postcode lookup ends. A map tap stores the location in the presenter
 * before the camera moves.
 */
package com.jalrerel.ui.screens.pharmacy.search

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.jalrerel.R
import com.jalrerel.base.data.DefaultLocationManager
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.hideKeyboard
import com.jalrerel.extensions.setOnQueryTextListener
import com.jalrerel.extensions.setOnQueryTextSubmitListener
import com.jalrerel.extensions.toLocation
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.search.MapMarker
import com.jalrerel.ui.screens.surgery.BaseMapActivity
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.Utils

open class ShareLocationActivity : BaseMapActivity<ShareLocationActivityPresenter>(), MapView {

    val itemsSearchView get() = findViewById<SearchView>(R.id.itemsSearchView)
    val buttonProceed get() = findViewById<ButtonPrimary>(R.id.buttonProceed)
    private val viewAddress get() = findViewById<CardView>(R.id.viewAddress)
    private val textViewPostCode get() = findViewById<TextView>(R.id.textViewPostCode)
    private val textViewAddress get() = findViewById<TextView>(R.id.textViewAddress)

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.getShareLocationActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        itemsSearchView.setOnQueryTextSubmitListener {
            presenter?.search(it)
            itemsSearchView.hideKeyboard()
        }
        itemsSearchView.setOnQueryTextListener {
            if (it != null) {
                // Text of three or more non-blank characters is looked up as a postcode. Shorter
                // text, such as "SW", is only passed to the address panel, with no lookup.
                if (it.trim().count() > 2) {
                    presenter?.search(it)
                } else {
                    displayAddress(it)
                }
            }
        }
        buttonProceed.tint(false)
        buttonProceed.setOnClickListener {
            presenter?.updatePostCode()
        }
        setCentralisedTitle(R.string.add_your_location)
    }

    override fun findMapMarker(marker: Marker): MapMarker =
        CustomLocation(presenter.location, viewContext)

    override fun onMapReady(map: GoogleMap) {
        super.onMapReady(map)
        // Before any search or tap the presenter has no location, so the camera starts at the
        // default location.
        moveMapToLocation(presenter.location ?: DefaultLocationManager.defaultLocation)
    }

    override fun onCameraMoved(latLng: LatLng) {
        // Clearing first leaves one marker. It is placed at the presenter's location, not at the
        // camera target.
        clearMarkers()
        addMarker()
    }

    override fun onMapClick(latLng: LatLng) {
        presenter.setMapLocation(latLng.toLocation())
        moveMapToLocation(latLng.toLocation())
    }

    fun addMarker() {
        presenter.location?.let { location ->
            addMarker(CustomLocation(location, viewContext) { customLocation ->
                presenter?.let {
                    // The marker's place fills the panel and the search text only when the
                    // location came from a map tap. After a postcode search, the lookup result
                    // stays. Passing false to setQuery fills the field without submitting it.
                    if (!it.isPostcodeSearched) {
                        displayAddress(customLocation.name, customLocation.address)
                        itemsSearchView.setQuery(customLocation.name, false)
                    }
                }
            })
        }
    }

    override fun updateLocation() {
        moveMapToLocation(presenter.location)
        presenter.location?.let { location ->
            addMarker(CustomLocation(location, viewContext))
        }
    }

    override fun displayAddress(postcode: String?, address: String?) {
        // The postcode is stored first so that setPlaceLocation can pair it with the current
        // location. If either is null, the previous place is kept.
        presenter?.postCode = postcode
        presenter?.setPlaceLocation()
        textViewPostCode.text = postcode
        // Proceed is tinted on only when the postcode, the address and the location are all
        // present. A failed lookup, which has a null address, tints it off.
        buttonProceed.tint(postcode != null && address != null && presenter?.location != null)
        // The keyboard closes only for a valid postcode of at least six non-blank characters, so a
        // shorter prefix can still be typed.
        if (buttonProceed.isEnabled && Utils.isValidPostcode(postcode) && TextUtils.getTrimmedLength(postcode.orEmpty()) >= 6) {
            hideKeyboard()
        }

        viewAddress.visibleGone(postcode != null && postcode.isNotEmpty())

        address?.let {
            textViewAddress.text = it
        } ?: kotlin.run {
            clearMarkers()
            textViewAddress.text = getString(R.string.no_results_for_given_postcode)
        }
    }

    override fun zoomLevel() =
        if (presenter?.location != null) {
            googleMap?.cameraPosition?.zoom?.toInt()
        } else {
            null
        } ?: super.zoomLevel()

    override fun hideKeyboard() {
        itemsSearchView.hideKeyboard()
    }

    override fun getLayoutId() = R.layout.activity_share_location

    override fun getMapViewId() = R.id.locationMapView
}
