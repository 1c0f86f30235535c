/*
 * Lets the medicines presenter give its loaded repeat order to the screen for display.
 */
package com.jalrerel.ui.screens.orders.paiddelivery

import com.jalrerel.base.presenter.BaseView
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel

interface SelectDeliveryTimeSlotActivityView : BaseView {
    fun displayMedicines(repeat: RepeatOrderViewModel)
}
