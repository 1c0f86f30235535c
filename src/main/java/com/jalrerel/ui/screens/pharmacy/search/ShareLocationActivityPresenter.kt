/*
 * Holds the location state behind the share-location screen and runs postcode lookups and the
 * final postcode update. setPlaceLocation combines location and postCode into placeLocation, which
 * updatePostCode saves and locationSelected passes on. isPostcodeSearched tells the view whether a
 * new marker may overwrite the search text.
 */
package com.jalrerel.ui.screens.pharmacy.search

import android.location.Location

import com.jalrerel.base.data.LocationManager
import com.jalrerel.base.data.PlaceLocation
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager

import javax.inject.Inject

open class ShareLocationActivityPresenter @Inject constructor(
    private val addressManager: AddressManager,
    private val userManager: UserManager,
    private val addressNavigator: AddressNavigator,
    private val locationManager: LocationManager,
    private val analyticsManager: AnalyticsManager
) : BasePresenter<MapView>() {

    var location: Location? = null
    var placeLocation: PlaceLocation? = null
    var postCode: String? = null
    var isPostcodeSearched = false

    fun search(postCode: String?) {
        if (postCode == null) return
        isPostcodeSearched = true
        analyticsManager.location.sharePostcode()
        addressManager.postcodeToPlace(postCode, {
            // A null place means nothing matched, so the view shows the typed postcode with no
            // address.
            if (it == null) {
                view?.displayAddress(postCode, null)
            } else {
                location = it.geometry?.location
                view?.updateLocation()
                view?.displayAddress(it.postcode, it.formattedAddress)
                setPlaceLocation()
            }
        }, {
            // placeLocation is cleared here, but displayAddress rebuilds it from the typed
            // postcode if a location is already set.
            placeLocation = null
            onError(it, false)
            view?.displayAddress(postCode, null)
        })
    }

    open fun updatePostCode() {
        // Nothing happens until a place has been built from both a location and a postcode.
        placeLocation?.let { placeLocation ->
            view?.showProgress()
            userManager.updateUserPostcode(placeLocation.postcode, {
                view?.dismissProgress()
                analyticsManager.location.locationObtained()
                locationSelected()
            }, {
                onError(it)
            })
        }
    }

    fun locationSelected() {
        placeLocation?.let { location ->
            addressNavigator.finishActivity()
            locationManager.onLocationSelected(location)
        }
    }

    fun setMapLocation(location: Location) {
        // Clearing the flag lets the next marker fill the search field with its place name.
        isPostcodeSearched = false
        analyticsManager.location.shareCustomLocation()
        this.location = location
    }

    fun setPlaceLocation() {
        this.location?.let { location ->
            postCode?.let { postCode ->
                placeLocation = PlaceLocation(location, postCode)
            }
        }
    }
}
