/*
 * Passes each Throwable straight to the presenter's onThrowableError for handling.
 */
package com.jalrerel.ui.screens

internal class CheckOrderStatusErrorHandler(private val presenter: MainActivityPresenter) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        presenter.onThrowableError(e)
    }
}
