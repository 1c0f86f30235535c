/*
 * Saves the dependent returned by a profile picture update, then passes the same value to the
 * callback.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Dependent

/**
 *  Handles the profile picture update response.
 */
private class UpdateDependentProfilePictureHandler(
    val userManager: UserManagerImpl,
    val responseHandler: (dependent: Dependent?) -> Unit,
) : Function1<DefaultResponse<Dependent?>, Unit> {

    override operator fun invoke(result: DefaultResponse<Dependent?>) {

        // A null response is still passed to both saveDependent and responseHandler.
        userManager.dataManager.saveDependent(result.response())
        responseHandler.invoke(result.response())
    }
}
