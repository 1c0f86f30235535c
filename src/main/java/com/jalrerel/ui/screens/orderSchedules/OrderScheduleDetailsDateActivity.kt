/*
 * Extends the schedule date screen with a cycle picker. It shows the renew-cycle view and checks
 * the radio button whose tag matches the schedule's cycle length. It forwards each newly checked
 * button's tag to the details presenter, which calls updateRenewCycle back to refresh the view.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.visible
import android.widget.RadioButton

open class OrderScheduleDetailsDateActivity : OrderScheduleDateActivity() {

    private val renewCycleView
        get() = findViewById<OrderRenewCycleView>(R.id.renewCycleView)

    /**
     * Null when the injected presenter is not the details presenter; cycle picks are then ignored.
     */
    val detailsPresenter
        get() = presenter as? OrderScheduleDetailsDatePresenter

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.orderScheduleDetailsDatePresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        renewCycleView.visible()
        renewCycleView.orderCycleHeader.setText(getString(R.string.order_cycle))

        renewCycleView.orderRenewCycleRadioGroup.setOnCheckedChangeListener { radioGroup, id ->
            detailsPresenter?.orderRenewCycleSelected(radioGroup.findViewById<RadioButton>(id).tag?.toString())
        }
        // Buttons are matched by a tag equal to the cycle in days as text. The listener is
        // registered first, so checking a button here may also reach the presenter.
        presenter?.orderSchedule?.cycleLength?.let { cycle ->
            renewCycleView.orderRenewCycleRadioGroup.findViewWithTag<RadioButton>(cycle.toString())?.isChecked =
                true
        }
    }

    fun updateRenewCycle() {
        renewCycleView.updateRenewCycle(presenter?.cycle)
    }
}
