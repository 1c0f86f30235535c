/*
 * On a response, sets the held postcode on the held user and reports that user; the response
 * itself is not read.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.User

internal class PostcodeUpdateHandler(private val user: User, private val postcode: String?, private val responseHandler: (User) -> Unit) :
            ((DefaultResponse<User>) -> Unit) {
            override fun invoke(it: DefaultResponse<User>) {
                user.postcode = postcode
                responseHandler.invoke(user)
            }
        }
