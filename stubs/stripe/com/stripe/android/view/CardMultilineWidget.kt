package com.stripe.android.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.stripe.android.Stripe
import com.stripe.android.model.CardBrand
import com.stripe.android.model.PaymentMethodCreateParams

/**
 * Stand-in (see com.stripe.android.StripeAccount) for the card form: card number, expiry (MM/YY),
 * CVC and postal code fields, one under another. [paymentMethodCard] gives the card when every
 * field holds a valid value (number passing the Luhn check, an expiry not in the past, a CVC of the
 * brand's length), else null with the first wrong field marked.
 */
class CardMultilineWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * These are plain EditText fields, so unlike the library's card form nothing groups the
     * number's digits or inserts the expiry's slash as the user types.
     */
    val cardNumberEditText = field("Card number", InputType.TYPE_CLASS_NUMBER)
    val expiryDateEditText = field("MM/YY", InputType.TYPE_CLASS_DATETIME)
    val cvcEditText = field("CVC", InputType.TYPE_CLASS_NUMBER)
    val postalCodeEditText = field("Postal code", InputType.TYPE_CLASS_TEXT)

    init {
        orientation = VERTICAL
    }

    private fun field(hint: String, type: Int) = EditText(context).also {
        it.hint = hint
        it.inputType = type
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setShouldShowPostalCode(shouldShowPostalCode: Boolean) {
        postalCodeEditText.visibility = if (shouldShowPostalCode) VISIBLE else GONE
    }

    val paymentMethodCard: PaymentMethodCreateParams.Card?
        get() {
            listOf(cardNumberEditText, expiryDateEditText, cvcEditText).forEach { it.error = null }
            val number = cardNumberEditText.text.toString().filter { !it.isWhitespace() && it != '-' }
            val expiry = expiryDateEditText.text.toString().split("/").map { it.trim().toIntOrNull() }
            val month = expiry.getOrNull(0)
            val year = expiry.getOrNull(1)?.let { if (it < 100) 2000 + it else it }
            val cvc = cvcEditText.text.toString().trim()
            val cvcLength = if (CardBrand.fromCardNumber(number) == CardBrand.AmericanExpress) 4 else 3
            when {
                !Stripe.validNumber(number) -> cardNumberEditText.error = "Your card's number is invalid."
                expiry.size != 2 || month == null || year == null || month !in 1..12 || Stripe.expired(month, year) ->
                    expiryDateEditText.error = "Your card's expiration date is invalid."
                cvc.length != cvcLength || !cvc.all(Char::isDigit) -> cvcEditText.error = "Your card's security code is invalid."
                else -> return PaymentMethodCreateParams.Card(number, month, year, cvc)
            }
            return null
        }
}
