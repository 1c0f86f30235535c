/*
 * After an exemption is deleted, clears the stored exemption status locally and then forwards the
 * raw response to the callback.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.DeleteExemptionResponse
import com.jalrerel.data.api.model.response.Dependent

internal class DeleteExemptionHandler(
    private val dependent: Dependent?,
    private val impl: UserManagerImpl,
    private val responseHandler: (Any) -> Unit
) : Function1<DefaultResponse<DeleteExemptionResponse>, Unit>{
    override fun invoke(it: DefaultResponse<DeleteExemptionResponse>) {
        // Without a saved dependent the user's own preferences are updated instead
        dependent?.run {
            // The status is cleared before saving, so the stored dependent no longer carries the
            // deleted exemption.
            exemptionStatus = null
            impl.dataManager.saveDependent(this)
        } ?: impl.updateUserPreference(null)
        // The callback receives the whole DefaultResponse, whichever local update ran.
        responseHandler(it)
    }
}
