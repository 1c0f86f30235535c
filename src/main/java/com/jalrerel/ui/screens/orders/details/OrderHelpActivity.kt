/*
 * Help screen for one order passed as an intent extra. It shows the order's pharmacy card, where a
 * tap dials the pharmacy, and a support link that opens an email prefilled with the user's and the
 * order's details. The order and pharmacy are read from the intent each time they are accessed.
 */
package com.jalrerel.ui.screens.orders.details

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.clickTextEffect
import com.jalrerel.extensions.format
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.pharmacy.search.components.OrderHelpPharmacyCard

class OrderHelpActivity : BaseActivity<BasePresenter<BaseActivityView>>() {

    /**
     * Null when there is no order extra or the order has no pharmacy.
     */
    val pharmacy: Pharmacy?
        get() = order?.pharmacy?.asPharmacy

    val order: Order?
        get() = intent.getExtra(Order::class.java)

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun getLayoutId() = R.layout.activity_order_help

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(R.string.help)
        val pharmacyCardView = findViewById<OrderHelpPharmacyCard>(R.id.pharmacyCardView)
        // The card is bound only when a pharmacy exists; otherwise it is left unbound.
        pharmacy?.let { pharmacy -> pharmacyCardView.bind(pharmacy) { dial(pharmacy.telephone) } }
        findViewById<AppCompatTextView>(R.id.textEmailSupport).run {
            clickTextEffect(R.color.colorPrimary)
            setOnClickListener { email() }
        }
    }

    fun email() {
        // Without an order extra, or before the presenter is set in inject, tapping the link does
        // nothing.
        order?.let { order ->
            val id = order.orderId
            val pharmacyName = order.pharmacyName
            // Null when the order has no creation date, and passed on to the format string as is.
            val orderDate = order.dateCreated?.format()
            presenter?.let {
                // activityComponent supplies userNavigator and userManager.
                with(activityComponent) {
                    userNavigator.sendEmail(
                            it.getString(R.string.support_email),
                            it.getString(R.string.email_subject_order_support, id),
                            it.getString(R.string.tech_support_order_email,
                                    userManager.userName,
                                    userManager.userEmail,
                                    id,
                                    pharmacyName,
                                    orderDate
                            )
                    )
                }

            }
        }
    }
}
