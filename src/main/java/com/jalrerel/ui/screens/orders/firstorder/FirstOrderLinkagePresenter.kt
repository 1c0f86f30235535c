/*
 * Linkage presenter for the first-order flow. It takes the same collaborators as the general
 * linkage presenter plus an order navigator. The only behaviour it changes is going back, which
 * cancels the whole order through the order navigator instead of doing what the parent does. It
 * works with the first-order linkage fragment, which hides the skip button.
 */
package com.jalrerel.ui.screens.orders.firstorder

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.surgery.LinkagePresenter
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import javax.inject.Inject

class FirstOrderLinkagePresenter @Inject constructor(
    dataManager: DataManager,
    surgeryNavigator: SurgeryNavigator,
    userNavigator: UserNavigator,
    userManager: UserManager,
    medicationsManager: MedicationsManager,
    medicationsNavigator: MedicationsNavigator,
    surgeryManager: SurgeryManager,
    private val orderNavigator: OrderNavigator,
    analyticsManager: AnalyticsManager
) : LinkagePresenter(
    dataManager, surgeryNavigator, userNavigator, userManager, medicationsManager, medicationsNavigator, surgeryManager,
    analyticsManager
) {

    override fun goBack() = orderNavigator.cancelOrder()   //we don't need to handle the ignore, because Skip is hidden
}
