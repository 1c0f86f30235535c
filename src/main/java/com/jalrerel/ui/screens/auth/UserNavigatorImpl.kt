/*
 * Carries out the UserNavigator requests against the one BaseActivity it wraps, building intents
 * from screen classes, string-keyed extras and task flags. Most methods start a single screen and
 * return. The ones that end an onboarding step (mainScreen, attributions, notificationPermission,
 * pharmacyInvited, emailInvited) call finishNavigationAffinity after launching, while
 * existingUser, welcome and addSurgery call finishActivity instead. Branching requests such as
 * emailInvited and main(Boolean) send users outside the same chain to blockUser. Linkage results
 * appear as ConfirmationDialogWithImage dialogs whose buttons and cancel action call back into the
 * caller's listeners.
 */
package com.jalrerel.ui.screens.auth

import android.view.View
import android.content.Intent
import com.jalrerel.logDebug
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.about.AboutActivity
import com.jalrerel.ui.screens.auth.login.LoginActivity
import com.jalrerel.ui.screens.auth.nhs.NHSUserConfirmationActivity
import com.jalrerel.ui.screens.auth.register.RegisterUserActivity
import com.jalrerel.ui.screens.auth.social.SocialUser
import com.jalrerel.ui.screens.base.ConfirmationDialogWithImage
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.carer.AddDependentActivity
import com.jalrerel.ui.screens.carer.DependentConfirmationActivity
import com.jalrerel.ui.screens.carer.DependentProfileActivity
import com.jalrerel.ui.screens.carer.EditDependentActivity
import com.jalrerel.ui.screens.home.notifications.NotificationsFragment
import com.jalrerel.ui.screens.home.services.book.PatientsListActivity
import com.jalrerel.ui.screens.orders.payment.PaymentMethodsActivity
import com.jalrerel.ui.screens.pharmacy.messages.ChatActivity
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivity
import com.jalrerel.ui.screens.profile.ProfileActivity
import com.jalrerel.ui.screens.register.UnauthorisedPharmacyWelcomeActivity
import com.jalrerel.ui.screens.register.onboard.NotificationPermissionsActivity
import com.jalrerel.ui.screens.register.onboard.PharmacyInvitationActivity
import com.jalrerel.ui.screens.register.onboard.PharmacySelectionWhiteLabelActivity
import com.jalrerel.ui.screens.register.verify.VerifyEmailActivity
import com.jalrerel.ui.screens.support.CustomerSupportActivity
import com.jalrerel.ui.screens.support.DeleteAccountFeedbackActivity
import com.jalrerel.ui.screens.surgery.search.SurgeriesActivity
import com.jalrerel.utils.Utils
import java.util.ArrayList

/**
 * Keeps no state beyond the wrapped activity, which is also handed to BaseNavigatorImpl; every
 * intent here is built from and launched by that activity.
 */
class UserNavigatorImpl(override val activity: BaseActivity<*>) : BaseNavigatorImpl(activity), UserNavigator {

    /**
     * FLAG_ACTIVITY_CLEAR_TOP is combined with NEW_TASK, so if a LoginActivity already exists in
     * the task, the screens above it are removed rather than stacking a second login screen.
     */
    override fun login() {
        activity.startActivity(
            activity.newIntent(LoginActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    override fun existingUser() {
        login()
        // The current screen is finished after the login launch, so Back from the login screen
        // does not return here.
        finishActivity()
    }

    override fun register(socialUser: SocialUser) {
        activity.startActivity(RegisterUserActivity::class.java, socialUser)
    }

    /**
     * Always passes true, which selects startActivity and sets the NewUser extra to true inside
     * mainScreen.
     */
    override fun main() {
        mainScreen(true)
    }

    /**
     * isNewUser picks both the NewUser extra and the launch call: true uses startActivity, false
     * uses presentActivity. main() passes true, and main(true) passes false. CLEAR_TOP applies in
     * both cases.
     */
    private fun mainScreen(isNewUser: Boolean = false) {
        logDebug("main started in navigator")
        val intent = activity.newIntent(MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("NewUser", isNewUser)
        if (isNewUser) activity.startActivity(intent) else activity.presentActivity(intent)
        finishNavigationAffinity()
    }

    override fun mainDashboard() {
        MainActivity.startActivityWithExistingIntent(activity)
    }

    override fun addDependent() {
        activity.startActivity(AddDependentActivity::class.java)
    }

    override fun addSurgery() = addSurgery(true)
    override fun addSurgeryStack() = addSurgery(false)
    /**
     * With asNew true (addSurgery), the current screen is finished so SurgeriesActivity replaces
     * it. With false (addSurgeryStack), the current screen stays on the back stack and Back
     * returns to it.
     */
    private fun addSurgery(asNew: Boolean) {
        activity.startActivity(SurgeriesActivity::class.java)
        if (asNew) finishActivity()
    }

    override fun profile() {
        activity.startActivity(ProfileActivity::class.java)
    }

    override fun editDependent(dependent: Dependent) {
        activity.startActivity(EditDependentActivity::class.java, dependent)
    }

    override fun confirmDependent(dependent: Dependent) {
        activity.startActivity(DependentConfirmationActivity::class.java, dependent)
    }

    override fun dependent(dependent: Dependent) {
        activity.startActivity(DependentProfileActivity::class.java, dependent)
    }

    override fun attributions() {
        // The attribution screen opens only when the Utils check inside attribution passes, but
        // finishNavigationAffinity runs whether or not anything was started.
        UserNavigator.attribution(activity)
        finishNavigationAffinity()
    }

    override fun customerSupport() {
        activity.presentActivity(CustomerSupportActivity::class.java)
    }

    /**
     * Opens MainActivity with the pharmacy name under the PharmacyName key. It is reached only
     * from emailInvited, when the pharmacy is non-null and belongsToSameChain is true.
     */
    private fun pharmacyInvited(pharmacy: Pharmacy) {
        activity.presentActivity(
            activity.newIntent(MainActivity::class.java, "PharmacyName", pharmacy.pharmacyName)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        finishNavigationAffinity()
    }

    override fun notificationPermission() {
        activity.startActivity(activity.newIntent(NotificationPermissionsActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finishNavigationAffinity()
    }

    /**
     * Decision order: a non-null pharmacy goes to pharmacyInvited when belongsToSameChain is true,
     * otherwise to blockUser. A null pharmacy picks a screen by the Utils check first, then by
     * FeatureManager.onlinePharmacyFlow, and falls back to PharmaciesActivity. For example,
     * pharmacy = null with the Utils check false and onlinePharmacyFlow true gives
     * PharmacySelectionWhiteLabelActivity. All three pharmacy-choice screens receive
     * AfterEmailVerification = true.
     */
    override fun emailInvited(pharmacy: Pharmacy?, belongsToSameChain: Boolean) {
        if (pharmacy != null) {
            if (belongsToSameChain) {
                pharmacyInvited(pharmacy)
            } else {
                blockUser()
            }
        } else {
            if (Utils.isHealthera()) {
                activity.presentActivity(activity.newIntent(PharmacyInvitationActivity::class.java)
                    .putExtra("AfterEmailVerification", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            } else if (FeatureManager.onlinePharmacyFlow) {
                activity.presentActivity(activity.newIntent(PharmacySelectionWhiteLabelActivity::class.java)
                    .putExtra("AfterEmailVerification", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            } else {
                activity.presentActivity(activity.newIntent(PharmaciesActivity::class.java)
                    .putExtra("AfterEmailVerification", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
        }
        // Reached on every branch, including the blockUser branch; on the pharmacyInvited branch
        // it runs a second time, after the call inside pharmacyInvited.
        finishNavigationAffinity()
    }

    override fun paymentMethods() {
        activity.startActivity(PaymentMethodsActivity::class.java)
    }

    override fun pharmacyChat(pharmacyId: String) {
        activity.startActivity(ChatActivity::class.java, "PharmacyId", pharmacyId)
    }

    /**
     * Debug builds go to the existing main dashboard instead of the block screen. Other builds
     * show UnauthorisedPharmacyWelcomeActivity with CLEAR_TOP.
     */
    override fun blockUser() {
        if (Utils.isDebug()) {
            mainDashboard()
        } else {
            activity.presentActivity(
                activity.newIntent(UnauthorisedPharmacyWelcomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }

    override fun updateApp() {
        UserNavigator.startUpdateApp(activity)
    }

    override fun main(belongsToSameChain: Boolean) {
        // A false value routes to blockUser instead of the main screen. A true value opens main
        // with the NewUser extra set to false, unlike main(), which sets it to true.
        if (belongsToSameChain) mainScreen(false) else blockUser()
    }

    override fun about() {
        activity.startActivity(AboutActivity::class.java)
    }

    override fun verifyEmail() {
        activity.presentActivity(VerifyEmailActivity::class.java)
    }

    /**
     * Reuses the current activity's own Intent, extras included, by retargeting it to
     * VerifyEmailActivity with setClass. CLEAR_TOP and CLEAR_TASK are added to whatever flags that
     * intent already carried.
     */
    override fun verifyEmailWithIntent() {
        activity.presentActivity(
            activity.intent
                .setClass(activity, VerifyEmailActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /**
     * Finishes the current screen through finishActivity, whereas welcomeAfterLogout uses
     * presentActivityClearStack and calls activity.finish() directly.
     */
    override fun welcome() {
        activity.presentActivity(WelcomeActivity::class.java)
        finishActivity()
    }

    override fun welcomeAfterLogout() {
        activity.presentActivityClearStack(WelcomeActivity::class.java)
        activity.finish()
    }

    /**
     * Either argument may be null; they are stored under the literal keys GPSurgery and User, so
     * the receiving screen has to read those same keys.
     */
    override fun nhsUserConfirmation(surgeries: ArrayList<GPSurgery>?, userResponse: User?) {
        activity.presentActivity(
            activity.newIntent(NHSUserConfirmationActivity::class.java)
                .putParcelableArrayListExtra("GPSurgery", surgeries)
                .putExtra("User", userResponse)
        )
    }

    /**
     * The listener receives true both when the dialog is cancelled and when the primary button is
     * pressed, so a caller cannot tell these two ways of closing apart.
     */
    override fun linkageSuccess(onActionListener: OnActionListener<Boolean>?) {
        ConfirmationDialogWithImage(activity).let {
            it.setCancelListener {
                onActionListener?.onAction(true)
            }
            it.show(
                title = activity.getString(R.string.successfully_linked),
                details = activity.getString(R.string.successfully_linked_message),
                image = R.drawable.ic_link_icon,
                onPrimaryClickLister = View.OnClickListener { _ ->
                    it.dismiss()
                    onActionListener?.onAction(true)
                }
            )
        }
    }

    override fun linkageFailure(
        linkageError: String?,
        onRetryListener: OnActionListener<Boolean>,
        onCancelListener: OnActionListener<Boolean>?
    ) {
        // The primary button dismisses the dialog and calls the required retry listener. The
        // secondary button and cancelling both go to the optional cancel listener. linkageError is
        // formatted into R.string.linkage_error and may be null.
        ConfirmationDialogWithImage(activity).let {
            it.setCancelListener {
                onCancelListener?.onAction(true)
            }
            it.show(
                title = "",
                details = activity.getString(R.string.linkage_error, linkageError),
                image = R.drawable.ic_link_icon,
                buttonText = activity.getString(R.string.retry),
                onPrimaryClickLister = View.OnClickListener { _ ->
                    it.dismiss()
                    onRetryListener.onAction(true)
                },
                onSecondaryButtonClickLister = View.OnClickListener { _ ->
                    it.dismiss()
                    onCancelListener?.onAction(true)
                }
            )
        }
    }

    override fun homeNotifications() {
        // Pushes NotificationsFragment onto the activity's fragment stack through
        // addToStackFragment instead of starting a new activity.
        activity.addToStackFragment(NotificationsFragment(), true)
    }

    override fun deleteAccount() {
        activity.presentActivity(DeleteAccountFeedbackActivity::class.java)
    }

    /**
     * patient is passed to newIntent, and pharmacy is added under the Pharmacy key; either one may
     * be null.
     */
    override fun selectPatient(patient: Patient?, pharmacy: Pharmacy?) {
        activity.startActivity(
            activity.newIntent(PatientsListActivity::class.java, patient)
                .putExtra("Pharmacy", pharmacy)
        )
    }
}
