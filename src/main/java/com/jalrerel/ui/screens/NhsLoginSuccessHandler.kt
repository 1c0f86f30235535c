/*
 * Ignores the SocialAuthUserResponse contents and just runs the no-argument callback supplied at
 * construction.
 */
package com.jalrerel.ui.screens

import com.jalrerel.data.api.model.response.login.SocialAuthUserResponse

internal class NhsLoginSuccessHandler(private val nhsResponseHandler: () -> Unit) : (SocialAuthUserResponse) -> Unit {

    override fun invoke(it: SocialAuthUserResponse) {
        nhsResponseHandler()
    }
}
