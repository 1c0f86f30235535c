/*
 * Runs the welcome screen's login logic. When the view attaches, it resets feature defaults, sets
 * the feature fetch to refresh the nhs button, and records welcome analytics. Email navigates
 * straight to login. Google, Facebook and nhs go through socialLogin, which keeps AuthManager's
 * returned manager so onActivityResult can complete that flow. On success, new users go to
 * invitation or permission screens and existing users go to the main screen.
 */
package com.jalrerel.ui.screens.auth

import android.content.Intent
import android.os.Build
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.social.SocialLoginManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryManager
import javax.inject.Inject

class WelcomePresenter @Inject constructor(
    val dataManager: DataManager,
    val analyticsManager: AnalyticsManager,
    val userNavigator: UserNavigator,
    val addressManager: AddressManager,
    val userManager: UserManager,
    val authManager: AuthManager,
    val surgeryManager: SurgeryManager,
    val pharmacyNavigator: PharmacyNavigator
) : BasePresenter<WelcomeView>(dataManager) {

    var socialLoginManager: SocialLoginManager? = null

    override fun onViewAttached() {
        super.onViewAttached()
        userManager.featureManager.apply {
            restoreDefaults()
            // Assignment replaces any earlier listener, so only the latest attached view is
            // refreshed.
            fetchListener = {
                view?.nhsLoginButtonVisibility()
            }
        }

        analyticsManager.auth.welcome()

        // Logged when isFirstLaunch is false or no email is stored.
        if (!dataManager.preferencesManager.isFirstLaunch() || !dataManager.isEmailExist()) {
            dataManager.preferencesManager.setFirstLaunch(true)
            analyticsManager.auth.welcomeFirstLaunch()
        }
    }

    fun emailClicked() {
        userNavigator.login()
        analyticsManager.auth.continueWith("email")
    }

    fun facebookClicked() {
        socialLogin("facebook")
    }

    fun googleClicked() {
        socialLogin("google")
    }

    private fun socialLogin(loginType: String) {
        analyticsManager.auth.continueWith(loginType)
        // Without an attached view nothing happens; the captured view is used later for the
        // permission check.
        view?.let { view ->
            socialLoginManager = authManager.socialLogin(
                loginType,
                view,
                userNavigator,
                { userAuthResponse ->
                    if (loginType == "nhs") {
                        logEvents(userAuthResponse.newUser)
                    }
                    if (userAuthResponse.newUser) {
                        // also returns invitedByChain, so run executes only when it is null, and a
                        // chain invite wins over the permission and email-invite steps.
                        userManager.invitedByChain?.also {
                            pharmacyNavigator.pharmacyChainInvitedUser()
                        } ?: run {
                            // Runtime notification permission exists only from API 33, so older
                            // devices go straight to emailInvited.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !view.baseActivity.isNotificationPermissionGranted)
                                userNavigator.notificationPermission()
                            else
                                userManager.emailInvited(userNavigator)
                        }
                    } else {
                        onUserLoggedIn(userAuthResponse.userResponse)
                    }
                    addressManager.updateUserDefaultLocation()
                },
                { error ->
                    onError(error)
                }
            )
        }
    }

    private fun logEvents(newUser: Boolean) {
        if (newUser)
            analyticsManager.nhsLogin.nhsLoginAccountCreated()
        else {
            analyticsManager.nhsLogin.nhsLoginLoggedIn()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        socialLoginManager?.onActivityResult(requestCode, resultCode, data)
    }

    private fun onUserLoggedIn(userResponse: User?) {
        // A null user gets no analytics and no navigation.
        userResponse?.let {
            analyticsManager.auth.loginCompleted()
            userNavigator.main(userManager.belongsToSameChain())
        }
    }

    fun nhsLogin() {
        analyticsManager.nhsLogin.nhsLoginContinueWith()
        socialLogin("nhs")
    }

    fun isNHSLoginEnabled() = surgeryManager.isNHSLoginEnabled()
}
