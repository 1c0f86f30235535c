/*
 * Changes both choices so each sets the commissionable flag explicitly: false for the list, true
 * for matching. It also skips the search-all flag and the analytics call. When back is not
 * allowed, it subscribes to pharmacy selection before navigating, so the pharmacy picked on the
 * next screen is handed on to the user navigator.
 */
package com.jalrerel.ui.screens.register.onboard

import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class PharmacySelectionWhiteLabelPresenter @Inject constructor(
    pharmacyNavigator: PharmacyNavigator,
    pharmacyManager: PharmacyManager,
    analyticsManager: AnalyticsManager,
    userNavigator: UserNavigator
) :
    PharmacySelectionOptionActivityPresenter(pharmacyNavigator, pharmacyManager, analyticsManager, userNavigator) {

    override fun searchPharmacies() {
        subscribePharmacySelection()
        pharmacyManager.setCommissionable(false)
        pharmacyNavigator.listPharmacies()
    }

    override fun matchPharmacies() {
        subscribePharmacySelection()
        pharmacyManager.setCommissionable(true)
        pharmacyNavigator.pharmacyMatching()
    }


    private fun subscribePharmacySelection() {
        if (!canGoBack) {
            // The subscription is made before navigation so a selection on the opened screen
            // reaches this callback. Errors go to onError.
            pharmacyManager.subscribePharmacySelection({ pharmacyManager.onPharmacySelected(userNavigator) }, { onError(it) })
        }
    }

    /**
     * The subscription is cancelled on every detach, even when subscribePharmacySelection never
     * subscribed because canGoBack was true.
     */
    override fun detach() {
        super.detach()
        pharmacyManager.cancelPharmacySubscription()
    }
}
