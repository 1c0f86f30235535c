/*
 * Adapts the shared search for a screen that may be opened for a result. Each override checks
 * currentActivity().isStartedForResult to choose between handing control back to the caller and
 * the default handling.
 */
package com.jalrerel.ui.screens.address.search.postcode

import android.content.Intent
import android.os.Parcelable
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.address.search.SearchAddressActivityPresenter
import javax.inject.Inject

class SearchPostcodeActivityPresenter @Inject constructor(dataManager: DataManager,
                                                          analyticsManager: AnalyticsManager,
                                                          addressNavigator: AddressNavigator,
                                                          addressManager: AddressManager) : SearchAddressActivityPresenter(dataManager, analyticsManager, addressNavigator, addressManager) {

    /**
     * When started for a result, the address goes back as a Parcelable extra under "Address";
     * otherwise it goes to AddressManager. In both cases the screen then finishes.
     */
    override fun onAddressSelected(address: Address) {
        if (addressNavigator.currentActivity().isStartedForResult)
            addressNavigator.sendResult(Intent().putExtra("Address", address as Parcelable))
        else
            addressManager.onAddressSelected(address)

        addressNavigator.finishActivity()
    }

    override fun addAddressManually() {
        // For a caller expecting a result, this only closes the screen: it returns no address and
        // skips the base analytics and navigation.
        if (addressNavigator.currentActivity().isStartedForResult)
            addressNavigator.finishActivity()
        else
            super.addAddressManually()
    }

    /**
     * On detach, the pending search is cancelled only when the screen was started for a result;
     * otherwise it keeps running.
     */
    override fun cancelAddressSubscription() {
        if (addressNavigator.currentActivity().isStartedForResult)
            super.cancelAddressSubscription()
    }
}
