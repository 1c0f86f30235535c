/*
 * Lets the presenter hand the loaded repeat order to the screen so it can list its medicines.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.base.presenter.BaseView
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel

interface SwitchToDeliveryView: BaseView {
    fun displayMedicines(repeatOrderViewModel: RepeatOrderViewModel)
}
