package com.stripe.android.model

/** Stand-in (see com.stripe.android.StripeAccount): a payment method, here always a card. */
data class PaymentMethod(
    val id: String?,
    val type: Type?,
    val card: Card?,
    val billingDetails: BillingDetails?,
    val customerId: String?
) {
    /**
     * Only Card here; Stripe's PaymentMethod.Type has many more types.
     */
    enum class Type(val code: String) { Card("card") }

    data class Card(val brand: CardBrand, val last4: String?, val expiryMonth: Int?, val expiryYear: Int?)

    data class BillingDetails(val address: Address?, val name: String?) {
        class Builder {
            private var address: Address? = null
            private var name: String? = null

            fun setAddress(address: Address?) = apply { this.address = address }
            fun setName(name: String?) = apply { this.name = name }
            fun build() = BillingDetails(address, name)
        }
    }
}
