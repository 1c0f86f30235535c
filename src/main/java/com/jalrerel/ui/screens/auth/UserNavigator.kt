/*
 * Declares the screen transitions that the auth and account flows can request, so callers name a
 * destination instead of building intents themselves. Most members are abstract and are
 * implemented against one activity. The companion holds two static helpers that work with a plain
 * activity reference. Linkage outcomes come back through OnActionListener callbacks that the
 * caller supplies.
 */
package com.jalrerel.ui.screens.auth

import android.app.Activity
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.presentActivity
import com.jalrerel.ui.screens.AppUpdateAvailableActivity
import com.jalrerel.ui.screens.auth.social.SocialUser
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.register.attribution.UserAttributionActivity
import com.jalrerel.utils.Utils
import java.util.ArrayList

interface UserNavigator : BaseNavigator {
    fun main()
    fun main(belongsToSameChain: Boolean)
    fun mainDashboard()
    fun existingUser()
    fun emailInvited(pharmacy: Pharmacy?, belongsToSameChain: Boolean)
    fun register(socialUser: SocialUser)
    fun addDependent()
    fun confirmDependent(dependent: Dependent)
    fun dependent(dependent: Dependent)
    fun editDependent(dependent: Dependent)
    fun profile()
    fun attributions()
    fun addSurgery()
    fun customerSupport()
    fun login()
    fun notificationPermission()
    fun paymentMethods()
    fun pharmacyChat(pharmacyId: String)
    fun about()
    fun verifyEmail()
    fun verifyEmailWithIntent()
    fun welcome()
    fun welcomeAfterLogout()
    fun nhsUserConfirmation(surgeries: ArrayList<GPSurgery>?, userResponse: User?)
    fun blockUser()
    fun homeNotifications()
    fun addSurgeryStack()
    fun updateApp()
    fun deleteAccount()
    fun selectPatient(patient: Patient?, pharmacy: Pharmacy?)

    companion object {
        // Static, so Java callers can reach it without going through the companion. It starts
        // UserAttributionActivity only when the Utils check returns true; otherwise it does
        // nothing.
        @JvmStatic
        fun attribution(activity: BaseActivity<*>) {
            if (Utils.isHealthera()) {
                activity.presentActivity(activity.newIntent(UserAttributionActivity::class.java))
            }
        }

        // Public entry point that forwards to the private helper. It takes any Activity rather
        // than BaseActivity, so screens outside the BaseActivity hierarchy can also open
        // AppUpdateAvailableActivity.
        @JvmStatic
        fun startUpdateApp(activity: Activity) {
            startUpdateAppActivity(activity)
        }

        private fun startUpdateAppActivity(activity: Activity) {
            activity.presentActivity(AppUpdateAvailableActivity::class.java)
        }
    }

    /**
     * The listener defaults to null, so a caller can show the success dialog without reacting to
     * how it closes.
     */
    fun linkageSuccess(onActionListener: OnActionListener<Boolean>? = null)

    /**
     * onRetryListener must always be supplied, while onCancelListener defaults to null and may be
     * left out.
     */
    fun linkageFailure(
        linkageError: String?,
        onRetryListener: OnActionListener<Boolean>,
        onCancelListener: OnActionListener<Boolean>? = null
    )
}
