/*
 * After an exemption update returns, clears the dependent's exemption certificate, saves it and
 * reports it back.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Dependent

/**
 *  Handles the exemption update response.
 */
private class UpdateDependentExemptionHandler(
    val dependent: Dependent,
    val userManager: UserManagerImpl,
    val responseHandler: (dependent: Dependent) -> Unit,
    ) : Function1<DefaultResponse<Dependent?>, Unit> {

    override operator fun invoke(result: DefaultResponse<Dependent?>) {

        // The dependent given at construction, not the response body, is changed in place and
        // reported.
        dependent.exemptionCertificate = null
        userManager.dataManager.saveDependent(dependent)
        // Runs whatever saveDependent returns.
        responseHandler.invoke(dependent)
    }
}
