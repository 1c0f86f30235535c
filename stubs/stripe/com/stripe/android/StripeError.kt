package com.stripe.android

/** Stand-in (see StripeAccount): the error that Stripe gives with a failed request. */
data class StripeError(val message: String?, val type: String? = "invalid_request_error")
