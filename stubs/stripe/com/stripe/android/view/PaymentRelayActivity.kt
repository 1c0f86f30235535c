package com.stripe.android.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Stand-in (see com.stripe.android.StripeAccount): hands the outcome of a set-up intent's
 * confirmation back to the screen that asked for it, as its activity result.
 */
class PaymentRelayActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK, Intent().putExtras(intent.extras ?: Bundle()))
        finish()
    }

    companion object {
        const val EXTRA_CLIENT_SECRET = "client_secret"
        const val EXTRA_ERROR = "error"
    }
}
