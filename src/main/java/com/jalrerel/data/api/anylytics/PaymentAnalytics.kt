/*
 * Contract for reporting payment-card actions; PaymentAnalyticsImpl in this package implements it.
 */
package com.jalrerel.data.api.anylytics

interface PaymentAnalytics {
    fun paymentCardAddedFromProfile()
    fun paymentCardAddNew()
    fun paymentCardRemove()
    fun paymentCardSelect()
    fun addPaymentCardViewLoaded(source: AnalyticsParamValue)
}
