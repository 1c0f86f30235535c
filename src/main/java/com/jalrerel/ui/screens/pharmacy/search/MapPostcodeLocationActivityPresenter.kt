/*
 * Presenter for changing the postcode on the map. It passes every dependency to the share-location
 * presenter and overrides only updatePostCode.
 */
package com.jalrerel.ui.screens.pharmacy.search

import com.jalrerel.base.data.LocationManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import javax.inject.Inject

class MapPostcodeLocationActivityPresenter @Inject constructor(
    private val addressManager: AddressManager,
    private val userManager: UserManager,
    private val addressNavigator: AddressNavigator,
    private val locationManager: LocationManager,
    private val analyticsManager: AnalyticsManager
) : ShareLocationActivityPresenter(
    addressManager,
    userManager,
    addressNavigator,
    locationManager,
    analyticsManager
) {

    override fun updatePostCode() {
        // A postcode update is handled as a location selection, reusing the parent's handling of a
        // chosen location.
        locationSelected()
    }
}
