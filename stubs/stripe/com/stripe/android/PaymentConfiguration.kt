package com.stripe.android

import android.content.Context

/** Stand-in (see StripeAccount): the app's publishable key, set once at start. */
class PaymentConfiguration private constructor(val publishableKey: String) {

    companion object {
        private var instance: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            instance = PaymentConfiguration(Stripe.checkKey(publishableKey))
        }

        /**
         * Unlike Stripe's, this never reloads the key from storage.
         */
        @JvmStatic
        fun getInstance(context: Context): PaymentConfiguration =
            instance ?: throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
    }
}
