package com.stripe.android

import com.stripe.android.model.SetupIntent

/** Stand-in (see StripeAccount): how the confirmation of an intent ended. */
abstract class StripeIntentResult<out T>(val intent: T, val outcome: Int, val failureMessage: String?) {
    object Outcome {
        const val UNKNOWN = 0
        const val SUCCEEDED = 1
        const val FAILED = 2
        const val CANCELED = 3
        const val TIMEDOUT = 4
    }
}

/** The confirmed set-up intent and its outcome. */
class SetupIntentResult(intent: SetupIntent, outcome: Int, failureMessage: String? = null) :
    StripeIntentResult<SetupIntent>(intent, outcome, failureMessage)
