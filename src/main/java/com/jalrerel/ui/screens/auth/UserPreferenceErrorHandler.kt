package com.jalrerel.ui.screens.auth

internal object UserPreferenceErrorHandler : ((Throwable) -> Unit) {
            /**
             * Failures are ignored; nothing is shown or retried from here.
             */
            override fun invoke(it: Throwable) {
            }
        }
