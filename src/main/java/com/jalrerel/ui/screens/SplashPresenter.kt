/*
 * Runs the splash flow and decides where the app goes next: the app-update or welcome screen, the
 * dashboard, email verification, or invitation handling. The splash screen keeps showing while
 * hideSplash is true, and each route sets it to false before it navigates. A cached user and
 * cached preferences in UserManager are used first; if they are missing, they are fetched through
 * callbacks that come back into this presenter. Failures lead to the welcome screen, and a failure
 * to refresh preferences logs the user out first.
 */
package com.jalrerel.ui.screens

import androidx.core.splashscreen.SplashScreen
import com.jalrerel.logDebug
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.PreferencesManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class SplashPresenter @Inject constructor(
    dataManager: DataManager?,
    private val userManager: UserManager,
    private val userNavigator: UserNavigator,
    private val analyticsManager: AnalyticsManager,
    private val pharmacyManager: PharmacyManager,
    var preferencesManager: PreferencesManager? = null,
    val pharmacyNavigator: PharmacyNavigator,
) : BasePresenter<SplashView>(dataManager) {
    /**
     * Set only after the logged-in check passes; the later steps read its userId and verified flag
     * and do nothing while it is null.
     */
    var user: User? = null
    private var hideSplash: Boolean = true

    /**
     * The splash screen API polls this condition, so the splash stays up until a route calls
     * setHideSplash(false).
     */
    val keepOnScreenCondition = SplashScreen.KeepOnScreenCondition {
        hideSplash
    }

    private fun setHideSplash(flag: Boolean) {
        hideSplash = flag
        logDebug("Splash Dismissed")
    }

    /**
     * Check user signed in or not
     */
    fun loadUserAndAuthorise() {
        logDebug("Splash Begin")
        // A user who is not logged in goes straight to the welcome or update screen without any
        // lookup.
        if (dataManager.isLoggedIn) {
            // A cached user is handled at once; otherwise currentUser calls back onLocalUserLoaded
            // or onUserNotFound.
            userManager.user?.let {
                onLocalUserLoaded(it)
            } ?: run {
                userManager.currentUser(
                    ::onLocalUserLoaded,
                    { onUserNotFound() },
                )
            }

        } else {
            welcomeScreen()
        }
    }

    /**
     * @param user
     * Check user logged in or not
     */
    fun onLocalUserLoaded(user: User) {
        // Callbacks can arrive after the view is gone, so they are ignored when detached.
        if (isAttached()) {
            logDebug("onLocalUserLoaded")
            // Login state is checked again because this can run later than loadUserAndAuthorise.
            if (dataManager.isLoggedIn) {
                this.user = user
                // Cached here so that a later call takes the synchronous branch.
                userManager.user =user
                userManager.userPreference?.let {
                    onLocalUserPreferencesLoaded(it)
                } ?: run {
                    userManager.userPreference(
                        ::onLocalUserPreferencesLoaded,
                        { onUserPreferencesNotFound() }
                    )
                }
            } else {
                welcomeScreen()
            }
        }
    }

    private fun onUserPreferencesNotFound() {
        // Preferences cannot be refreshed without a user id, so this is treated the same as no
        // user.
        if (user?.userId == null) {
            onUserNotFound()
        } else {
            userManager.refreshUserPreference(
                user!!.userId,
                ::onLocalUserPreferencesLoaded,
                ::onUserPreferencesApiError,
            )
        }
    }

    /**
     * Reports the error, then logs out; the welcome screen opens once logOutUser emits on the
     * subject.
     */
    private fun onUserPreferencesApiError(throwable: Throwable) {
        onError(throwable)
        val subject = PublishSubject.create<Int>()
        disposableSubscribe(subject) { onUserNotFound() }
        dataManager.logOutUser(subject)
    }

    /**
     * Start Dashboard of user
     */
    fun onLocalUserPreferencesLoaded(userPreferences: UserPreferences) {
        // Stored even when the view is detached.
        dataManager.userPreferences = userPreferences
        if (isAttached()) {
            user?.also { user ->
                if (user.isVerified)
                    userVerified()
                else {
                    userManager.user(user.userId, {
                        setHideSplash(false)
                        userManager.updateUser(it)
                        if (it.isVerified) {
                            // A newly verified user goes through the invitation check instead of
                            // going straight to the dashboard.
                            validateInvitation(user.userId)
                        } else
                            userNavigator.verifyEmailWithIntent()
                    }, {
                        // If the user fetch fails, this falls back to the email verification
                        // screen.
                        setHideSplash(false)
                        userNavigator.verifyEmailWithIntent()
                    })
                }
            }
        }
    }

    private fun userVerified() {
        setHideSplash(false)
        mainDashboard()
    }

    private fun mainDashboard() {
        userNavigator.mainDashboard()
    }


    /**
     * Refreshes preferences, then records the verification and passes invitation handling to
     * userManager; an error takes the logout path.
     */
    private fun validateInvitation(id: String?) {
        // Invite status
        userManager.refreshUserPreference(id.orEmpty(), {
            analyticsManager.auth.emailVerified()
            // Accept user invitation if user pass by email
            userManager.emailInvited(userNavigator)
            // Dismiss any progress that may be shown
            forceDismissProgress()
        }, ::onUserPreferencesApiError)
    }

    /**
     * Move to the Welcome Screen
     */
    fun onUserNotFound() {
        if (isAttached()) {
            welcomeScreen()
        }
    }

    private fun welcomeScreen() {
        setHideSplash(false)
        // Check new version is available or not
        val isNewVersionAvailable = userManager.isNewVersionAvailable
        // When an update is available, this screen replaces the welcome screen and skips user
        // tracking.
        if (isNewVersionAvailable) {
            userNavigator.updateApp()
        } else {
            userNavigator.welcome()
            analyticsManager.auth.trackUser()
        }
        // Track notification clicked
        analyticsManager.notification.trackNotificationClicked(view?.intent)
    }
}
