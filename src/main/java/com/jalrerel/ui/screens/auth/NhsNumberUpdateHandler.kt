/*
 * Sets the held NHS number on the held user and sends that user to the user manager, then reports
 * the User passed to invoke rather than the held one.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.User

internal class NhsNumberUpdateHandler(
            private val user: User,
            private val nhsNumber: String?,
            private val userManager: UserManagerImpl,
            private val responseHandler: (User) -> Unit
        ) : ((User) -> Unit) {

            override fun invoke(it: User) {
                user.nhsNumber = nhsNumber
                userManager.updateUser(user)
                responseHandler.invoke(it)
            }
        }
