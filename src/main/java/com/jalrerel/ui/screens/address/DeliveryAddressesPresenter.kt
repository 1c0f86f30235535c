/*
 * Specialises the address list for choosing where an order is delivered: the headers read as
 * delivery prompts, and order analytics fire on attach, on adding an address and on proceeding.
 * The order request travels in the activity intent. `proceed` writes the selected address into
 * that request and hands it to `OrdersManager.checkOTCAndProceed`, with the presenter and order
 * navigator.
 */
package com.jalrerel.ui.screens.address

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Delivery
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import javax.inject.Inject

open class DeliveryAddressesPresenter @Inject constructor(
    dataManager: DataManager,
    addressNavigator: AddressNavigator,
    userManager: UserManager,
    analyticsManager: AnalyticsManager,
    val ordersManager: OrdersManager,
    private val orderNavigator: OrderNavigator,
) : AddressSelectionPresenter(
    dataManager,
    addressNavigator,
    userManager,
    analyticsManager,
) {

    override val homeAddressHeader: String?
        get() = getString(R.string.will_be_delivered_to)

    override val otherAddressesHeader: String
        get() = getString(R.string.or_select_address)

    /**
     * Read from the intent on every access, so it is null when the extra is absent.
     */
    val request: RepeatPrescriptionOrderRequest?
        get() = getBaseActivity().intent?.getExtra(RepeatPrescriptionOrderRequest::class.java)

    override fun onViewAttached() {
        super.onViewAttached()
        analyticsManager.order.confirmDeliveryAddress()
    }

    override fun addDeliveryAddress() {
        // The base class's profile event is logged first, then the order event.
        super.addDeliveryAddress()
        analyticsManager.order.addressesAddNew()
    }

    /**
     * Does nothing without a request. A missing `Delivery` is created so the address has a place
     * to go; a null selection is written as null.
     */
    override fun proceed() {
        request?.let {
            if (it.delivery == null) {
                it.delivery = Delivery()
            }
            it.delivery?.deliveryAddress = currentSelectedAddress?.toDeliveryAddress()
            ordersManager.checkOTCAndProceed(this, orderNavigator, it)
            analyticsManager.order.addressSelected()
        }
    }
}
