/*
 * Adds a changeable cycle to the date presenter. After the base setup it pushes the current cycle
 * to the renew-cycle view. A radio tag picked by the user is parsed into a day count that replaces
 * cycle.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.extensions.parseInt
import com.jalrerel.ui.screens.auth.UserManager
import javax.inject.Inject

class OrderScheduleDetailsDatePresenter @Inject constructor(
    dataManager: DataManager,
    userManager: UserManager,
    val analyticsManager: AnalyticsManager,
) : OrderScheduleDatePresenter(dataManager, userManager) {

    override fun setUpViews() {
        super.setUpViews()
        orderRenewCycle(cycle)
    }

    fun orderRenewCycleSelected(cycle: String?) {
        cycle?.let {
            orderRenewCycle(it.parseInt())
        }
    }

    /**
     * Only stores the cycle and refreshes the picker. The shown future date is recomputed only on
     * the next date selection.
     */
    fun orderRenewCycle(cycle: Int) {
        this.cycle = cycle
        (view?.baseActivity as? OrderScheduleDetailsDateActivity)?.updateRenewCycle()
    }
}
