/*
 * Lets the user choose the next order date for the order schedule carried in the view's intent. It
 * shows that date and the date one cycle later, then writes the date and cycle back onto the
 * schedule, passes it to the subscription handler and closes the screen. setUpViews must run first
 * to seed cycle and selectedDate from the schedule. Later date picks and saves read those two
 * fields.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.extensions.format
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.isToday
import com.jalrerel.extensions.localDateTime
import com.jalrerel.extensions.withDateStartOfDay
import com.jalrerel.ui.screens.auth.UserManager
import javax.inject.Inject
import org.joda.time.DateTime

open class OrderScheduleDatePresenter @Inject constructor(
    dataManager: DataManager,
    val userManager: UserManager,
) : BasePresenter<OrderScheduleDateView>(dataManager) {

    /**
     * Starts as today at midnight; setUpViews replaces it.
     */
    var selectedDate = DateTime.now().withTimeAtStartOfDay().localDateTime()
    var cycle = 28

    /**
     * Read from the view's intent on every access. It is null when there is no view or no extra,
     * so setUpViews keeps the defaults and updateDateConfirmed does nothing.
     */
    val orderSchedule: OrderSchedule?
        get() = view?.intent?.getExtra(OrderSchedule::class.java)

    open fun setUpViews() {
        cycle = orderSchedule?.cycleLength ?: 28

        // A coming date is used only if it is after today, otherwise today stays selected. With no
        // coming date the default is today plus the cycle, e.g. today plus 28 days.
        orderSchedule?.comingOrderDate?.let {
            if (it.isAfter(selectedDate)) {
                selectedDate = it.localDateTime()
            }
        } ?: kotlin.run {
            selectedDate = selectedDate.plusDays(cycle)
        }
        view?.selectCalendarDate(selectedDate)

        updateViews(selectedDate)
    }

    fun onDateSelected(date: DateTime) {
        selectedDate = date.withDateStartOfDay()
        updateViews(selectedDate)
    }

    open fun updateDate() {
        // Moving the order to today needs confirmation first; any other date is saved at once.
        if (selectedDate.isToday()) {
            view?.showConfirmationAlert(
                "",
                getString(R.string.you_are_moving_your_scheduled_order_date),
                getString(R.string.confirm),
                getString(R.string.cancel),
                { _, _ -> updateDateConfirmed() },
                null,
            )
        } else updateDateConfirmed()
    }

    /**
     * The cycle and date are set on the schedule before it is sent. The screen closes even if no
     * subscription handler is returned.
     */
    fun updateDateConfirmed() {
        orderSchedule?.let { order ->
            order.cycleLength = cycle
            order.comingOrderDate = selectedDate
            userManager.subscriptionHandler<OrderSchedule>("OrderScheduleDate")?.updateSubscription(order)
            view?.baseActivity?.finish()
        }
    }

    private fun updateViews(dateTime: DateTime) {
        view?.updateNextOrderDate(dateTime.format("dd MMM yyyy"))
        // With 1 Mar selected and a cycle of 28, this shows "29 Mar".
        view?.updateFutureOrdersRequestedDate(dateTime.plusDays(cycle).format("dd MMM"), cycle)
    }
}
