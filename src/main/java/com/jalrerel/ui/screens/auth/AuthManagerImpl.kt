/*
 * Runs the app's sign-in and account calls against the API and local stores: email registration
 * and login, social and NHS sign-in, push token registration, password reset, logout and payment
 * setup. Most methods call apiManager.auth and pass two lambdas to execute, the first for the
 * response and the second for the error. Email, password and social logins go through
 * onAuthResponse, which saves the token, updates userManager and refreshes the user's preferences
 * before the caller's handler runs. Social sign-in builds a login manager, may show an NHS alert
 * dialog first, then sends the result to navigation or GP linkage screens. One listener field lets
 * a screen hear about finished NHS matches.
 */
package com.jalrerel.ui.screens.auth

import com.google.firebase.messaging.FirebaseMessaging
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.BasicResponse
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.execute
import com.jalrerel.data.api.model.PushToken
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.ValidateEmailRequest
import com.jalrerel.data.api.model.request.AttributionRequest
import com.jalrerel.data.api.model.request.GPIntegrationDetails
import com.jalrerel.data.api.model.request.SocialLoginRequest
import com.jalrerel.data.api.model.request.UserLoginRequest
import com.jalrerel.data.api.model.request.UserNHSMatchRequest
import com.jalrerel.data.api.model.request.UserRegistrationRequest
import com.jalrerel.data.api.model.response.ClientSecretKey
import com.jalrerel.data.api.model.response.VerificationEmailResponse
import com.jalrerel.data.api.model.response.login.SocialAuthUserResponse
import com.jalrerel.data.api.model.response.login.UserAuthResponse
import com.jalrerel.logDebug
import com.jalrerel.notifications.LocalAlarmManager
import com.jalrerel.ui.screens.auth.social.FacebookLoginManager
import com.jalrerel.ui.screens.auth.social.GoogleLoginManager
import com.jalrerel.ui.screens.auth.social.NHSLoginManager
import com.jalrerel.ui.screens.auth.social.SocialLoginCallback
import com.jalrerel.ui.screens.auth.social.SocialLoginManager
import com.jalrerel.ui.screens.auth.social.SocialUser
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.base.TransparentDialog
import com.jalrerel.ui.widgets.CustomImageButton
import com.jalrerel.utils.TimeUtils
import org.joda.time.DateTime
import java.lang.ref.WeakReference

/**
 * Apart from nhsUserConfirmationListener, the class keeps no state of its own. Tokens, preferences
 * and the current user live in dataManager and userManager, which several methods read and write,
 * so the order of calls into them matters.
 */
class AuthManagerImpl(
    private val dataManager: DataManager,
    private val apiManager: ApiManager,
    internal val userManager: UserManager,
    private val localAlarmManager: LocalAlarmManager,
    internal val analyticsManager: AnalyticsManager
) : AuthManager {

    /**
     * Does nothing when a refresh token is already stored, so it only fetches a token for sessions
     * that have none.
     */
    override fun authoriseLegacyToken() {
        if (dataManager.preferencesManager.refreshToken == null) {
            apiManager.auth.authorise()
                .execute({
                    // The token is saved only when both nested responses are present. A failure is
                    // printed and never reaches any caller.
                    it.response()?.response()?.let {
                        dataManager.saveToken(it)
                    }
                }, {
                    it.printStackTrace()
                })
        }
    }

    /**
     * Fetches the messaging token asynchronously. Only the success listener is attached, so a
     * failed fetch or a null token never calls errorHandler.
     */
    override fun registerPushToken(errorHandler: (Throwable) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            if (it != null) {
                registerPushToken(it, errorHandler)
            }
        }
    }

    override fun isLoggedIn(): Boolean = dataManager.isLoggedIn

    override fun registerPushToken(token: String, errorHandler: (Throwable) -> Unit) {
        apiManager.auth.pushToken(PushToken(token))
            .execute({
                // Stores the server's id for the token. The caller's errorHandler is not involved
                // on success.
                dataManager.savePushTokenId(it.response().tokenId)
            }, errorHandler)
    }

    // Attaches the stored attribution link, if one was actioned, to the request
    private fun <T : AttributionRequest> T.withAttribution(): T {
        // A stored date of zero or below means no link was actioned, so the request goes out
        // unchanged. A date with no stored link string also leaves the request unchanged.
        dataManager.preferencesManager.getLong("BranchLinkDate")
            .takeIf { it > 0 }
            ?.let { dateLinkActioned ->
                dataManager.preferencesManager.getString("BranchLink")
                    ?.let { link ->
                        this.link = link
                        this.dateLinkActioned = dateLinkActioned
                    }
            }

        return this
    }


    override fun register(
        user: User,
        responseHandler: (User) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // The request carries attribution before sending. If the auth response has no
        // userResponse, responseHandler is never called.
        apiManager.auth.register(UserRegistrationRequest(user).withAttribution())
            .execute({ dataResponse ->
                onAuthResponse(dataResponse.response()) {
                    it.userResponse?.let(responseHandler)
                }
            }, errorHandler)
    }

    override fun login(
        userLoginRequest: UserLoginRequest,
        responseHandler: (User) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // The same flow as register. The login request itself is mutated by withAttribution before
        // it is sent.
        apiManager.auth.login(userLoginRequest.withAttribution())
            .execute({ dataResponse ->
                onAuthResponse(dataResponse.response()) {
                    it.userResponse?.let(responseHandler)
                }
            }, errorHandler)
    }


    /**
     * Shared post-login step for email and social logins. It persists the token and user, then
     * calls responseHandler at most once. When userResponse is null, the handler is not called at
     * all.
     */
    internal fun onAuthResponse(
        authResponse: UserAuthResponse,
        responseHandler: (UserAuthResponse) -> Unit
    ) {
        // A response without a token leaves the stored token untouched.
        if (authResponse.token != null) {
            dataManager.saveToken(authResponse)
        }

        var userResponse = authResponse.userResponse
        // Once the server reports an attribution link on the user, the stored actioned date that
        // withAttribution checks is removed.
        if (userResponse?.attribution?.link != null) {
            dataManager.preferencesManager.remove("BranchLinkDate")
        }

        if (userResponse != null) {
            // The invite chain is stored even when the user has no id.
            userManager.invitedByChain = authResponse.chain

            // A user with a null id skips updateUser and the preference refresh, and
            // responseHandler runs at once through the elvis branch.
            userResponse.userId?.let {
                userManager.updateUser(userResponse)
                // Both the success and the failure lambdas call responseHandler, so a failed
                // preference refresh still completes the login and only logs the error.
                userManager.refreshUserPreference(it, {

                    // The adherence alarm is rescheduled from the stored time, converted to local
                    // time, only while adherence notifications are on. This happens before the
                    // caller is told.
                    if (dataManager.preferencesManager.isAdherenceNotificationsOn) {
                        TimeUtils.convertToLocal(DateTime(dataManager.preferencesManager.adherenceAlarmTime))
                            .let(localAlarmManager::setScheduleLocalAlarm)
                    }
                    responseHandler(authResponse)
                }) {
                    responseHandler(authResponse)
                    logDebug(AppError(it.localizedMessage).localizedMessage)
                }

            } ?: responseHandler(authResponse)
        }
    }

    override fun refreshNHSUser(
        responseHandler: (SocialAuthUserResponse) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // Unlike onAuthResponse, this path saves no token. It only updates the user when the
        // returned user has an id.
        apiManager.auth.refreshNHSUser().execute(
            { dataResponse ->
                val userAuthtResponse = dataResponse.response()
                // A null response body becomes an AppError with no message, so the caller always
                // gets exactly one callback.
                userAuthtResponse?.let { authResponse ->
                    authResponse.userResponse?.let { authUser ->
                        authUser.userId?.let {
                            userManager.updateUser(authUser)
                        }
                    }

                    responseHandler(authResponse)
                } ?: errorHandler(AppError())
            }, { errorHandler(it) })
    }

    override fun socialLogin(
        socialLoginRequest: SocialLoginRequest,
        responseHandler: (SocialAuthUserResponse) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.auth.run {
            // A request typed "nhs_refresh" is rewritten in place to "nhs" and sent to the refresh
            // endpoint without attribution. Every other type goes to socialLogin with attribution.
            if (socialLoginRequest.loginType == "nhs_refresh") {
                socialLoginRequest.loginType = "nhs"
                refreshNHSUser(socialLoginRequest)
            } else {
                socialLogin(socialLoginRequest.withAttribution())
            }
        }
            .execute({ dataResponse ->
                dataResponse.response()?.let { authResponse ->
                    onAuthResponse(authResponse) {
                        responseHandler(authResponse)
                    }
                } ?: errorHandler(AppError())
            }, errorHandler)
    }

    override fun socialLogin(
        loginType: String,
        view: BaseView?,
        userNavigator: UserNavigator,
        responseHandler: (SocialAuthUserResponse) -> Unit,
        errorHandler: (Throwable) -> Unit
    ): SocialLoginManager? {

        // An unknown loginType gives null. The method then still runs but starts no login and
        // returns null.
        val loginManager = when (loginType) {
            "nhs_refresh", "nhs" -> NHSLoginManager(loginType)
            "google" -> GoogleLoginManager()
            "facebook" -> FacebookLoginManager()
            else -> null
        }

        // The activity is taken from an activity view first, then from a fragment view's activity.
        // With no view or no activity, no login starts, but the manager is still returned.
        view?.let { viewInstance ->
            var baseActivity: BaseActivity<BasePresenter<*>>? = null
            if (viewInstance is BaseActivityView) {
                baseActivity = viewInstance.baseActivity
            }
            if (baseActivity == null && viewInstance is BaseFragmentView) {
                baseActivity = viewInstance.baseFragment?.baseActivity
            }

            // Only "nhs", not "nhs_refresh", shows the alert, and only when the preferred surgery
            // has GP integration.
            baseActivity?.let { activity ->
                if (loginType == "nhs" &&
                    dataManager.userPreferences?.preferredSurgery?.isGpsocIntegration == true
                ) {

                    TransparentDialog(activity).also { dialog ->
                        dialog.hideCloseButton()
                        NHSLoginAlertView(activity).apply {
                            // The first argument is true when the user has no surgery. The two
                            // lambdas open the terms and the privacy policy pages.
                            bind(dataManager.userPreferences?.hasSurgery() != true,
                                {
                                    activity.openUrl(activity.getString(R.string.url_terms_and_conditions))
                                },
                                {
                                    activity.openUrl(activity.getString(R.string.url_privacy_policy))
                                })

                            // Login starts only from this button, after the dialog is dismissed.
                            // The analytics event is sent after the login has been started.
                            findViewById<CustomImageButton>(R.id.nhsLoginButton)?.setOnClickListener {
                                dialog.dismiss()
                                socialLogin(
                                    loginManager,
                                    viewInstance,
                                    activity,
                                    userNavigator,
                                    responseHandler,
                                    errorHandler
                                )
                                analyticsManager.nhsLogin.nhsLoginPopupContinue()
                            }
                        }
                            .also {
                                dialog.show(it)
                            }
                    }
                } else {
                    socialLogin(
                        loginManager,
                        viewInstance,
                        activity,
                        userNavigator,
                        responseHandler,
                        errorHandler
                    )
                }
            }
        }

        // The returned manager lets the caller forward results to it, if the manager needs them.
        // It is returned even when no login was started.
        return loginManager
    }

    private fun socialLogin(
        loginManager: SocialLoginManager?,
        view: BaseView,
        activity: BaseActivity<BasePresenter<*>>,
        userNavigator: UserNavigator,
        responseHandler: (SocialAuthUserResponse) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // The activity is passed wrapped in a WeakReference before login is called, so init must
        // come first.
        loginManager?.init(WeakReference(activity))

        // Every callback path except startProgress dismisses the progress shown on the view.
        loginManager?.login(object : SocialLoginCallback {

            override fun startProgress() {
                view.showProgress()
            }

            override fun onSuccess(socialUser: SocialUser) {

                // The social user's token, type and redirect URI become a request for the
                // endpoint-level socialLogin overload.
                SocialLoginRequest(
                    socialUser.accessToken,
                    socialUser.loginType,
                    socialUser.redirectUri
                )
                    .let {
                        // With an email present, the result is only passed on. Without an email,
                        // the NHS match and linkage handling below also runs.
                        if (socialUser.email != null) {
                            socialLogin(it, {
                                view.dismissProgress()
                                responseHandler(it)
                            }, { error ->
                                view.dismissProgress()
                                errorHandler(error)
                            })
                        } else {
                            socialLogin(it, {
                                view.dismissProgress()

                                // isNew is copied onto the user before the caller sees the
                                // response.
                                it.userResponse?.isNew = it.newUser

                                // responseHandler runs before any navigation below, so the
                                // caller's own handling happens first.
                                responseHandler(it)

                                // For example, matchSuccess true with newUser false still logs the
                                // skipped event, with false as its argument.
                                if (it.matchSuccess == true || it.newUser) {
                                    analyticsManager.nhsLogin.nhsLoginConfirmationViewSkipped(it.newUser)
                                }

                                // A failed match takes precedence over the GP linkage check. The
                                // user is sent to confirm among the returned surgeries.
                                if (it.nhsMatchFailed()) {
                                    analyticsManager.nhsLogin.nhsLoginLinkageFailed()
                                    userNavigator.nhsUserConfirmation(
                                        it.surgeries,
                                        it.userResponse
                                    )
                                } else if (it.gpsocSuccess == true && it.token == null) {
                                    handleLinkageMatchResponse(
                                        it,
                                        userNavigator,
                                        view,
                                        errorHandler
                                    )
                                }
                            }, { error ->
                                view.dismissProgress()
                                errorHandler(error)
                            })
                        }
                    }
            }

            override fun onError(error: String?) {
                view.dismissProgress()
                errorHandler(AppError(error))
            }

            override fun finishProgress() {
                view.dismissProgress()
            }

            override fun onCancel() {
                view.dismissProgress()
            }
        })
    }

    /**
     * With linkage error data, this shows the failure screen, whose action retries linkage using
     * the user's GP credentials. Without it, progress is dismissed and a default error warning
     * with an empty title is shown.
     */
    override fun handleLinkageMatchResponse(
        response: SocialAuthUserResponse,
        userNavigator: UserNavigator,
        view: BaseView,
        errorHandler: (Throwable) -> Unit,
    ) {
        response.linkageError?.let { linkageData ->
            userNavigator.linkageFailure(linkageData,
                OnActionListener {
                    linkage(response.userResponse?.gpIntegrationCredentials, userNavigator, view, errorHandler)
                })
        } ?: run {
            view.dismissProgress()
            userNavigator.showWarning("", AppError().defaultError())
        }
    }

    /**
     * Null details do nothing: no progress is shown and neither navigator nor errorHandler is
     * called.
     */
    override fun linkage(
        gpIntegrationDetails: GPIntegrationDetails?,
        userNavigator: UserNavigator,
        view: BaseView?,
        errorHandler: (Throwable) -> Unit
    ) {
        gpIntegrationDetails?.let { details ->
            view?.showProgress()
            // Progress shown above is dismissed on both outcomes, before success navigation or the
            // error callback.
            userManager.linkage(
                details,
                {
                    view?.dismissProgress()
                    userNavigator.linkageSuccess()
                },
                { error ->
                    view?.dismissProgress()
                    errorHandler(error)
                }
            )
        }
    }

    override fun emailExists(
        email: String,
        responseHandler: (Boolean) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // Both stored tokens are cleared before the check, so this call runs with no saved
        // session.
        dataManager.preferencesManager?.saveToken(null)
        dataManager.preferencesManager?.saveRefreshToken(null)

        apiManager.auth.emailExists(ValidateEmailRequest(email)).execute({
            // A response without data counts as the email not existing.
            responseHandler(it.data?.isEmailExist ?: false)
        }, errorHandler)

    }

    override fun sendVerificationEmail(
        type: String?,
        userId: String,
        responseHandler: (VerificationEmailResponse) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // The response is passed on unchanged. Type may be null and is sent as given.
        apiManager.auth.sendVerificationEmail(userId, type).execute({
            responseHandler(it)
        }, errorHandler)
    }

    override fun resetPassword(
        user: User,
        responseHandler: (BasicResponse) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.auth.resetPassword(user).execute({
            responseHandler(it)
        }, errorHandler)
    }

    override fun logout(
        responseHandler: (BasicResponse) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.auth.logout().execute({
            responseHandler(it)
        }, errorHandler)
    }

    override fun clientSecret(
        responseHandler: (ClientSecretKey) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // Uses the current user id held by userManager, so a user should be loaded before this
        // call.
        apiManager.auth.clientSecret(userManager.currentUserId).execute({
            responseHandler(it.response)
        }, errorHandler)
    }

    override fun createPaymentCustomer(
        apiVersion: String,
        responseHandler: (Any?) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // The data payload is passed on untyped, as Any?.
        apiManager.auth.createPaymentCustomer(userManager.currentUserId, apiVersion).execute({
            responseHandler(it.data)
        }, errorHandler)
    }

    override fun matchNHSUser(
        request: UserNHSMatchRequest,
        responseHandler: (SocialAuthUserResponse) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {

        // The caller is told first. The user update, preference refresh and listener follow
        // afterwards.
        apiManager.auth.matchNHSUser(request).execute({
            responseHandler((it.response()))

            it.response()?.let { socialAuthUserResponse ->
                socialAuthUserResponse.userResponse?.let { updatedUser ->
                    userManager.updateUser(updatedUser)
                    // errorHandler is reused for the preference refresh, so one call can report an
                    // error after responseHandler has already run.
                    userManager.refreshUserPreference(updatedUser.userId, errorHandler)
                    // The listener fires only when the match returned a user. It does not wait for
                    // the preference refresh to finish.
                    nhsUserConfirmationListener?.invoke()
                }
            }
        }, errorHandler)
    }

    /**
     * A single slot: adding a listener replaces any earlier one, and removing it clears that slot.
     */
    var nhsUserConfirmationListener: (() -> Unit)? = null

    override fun addNhsUserConfirmationListener(responseHandler: () -> Unit) {
        nhsUserConfirmationListener = responseHandler
    }

    override fun removeNhsUserConfirmationListener() {
        nhsUserConfirmationListener = null
    }
}
