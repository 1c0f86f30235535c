package com.stripe.android.model

/** Stand-in (see com.stripe.android.StripeAccount): confirms a set-up intent with a payment method. */
class ConfirmSetupIntentParams private constructor(val paymentMethodId: String, val clientSecret: String) {
    companion object {
        @JvmStatic
        fun create(paymentMethodId: String, clientSecret: String) = ConfirmSetupIntentParams(paymentMethodId, clientSecret)
    }
}
