/*
 * Runs the sign-up screen. initViews prefills the form from an optional social profile in the
 * view's intent and must run first, because the lateinit user is read by validateProceed and
 * proceed. The focus callbacks validate each field, and validateProceed toggles the proceed
 * button. proceed copies the form into user, and createAccount submits it. Social users go through
 * socialLogin with their access token, and others go through register. Success leads to
 * onProgressCompleted, and register failures go to onError.
 */
package com.jalrerel.ui.screens.auth.register

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.ApiError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.request.SocialLoginRequest
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.auth.social.SocialUser
import com.jalrerel.utils.Utils
import com.jalrerel.utils.ViewUtils
import javax.inject.Inject

class RegisterUserPresenter @Inject constructor(dataManager: DataManager,
                                                private val analyticsManager: AnalyticsManager,
                                                private val userNavigator: UserNavigator,
                                                private val userManager: UserManager,
                                                private val authManager: AuthManager,
                                                private val addressManager: AddressManager)
    : BasePresenter<RegisterView>(dataManager) {

    /**
     * Consulted only by validateChecks; while true, passing field validation is enough to enable
     * proceed.
     */
    private var termsConditionsCheck: Boolean = true
    private var socialUser: SocialUser? = null
    /**
     * Reading this before initViews assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var user: User

    fun initViews() {
        socialUser = view?.intent?.getExtra(SocialUser::class.java)

        // Without a SocialUser extra, an empty User is used, so the fields are filled with
        // whatever its defaults are.
        user = socialUser?.toUser() ?: User()

        view?.fillFirstName(user.forename)
        view?.fillLastName(user.surname)
        view?.fillEmail(user.email)

        // Social accounts skip the password, which matches validateProceed ignoring it for them
        // and createAccount sending an access token instead.
        if (user.isSocialLogin()) {
            view?.disableEmail()
            view?.hidePasswordField()
        }

        validateProceed()
        view?.setScoreVisibility(FeatureManager.passwordScoreVisibility)

        analyticsManager.auth.continueBySignUp()
    }

    // PROCEED / VALIDATIONS

    fun validateProceed() {

        val firstName = view?.getFirstName()
        val lastName = view?.getLastName()
        val email = view?.getEmail()
        val password = view?.getPassword()

        // Proceed is disabled if any name or email is empty, the email is invalid, or a non-social
        // user's password is invalid. Only when all of these pass does the terms flag decide.
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) ||
                TextUtils.isEmpty(email) || !Utils.isValidEmail(email)
                || (!user.isSocialLogin() && !Utils.isValidPassword(password)))
            view?.disableProceed()
        else validateChecks()
    }

    private fun validateChecks() {
        if (termsConditionsCheck)
            view?.enableProceed()
        else
            view?.disableProceed()
    }

    fun proceed() {
        ViewUtils.hideKeyboard(baseActivity as Context, baseActivity.currentFocus)
        view?.let { view ->
            setAutoDismissProgress(false)
            // Form values are copied at submit time, so edits made after the initViews prefill are
            // what gets sent.
            user.email = view.getEmail()
            user.password = view.getPassword()
            user.forename = view.getFirstName()
            user.surname = view.getLastName()

            createAccount()
        }
    }

    // NETWORK

    private fun createAccount() {
        setAutoDismissProgress(false)
        view?.showProgress()
        // The consent list is replaced on every call, so a retry sends exactly one product consent
        // rather than appending another.
        user.consents = ArrayList()
        val consent = User.Consent()
        consent.type = "product"
        consent.action = "given"
        user.consents.add(consent)
        // Social failures are routed to onThrowableError rather than the onError override below.
        // The register branch sends nothing when password is null.
        if (user.isSocialLogin()) {
            val request = SocialLoginRequest(socialUser?.accessToken, user)
            authManager.socialLogin(request,
                    { dismissProgress(); onProgressCompleted() },
                    { onThrowableError(it) })
        } else if (user.password != null)
            authManager.register(user, { dismissProgress(); onProgressCompleted() }, { onError(it) })
    }

    override fun onError(error: Throwable) {
        if (error is ApiError) {
            analyticsManager.auth.accountCreationFailed()

            // For a taken email, the email field is marked and a dialog is offered. Choosing login
            // stores this user in userManager before opening the existing-user flow, while cancel
            // has no listener.
            if (error.isUserNameTaken()) {
                view?.dismissProgress()
                view?.onErrorEmail(getString(R.string.email_is_already_taken))
                view?.baseActivity?.showConfirmationAlert(getString(R.string.existing_user),
                        getString(R.string.alert_message_email_exist),
                        getString(R.string.login),
                        getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialog, _ ->
                            userManager.user = user
                            dialog.dismiss()
                            userNavigator.existingUser()
                        }, null)
            } else {
                view?.dismissProgress()
                super.onError(error)
            }
        } else {
            view?.dismissProgress()
            super.onError(error)
        }
    }

    // NAVIGATE

    private fun onProgressCompleted() {
        // On success, features are refreshed, the login method is logged and the default location
        // is updated. Verified users then go to emailInvited, and everyone else goes to
        // verifyEmail.
        userManager.featureManager.fetch()

        analyticsManager.auth.accountCreated(user.loginMethod())
        addressManager.updateUserDefaultLocation()
        if (user.isVerified()) {
            userManager.emailInvited(userNavigator)
        } else userNavigator.verifyEmail()
    }

    // VALIDATION

    fun onFirstNameFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            if (TextUtils.isEmpty(view?.getFirstName())) {
                view?.onErrorFirstNameEmpty()
            }
        } else view?.resetFirstNameError()
    }

    fun onLastNameFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            if (TextUtils.isEmpty(view?.getLastName())) {
                view?.onErrorLastNameEmpty()
            }
        } else view?.resetLastNameError()
    }

    fun onEmailFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            val email = view?.getEmail()
            if (TextUtils.isEmpty(email)) {
                view?.onErrorEmailEmpty()
            } else if (!Utils.isValidEmail(email)) {
                view?.onErrorInvalidEmail()
            }
        } else view?.resetEmailError()
    }

    fun onPasswordFocusChanged() {
        // An empty password clears any strength error; any other value is re-scored by
        // validatePassword.
        if (view?.getPassword()?.isEmpty() == true) {
            view?.resetPasswordError()
        } else validatePassword()
    }

    fun validatePassword() {
        val password = view?.getPassword()
        if (password.isNullOrEmpty()) {
            view?.resetPasswordError()
        } else {
            // Score and validity are computed separately. The hint text is the same either way;
            // only its colour changes, primary when valid and red otherwise.
            val score = Utils.passwordScore(password)
            val isValid = Utils.isValidPassword(password)
            val hint = getString(R.string.password_strength_superdrug)
            view?.setPasswordStrength(hint, if (isValid) R.color.colorPrimary else R.color.red)
            view?.setPasswordScore(score)
        }
    }
}
