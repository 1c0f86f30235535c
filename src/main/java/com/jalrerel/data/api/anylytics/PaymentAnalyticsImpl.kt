/*
 * Maps each payment-card action to one PaymentEvents entry passed to the inherited track. Card
 * additions and the add-card screen load also carry a source parameter.
 */
package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf

class PaymentAnalyticsImpl constructor(
    providers: List<AnalyticsProvider>
) : BaseAnalytics(providers), PaymentAnalytics {

    /**
     * The source is fixed to PROFILE here, while addPaymentCardViewLoaded takes its source from
     * the caller.
     */
    override fun paymentCardAddedFromProfile() {
        track(
            PaymentEvents.PAYMENTCARD_ADDED,
            bundleOf(AnalyticsEventParam.SOURCE.param to AnalyticsParamValue.PROFILE.value)
        )
    }

    override fun paymentCardAddNew() {
        track(PaymentEvents.PAYMENT_CARD_ADD_NEW)
    }

    override fun paymentCardRemove() {
        track(PaymentEvents.PAYMENT_CARD_REMOVE)
    }

    override fun paymentCardSelect() {
        track(PaymentEvents.PAYMENT_CARD_SELECT)
    }

    override fun addPaymentCardViewLoaded(source: AnalyticsParamValue) {
        track(
            PaymentEvents.ADD_PAYMENT_CARD_VIEW_LOADED,
            bundleOf(AnalyticsEventParam.SOURCE.param to source.value)
        )
    }
}
