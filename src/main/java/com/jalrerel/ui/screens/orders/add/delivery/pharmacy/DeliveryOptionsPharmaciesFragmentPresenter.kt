/*
 * Searches all pharmacies and shows only those that offer collection. It turns on search-all in
 * the pharmacy manager before the parent's attach logic runs. It then strips pharmacies without
 * collection from each items update before handing the list to the parent.
 */
package com.jalrerel.ui.screens.orders.add.delivery.pharmacy

import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.search.list.PharmaciesPresenter
import javax.inject.Inject

class DeliveryOptionsPharmaciesFragmentPresenter @Inject constructor(
    addressManager: AddressManager,
    pharmacyManager: PharmacyManager,
    analyticsManager: AnalyticsManager,
    userManager: UserManager,
    userNavigator: UserNavigator
) : PharmaciesPresenter(
    addressManager,
    pharmacyManager,
    analyticsManager,
    userManager,
    userNavigator
) {

    override fun onViewAttached() {
        // Search-all is set before calling super so that the parent's attach work already sees it
        // switched on.
        pharmacyManager.setSearchAll(true)
        super.onViewAttached()
    }

    override fun itemsChanged(items: List<Pharmacy>) {
        // The incoming list is filtered in place and the same list is passed on: of three
        // pharmacies where one lacks collection, two reach the parent.
        super.itemsChanged((items as MutableList<Pharmacy>).collectionPharmacies())
    }
}
