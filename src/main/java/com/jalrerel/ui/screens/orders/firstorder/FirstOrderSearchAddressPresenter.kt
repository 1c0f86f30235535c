/*
 * Drives the address-search step of the first order. On attach it logs the step to analytics.
 * Picking a result and adding an address by hand both go through confirmAddress. That method gives
 * the order navigator the address and the repeat-prescription request from the intent, or finishes
 * the activity when no request is present.
 */
package com.jalrerel.ui.screens.orders.firstorder

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.address.search.SearchAddressActivityPresenter
import com.jalrerel.ui.screens.orders.OrderNavigator
import javax.inject.Inject

class FirstOrderSearchAddressPresenter @Inject constructor(
    dataManager: DataManager,
    val analyticsManager: AnalyticsManager,
    addressNavigator: AddressNavigator,
    addressManager: AddressManager,
    val orderNavigator: OrderNavigator
) : SearchAddressActivityPresenter(dataManager, analyticsManager, addressNavigator, addressManager) {

    fun getRequest() = view?.intent?.getExtra(RepeatPrescriptionOrderRequest::class.java)

    override fun onViewAttached() {
        super.onViewAttached()
        analyticsManager.order.step2UserAddress()
    }

    /**
     * Manual entry sends no address, so the navigator gets null.
     */
    override fun addAddressManually() = confirmAddress()

    override fun onAddressSelected(address: Address) = confirmAddress(address)

    private fun confirmAddress(address: Address? = null) {
        val request = getRequest()
        if (request != null) {
            orderNavigator.addAddress(address, request)
        } else {    //this shouldn't happen, but to avoid a hard crash, finish the activity gracefully
            view?.baseActivity?.finish()
        }
    }
}
