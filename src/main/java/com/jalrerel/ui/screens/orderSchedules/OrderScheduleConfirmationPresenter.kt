/*
 * On attach, the presenter refetches the user's order schedules and passes the view the next order
 * date of the most recently created one. done closes either this screen alone or the whole stack
 * beneath it, depending on the ExistingOrder extra.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.screens.auth.UserManager
import javax.inject.Inject

class OrderScheduleConfirmationPresenter @Inject constructor(
    val userManager: UserManager,
) : BasePresenter<OrderScheduleConfirmationView>() {

    /**
     * True when the schedule was set up from an order in the history rather than in the order
     * journey.
     */
    val existingOrder: Boolean
        get() = view?.intent?.getBooleanExtra("ExistingOrder", false) ?: false

    override fun onViewAttached() {
        super.onViewAttached()
        // The new schedule is fetched so the screens below show it, and the newest one's next
        // order date is shown here.
        userManager.fetchOrderSchedules({ schedules ->
            schedules?.maxByOrNull { it.dateCreated?.millis ?: 0L }?.comingOrderDate?.let {
                view?.displayNextOrderDate(it)
            }
        }, { onError(it) })
    }

    fun done() {
        // The order journey ends the way "set up later" does; from the history only this
        // screen closes.
        if (existingOrder) view?.baseActivity?.finish() else view?.baseActivity?.finishAffinity()
    }
}
