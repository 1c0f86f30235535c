package com.stripe.android.model

/**
 * Stand-in (see com.stripe.android.StripeAccount): a card's brand, told from its number's first
 * digits. [icon] is 0: the served SDK's brand art is not here.
 */
enum class CardBrand(val displayName: String, val icon: Int = 0) {
    AmericanExpress("American Express"),
    Discover("Discover"),
    MasterCard("Mastercard"),
    Visa("Visa"),
    Unknown("Unknown");

    companion object {
        /**
         * JCB, Diners Club and UnionPay numbers give Unknown here, whereas the Stripe SDK names
         * those brands.
         */
        fun fromCardNumber(number: String): CardBrand {
            val two = number.take(2).toIntOrNull() ?: return Unknown
            val four = number.take(4).toIntOrNull() ?: 0
            return when {
                number.startsWith("4") -> Visa
                two in 51..55 || four in 2221..2720 -> MasterCard
                two == 34 || two == 37 -> AmericanExpress
                number.startsWith("6011") || two == 65 || four / 10 in 644..649 -> Discover
                else -> Unknown
            }
        }
    }
}
