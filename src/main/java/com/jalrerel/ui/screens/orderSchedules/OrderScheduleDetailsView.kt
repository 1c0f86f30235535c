/*
 * Lets the presenter push an order schedule, its medicine list and a managed-order notice into the
 * details screen, and it accepts null for the first two.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel

interface OrderScheduleDetailsView : BaseFragmentView {

    fun displayOrderSchedule(orderSchedule: OrderSchedule?)
    fun bindOrderRemedies(medicines: List<OrderMedicineViewModel>?)
    fun displayManagedOrder(title: CharSequence, description: CharSequence)
}
