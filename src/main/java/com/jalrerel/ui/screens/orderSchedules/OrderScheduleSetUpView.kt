/*
 * Screen contract the set-up presenter drives: it shows the order's medicines, the cycle length
 * and the next renewal date.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel
import org.joda.time.DateTime

interface OrderScheduleSetUpView: BaseActivityView {

    fun bindOrderRemedies(remedies: List<OrderMedicineViewModel>)

    fun updateCycle(nextCycleDate: DateTime, currentCycle: Int)

    fun updateRenewCycle()
}
