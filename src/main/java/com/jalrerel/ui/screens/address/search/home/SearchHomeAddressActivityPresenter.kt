/*
 * Points the shared search flow at the home address: both a chosen result and manual entry go to
 * addHomeAddress, with null passed for manual entry.
 */
package com.jalrerel.ui.screens.address.search.home

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.address.search.SearchAddressActivityPresenter
import javax.inject.Inject

class SearchHomeAddressActivityPresenter @Inject constructor(dataManager: DataManager,
                                                             analyticsManager: AnalyticsManager,
                                                             addressNavigator: AddressNavigator,
                                                             addressManager: AddressManager) : SearchAddressActivityPresenter(dataManager, analyticsManager, addressNavigator, addressManager) {

    override fun onAddressSelected(address: Address) {
        addressNavigator.addHomeAddress(address)
    }

    /**
     * This replaces the base method entirely, so the profile analytics event logged there is not
     * sent from this screen; selection analytics still come from onItemClicked.
     */
    override fun addAddressManually() {
        addressNavigator.addHomeAddress(null)
    }
}
