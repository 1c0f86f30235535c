/*
 * Reuses the shared delivery-options flow to change how an existing order is delivered.
 * `initialise` reads the order id from the activity intent and loads that order once. It copies
 * the approved remedies and approved OTC products into one update request, then loads the options
 * for the order's pharmacy. `onConfirm` adds the chosen option, its price and the loaded pharmacy
 * to the same request and hands it to the switch-delivery navigator. `initialise` must have
 * succeeded first, or the request reaches navigation without order id or items.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatOrderMedicineRequest
import com.jalrerel.data.api.model.request.RepeatPrescriptionUpdateRequest
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsPresenter
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import javax.inject.Inject

class UpdateDeliveryOptionsPresenter @Inject constructor(
    userManager: UserManager,
    addressManager: AddressManager,
    ordersManager: OrdersManager,
    pharmacyManager: PharmacyManager,
    addressNavigator: AddressNavigator,
    surgeryNavigator: SurgeryNavigator,
    pharmacyNavigator: PharmacyNavigator,
    authManager: AuthManager,
    userNavigator: UserNavigator,
    basketManager: BasketManager,
    orderNavigator: OrderNavigator,
    analyticsManager: AnalyticsManager,
    private val switchDeliveryOrderNavigator: SwitchDeliveryOrderNavigator,
    locationNavigator: LocationNavigator
) : DeliveryOptionsPresenter(
    userManager,
    addressManager,
    ordersManager,
    pharmacyManager,
    addressNavigator,
    surgeryNavigator,
    pharmacyNavigator,
    authManager,
    userNavigator,
    basketManager,
    orderNavigator,
    analyticsManager,
    locationNavigator
) {
    /**
     * Built up across `initialise` and `onConfirm` and mutated in place, so the navigator receives
     * everything gathered in both steps.
     */
    private val updateRequest = RepeatPrescriptionUpdateRequest()
    private var pharmacyId: String? = null

    /**
     * Null when no activity is attached or the "Order" extra is missing, in which case
     * `initialise` loads nothing.
     */
    fun getOrderId(): String? = baseActivity?.intent?.getStringExtra("Order")

    override fun initialise() {
        val orderId = getOrderId()
        orderId?.let {
            ordersManager.loadOrderOnce(it,
                { order ->
                    pharmacyId = order.pharmacyId
                    // The order id becomes the repeat id the update request refers to.
                    updateRequest.repeatId = order.orderId
                    // A fresh list replaces any earlier one, so loading the order again does not
                    // duplicate medicines.
                    updateRequest.medicines = ArrayList()
                    // Only remedies marked approved are carried over, e.g. three remedies with one
                    // approved give a single medicine entry.
                    order.repeat?.remedies?.filter { medication ->
                        medication.isApproved
                    }?.forEach { response ->
                        updateRequest.medicines?.add(RepeatOrderMedicineRequest.newResponseMedicine(response))
                    }
                    // When `otcProducts` is null, `products` is not assigned here; an empty
                    // approved list still sets an empty list.
                    order.otcProducts?.filter { product ->
                        product.approved
                    }?.let { products ->
                        updateRequest.products = ArrayList()
                        products.forEach { otcProduct ->
                            updateRequest.products?.add(otcProduct)
                        }
                    }
                    // Delivery options are fetched only when the loaded order has a pharmacy id.
                    pharmacyId?.let { fetchByPharmacyId(it) }
                },
                { throwable ->
                    onError(throwable)
                })
        }
    }

    // The postcode field is always hidden when updating an existing order
    override fun postcodeVisibility(visible: Boolean) {
        super.postcodeVisibility(false)
    }

    override fun onConfirm() {
        // With no option selected, confirming does nothing.
        currentSelectedOption?.let { option ->
            option.deliveryPrice?.let {
                // A null price leaves any earlier delivery charge untouched.
                updateRequest.deliveryCharge = it
            }
            updateRequest.deliveryOption = option.deliveryOption()
            // Navigation waits for the pharmacy load, and a failed load reports the error without
            // navigating.
            pharmacyManager.loadPharmacy(option.pharmacyId, {
                updateRequest.suggestedPharmacy = it
                switchDeliveryOrderNavigator.selectDeliveryAddress(updateRequest)
            }, {
                onError(it)
            })
        }
    }
}
