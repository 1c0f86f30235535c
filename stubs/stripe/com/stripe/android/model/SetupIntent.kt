package com.stripe.android.model

/** Stand-in (see com.stripe.android.StripeAccount): a set-up intent that saves a card for later payments. */
data class SetupIntent(
    val id: String,
    val clientSecret: String,
    val paymentMethodId: String?,
    val paymentMethod: PaymentMethod?,
    val status: Status
) {
    /**
     * Stripe also reports RequiresAction and Processing.
     */
    enum class Status { RequiresPaymentMethod, RequiresConfirmation, Succeeded, Canceled }
}
