/*
 * Reuses all of OrderScheduleDetailsDateActivity. setTitle runs after super.onCreate, so this
 * title replaces any title set there.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.os.Bundle
import com.jalrerel.R

/**
 * Date and cycle picker for the schedule set up with a first order, opened from the order
 * summary before the order is placed.
 */
class FirstOrderScheduleDateActivity : OrderScheduleDetailsDateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.schedule_your_order)
    }
}
