/*
 * After a successful surgery country check, hides the progress indicator and then runs the
 * callback, ignoring the result value.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.base.presenter.BasePresenter

internal class SurgeryCountryCheckSuccessHandler(
    private val presenter: BasePresenter<*>,
    private val responseHandler: () -> Unit
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        presenter.apply {
            dismissProgress()
            responseHandler()
        }
    }
}
