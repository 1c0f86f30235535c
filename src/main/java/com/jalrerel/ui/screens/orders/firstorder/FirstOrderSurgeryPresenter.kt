/*
 * Surgery details presenter for the first-order flow, where linkage is skipped when it is not
 * needed. If the surgery is not GPSOC-enabled, or the dependent is already linked, the user goes
 * straight to choosing medicines. Otherwise the base linkage runs, and its proceedToLinkage hook
 * here opens the first-order linkage screen. Finishing an NHS login cancels the order.
 */
package com.jalrerel.ui.screens.orders.firstorder

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.surgery.SurgeryDetailsPresenter
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator

import javax.inject.Inject

class FirstOrderSurgeryPresenter @Inject constructor(dataManager: DataManager,
                                                     userManager: UserManager,
                                                     addressManager: AddressManager,
                                                     surgeryManager: SurgeryManager,
                                                     surgeryNavigator: SurgeryNavigator,
                                                     val orderNavigator: OrderNavigator,
                                                     analyticsManager: AnalyticsManager,
                                                     authManager: AuthManager,
                                                     userNavigator: UserNavigator) : SurgeryDetailsPresenter(dataManager,
        addressManager, surgeryNavigator, userManager, surgeryManager, analyticsManager, authManager, userNavigator) {
    override fun linkage() {
        // Nothing happens when no surgery is set.
        surgery?.let {
            // Example: with isGpsocEnabled false, the user goes to choosing medicines even if not
            // linked. With GPSOC enabled and no link, the base linkage runs.
            if (!it.isGpsocEnabled || userManager.isLinked(dependent)) {
                // With no dependent, one is built from the current user and labelled with the
                // your_medicines string.
                orderNavigator.chooseMedicines(dependent
                        ?: Dependent.fromUser(dataManager.user, getString(R.string.your_medicines)))
            } else {
                super.linkage()
            }
        }
    }

    override fun nhsLoginCompleted() {
        orderNavigator.cancelOrder()
    }

    /**
     * Redirects the base linkage step to the first-order linkage screen.
     */
    override fun proceedToLinkage(surgery: GPSurgery, dependent: Dependent?) {
        surgeryNavigator.surgeryLinkageFirstOrder(surgery, dependent)
    }
}
