/*
 * Drives the existing-order screen: it reads the order request and order response passed to the
 * view, builds the displayed items, tracks which medicines are selected and places the order.
 * onViewAttached must run first, because it fills request, orders and, through a callback,
 * userPreferences, which later calls read. placeOrder sends the mutated request through
 * OrdersManager, with success going to orderPlaced and failure to onError. API errors for an
 * out-of-zone delivery, an inactive surgery or a missing payment card each get their own dialog.
 * Choosing collection in the out-of-zone dialog rewrites the request and calls placeOrder again.
 */
package com.jalrerel.ui.screens.orders.existing

import android.content.DialogInterface
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.ApiError
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.OrderResponse
import com.jalrerel.extensions.error
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.component.BlockedOrderViewModel
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import javax.inject.Inject
import com.jalrerel.R

class ExistingOrderPresenter @Inject constructor(
    dataManager: DataManager,
    private val orderNavigator: OrderNavigator,
    private val medicationsManager: MedicationsManager,
    private val ordersManager: OrdersManager,
    private val userManager: UserManager,
    private val surgeryNavigator: SurgeryNavigator,
    private val pharmacyNavigator: PharmacyNavigator
) : BasePresenter<ExistingOrderView>(dataManager) {

    /**
     * The order response read from the view; its blockedRemedies decide whether any list items are
     * built at all.
     */
    private var orders: OrderResponse? = null
    /**
     * Set by the userPreference callback, so onError and contactPharmacy need that callback to
     * have run before they read it.
     */
    private lateinit var userPreferences: UserPreferences
    /**
     * One request object is shared by display, selection and placement, and each of those steps
     * mutates it in place.
     */
    private var request: RepeatPrescriptionOrderRequest? = null

    override fun onViewAttached() {
        super.onViewAttached()
        userManager.userPreference {
            userPreferences = it
        }
        val request = getParcelable(
            view, RepeatPrescriptionOrderRequest::class.java
        )
        this.request = request
        orders = getParcelable(view, OrderResponse::class.java)
        val model = ArrayList<Item>()
        // Items are built only when both the response and its blocked remedies are present;
        // otherwise an empty list is displayed.
        orders?.let { orders ->
            orders.blockedRemedies?.let { remedies ->
                model.add(
                    BlockedOrderViewModel(
                        remedies, getString(R.string.blocked_order_contact_pharmacy),
                        "Contact Pharmacy"
                    ) {
                        contactPharmacy()
                    })
                // Removes blocked medicines from the request and preselects the rest. For example,
                // blocked ids [A, B] with medicines [A, C, D] leave [C, D], both selected.
                val ids = remedies.map { it.remedyId }
                this.request?.medicines =
                    this.request?.medicines?.filter { it.remedyId !in ids }
                this.request?.medicines?.forEach {
                    it.isSelected = true
                }
                // The continue button and its heading appear only when there are suggested
                // remedies or the request has OTC items.
                if (!orders.suggestedRemedies.isNullOrEmpty() || this.request?.hasOTC() == true) {
                    view.setVisibleProceed()
                    model.add(Action.input(getString(R.string.continure_order_for)))
                }
                // The request itself is added as a list item, so it renders as the order card
                // below the heading.
                this.request?.let {
                    model.add(it)
                }
            }
        }

        view.displayItems(model)

    }

    /**
     * Dismisses progress first, then chooses a dialog by the kind of API error; any non-API error
     * falls back to the base handling.
     */
    override fun onError(throwable: Throwable) {
        view.dismissProgress()
        val error = throwable.error
        if (error is ApiError) {
            when {
                error.isOutOfDeliveryZone() -> {
                    // Passes whether the preferred pharmacy offers collection, and the user's
                    // choice comes back to confirmClicked.
                    ordersManager.showOutOfGeozoneAlert(
                        orderNavigator.currentActivity(),
                        userPreferences.preferredPharmacy.hasCollection()
                    ) {
                        confirmClicked(it)
                    }
                }
                error.isInactiveGP() -> {
                    orderNavigator.currentActivity()
                        .showConfirmationAlert(getString(R.string.unable_to_place_order),
                            getString(R.string.error_inactive_surgery),
                            getString(R.string.select_GP),
                            getString(R.string.cancel),
                            { _, _ ->
                                val dependentId = request?.dependent?.dependentId
                                surgeryNavigator.surgeries(dependentId)
                                this.orderNavigator.finishNavigationAffinity()
                            },
                            null
                        )
                }
                error.isMissingPaymentCard() -> {
                    // The dialog's button finishes the current activity.
                    ordersManager.missingPaymentCard(
                        view,
                        error.localizedMessage
                    ) { _: DialogInterface, _: Int ->
                        orderNavigator.finishActivity()
                    }
                }
                else -> {
                    super.showOkAlert(error)
                }
            }
        } else {
            super.onError(error)
        }
    }


    /**
     * Choosing collection clears the delivery details and retries the order at once; otherwise the
     * user is sent to pharmacy matching.
     */
    private fun confirmClicked(isCollectionOptionSelected: Boolean) {
        if (isCollectionOptionSelected) {
            request?.deliveryOption = "collect"
            request?.delivery = null
            placeOrder()
        } else {
            pharmacyNavigator.pharmacyMatching()
        }
    }

    /**
     * Uses preferredPharmacyId when it is set and falls back to the preferred pharmacy's
     * pharmacyId; if both are null, nothing opens.
     */
    private fun contactPharmacy() {
        userPreferences
            .preferredPharmacyId?.let { pharmacyNavigator.messagePharmacy(it) }
            ?: userPreferences
                .preferredPharmacy?.pharmacyId?.let {
                    pharmacyNavigator.messagePharmacy(it)
                }

    }

    /**
     * Copies the card's selection onto the remedy with the same remedyId, then recomputes the
     * continue state. It is always enabled when the request has OTC items, otherwise only while at
     * least one remedy is selected, so deselecting the last one disables it.
     */
    fun onSelected(item: OrderMedicineViewModel) {
        request?.remedies?.find { it.remedyId == item.remedyId }
            ?.let {
                it.isSelected = item.isSelected
            }
        if (request?.hasOTC() == true) {
            view.enableProceed(true)
        } else {
            view.enableProceed(request?.remedies?.any { it.isSelected == true } ?: false)
        }
    }

    fun cancel() {
        orderNavigator.cancelOrder()
    }

    fun placeOrder() {
        // Does nothing when no request was passed to the view.
        request?.apply {
            view.showProgress()
            // Filters the request in place, so a retry after the collection choice resends only
            // the medicines already selected.
            medicines = medicines?.filter { it.isSelected == true }
            ordersManager.placeOrder(this, {
                orderPlaced(it)
            }, { throwable ->
                onError(throwable)
            })
        }
    }

    private fun orderPlaced(it: OrderResponse) {
        view.dismissProgress()
        // Clears the ORDER_MEDICATION action-event flag once the order succeeds.
        dataManager.preferencesManager.setActionEventStatus(
            "ORDER_MEDICATION",
            false
        )
        // Navigation to the confirmation is skipped if the view detached while the request was in
        // flight.
        if (isAttached()) {
            orderNavigator.orderConfirmation(it.orderId)
        }
    }
}
