package com.stripe.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.stripe.android.model.CardBrand
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.SetupIntent
import com.stripe.android.view.PaymentRelayActivity
import java.util.Calendar

/**
 * Stand-in (see StripeAccount) for the Stripe client: makes a card payment method from the card
 * fields that the app's form gives, and confirms a set-up intent with one. Answers come on the main
 * thread, as the served SDK's do. Confirming goes through [PaymentRelayActivity], which the app
 * starts for a result under [SETUP_REQUEST_CODE] and hands back to [onSetupResult] (no further
 * authentication of the card is asked for here).
 */
class Stripe(context: Context, publishableKey: String) {

    private val publishableKey = checkKey(publishableKey)
    private val main = Handler(Looper.getMainLooper())

    /**
     * The idempotencyKey is ignored, so a retried call makes a second method, whereas the Stripe
     * SDK sends it so the server answers a retry with the first result.
     */
    fun createPaymentMethod(
        paymentMethodCreateParams: PaymentMethodCreateParams,
        idempotencyKey: String? = null,
        callback: ApiResultCallback<PaymentMethod>
    ) {
        val card = paymentMethodCreateParams.card
        // The card is checked on the device and kept in StripeAccount, whereas the Stripe SDK
        // sends the fields to Stripe's servers, which check and keep them.
        val failure = when {
            card == null -> "A card is required"
            !validNumber(card.number) -> "Your card number is incorrect."
            card.expiryMonth !in 1..12 -> "Your card's expiration month is invalid."
            expired(card.expiryMonth, card.expiryYear) -> "Your card's expiration year is invalid."
            card.cvc.length !in 3..4 || !card.cvc.all(Char::isDigit) -> "Your card's security code is invalid."
            else -> null
        }
        if (failure != null) {
            main.post { callback.onError(StripeAccount.StripeException(failure)) }
            return
        }
        val number = card!!.number
        val paymentMethod = PaymentMethod(
            id = StripeAccount.newId("pm"),
            type = PaymentMethod.Type.Card,
            card = PaymentMethod.Card(CardBrand.fromCardNumber(number), number.takeLast(4), card.expiryMonth, card.expiryYear),
            billingDetails = paymentMethodCreateParams.billingDetails,
            customerId = null
        )
        StripeAccount.save(paymentMethod)
        main.post { callback.onSuccess(paymentMethod) }
    }

    fun confirmSetupIntent(activity: Activity, confirmSetupIntentParams: ConfirmSetupIntentParams) {
        activity.startActivityForResult(confirm(activity, confirmSetupIntentParams), SETUP_REQUEST_CODE)
    }

    fun confirmSetupIntent(fragment: Fragment, confirmSetupIntentParams: ConfirmSetupIntentParams) {
        fragment.startActivityForResult(confirm(fragment.requireContext(), confirmSetupIntentParams), SETUP_REQUEST_CODE)
    }

    private fun confirm(context: Context, params: ConfirmSetupIntentParams): Intent {
        val relay = Intent(context, PaymentRelayActivity::class.java)
            .putExtra(PaymentRelayActivity.EXTRA_CLIENT_SECRET, params.clientSecret)
        // Confirmation happens here, before PaymentRelayActivity starts, and a failure travels
        // back as EXTRA_ERROR; the Stripe SDK confirms over the network instead.
        try {
            StripeAccount.confirmSetupIntent(params.clientSecret, params.paymentMethodId)
        } catch (e: StripeAccount.StripeException) {
            relay.putExtra(PaymentRelayActivity.EXTRA_ERROR, e.message)
        }
        return relay
    }

    /** True when the result is a set-up intent's confirmation, which then goes to [callback]. */
    fun onSetupResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<SetupIntentResult>): Boolean {
        if (requestCode != SETUP_REQUEST_CODE || data == null) return false
        val error = data.getStringExtra(PaymentRelayActivity.EXTRA_ERROR)
        val clientSecret = data.getStringExtra(PaymentRelayActivity.EXTRA_CLIENT_SECRET)
        main.post {
            when {
                error != null -> callback.onError(StripeAccount.StripeException(error))
                clientSecret == null -> callback.onError(StripeAccount.StripeException("The set-up intent is missing"))
                else -> try {
                    val intent = StripeAccount.setupIntent(clientSecret)
                    val outcome = if (intent.status == SetupIntent.Status.Succeeded) StripeIntentResult.Outcome.SUCCEEDED
                    else StripeIntentResult.Outcome.FAILED
                    callback.onSuccess(SetupIntentResult(intent, outcome))
                } catch (e: StripeAccount.StripeException) {
                    callback.onError(e)
                }
            }
        }
        return true
    }

    companion object {
        const val SETUP_REQUEST_CODE = 50001

        internal fun checkKey(publishableKey: String): String {
            require(publishableKey.isNotBlank()) {
                "Invalid Publishable Key: You must use a valid Stripe API key to make a Stripe API request."
            }
            require(!publishableKey.startsWith("sk_")) {
                "Invalid Publishable Key: You are using a secret key instead of a publishable one."
            }
            return publishableKey
        }

        /** Luhn check of 12 to 19 digits. */
        internal fun validNumber(number: String): Boolean {
            if (number.length !in 12..19 || !number.all(Char::isDigit)) return false
            val sum = number.reversed().mapIndexed { i, c ->
                val d = c - '0'
                if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
            }.sum()
            return sum % 10 == 0
        }

        internal fun expired(month: Int, year: Int): Boolean {
            val now = Calendar.getInstance()
            val fullYear = if (year < 100) 2000 + year else year
            val thisYear = now.get(Calendar.YEAR)
            return fullYear < thisYear || (fullYear == thisYear && month < now.get(Calendar.MONTH) + 1)
        }
    }
}
