/*
 * Reuses the card selection screen to pay an existing order. It injects the update presenter,
 * labels the button pay now, and passes activity results to the presenter to finish card
 * validation.
 */
package com.jalrerel.ui.screens.orders.payment

import android.content.Intent
import com.jalrerel.R
import com.jalrerel.di.ActivityComponent

class UpdatePaymentMethodActivity : SelectPaymentMethodActivity() {

    override fun onResume() {
        super.onResume()
        setScreenName("Update Payment View")
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.updatePaymentMethodPresenter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onStripeValidationResponse(requestCode, resultCode, data)
    }

    override fun showProgress() {
        // Progress is shown only when editing is off, so the argument passed is always true.
        if (!presenter.isEditEnabled)
            super.showProgress(!presenter.isEditEnabled)
    }

    override fun primaryButtonText() = R.string.pay_now

}
