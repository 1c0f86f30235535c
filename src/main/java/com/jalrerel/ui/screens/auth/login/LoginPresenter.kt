/*
 * Runs a two-step sign-in. The first continue asks AuthManager whether the typed email has an
 * account. If it does, the view switches to password mode; if not, registration opens. The second
 * continue logs in with the email and password. The private isExistingUser flag records which step
 * is active, and continueClick, validateProceed and register all read it, so the password branch
 * is reached only after a positive email check. After a successful login the presenter fetches
 * features, logs analytics, updates the default location and routes to email verification or the
 * main screen.
 */
package com.jalrerel.ui.screens.auth.login

import android.text.TextUtils
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.ApiError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.request.UserLoginRequest
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.auth.social.SocialUser
import com.jalrerel.utils.Utils
import javax.inject.Inject

class LoginPresenter @Inject constructor(
    dataManager: DataManager?, private val analyticsManager: AnalyticsManager,
    private val addressManager: AddressManager, private val userManager: UserManager,
    private val userNavigator: UserNavigator, private val authManager: AuthManager
) : BasePresenter<LoginView>(dataManager) {

    /**
     * Holds the account being signed in. It starts as a User built from the typed email and is
     * replaced by the User returned from login, which onUserLoggedIn reads.
     */
    var user: User? = null
    /**
     * Stays false until emailExists reports true. While true, continueClick takes the
     * password-login branch and validateProceed also requires a password. Nothing here sets it
     * back to false.
     */
    private var isExistingUser = false
    /**
     * The email sent to the existence check. register compares it with the current field, ignoring
     * case, to detect an attempt to register an address already found to exist.
     */
    private var existingEmail: String? = null

    override fun onViewAttached() {
        super.onViewAttached()
        // Prefills the field with the stored current-user email, then sets the proceed button
        // state from that prefilled text.
        view?.fillEmail(dataManager.preferencesManager.currentUserEmail)
        validateProceed()
    }

    // First checks whether the email exists, then logs in with the password
    fun continueClick() {
        // The format check runs before any progress indicator or network call, so an invalid email
        // returns without touching isExistingUser.
        if (!Utils.isValidEmail(view?.email)) {
            view?.onErrorInvalidEmail()
            return
        }

        view?.showProgress()

        if (!isExistingUser) {
            analyticsManager.auth.enterEmail()
            val email = view?.email
            existingEmail = email
            if (email != null) {
                // The success callback dismisses progress in both outcomes, and the error path
                // goes to onError, which dismisses it too.
                authManager.emailExists(email, { exists ->
                    dismissProgress()

                    if (exists) { // exist user
                        isExistingUser = true
                        analyticsManager.auth.continueByLogin()
                        view?.convertToLoginView()
                    } else { // new user
                        view?.openRegisterScreen(SocialUser(email))
                    }
                }, { onError(it) })
            }
        }
        else {
            analyticsManager.auth.loginWithPassword()
            view?.email?.let { email ->
                user = User(email)
                view?.password?.let { password ->
                    authManager.login(UserLoginRequest(email, password),{
                        user = it
                        onUserLoggedIn()
                    },{
                        onThrowableError(it)
                    })
                }
            }
        }
    }

    private fun onUserLoggedIn() {
        dismissProgress()

        // Runs only when user is set, which continueClick does before calling login.
        user?.let {
            userManager.featureManager.fetch()
            analyticsManager.auth.loginCompleted()
            addressManager.updateUserDefaultLocation()
            // Accounts that are unverified and were created after the verification feature must
            // verify first. For example, isVerified false with
            // isDateCreatedAfterVerifyFeatureRelease true goes to verifyEmail, while an unverified
            // older account still reaches main.
            if (!it.isVerified && it.isDateCreatedAfterVerifyFeatureRelease) {
                userNavigator.verifyEmail()
            } else {
                userNavigator.main(userManager.belongsToSameChain())
            }
        }
    }

    fun validateProceed() {
        val email = view?.email
        val password = view?.password
        // Both steps need a non-empty email, and the password step also needs a password. The
        // email format is checked only in continueClick and on focus loss, not here.
        if (TextUtils.isEmpty(email)) {
            view?.disableProceed()
            return
        }

        if (isExistingUser && TextUtils.isEmpty(password)) {
            view?.disableProceed()
            return
        }

        view?.enableProceed()
    }

    fun onEmailFocusChanged(hasFocus: Boolean) {
        // On leaving the field, an empty email shows the empty error and stops, so only non-empty
        // text gets the format error. Gaining focus clears any email error.
        if (!hasFocus) {
            val email = view?.email
            if (TextUtils.isEmpty(email)) {
                view?.onErrorEmailEmpty()
                return
            }

            if (!Utils.isValidEmail(email)) {
                view?.onErrorInvalidEmail()
            }
        } else {
            view?.resetEmailError()
        }
    }

    fun onPasswordFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            val password = view?.password
            if (TextUtils.isEmpty(password)) {
                view?.onErrorPasswordEmpty()
            }
        } else {
            view?.resetPasswordError()
        }
    }

    fun forgotPassword() {
        // Opens the forgot-password screen only when both the view and its email are non-null.
        view?.let { v ->
            v.email?.let { e ->
                view?.openForgotPasswordScreen(e)
            }
        }
    }

    fun register() {
        if (isExistingUser && existingEmail != null && existingEmail.equals(view?.email, true)
        ) {
            view?.onErrorEmailAddressIsTaken()
        } else {
            view?.openRegisterScreen(SocialUser(view?.email))
        }
    }

    /**
     * Dismisses progress first, then turns the two known ApiError cases into field errors and
     * returns. Any other ApiError, or any non-ApiError, goes to the base handler.
     */
    override fun onError(error: Throwable) {
        view?.dismissProgress()
        if (error is ApiError) {
            if (error.isIncorrectPassword()) {
                view?.onErrorIncorrectPassword()
                return
            } else if (error.isWrongEmailAccount()) {
                view?.onErrorEmailAddressNotExist()
                return
            }
        }
        super.onError(error)
    }
}
