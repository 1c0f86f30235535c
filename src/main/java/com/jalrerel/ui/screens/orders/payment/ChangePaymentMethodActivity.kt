/*
 * Reuses the select-payment screen for changing a card. It injects the change presenter, labels
 * the primary button save, and sets its analytics screen name on each resume.
 */
package com.jalrerel.ui.screens.orders.payment

import com.jalrerel.R
import com.jalrerel.di.ActivityComponent

class ChangePaymentMethodActivity : SelectPaymentMethodActivity() {

    override fun onResume() {
        super.onResume()
        setScreenName("Update Payment View")
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.changePaymentMethodPresenter
    }

    override fun primaryButtonText(): Int {
        return R.string.save
    }
}
