/*
 * Pays an existing order with a saved card. proceedNext starts validating the selected card, and
 * the result returns through the activity's onActivityResult into onStripeValidationResponse. On
 * success, updateOrder sends the card's id to the orders manager and shows a success alert. Each
 * failure callback goes to onError, which dismisses progress and shows an alert. Pay on collection
 * is never offered.
 */
package com.jalrerel.ui.screens.orders.payment

import android.content.Intent
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import javax.inject.Inject

open class UpdatePaymentMethodActivityPresenter @Inject constructor(dataManager: DataManager,
                                                                    userManager: UserManager,
                                                                    orderNavigator: OrderNavigator,
                                                                    paymentClient: PaymentClient,
                                                                    ordersManager: OrdersManager,
                                                                    analyticsManager: AnalyticsManager,
                                                                    pharmacyManager: PharmacyManager) :
        ChangePaymentMethodActivityPresenter(dataManager, userManager, orderNavigator, paymentClient, ordersManager, analyticsManager, pharmacyManager) {

    /*
    Variables
     */
    private var order: Order? = null

    /*
    Inherited methods
     */
    override fun initialise() {
        // Read before the superclass initialisation. updateOrder needs it later and does nothing
        // while it is null.
        order = baseActivity.intent.getExtra(Order::class.java)
        super.initialise()
    }

    override fun proceedNext() {
        // The analytics event fires even when no card is selected, in which case nothing else
        // happens.
        analyticsManager.payment.paymentCardSelect()
        selectedPaymentMethod?.let {
            // Progress shown here is dismissed in onError or after the order update succeeds.
            view.showProgress()
            paymentClient.validatePaymentMethod(orderNavigator.currentActivity(), it.paymentMethodId, this::onError)
        }
    }

    override fun addPayment() {
        analyticsManager.payment.paymentCardAddNew()
        orderNavigator.addPaymentMethod()
    }

    override fun onError(throwable: Throwable) {
        dismissProgress()
        showOkAlert(throwable)
    }

    override fun updateViews() {
        super.updateViews()
        // Runs after the superclass update, so the button is enabled only while a card is
        // selected.
        enableButton(selectedPaymentMethod != null)
    }

    override fun onCardSelected(cardSelected: PaymentCard?) {
        super.onCardSelected(cardSelected)
        enableButton(true)
    }

    override fun onStripeValidationResponse(requestCode: Int, resultCode: Int, data: Intent?) {
        // The success value is ignored apart from triggering updateOrder.
        paymentClient.onIntentConfirmResult(
                requestCode, resultCode, data,
                { _ -> updateOrder() },
                { onError(it) })
    }

    private fun updateOrder() {
        order?.let {
            // Both the order and a selected card id are needed. If either is missing, no update is
            // sent.
            selectedPaymentMethod?.paymentMethodId?.let { id ->
                ordersManager.updatePaymentMethod(it, id,
                        {
                            // The bottom button is hidden before the alert. Pressing the alert's
                            // button dismisses it and calls finishNavigationAffinity on the
                            // navigator.
                            view.hideBottomButton()
                            view.showOKAlert(getString(R.string.payment_success), getString(R.string.text_back_to_order_list)) { di, _ ->
                                di.dismiss()
                                orderNavigator.finishNavigationAffinity()
                            }
                            dismissProgress()
                        },
                        { onError(it) })
            }
        }
    }

    override fun payOnCollectionVisibility() = false
}
