/*
 * Reuses the add-payment order screen but injects the add-and-select presenter; a null component
 * leaves presenter null.
 */
package com.jalrerel.ui.screens.orders.payment

import com.jalrerel.di.ActivityComponent

open class AddAndSelectPaymentMethodActivity : AddPaymentMethodOrderActivity() {

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.addAndSelectPaymentActivityPresenter
    }
}
