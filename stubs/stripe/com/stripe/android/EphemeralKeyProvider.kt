package com.stripe.android

/** Stand-in (see StripeAccount): the app's way of getting a customer's ephemeral key from its API. */
interface EphemeralKeyProvider {
    fun createEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener)
}

/** Takes the ephemeral key (the JSON that the app's API answers with) or the reason it failed. */
interface EphemeralKeyUpdateListener {
    fun onKeyUpdate(stripeResponseJson: String)
    fun onKeyUpdateFailure(responseCode: Int, message: String)
}
