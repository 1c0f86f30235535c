/*
 * Narrows the inherited order listing to orders that can become a schedule for the patient taken
 * from the view. It also routes taps to schedule setup or new-order flows. filterOrders adds
 * qualifying orders to the "current" bucket through putInMap, then calls onCurrentClicked to show
 * it.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.listing.OrdersPresenter
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.utils.TimeUtils
import io.reactivex.functions.Consumer
import javax.inject.Inject

class PatientOrdersFragmentPresenter @Inject constructor(dataManager: DataManager,
												analyticsManager: AnalyticsManager,
												mainPresenter: MainActivityPresenter,
												val orderNavigator: OrderNavigator,
												ordersManager: OrdersManager,
												pharmacyManager: PharmacyManager,
												pharmacyNavigator: PharmacyNavigator,
                                                val userManager: UserManager) : OrdersPresenter(dataManager, analyticsManager, mainPresenter, orderNavigator, ordersManager, pharmacyManager, pharmacyNavigator, userManager) {
    val patient: Patient?
        get() = Patient.from(view)

    /**
     * Recomputed from userManager on every read, never cached.
     */
    val hasOrderSchedules: Boolean
        get() = userManager.hasOrderSchedules(patient)

    override fun filterOrders(orders: List<Order>) {
        // When schedules already exist, nothing is added, yet onCurrentClicked below still runs.
        if (!hasOrderSchedules) {
            for (o in orders) {
                // Eligible means not OTC-only, with repeats, and daysDifferenceIncluding from its
                // timestamp to now at most 90. An order at 90 qualifies; one at 91 is skipped.
                if (!o.isOTCOnly && o.hasRepeats() && TimeUtils.daysDifferenceIncluding(o.timestamp, TimeUtils.nowUTC()) <= 90) {
                    // Dependent orders match on the repeat's dependentId and all others on
                    // patientId, so each order is checked against the one patient shown.
                    if (o.repeat?.dependent != null) {
                        /* This is a dependents order. */
                        if (o.repeat?.dependentId == patient?.id) {
                            putInMap(o, "current")
                        }
                    } else if (o.patientId == patient?.id) {
                        putInMap(o, "current")
                    }
                }
            }
        }

        onCurrentClicked()
    }

    override fun onRepeatOrderClicked(order: Order) {
        orderNavigator.setUpExistingOrderSchedule(order)
        // The picker closes once an order is chosen, so the confirmation's Done leads back to the schedules.
        view?.baseFragment?.baseActivity?.finish()
    }

    override fun onNewOrderClicked() {
        // The local copy reads the computed property once and allows the smart cast below.
        var patient = patient
        if (patient != null) {
            if (patient.isDependant) {
                // Dependants need their Dependent record fetched first and then go to medicine
                // choice. A non-dependant or a missing patient starts a plain new order.
                userManager.dependent(patient.id, Consumer<Dependent> { orderNavigator.chooseMedicines(it) })
            } else {
                orderNavigator.newOrder()
            }
        } else {
            orderNavigator.newOrder()
        }
    }
}
