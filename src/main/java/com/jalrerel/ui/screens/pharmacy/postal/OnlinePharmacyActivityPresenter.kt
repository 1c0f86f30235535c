/*
 * Supplies the postal partner pharmacy to OnlinePharmacyActivity, reusing the match-pharmacies
 * presenter and passing all its dependencies through. fetchPharmacies subscribes to the pharmacy
 * manager's view-pharmacy callbacks and stores the received pharmacy as selectedPharmacy. It then
 * pushes the pharmacy's name, with a fixed partner description, to the view.
 */
package com.jalrerel.ui.screens.pharmacy.postal

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.LocationManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.pharmacy.search.match.MatchPharmaciesActivityPresenter
import javax.inject.Inject

class OnlinePharmacyActivityPresenter @Inject constructor(dataManager: DataManager, userManager: UserManager, pharmacyManager: PharmacyManager, pharmacyNavigator: PharmacyNavigator, addressNavigator: AddressNavigator, addressManager: AddressManager, analyticsManager: AnalyticsManager, locationNavigator: LocationNavigator, locationManager: LocationManager)
  : MatchPharmaciesActivityPresenter(dataManager, userManager, pharmacyManager, pharmacyNavigator, addressNavigator, addressManager, analyticsManager, locationNavigator, locationManager) {
  override fun fetchPharmacies() {
    pharmacyManager.subscribeViewPharmacy(
      {
        // The subscription is cancelled on the first result, so later results are ignored. An
        // error cancels it the same way before onError.
        pharmacyManager.cancelViewPharmacySubscription()
        selectedPharmacy = it
        // When the pharmacy has no name, nothing is shown, but selectedPharmacy is still set.
        selectedPharmacy?.pharmacyName?.let { pharmacyName ->
          view?.setViews(pharmacyName, getString(R.string.text_postal_partner_pharmacy))
        }
      },
      {
        pharmacyManager.cancelViewPharmacySubscription()
        onError(it)
      }
    )

  }

  override fun detach() {
    super.detach()
    // Cancelled again on detach in case no result or error arrived before the view went away.
    pharmacyManager.cancelViewPharmacySubscription()
  }
}
