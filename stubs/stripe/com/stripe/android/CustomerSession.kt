package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.android.model.PaymentMethod
import org.json.JSONException
import org.json.JSONObject

/**
 * Stand-in (see StripeAccount): the signed-in customer's cards. Each request first asks the app's
 * [EphemeralKeyProvider] for the customer's ephemeral key (kept until it expires) and acts for the
 * customer that the key names; a key that can't be read or has expired fails the request.
 */
class CustomerSession private constructor(private val keyProvider: EphemeralKeyProvider) {

    interface PaymentMethodsRetrievalListener {
        fun onPaymentMethodsRetrieved(paymentMethods: List<PaymentMethod>)
        fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?)
    }

    interface PaymentMethodRetrievalListener {
        fun onPaymentMethodRetrieved(paymentMethod: PaymentMethod)
        fun onError(errorCode: Int, errorMessage: String, stripeError: StripeError?)
    }

    private class Key(val customerId: String, val expires: Long)

    private var key: Key? = null
    private val main = Handler(Looper.getMainLooper())

    /**
     * Lists only the cards kept in StripeAccount by this process, unlike the Stripe SDK, which
     * asks Stripe's servers, so cards from earlier runs or other devices never appear.
     */
    fun getPaymentMethods(paymentMethodType: PaymentMethod.Type, listener: PaymentMethodsRetrievalListener) {
        withCustomer({ code, message -> listener.onError(code, message, StripeError(message)) }) { customer ->
            val methods = StripeAccount.attached(customer).filter { it.type == paymentMethodType }
            main.post { listener.onPaymentMethodsRetrieved(methods) }
        }
    }

    fun attachPaymentMethod(paymentMethodId: String, listener: PaymentMethodRetrievalListener) {
        withCustomer({ code, message -> listener.onError(code, message, StripeError(message)) }) { customer ->
            answer(listener) { StripeAccount.attach(customer, paymentMethodId) }
        }
    }

    fun detachPaymentMethod(paymentMethodId: String, listener: PaymentMethodRetrievalListener) {
        withCustomer({ code, message -> listener.onError(code, message, StripeError(message)) }) { customer ->
            answer(listener) { StripeAccount.detach(customer, paymentMethodId) }
        }
    }

    private fun answer(listener: PaymentMethodRetrievalListener, request: () -> PaymentMethod) {
        try {
            val paymentMethod = request()
            main.post { listener.onPaymentMethodRetrieved(paymentMethod) }
        } catch (e: StripeAccount.StripeException) {
            main.post { listener.onError(400, e.message ?: "", StripeError(e.message)) }
        }
    }

    private fun withCustomer(onError: (Int, String) -> Unit, request: (String) -> Unit) {
        key?.takeIf { it.expires > System.currentTimeMillis() / 1000 }?.let { return request(it.customerId) }
        keyProvider.createEphemeralKey(API_VERSION, object : EphemeralKeyUpdateListener {
            override fun onKeyUpdate(stripeResponseJson: String) {
                val parsed = try {
                    val json = JSONObject(stripeResponseJson)
                    json.getString("secret")
                    val owner = json.getJSONArray("associated_objects").getJSONObject(0)
                    if (owner.getString("type") != "customer") throw JSONException("not a customer's key")
                    Key(owner.getString("id"), json.getLong("expires"))
                } catch (e: JSONException) {
                    null
                }
                when {
                    parsed == null -> onError(0, "Received an ephemeral key that could not be parsed")
                    parsed.expires <= System.currentTimeMillis() / 1000 -> onError(0, "The ephemeral key has expired")
                    else -> {
                        key = parsed
                        request(parsed.customerId)
                    }
                }
            }

            override fun onKeyUpdateFailure(responseCode: Int, message: String) {
                onError(responseCode, message)
            }
        })
    }

    companion object {
        const val API_VERSION = "2020-03-02"

        private var instance: CustomerSession? = null

        @JvmStatic
        fun initCustomerSession(context: Context, ephemeralKeyProvider: EphemeralKeyProvider) {
            // The context is not used here, whereas the Stripe SDK builds its API client with it.
            instance = CustomerSession(ephemeralKeyProvider)
        }

        @JvmStatic
        fun getInstance(): CustomerSession =
            instance ?: throw IllegalStateException("Attempted to get instance of CustomerSession without initialization.")

        @JvmStatic
        fun endCustomerSession() {
            instance = null
        }
    }
}
