/*
 * Hosts the screen before slot picking, showing the order's medicines and letting the user go on
 * or skip. Proceed clicks are passed to the presenter, which opens the time slot picker. The home
 * button records a skip before the usual back handling.
 */
package com.jalrerel.ui.screens.orders.paiddelivery

import android.os.Bundle
import android.view.MenuItem
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.orders.component.OrderMedicinesCardView
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel
import com.jalrerel.ui.widgets.ButtonPrimary

class SelectDeliveryTimeSlotActivity :
    BaseActivity<SelectDeliveryTimeSlotActivityPresenter>(),
    SelectDeliveryTimeSlotActivityView {

    /**
     * Looked up with findViewById on every access, so it is only usable after the layout is set.
     */
    private val buttonProceed: ButtonPrimary
        get() = findViewById(R.id.buttonProceed)

    private val viewMedicines : OrderMedicinesCardView
    get() = findViewById(R.id.viewMedicines)

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.getSelectDeliveryTimeSlotActivityPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_delivery_timeslots
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        removeActionBarShadow()
        // An empty centralised title leaves the bar without text.
        setCentralisedTitle("")
        buttonProceed.setOnClickListener {
            presenter?.proceed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home marks the skip in preferences first, then goes back and returns true to consume the
        // event; other items fall through to the default handling.
        return if(item.itemId == android.R.id.home) {
            presenter?.onSkip()
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun displayMedicines(repeat: RepeatOrderViewModel) {
        viewMedicines.bindApprovedItems(repeat)
    }

    override fun onResume() {
        super.onResume()
        // The screen name is set on each resume.
        setScreenName(getString(R.string.delivery_slot_notification))
    }
}
