/*
 * Drives the email verification screen: each resume loads the user preferences, decides whether
 * this is the login verification flow, and checks both the cached and the server copy of the user.
 * Once verified, dismiss() refreshes preferences and sends the user on to the login main screen,
 * the chain invite, the notification permission step or the invited flow. The
 * isLoginVerificationFlow flag is shared state that picks the navigation target and the "login"
 * resend flow. Errors from every async call go to onError, which clears progress and re-enables
 * resending.
 */
package com.jalrerel.ui.screens.register.verify

import android.os.Build
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.isLoginVerificationFlow
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.utils.ViewUtils
import javax.inject.Inject

class VerifyEmailPresenter @Inject constructor(
    dataManager: DataManager?,
    private val analyticsManager: AnalyticsManager,
    private val userManager: UserManager,
    private val userNavigator: UserNavigator,
    private val authManager: AuthManager,
    val pharmacyNavigator: PharmacyNavigator
) : BasePresenter<VerifyEmailView>(dataManager) {

    private var user: User? = null
    var isLoginVerificationFlow: Boolean = false

    override fun onViewAttached() {
        super.onViewAttached()
        // Progress is not dismissed automatically; dismiss() and onError clear it with
        // forceDismissProgress.
        setAutoDismissProgress(false)
    }

    override fun onViewResumed() {
        super.onViewResumed()
        setShouldShowToast(true)
        analyticsManager.auth.emailVerificationScreen()
        if (dataManager.preferencesManager.isEmailOpenedFromVerify || isLoginVerificationFlow) {
            view?.showSendEmailAgain()
        }
        userManager.userPreference { onUserPreferencesLoaded() }
    }

    private fun onUserPreferencesLoaded() {
        user = dataManager.user
        isLoginVerificationFlow =
            user?.isVerified == true && user?.isLoginVerificationFlow() == true
        validateUserVerified()

        if (isLoginVerificationFlow) {
            view?.showSendEmailAgain()
        }
        // A failed push token registration goes through onError, so it also re-enables the resend
        // button.
        authManager.registerPushToken { onError(it) }
    }

    private fun validateUserVerified() {
        view?.displayEmail(user?.email)
        user?.let { currentUser ->
            val id = currentUser.userId
            // The cached user is checked first, then the one freshly loaded from the server
            userManager.user(id, { loadedUser ->
                if (isLoginVerificationFlow) {
                    // In the login flow only the freshly loaded user's state decides; the cached
                    // user is ignored.
                    if (loadedUser.isVerified()) {
                        dismiss()
                    }
                } else {
                    // Outside the login flow a cached verified user is enough, even if the freshly
                    // loaded copy is not verified.
                    if (currentUser.isVerified == true) {
                        dismiss()
                    } else if (loadedUser.isVerified()) {
                        dismiss()
                    }
                }
            }, { onError(it) })
        }
    }

    private fun dismiss() {
        // The user load can finish after the view is gone, so navigation is skipped then.
        if (!isAttached()) return
        showProgress()

        userManager.refreshUserPreferences({
            analyticsManager.auth.emailVerified()
            forceDismissProgress()
            // Checked again because the preference refresh is async and the view may have detached
            // meanwhile.
            if (!isAttached()) return@refreshUserPreferences

            if (isLoginVerificationFlow) {
                onLoginVerified()
            } else {
                if (userManager.invitedByChain != null) {
                    pharmacyNavigator.pharmacyChainInvitedUser()
                } else {
                    // On Android 13 and later a missing notification permission is asked for
                    // first; otherwise the invited flow continues at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && !view.baseActivity.isNotificationPermissionGranted
                    ) {
                        userNavigator.notificationPermission()
                    } else {
                        userManager.emailInvited(userNavigator)
                    }
                }
            }

        }, { onError(it) })
    }

    /**
     * Fetches features and logs completion before opening main, passing whether the user belongs
     * to the same chain.
     */
    private fun onLoginVerified() {
        userManager.featureManager.fetch()
        analyticsManager.auth.loginCompleted()
        userNavigator.main(
            userManager.belongsToSameChain()
        )
    }

    /**
     * Navigation waits for the logout callback and is dropped if the view has detached.
     */
    fun moveUserToSignUp() {
        logout {
            if (!isAttached()) return@logout

            userNavigator.welcomeAfterLogout()
        }
    }

    /**
     * The button stays disabled until success re-enables it after the progress animation, or
     * onError re-enables it; with no loaded user nothing is sent.
     */
    fun resendEmail() {
        view?.sendEmailAgainEnable(false)
        val flow = if (isLoginVerificationFlow) "login" else null
        val userId = user?.userId
        userId?.let { id ->
            authManager.sendVerificationEmail(flow, id, {
                showSuccess(R.string.email_sent_successfully)
                ViewUtils.postDelayedForProgressAnimation { view?.sendEmailAgainEnable(true) }
            }, { onError(it) })
        }
    }

    /**
     * Always shows errors, and switches toast display back on each time it is asked.
     */
    override fun shouldDisplayError(): Boolean {
	setShouldShowToast(true)
        return true
    }

    fun openChatScreen() {
        userManager.sendSupportEmail(userNavigator)
    }

    fun openEmailClient() {
        analyticsManager.auth.openMyEmail()
        userNavigator.currentActivity().openEmailNewTask("Choose client")
        // Stored so that the next resume shows the resend button right away.
        dataManager.preferencesManager.setEmailOpenedFromVerify()
    }

    /**
     * Clears progress that would otherwise stay up and lets the user retry sending.
     */
    override fun onError(error: Throwable) {
        super.onError(error)
        forceDismissProgress()
        view?.sendEmailAgainEnable(true)
    }
}
