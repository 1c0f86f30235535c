package com.stripe.android.model

/** Stand-in (see com.stripe.android.StripeAccount): what a card payment method is made from. */
class PaymentMethodCreateParams private constructor(
    val card: Card?,
    val billingDetails: PaymentMethod.BillingDetails?
) {
    /** The card fields as the card form gives them. */
    class Card(val number: String, val expiryMonth: Int, val expiryYear: Int, val cvc: String)

    companion object {
        @JvmStatic
        fun create(card: Card, billingDetails: PaymentMethod.BillingDetails? = null) =
            PaymentMethodCreateParams(card, billingDetails)
    }
}
