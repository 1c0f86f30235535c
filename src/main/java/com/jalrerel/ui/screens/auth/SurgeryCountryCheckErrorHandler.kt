/*
 * On a failed surgery country check, hides the progress indicator and offers a retry that reruns
 * the whole check.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.response.Dependent

internal class SurgeryCountryCheckErrorHandler(
    private val presenter: BasePresenter<*>,
    private val impl: UserManagerImpl,
    private val dependent: Dependent?,
    private val responseHandler: () -> Unit
) : Function1<Throwable, Unit>{
    override fun invoke(error: Throwable) {
        presenter.apply {
            dismissProgress()
            // The retry calls checkSurgeryCountryAndUpdateExemption with the same dependent,
            // presenter and callback, so repeated failures keep offering retries. Both retry
            // lambda arguments are ignored.
            onErrorTryAgain(error) { _, _ ->
                impl.checkSurgeryCountryAndUpdateExemption(dependent, presenter, responseHandler)
            }
        }
    }
}
