/*
 * Specialises the add-payment presenter for ordering. The created card and its id are written into
 * the RepeatPrescriptionOrderRequest carried by the hosting activity's intent. proceed then logs
 * the confirmed payment and hands that request to ordersManager.orderSummary instead of closing
 * the screen. The request is looked up from the intent on every use rather than held in a field.
 */
package com.jalrerel.ui.screens.orders.payment

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import javax.inject.Inject

open class AddPaymentOrderActivityPresenter @Inject constructor(
    val analyticsManager: AnalyticsManager,
    userManager: UserManager,
    orderNavigator: OrderNavigator,
    paymentClient: PaymentClient,
    ordersManager: OrdersManager,
    addressNavigator: AddressNavigator,
    addressManager: AddressManager,
) : AddPaymentActivityPresenter(
    analyticsManager, userManager,
    orderNavigator, paymentClient, ordersManager,addressNavigator, addressManager
) {
    /**
     * Returns null when there is no hosting activity or the intent has no such extra. Every use
     * below calls it again.
     */
    fun getRequest(): RepeatPrescriptionOrderRequest? {
        return baseActivity?.intent?.let {
            it.getExtra(RepeatPrescriptionOrderRequest::class.java)
        }
    }

    /**
     * The card and its id must be set before super, because super calls proceed, which reads this
     * same request.
     */
    override fun paymentCardAdded(paymentCard: PaymentCard?) {
        getRequest()?.paymentCard = paymentCard
        getRequest()?.paymentMethodId = paymentCard?.paymentMethodId
        super.paymentCardAdded(paymentCard)
    }

    override fun getSource(): AnalyticsParamValue {
        return AnalyticsParamValue.PROFILE
    }
    /**
     * The analytics event fires even when the request is null; the summary step runs only when a
     * request exists.
     */
    override fun proceed() {
        analyticsManager.order.paymentConfirmed(getRequest())
        getRequest()?.run {
            ordersManager.orderSummary(this, orderNavigator)

        }
    }

    override fun getButtonText(): Int {
        return R.string.next
    }
}
