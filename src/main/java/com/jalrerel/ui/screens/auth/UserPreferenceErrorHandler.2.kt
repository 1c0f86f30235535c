package com.jalrerel.ui.screens.auth

// Errors from loading the user preference are ignored.
object UserPreferenceErrorHandler : (Throwable) -> Unit {
    /**
     * Empty body, so every Throwable passed here is dropped without logging or rethrow.
     */
    override fun invoke(it: Throwable) {
    }
}
