/*
 * Summary activity that shows ScheduleFirstOrderFragment and passes the launching intent to it as
 * arguments.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.extensions.withArguments
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity

class ScheduleFirstOrderActivity : OrderSummaryActivity() {
	override fun changeFragment() {
		val fragment = ScheduleFirstOrderFragment()
		fragment.withArguments(intent)
		changeFragment(fragment)
	}
}
