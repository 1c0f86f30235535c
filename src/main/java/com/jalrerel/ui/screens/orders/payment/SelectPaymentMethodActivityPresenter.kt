/*
 * Chooses how to pay a repeat prescription order, working on the request taken from the launching
 * intent. initialise reads the request and its stored card first, because
 * hidePaymentMethodsForCollection, payOnCollectionVisibility and updateViews all read request.
 * updateViews marks the matching card, falls back to the request's pay-on-collection flag and
 * gates the button. proceedNext writes the choice back onto the request before analytics and
 * navigation to the order summary.
 */
package com.jalrerel.ui.screens.orders.payment

import android.content.Intent
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.isNull
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import javax.inject.Inject

open class SelectPaymentMethodActivityPresenter @Inject constructor(dataManager: DataManager,
                                                                    userManager: UserManager,
                                                                    orderNavigator: OrderNavigator,
                                                                    paymentClient: PaymentClient,
                                                                    ordersManager: OrdersManager,
                                                                    analyticsManager: AnalyticsManager,
                                                                    pharmacyManager: PharmacyManager) :
        PaymentMethodsActivityPresenter(dataManager, userManager, orderNavigator, paymentClient, ordersManager, analyticsManager, pharmacyManager) {

    /*
    Variables
     */
    var request: RepeatPrescriptionOrderRequest? = null

    /*
    Inherited methods
     */
    override fun initialise() {
        request = baseActivity.intent.getExtra(RepeatPrescriptionOrderRequest::class.java)
        selectedPaymentMethod = request?.paymentCard
        // When payment methods are hidden, the superclass initialisation is skipped and only the
        // views are refreshed.
        if (!hidePaymentMethodsForCollection()) super.initialise()
        else updateViews()
    }

    /**
     * All five conditions must hold, since the elvis binds tighter than the && chain. A null
     * request gives false from both the pharmacy check and hasOTC() == false. Example:
     * deliveryOption "delivery" gives false even when the pharmacy supports pay on collection.
     */
    override fun payOnCollectionVisibility() = request?.collection.isNull()
            && !isEditEnabled && request?.suggestedPharmacy?.hasPayOnCollection() ?: false
            && request?.deliveryOption == "collect" && request?.hasOTC() == false

    /**
     * Hidden only for a non-null, collected request with no OTC items. It also needs either the
     * orders manager flag or a suggested pharmacy that takes payment in store only.
     */
    override fun hidePaymentMethodsForCollection() = request != null
            && !request!!.hasOTC() && request?.deliveryOption == "collect"
            && (ordersManager.hidePaymentMethodsForCollection()
            || (request?.suggestedPharmacy != null && request!!.suggestedPharmacy!!.hasPayOnCollectionInStoreOnly()))

    override fun updateViews() {
        paymentSelected = false
        // A card counts as selected when its paymentMethodId equals the chosen one's.
        // paymentSelected ends true if any card matched.
        paymentCards.forEach {
            it.selection = selectedPaymentMethod?.paymentMethodId == it.paymentMethodId
            paymentSelected = paymentSelected || it.selection
        }
        super.updateViews()
        if (!paymentSelected) {
            // With no matching card, the request's own pay-on-collection flag counts as the
            // selection. No request means false.
            paymentSelected = request?.payOnCollection ?: false
            view?.displayPayOnCollection(paymentSelected, payOnCollectionVisibility())
        }
        enableButton(paymentSelected)
    }

    open fun updateRequest() {
        // Does nothing, analytics included, when there is no request. With no card selected,
        // paymentMethodId becomes null.
        request?.let {
            it.payOnCollection = payOnCollection
            it.paymentCard = selectedPaymentMethod
            it.paymentMethodId = selectedPaymentMethod?.paymentMethodId
            analyticsManager.order.paymentMethod(payOnCollection)
        }
    }

    override fun proceedNext() {
        // The request is updated first, so the analytics event and the summary screen receive the
        // chosen payment.
        updateRequest()
        analyticsManager.order.paymentConfirmed(request)
        orderNavigator.orderSummary(request)
    }

    override fun onCardSelected(cardSelected: PaymentCard?) {
        super.onCardSelected(cardSelected)
        enableButton(true)
    }

}
