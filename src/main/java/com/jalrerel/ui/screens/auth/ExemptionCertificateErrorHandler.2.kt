package com.jalrerel.ui.screens.auth

internal object ExemptionCertificateErrorHandler : ((Throwable) -> Unit) {
            /**
             * Failures are swallowed, so callers get no error signal from here.
             */
            override fun invoke(it: Throwable) {}
        }
