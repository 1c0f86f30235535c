/*
 * Shows the saved payment cards for an order and lets the user pick or delete one. When the
 * presenter reports payment methods hidden for collection, the card details area and the
 * superclass menu are left out.
 */
package com.jalrerel.ui.screens.orders.payment

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.R
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.orders.payment.component.PaymentCardView

open class SelectPaymentMethodActivity : PaymentMethodsActivity() {

    private val layoutCardDetails: ConstraintLayout get() = findViewById(R.id.layoutCardDetails)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bottom button starts disabled. The presenter enables it once a card or
        // pay-on-collection is selected.
        enableBottomButton(false)
        layoutCardDetails.visibleGone(!presenter.hidePaymentMethodsForCollection())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without calling super, so the superclass menu setup is skipped while
        // hidden.
        if (presenter.hidePaymentMethodsForCollection())
            return true
        return super.onCreateOptionsMenu(menu)
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.selectPaymentMethodFragmentPresenter
    }

    /**
     * Casts to PaymentCardView, so the list must supply that view type. The delete action hands
     * the card to the presenter.
     */
    override fun bindCard(view: View, item: PaymentCard) {
        (view as PaymentCardView).bindCardSelection(item) { presenter.deleteCard(item) }
    }

}
