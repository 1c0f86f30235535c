/*
 * Shows the add-payment screen as a step of the order flow, backed by the order presenter, with a
 * progress indicator at 90 and a secure-payment title. It passes true to visibleGone for the logo
 * and subtitle views.
 */
package com.jalrerel.ui.screens.orders.payment

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.visibleGone

open class AddPaymentMethodOrderActivity : AddPaymentActivity() {

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.addPaymentOrderActivityPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null presenter or null orders gives false, so progress views show only when the orders
        // list is known to be empty.
        showProgressViews(presenter?.ordersManager?.orders?.isEmpty() == true)
        updateProgress(90)
        setCentralisedTitle(getString(R.string.secure_payment))
        findViewById<AppCompatImageView>(R.id.imageNHSLogo)?.visibleGone(true)
        findViewById<TextView>(R.id.textSubTitle)?.visibleGone(true)
    }
}
