package com.stripe.android

/** Stand-in (see StripeAccount): what a payment session asks the customer for besides the card. */
data class PaymentSessionConfig(
    val isShippingInfoRequired: Boolean,
    val isShippingMethodRequired: Boolean
) {
    class Builder {
        private var shippingInfoRequired = true
        private var shippingMethodsRequired = true

        fun setShippingInfoRequired(required: Boolean) = apply { shippingInfoRequired = required }
        fun setShippingMethodsRequired(required: Boolean) = apply { shippingMethodsRequired = required }
        fun build() = PaymentSessionConfig(shippingInfoRequired, shippingMethodsRequired)
    }
}
