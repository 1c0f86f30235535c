package com.stripe.android.model

/** Stand-in (see com.stripe.android.StripeAccount): a billing address. */
data class Address(
    val city: String?,
    val country: String?,
    val line1: String?,
    val line2: String?,
    val postalCode: String?,
    val state: String?
)
