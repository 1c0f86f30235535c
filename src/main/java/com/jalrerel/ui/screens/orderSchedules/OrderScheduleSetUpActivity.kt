/*
 * A screen for setting up a recurring order schedule, driven by a presenter that inject() assigns.
 * onCreate initialises the presenter and then wires the cycle radio group, so that each selection
 * reaches the presenter as the checked button's tag string. The presenter calls back through
 * bindOrderRemedies, updateCycle and updateRenewCycle to fill the medicine card, the next-order
 * view and the cycle view. Confirm goes to the presenter. Set up later closes the task's
 * activities, and for a new schedule it first notifies the orders manager. The class is open so a
 * subclass can inject a different presenter.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.os.Bundle
import android.widget.RadioButton
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel
import com.jalrerel.ui.screens.orders.component.OrderMedicinesCardView
import org.joda.time.DateTime

open class OrderScheduleSetUpActivity : BaseButtonActivity<OrderScheduleSetUpPresenter>(),
    OrderScheduleSetUpView {

    private val medicinePriceCard: OrderMedicinesCardView get() = findViewById(R.id.medicinePriceCard)
    val orderScheduleNextOrderView: OrderScheduleNextOrderView get() = findViewById(R.id.orderScheduleNextOrderView)
    val renewCycleView: OrderRenewCycleView get() = findViewById(R.id.renewCycleView)

    override fun getContentLayoutId() = R.layout.activity_order_schedule_set_up

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.set_up_order_schedule)
        presenter?.init()
        // The checked radio button's tag carries the selected cycle
        renewCycleView.orderRenewCycleRadioGroup.setOnCheckedChangeListener { radioGroup, radioButtonId ->
            presenter?.let {
                // A button without a tag gives null, and the safe call then passes null on to the
                // presenter.
                val value: Any? = radioGroup.findViewById<RadioButton>(radioButtonId).tag
                it.orderRenewCycleSelected(value?.toString())
            }
        }
    }

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.getOrderScheduleSetUpPresenter()
    }

    override fun primaryButtonText() = R.string.confirm
    override fun secondaryButtonText() = R.string.set_up_later
    override fun onPrimaryButtonClicked() {
        presenter?.confirmOrderSchedule()
    }

    override fun bindOrderRemedies(remedies: List<OrderMedicineViewModel>) {
        // The edit callback captures the same list that was bound, so editing starts from the
        // items that are currently shown.
        medicinePriceCard.bindOrderItems(
            orderItems = remedies,
            showPrices = true,
            showDiscount = false,
            onEditClicked = {
                presenter?.editMedicines(remedies)
            })
    }

    override fun updateCycle(dateTime: DateTime, cycle: Int) {
        orderScheduleNextOrderView.updateCycle(dateTime, cycle)
    }

    override fun onSecondaryButtonClicked() {
        // Only a new schedule reports the order as placed when setup is postponed. An existing
        // schedule skips this, and both cases then close this activity and the activities below it
        // in the task.
        if (!presenter!!.setUpExistingOrderSchedule) {
            presenter!!.ordersManager.notifyOrderPlaced(true)
        }
        finishAffinity()
    }

    override fun updateRenewCycle() {
        // Reads the cycle straight from the presenter, so it shows whatever the presenter last
        // stored. It passes null when no presenter was injected.
        renewCycleView.updateRenewCycle(presenter?.currentCycle)
    }
}
