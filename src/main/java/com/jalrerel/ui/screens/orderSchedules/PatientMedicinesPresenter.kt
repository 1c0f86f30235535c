/*
 * Adapts the medicine-ordering presenter to editing an order schedule. It hides the schedule
 * warning card, labels the button with the update string, and lists only medicines under an
 * explanatory header. Submitting sends the selected medicines to
 * ordersManager.updateNewOrderSubscription and closes the activity, and no new order is placed.
 */
package com.jalrerel.ui.screens.orderSchedules

import androidx.annotation.StringRes

import com.jalrerel.ApplicationPresenter
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.order.OrderMedicinesPresenter
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator

import javax.inject.Inject

class PatientMedicinesPresenter @Inject constructor(
    dataManager: DataManager,
    analyticsManager: AnalyticsManager,
    applicationPresenter: ApplicationPresenter,
    medicationsNavigator: MedicationsNavigator,
    orderNavigator: OrderNavigator,
    surgeryManager: SurgeryManager,
    userManager: UserManager,
    medicationsManager: MedicationsManager,
    surgeryNavigator: SurgeryNavigator,
    pharmacyNavigator: PharmacyNavigator,
    pharmacyManager: PharmacyManager,
    basketManager: BasketManager,
    ordersManager: OrdersManager,
    mainActivityPresenter: MainActivityPresenter,
    authManager: AuthManager,
    userNavigator: UserNavigator,
) : OrderMedicinesPresenter(
    dataManager,
    analyticsManager,
    applicationPresenter,
    medicationsNavigator,
    orderNavigator,
    surgeryManager,
    userManager,
    medicationsManager,
    surgeryNavigator,
    pharmacyNavigator,
    pharmacyManager,
    basketManager,
    ordersManager,
    mainActivityPresenter,
    authManager,
    userNavigator
) {
    override val shouldDisplayOrderScheduleWarningCard: Boolean
        get() = false
    override val buttonText: Int
        @StringRes get() = R.string.update

    /**
     * Builds a new list with the header first, and any item that is not a Medicine is dropped.
     * Example: [header X, Medicine m1, other, Medicine m2] becomes [new header, m1, m2].
     */
    override fun displayItems(items: MutableList<Item>) {
        val filteredItems = mutableListOf<Item>()
        val header = Action.header2(getString(R.string.you_can_add_or_remove_from_order_schedule), "")
        filteredItems += header
        items.forEach {
            if(it is Medicine){
                filteredItems += it
            }
        }
        super.displayItems(filteredItems)
    }

    override fun order() {
        // With no selection nothing is sent and the screen stays open.
        if(selectedMedicines.isNotEmpty()) {
            ordersManager.updateNewOrderSubscription(selectedMedicines)
            // Closing goes through the view, fragment and activity chain. If any link is null, the
            // update is still sent but the screen stays open.
            view?.baseFragment?.baseActivity?.finish()
        }
    }

}
