/*
 * A variant of the set-up screen for an order schedule that already exists. It injects the
 * existing-order presenter in place of the base presenter. After the base onCreate has run, it
 * shows an arrow on the date button, reveals the setup-next text, hides the set-up-later button
 * and retitles the cycle header. It also makes the date tappable so the presenter can open the
 * date editor.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.visible

class OrderScheduleSetUpExistingOrderActivity : OrderScheduleSetUpActivity() {

    /**
     * The safe cast gives null if a presenter of another type was injected, and in that case a tap
     * on the date does nothing.
     */
    private val currentExistingOrderPresenter get() = presenter as? OrderScheduleSetUpExistingOrderPresenter

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.getExistingOrderScheduleSetUpPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderScheduleNextOrderView.textViewOrderScheduleDate.showSelectedArrow()
        orderScheduleNextOrderView.textViewSetupNext.visible()
        hideSecondaryButton()
        renewCycleView.orderCycleHeader.setText(getString(R.string.order_cycle))
        orderScheduleNextOrderView.textViewOrderScheduleDate.setOnClickListener {
            currentExistingOrderPresenter?.editOrderDate()
        }
    }
}
