package com.jalrerel.ui.screens.auth

// Errors from loading the user preference are ignored.
internal object UserPreferenceErrorHandler : ((Throwable) -> Unit) {
            /**
             * Failures are ignored; nothing is shown or retried from here.
             */
            override fun invoke(it: Throwable) {
            }
        }
