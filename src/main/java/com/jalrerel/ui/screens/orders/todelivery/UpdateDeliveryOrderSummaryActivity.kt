/*
 * Shows the update-delivery summary fragment in place of the default one, passing this activity's
 * intent as the fragment's arguments.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.extensions.withArguments
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity

class UpdateDeliveryOrderSummaryActivity: OrderSummaryActivity() {
    override fun changeFragment() {
        val fragment = UpdateDeliveryOrderSummaryFragment()
        changeFragment(fragment.withArguments(intent))
    }
}
