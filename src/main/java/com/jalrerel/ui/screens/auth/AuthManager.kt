/*
 * Declares the authentication operations screens call: email and social login, registration,
 * password reset, logout, push-token registration, NHS account refresh and matching, GP linkage,
 * payment setup and verification email. Results arrive through callbacks, and calls that can drive
 * navigation also take a UserNavigator and a BaseView.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.base.presenter.BaseView
import com.jalrerel.data.api.BasicResponse
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.request.GPIntegrationDetails
import com.jalrerel.data.api.model.request.SocialLoginRequest
import com.jalrerel.data.api.model.request.UserLoginRequest
import com.jalrerel.data.api.model.request.UserNHSMatchRequest
import com.jalrerel.data.api.model.response.ClientSecretKey
import com.jalrerel.data.api.model.response.VerificationEmailResponse
import com.jalrerel.data.api.model.response.login.SocialAuthUserResponse
import com.jalrerel.ui.screens.auth.social.SocialLoginManager

/**
 * Every call except isLoggedIn reports its outcome through the given callbacks rather than a
 * return value. The handlers are typed as the implementation calls them.
 */
interface AuthManager {
    /**
     * Takes no token, unlike the overload below, which registers the token passed in.
     */
    fun registerPushToken(errorHandler: (Throwable) -> Unit)
    fun registerPushToken(token: String, errorHandler: (Throwable) -> Unit)

    fun login(
        userLoginRequest: UserLoginRequest,
        responseHandler: (User) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    fun logout(responseHandler: (BasicResponse) -> Unit, errorHandler: (Throwable) -> Unit)

    fun register(
        user: User,
        responseHandler: (User) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    fun resetPassword(
        user: User,
        responseHandler: (BasicResponse) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    fun isLoggedIn(): Boolean

    /**
     * The handler gets a non-null Boolean.
     */
    fun emailExists(email: String, responseHandler: (Boolean) -> Unit, errorHandler: (Throwable) -> Unit)

    fun clientSecret(
        responseHandler: (ClientSecretKey) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * The handler's parameter is Any?, so callers get an untyped result that may be null and must
     * cast it themselves.
     */
    fun createPaymentCustomer(
        apiVersion: String,
        responseHandler: (Any?) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * Takes no callbacks at all, so callers learn nothing of its outcome.
     */
    fun authoriseLegacyToken()

    fun refreshNHSUser(responseHandler: (SocialAuthUserResponse) -> Unit, errorHandler: (Throwable) -> Unit)

    fun matchNHSUser(request: UserNHSMatchRequest, responseHandler: (SocialAuthUserResponse) -> Unit, errorHandler: (Throwable) -> Unit)

    /**
     * Both the GP details and the view may be null here, whereas handleLinkageMatchResponse
     * requires a non-null view; only failures are reported, through errorHandler.
     */
    fun linkage(gpIntegrationDetails: GPIntegrationDetails?, userNavigator: UserNavigator, view: BaseView?, errorHandler: (Throwable) -> Unit)

    fun handleLinkageMatchResponse(response: SocialAuthUserResponse, userNavigator: UserNavigator, view: BaseView, errorHandler: (Throwable) -> Unit)

    /**
     * The callback takes no arguments, and the removal below takes none either, so removal cannot
     * name which callback to drop.
     */
    fun addNhsUserConfirmationListener(responseHandler: () -> Unit)

    fun removeNhsUserConfirmationListener()

    /**
     * May return null; the overload below takes a prepared SocialLoginRequest instead and returns
     * nothing.
     */
    fun socialLogin(loginType: String, view: BaseView?, userNavigator: UserNavigator, responseHandler: (SocialAuthUserResponse) -> Unit, errorHandler: (Throwable) -> Unit) : SocialLoginManager?

    fun socialLogin(socialLoginRequest: SocialLoginRequest, responseHandler: (SocialAuthUserResponse) -> Unit, errorHandler: (Throwable) -> Unit)

    fun sendVerificationEmail(type: String?, userId: String, responseHandler: (VerificationEmailResponse) -> Unit, errorHandler: (Throwable) -> Unit)
}
