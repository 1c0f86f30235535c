package com.stripe.android

/** Stand-in (see StripeAccount): the answer of one Stripe request. */
interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}
