/*
 * Delivers fetched exemptions to the caller and then saves the same list locally.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.Exemption
import com.jalrerel.data.execute

internal class FetchExemptionsHandler(
    private val responseHandler: (List<Exemption>) -> Unit,
    private val impl: UserManagerImpl,
    private val errorHandler: (Throwable) -> Unit
) : Function1<DefaultResponse<Exemption>, Unit> {
    override fun invoke(it: DefaultResponse<Exemption>) {
        // The callback runs before the save starts, so the caller does not wait on storage.
        responseHandler(it.response)
        // Saved ids are discarded, and only a save failure reaches errorHandler.
        impl.dataManager.exemptions().save(it.response).execute(
            ExemptionIdsIgnoreHandler,
            errorHandler
        )
    }
}
