/*
 * Turns the address picked on the inherited address screen into the next step of switching a
 * repeat order to delivery. The update request travels in the activity's intent. When the user
 * proceeds, the selected address is written into that request. The saved payment cards are then
 * fetched and the first one is attached before moving to timeslot selection. getUpdateRequest is
 * called twice: once in proceed and again inside the card callback.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatPrescriptionUpdateRequest
import com.jalrerel.data.api.model.response.Delivery
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.address.DeliveryAddressesPresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import javax.inject.Inject

class CollectionToDeliveryAddressesPresenter @Inject
constructor(
        dataManager: DataManager,
        addressNavigator: AddressNavigator,
        userManager: UserManager,
        analyticsManager: AnalyticsManager,
        ordersManager: OrdersManager,
        orderNavigator: OrderNavigator,
        private val paymentClient: PaymentClient,
        private val switchDeliveryOrderNavigator: SwitchDeliveryOrderNavigator): DeliveryAddressesPresenter(dataManager, addressNavigator, userManager, analyticsManager, ordersManager, orderNavigator) {

    // Returns null when the activity was started without the request extra, and in that case
    // proceed does nothing at all.
    fun getUpdateRequest(): RepeatPrescriptionUpdateRequest? {
        return baseActivity.intent?.getExtra(RepeatPrescriptionUpdateRequest::class.java)
    }

    override fun proceed() {
        val request = getUpdateRequest()
        request?.let {
            // A request with no delivery block gets an empty Delivery so the address has a place
            // to go. An existing block is kept, and only its address is replaced.
            if (it.delivery == null) {
                it.delivery = Delivery()
            }
            // With no address selected, the delivery address is set to null rather than skipped.
            it.delivery?.deliveryAddress = currentSelectedAddress?.toDeliveryAddress()
            analyticsManager.order.confirmDeliveryAddress()
            processRequestProgress()
        }
    }

    // Progress shows until the card list returns. The error callback passes the failure to onError
    // and does not call dismissProgress itself.
    private fun processRequestProgress() {
        showProgress()
        paymentClient.paymentCards(
                { cards ->
                    dismissProgress()
                    getUpdateRequest()?.let {
                        // The first saved card becomes the payment method of the updated order
                        if (cards.size > 0) {
                            it.paymentCard = cards[0]
                            it.paymentMethodId = cards[0].paymentMethodId
                        }
                        // Without a repeatId no navigation happens, even though the card was
                        // already attached. The isPopup flag comes from this screen's intent and
                        // defaults to false.
                        it.repeatId?.let { repeatId ->
                            switchDeliveryOrderNavigator.timeslot(repeatId, it, baseActivity.intent.getBooleanExtra("isPopup", false))
                        }
                    }
                },
                { onError(it) }
        )
    }
}
