package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponseObject
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.LinkageResponse

/**
 *  Handles a [LinkageResponse].
 */
private class LinkageResponseHandler(
    val dependent: Dependent?,
    val userManager: UserManagerImpl,
    val responseHandler: (gpsocId: String?) -> Unit,
) : Function1<DefaultResponseObject<LinkageResponse?>, Unit> {

    /**
     *  Stores the linked gpsocId and passes it to the response handler.
     */
    override operator fun invoke(result: DefaultResponseObject<LinkageResponse?>) {

        //  Update the gpsocId in surgery manager
        result.data?.gpsocId?.let { gpsocId ->

            userManager.surgeryManager.onLinkageCompleted(gpsocId)
        }
        when {
            dependent != null -> {

                // Overwritten even with null when the response carries no data.
                dependent.gpsocId = result.data?.gpsocId
                // Returns early only when saveDependent gives a non-null result. Otherwise the
                // user record gets the same gpsocId too.
                userManager.dataManager.saveDependent(dependent)?.let {

                    responseHandler.invoke(result.data?.gpsocId)
                    return
                }
            }
        }
        //  No dependent, or it could not be saved: update the user instead
        userManager.dataManager.user?.also { user ->

            user.gpsocId = result.data?.gpsocId
            userManager.updateUser(user)
        }
        // Runs exactly once on every path, with a null gpsocId if the response had none.
        responseHandler.invoke(result.data?.gpsocId)
    }
}
