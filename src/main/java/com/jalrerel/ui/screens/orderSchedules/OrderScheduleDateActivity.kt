/*
 * The view of OrderScheduleDatePresenter. onCreate wires the calendar and then asks the presenter
 * to fill the screen through selectCalendarDate and the two text updates. Each calendar pick goes
 * to onDateSelected, and Confirm calls updateDate.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.os.Bundle
import android.widget.CalendarView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.di.ActivityComponent
import org.joda.time.DateTime

/**
 * Picks the next order date of the schedule passed in the intent. The picked schedule goes back
 * through the "OrderScheduleDate" subscription when the user confirms.
 */
open class OrderScheduleDateActivity : BaseButtonActivity<OrderScheduleDatePresenter>(), OrderScheduleDateView {

    private val calendarView: CalendarView get() = findViewById(R.id.calendarView)
    private val textViewNextOrderDate: TextView get() = findViewById(R.id.textViewNextOrderDate)
    private val textViewFutureOrders: TextView get() = findViewById(R.id.textViewFutureOrders)

    override fun getContentLayoutId() = R.layout.activity_order_schedule_date

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.orderScheduleDatePresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.next_order_date)
        // Past days can't be picked.
        calendarView.minDate = DateTime.now().withTimeAtStartOfDay().millis
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            // CalendarView months are 0-based and Joda's are 1-based.
            presenter?.onDateSelected(DateTime.now().withDate(year, month + 1, dayOfMonth))
        }
        // Called after minDate and the listener are set, so the presenter fills an already
        // configured calendar.
        presenter?.setUpViews()
    }

    override fun primaryButtonText() = R.string.confirm

    override fun onPrimaryButtonClicked() {
        presenter?.updateDate()
    }

    override fun selectCalendarDate(date: DateTime) {
        calendarView.date = date.millis
    }

    override fun updateNextOrderDate(date: String) {
        textViewNextOrderDate.text = date
    }

    override fun updateFutureOrdersRequestedDate(date: String, cycle: Int) {
        // The string resource takes the formatted date and the cycle number as its two arguments,
        // in that order.
        textViewFutureOrders.text = getString(R.string.future_orders_requested_on, date, cycle)
    }
}
