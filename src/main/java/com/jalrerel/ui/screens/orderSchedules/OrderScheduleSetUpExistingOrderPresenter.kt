/*
 * A presenter for changing an existing schedule. It flags itself as existing so that the activity
 * does not report a new order. editOrderDate registers a one-shot listener on userManager under
 * "OrderScheduleDate" and then opens the date editor with the current cycle and date. A returned
 * OrderSchedule with a coming date replaces nextCycleDate, and the day count is recomputed from
 * that date and pushed to the view. Cycle selections and the base view setup both refresh the
 * cycle view.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.extensions.futureDaysIncluding
import com.jalrerel.extensions.parseInt
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import javax.inject.Inject
import org.joda.time.DateTime

class OrderScheduleSetUpExistingOrderPresenter @Inject constructor(
    dataManager: DataManager,
    orderNavigator: OrderNavigator,
    userManager: UserManager,
    ordersManager: OrdersManager,
    medicationsNavigator: MedicationsNavigator,
    analyticsManager: AnalyticsManager
) : OrderScheduleSetUpPresenter(
    dataManager,
    orderNavigator,
    userManager,
    ordersManager,
    medicationsNavigator,
    analyticsManager
) {
    override val setUpExistingOrderSchedule = true

    private fun onDateSelected(it: DateTime) {
        nextCycleDate = it
        // The days label is computed from the picked date, not from the cycle length.
        val currentCycle = it.futureDaysIncluding()
        view?.updateCycle(nextCycleDate, currentCycle)
    }

    fun editOrderDate() {
        // Wait for the date picked on the edit screen, then open that screen
        userManager.subscribeSingle<OrderSchedule>("OrderScheduleDate", {
            it?.comingOrderDate?.let { onDateSelected(it) }
        }, {
            onError(it)
        })
        orderNavigator.editOrderScheduleDate(OrderSchedule("", cycleLength = currentCycle, comingOrderDate = nextCycleDate))
    }

    override fun setUpViews() {
        super.setUpViews()
        view?.updateRenewCycle()
    }

    override fun orderRenewCycleSelected(it: String?) {
        // A null tag is ignored. Otherwise the tag text is parsed into currentCycle, and the cycle
        // view is redrawn from it.
        it?.let {
            currentCycle = it.parseInt()
            view?.updateRenewCycle()
        }
    }
}
