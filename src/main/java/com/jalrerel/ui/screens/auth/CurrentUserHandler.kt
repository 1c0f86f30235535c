/*
 * Turns a nullable User result into either the success callback or the error callback.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.model.User

/**
 *  Handles a [User]
 */
internal class CurrentUserHandler(
    private val errorHandler: (Throwable) -> Unit,
    private val responseHandler: (User) -> Unit

) : Function1<User?, Unit> {
    override fun invoke(user: User?) {
        // A null user is reported to errorHandler as a new AppError instead of being passed on.
        user?.let {
            responseHandler(user)
        } ?: errorHandler(AppError())
    }
}
