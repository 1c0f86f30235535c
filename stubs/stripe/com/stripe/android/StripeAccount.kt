package com.stripe.android

import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.SetupIntent
import java.util.UUID

/**
 * Stand-in for the Stripe payments SDK (com.stripe.android), with only the members this app calls.
 * The served SDK keeps a customer's cards on Stripe's servers (api.stripe.com, https, no setting
 * points it elsewhere), which are not here. This object plays that side for this process: the
 * payment methods made from the card fields the app's form gives, the methods attached to each
 * customer (the customer that the ephemeral key from the app's API names), and the set-up intents
 * confirmed with a client secret from the app's API. It starts empty and lives as long as the
 * process, as stubs/api does.
 */
internal object StripeAccount {

    private val paymentMethods = HashMap<String, PaymentMethod>()
    private val customers = HashMap<String, MutableList<String>>()
    private val setupIntents = HashMap<String, SetupIntent>()

    class StripeException(message: String) : Exception(message)

    /**
     * Ids are made locally from a random UUID, whereas with the Stripe SDK they come from Stripe's
     * servers.
     */
    fun newId(prefix: String) = prefix + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24)

    @Synchronized
    fun save(paymentMethod: PaymentMethod) {
        paymentMethods[paymentMethod.id!!] = paymentMethod
    }

    @Synchronized
    fun attached(customerId: String): List<PaymentMethod> =
        customers[customerId].orEmpty().mapNotNull { paymentMethods[it] }

    @Synchronized
    fun attach(customerId: String, paymentMethodId: String): PaymentMethod {
        val paymentMethod = paymentMethods[paymentMethodId]
            ?: throw StripeException("No such PaymentMethod: '$paymentMethodId'")
        val owner = customers.entries.firstOrNull { paymentMethodId in it.value }?.key
        if (owner != null && owner != customerId) {
            throw StripeException("The payment method you provided has already been attached to a customer.")
        }
        val ids = customers.getOrPut(customerId) { ArrayList() }
        if (paymentMethodId !in ids) ids.add(paymentMethodId)
        return paymentMethod.copy(customerId = customerId)
    }

    @Synchronized
    fun detach(customerId: String, paymentMethodId: String): PaymentMethod {
        val ids = customers[customerId]
        if (ids == null || !ids.remove(paymentMethodId)) {
            throw StripeException("The payment method $paymentMethodId is not attached to customer $customerId")
        }
        return paymentMethods.getValue(paymentMethodId).copy(customerId = null)
    }

    /** Confirms the set-up intent that [clientSecret] belongs to with one of the account's payment methods. */
    @Synchronized
    fun confirmSetupIntent(clientSecret: String, paymentMethodId: String): SetupIntent {
        val id = clientSecret.substringBefore("_secret_")
        if (!id.startsWith("seti_") || id == clientSecret) {
            throw StripeException("Invalid client secret: $clientSecret")
        }
        val paymentMethod = paymentMethods[paymentMethodId]
            ?: throw StripeException("No such PaymentMethod: '$paymentMethodId'")
        setupIntents[clientSecret]?.takeIf { it.status == SetupIntent.Status.Succeeded }?.let {
            throw StripeException("You cannot confirm this SetupIntent because it has already succeeded after being previously confirmed.")
        }
        // Every confirmation that gets this far succeeds, whereas Stripe's servers can also leave
        // an intent needing authentication or fail it with the card.
        return SetupIntent(id, clientSecret, paymentMethodId, paymentMethod, SetupIntent.Status.Succeeded)
            .also { setupIntents[clientSecret] = it }
    }

    @Synchronized
    fun setupIntent(clientSecret: String): SetupIntent =
        setupIntents[clientSecret] ?: throw StripeException("No such setupintent: '${clientSecret.substringBefore("_secret_")}'")
}
