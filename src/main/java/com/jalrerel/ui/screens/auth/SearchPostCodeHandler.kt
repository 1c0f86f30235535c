/*
 * Reports the postcode of the looked-up user, which may be null, to the callback.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.User

internal class SearchPostCodeHandler(
    private val responseHandler: (String?) -> Unit
) : Function1<User, Unit> {
    override fun invoke(it: User) {
        responseHandler(it.postcode)
    }
}
