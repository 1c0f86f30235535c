/*
 * Shown after an order schedule is saved. It displays the newest schedule's next order date once
 * the presenter has fetched it, and offers a single Done button. Both Done and the back key go
 * through presenter.done, which decides how much to close.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.os.Bundle
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.format
import com.jalrerel.extensions.visible
import org.joda.time.DateTime

class OrderScheduleConfirmationActivity : BaseButtonActivity<OrderScheduleConfirmationPresenter>(),
    OrderScheduleConfirmationView {

    private val textViewNextOrderDate: TextView get() = findViewById(R.id.textViewNextOrderDate)

    override fun getContentLayoutId() = R.layout.activity_order_schedule_confirmation

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.orderScheduleConfirmationPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.order_schedule_confirmation)
        // Only the primary Done button is offered.
        hideSecondaryButton()
    }

    override fun primaryButtonText() = R.string.done

    override fun onPrimaryButtonClicked() {
        presenter?.done()
    }

    override fun onBackPressed() {
        // super is not called, so back never just pops this screen; it closes the same way Done
        // does.
        presenter?.done()
    }

    override fun displayNextOrderDate(date: DateTime) {
        // The text is set before the view is made visible. The pattern gives a two-digit day, a
        // short month name and a four-digit year.
        textViewNextOrderDate.text = getString(R.string.next_order_on, date.format("dd MMM yyyy"))
        textViewNextOrderDate.visible()
    }
}
