package com.jalrerel.ui.screens.auth

/**
 *  Prints the stack trace of an error.
 */
private object InitUserDataErrorLogger : Function1<Throwable, Unit> {

    /**
     * The error is only printed and never rethrown, so the caller carries on.
     */
    override operator fun invoke(error: Throwable) = error.printStackTrace()
}
