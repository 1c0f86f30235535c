/*
 * Forwards the whole DefaultResponse<User>, unchanged and unread, to a callback that accepts Any.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.User

internal class EmailUpdateResponseHandler(private val responseHandler: (Any) -> Unit) :
            ((DefaultResponse<User>) -> Unit) {

            override fun invoke(it: DefaultResponse<User>) {
                responseHandler.invoke(it)
            }
        }
