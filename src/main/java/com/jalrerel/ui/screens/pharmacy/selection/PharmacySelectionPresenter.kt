/*
 * Loads the pharmacy being viewed, builds its display list and handles nominating it as the
 * preferred pharmacy. When the view attaches, it subscribes for the viewed pharmacy, stores it,
 * requests user preferences and fetches the pharmacy's services. The services response becomes the
 * ordered list items shown by the view. After a successful nomination, pharmacyNominated is set,
 * so a back press also leads to pharmacyConfirmed. Detaching cancels the subscription.
 */
package com.jalrerel.ui.screens.pharmacy.selection

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.pharmacy.products.components.OnlineShopFeatureEvent
import javax.inject.Inject

class PharmacySelectionPresenter @Inject constructor(
    dataManager: DataManager,
    private val pharmacyNavigator: PharmacyNavigator,
    private val pharmacyManager: PharmacyManager,
    private val userManager: UserManager,
    val orderNavigator: OrderNavigator,
    val ordersManager: OrdersManager
) : BasePresenter<SelectionView>(dataManager) {

    /**
     * Set by the subscription and null until then. While it is null, button clicks and services
     * responses do nothing.
     */
    private var pharmacy: Pharmacy? = null
    private var pharmacyNominated = false
    /**
     * Filled asynchronously by userPreference. If it is still null when the button is clicked, the
     * preferred-pharmacy check is false.
     */
    var userPreferences: UserPreferences? = null

    override fun onViewAttached() {
        super.onViewAttached()
        pharmacyManager.subscribeViewPharmacy(
            onSuccess = {
                pharmacy = it
                userManager.userPreference { userPreferences = it }
                pharmacyManager.services(
                    pharmacyId = pharmacy?.pharmacyId,
                    responseHandler = { services -> onPharmacyServicesResponse(services) },
                    errorHandler = { e -> onError(e) }
                )
            },
            onError = { e -> onError(e) }
        )
    }

    fun onButtonClicked() {
        pharmacy?.let {
            // Uses Pharmacy's equals. The commissionable flag is cleared only when this pharmacy
            // is already the preferred one.
            if (it == userPreferences?.preferredPharmacy) {
                pharmacyManager.setCommissionable(false)
            }
            pharmacyManager.updatePreferredPharmacy(
                context = pharmacyNavigator.currentActivity(),
                status = false,
                pharmacy = it,
                responseHandler = { onSelected() },
                errorHandler = { t -> onError(t) }
            )
        }
    }

    private fun onSelected() {
        pharmacyNominated = true
        view.showOKAlert(getString(R.string.pharmacy_added), "") { _, _ ->
            pharmacyNavigator.pharmacyConfirmed()
        }
    }

    override fun onBackPressed() {
        // After a nomination, back leads to pharmacyConfirmed, the same as the alert's OK.
        if (pharmacyNominated) {
            pharmacyNavigator.pharmacyConfirmed()
        } else {
            super.onBackPressed()
        }
    }

    internal fun onPharmacyServicesResponse(pharmacyServices: List<PharmacyService>) {
        pharmacy?.let {
            dismissProgress()
            it.services = pharmacyServices
            // Item order: the pharmacy, then the shop title and card if OTC is enabled, then
            // type-24 cards, the services heading, the remaining offered services and finally the
            // services.
            val items = ArrayList<Item>()
            items.add(it)
            val servicesOffered = it.servicesOffered(view.viewContext)
            val services = it.services()
            // item type 24 marks services shown in the offered-services card
            val forPharmacyServices = servicesOffered.partition { item -> item.itemType == 24 }.first
            // Together with the line above, this splits servicesOffered into type-24 items and all
            // others.
            val normalServices = servicesOffered.partition { item -> item.itemType == 24 }.second
            if (it.otcEnabled()) {
                items.add(Action.input(getString(R.string.pharmacy_shop)))
                items.add(OnlineShopFeatureEvent(null, getString(R.string.pharmacy_essentials_delivered_to_your_door), R.drawable.ic_otc_small_collage))
            }
            items.addAll(forPharmacyServices)
            // Counts only what follows the heading. For example, 2 non-24 offered items plus 3
            // services give 5.
            val totalServicesCount = normalServices.size + services.size
            // If servicesOffered holds only type-24 items and services is empty, the heading still
            // appears, with a count of 0.
            if (!services.isEmpty() || !servicesOffered.isEmpty()) {
                items.add(Action.input(getQuantityString(R.plurals.service_offered, totalServicesCount, totalServicesCount)))
            }
            items.addAll(normalServices)
            items.addAll(services)
            view.displayPharmacy(it, items)
        }
    }

    override fun detach() {
        super.detach()
        // Ends the subscription started in onViewAttached.
        pharmacyManager.cancelViewPharmacySubscription()
    }
}
