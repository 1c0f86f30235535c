package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.model.User

/**
 *  Handles a [User]
 */
private class CurrentUserHandler(
    val errorHandler: (t: Throwable) -> Unit,
    val responseHandler: (user: User) -> Unit,
) : Function1<User?, Unit> {

    override operator fun invoke(result: User?) {

        // A null user is turned into a generic AppError, so responseHandler only sees a real user.
        result?.let { user ->

            responseHandler.invoke(user)
        } ?: errorHandler.invoke(AppError())
    }
}
