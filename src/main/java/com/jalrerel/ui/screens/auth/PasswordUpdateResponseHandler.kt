/*
 * Forwards the whole DefaultResponse<User> unchanged to a callback that accepts Any, without
 * reading or saving its contents.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.User

internal class PasswordUpdateResponseHandler(private val responseHandler: (Any) -> Unit) :
            ((DefaultResponse<User>) -> Unit) {

            override fun invoke(it: DefaultResponse<User>) {
                responseHandler.invoke(it)
            }
        }
