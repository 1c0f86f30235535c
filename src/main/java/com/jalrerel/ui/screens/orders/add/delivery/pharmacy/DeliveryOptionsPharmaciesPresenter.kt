/*
 * Handles picking a pharmacy as a delivery option. On attach it starts a search over all
 * pharmacies and subscribes, keyed by this activity's class name, to a Boolean that closes the
 * screen when true. A click first finishes the navigation affinity if an order request exists. It
 * then publishes the chosen pharmacy through the pharmacy manager, asking for collection options
 * first when the collection point repeats.
 */
package com.jalrerel.ui.screens.orders.add.delivery.pharmacy

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivityPresenter
import javax.inject.Inject

class DeliveryOptionsPharmaciesPresenter @Inject constructor(
    dataManager: DataManager,
    val userManager: UserManager,
    val userNavigator: UserNavigator,
    val pharmacyManager: PharmacyManager,
    val pharmacyNavigator: PharmacyNavigator,
    addressManager: AddressManager,
    val analyticsManager: AnalyticsManager,
    locationNavigator: LocationNavigator,
    val ordersManager: OrdersManager,
    val orderNavigator: OrderNavigator
) : PharmaciesActivityPresenter(
    dataManager,
    userManager,
    userNavigator,
    pharmacyManager,
    pharmacyNavigator,
    addressManager,
    analyticsManager,
    locationNavigator
) {

    override fun onViewAttached() {
        pharmacyManager.setSearchAll(true)
        // Search-all is switched on before the search starts, so the search covers every pharmacy.
        searchPharmacies(true)

        // Only a true value finishes the hosting activity; false is ignored, and errors go to the
        // shared error handler.
        pharmacyManager.subscribeSingle<Boolean>(
            DeliveryOptionsPharmaciesActivity::class.java.name,
            {
                if (it) {
                    view?.baseActivity?.finish()
                }
            },
            { error -> onError(error) }
        )
    }

    override fun onPharmacyClicked(pharmacy: Pharmacy, source: AnalyticsParamValue) {
        // This runs before the pharmacy is published, whatever its delivery options are.
        if (ordersManager.orderRequest() != null) {
            pharmacyNavigator.finishNavigationAffinity()
        }

        (pharmacy.pharmacyDeliveryOptions?.collectionPoint)?.run {
            // With repeat set, publishing waits for the collection options result, which is first
            // written back onto the same collection point; without repeat, publishing happens at
            // once.
            if (repeat) {
                orderNavigator.collectionOptions { repeatValue ->
                    (pharmacy.pharmacyDeliveryOptions?.collectionPoint)?.repeat = repeatValue
                    pharmacyManager.updateViewPharmacySubscription(pharmacy)
                }
            } else {
                pharmacyManager.updateViewPharmacySubscription(pharmacy)
            }
        } ?: run {
            // If the pharmacy has no delivery options or no collection point, it is published
            // unchanged.
            pharmacyManager.updateViewPharmacySubscription(pharmacy)
        }
    }

    /**
     * Finding a delivery pharmacy from this screen just closes it.
     */
    override fun findDeliveryPharmacy() {
        pharmacyNavigator.finishActivity()
    }
}
