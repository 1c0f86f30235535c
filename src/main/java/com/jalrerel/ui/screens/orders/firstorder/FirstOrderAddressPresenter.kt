/*
 * Handles a saved address during the first order. Once the save finishes, progress is dismissed.
 * The repeat-prescription request in the screen's intent then picks the next step: with a request,
 * analytics logs the saved address and the order navigator moves on; without one, the activity
 * just finishes.
 */
package com.jalrerel.ui.screens.orders.firstorder

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.address.add.AddressActivityPresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import javax.inject.Inject

class FirstOrderAddressPresenter @Inject constructor(
    dataManager: DataManager,
    userManager: UserManager,
    addressNavigator: AddressNavigator,
    addressManager: AddressManager,
    analyticsManager: AnalyticsManager,
    val orderNavigator: OrderNavigator
) :
    AddressActivityPresenter(dataManager, userManager, addressNavigator, addressManager, analyticsManager) {

    /**
     * Yields null when there is no view, no intent or no such extra, which leads onAddressUpdated
     * to finish the activity.
     */
    fun getRequest() = view?.intent?.getExtra(RepeatPrescriptionOrderRequest::class.java)

    override fun onAddressUpdated(userBaseResponse: User) {
        forceDismissProgress()

        val request = getRequest()
        if (request != null) {
            analyticsManager.order.userAddressSaved()
            orderNavigator.onAddressUpdated(this, request)
        } else {
            view?.baseActivity?.finish()
        }
    }
}
