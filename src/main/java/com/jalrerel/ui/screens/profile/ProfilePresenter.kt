/*
 * Drives the profile details screen. Avatars load once the view attaches. Each resume loads user
 * preferences, and only when they arrive does it subscribe to the current user, whose fields are
 * pushed into the view by onUserLoaded. Saving reads the edited fields back from the view,
 * validates them, merges them into a copy of the loaded user plus a request, logs analytics for
 * changed fields, and sends both through the user manager. Password and email dialogs open only
 * for email-login users who are not NHS-linked. NHS refresh falls back to a social login on a 401,
 * and both paths rebind through onUserLoaded.
 */
package com.jalrerel.ui.screens.profile

import android.text.TextUtils
import android.util.Pair
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.ApiError
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.ChangePasswordRequest
import com.jalrerel.data.api.model.request.UserDetailsRequest
import com.jalrerel.data.api.model.response.Avatar
import com.jalrerel.data.api.model.response.login.SocialAuthUserResponse
import com.jalrerel.extensions.addLinks
import com.jalrerel.extensions.getCode
import com.jalrerel.extensions.upperCase
import com.jalrerel.ui.screens.AlertMessageDialog
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.auth.social.SocialLoginManager
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.profile.account.ChangeEmailDialog
import com.jalrerel.ui.screens.profile.account.ChangePasswordDialog
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.Utils
import com.jalrerel.utils.ViewUtils
import org.joda.time.DateTime
import javax.inject.Inject

open class ProfilePresenter @Inject
constructor(dataManager: DataManager, val userManager: UserManager, val userNavigator: UserNavigator,
            val analyticsManager: AnalyticsManager, val pharmacyNavigator: PharmacyNavigator,
            val surgeryManager: SurgeryManager,
            val authManager: AuthManager) : BasePresenter<ProfileView>(dataManager) {
    // Last user delivered by observeCurrentUser or an NHS refresh; null until then, and
    // onSaveClicked both copies from it and compares the edited fields against it.
    var user: User? = null
    // Read by onError to find the preferred pharmacy when the server rejects an NHS number.
    var userPreferences: UserPreferences? = null
    // Replaced wholesale with a fresh list each time the avatar fetch succeeds.
    var avatars: MutableList<Avatar> = mutableListOf()

    // Set by onAvatarSelected; while non-null, a save sends this avatar's name and
    // onDetailsUpdated logs an avatar-change event.
    private var selectedAvatar: Avatar? = null
    // Both dialogs are created on first use and reused, so repeated taps show the same instance
    // instead of stacking new ones.
    private var changeEmailDialog: ChangeEmailDialog? = null
    private var changePasswordDialog: ChangePasswordDialog? = null
    // Holds the manager returned by authManager.socialLogin during the NHS refresh fallback.
    var socialLoginManager: SocialLoginManager? = null

    override fun shouldDisplayError(): Boolean {
        return true
    }

    override fun onViewAttached() {
        // Failures go to onThrowableError, and the list stays as it was.
        userManager.avatars({ data -> avatars = data.toMutableList() }) { error -> onThrowableError(error) }
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Preferences must load first: the user subscription starts only in their success
        // callback, so a failure here leaves the screen without user data.
        userManager.userPreference({ data -> userPreferences(data) }) { error -> onError(error) }
    }

    private fun userPreferences(userPreferences: UserPreferences) {
        this.userPreferences = userPreferences
        userManager.observeCurrentUser({ user -> onUserLoaded(user) }) { error -> onThrowableError(error) }
    }

    // Stores the user even when detached but binds the view only when attached. For non-email
    // logins the label shows the login method, upper-cased for NHS and title-cased otherwise; the
    // logo choice checks NHS, then Google, then Facebook.
    open fun onUserLoaded(user: User) {
        this.user = user
        if (isAttached()) {
            view?.bindUser(UserViewModel(user.avatarUrl, user.fullName, OnActionListener {
                analyticsManager.profile.myDetailsStartChangeAvatar()
                view?.onImageViewUserClicked()
            }))
            if (!user.isEmailLogin) {
                view?.changeLoginText(getString(R.string.logged_in_with,
                        if (user.isNHSLogin) user.lastLoginMethod.upperCase() else ViewUtils.toTitleCase(user.lastLoginMethod)))
                if (user.isNHSLogin) view?.showNHSRefreshDetails() else if (user.isGoogleLogin)
                    view?.showGoogleLogo() else if (user.isFacebookLogin) view?.showFacebookLogo()
                view?.hideChangeTexts()
            }
            view?.setFirstName(user.forename)
            view?.setLastName(user.surname)
            view?.setEmail(user.email)
            // Optional fields are pushed only when non-null, so a missing value leaves that view
            // field untouched.
            val gender = user.gender
            if (gender != null) view?.setGender(gender)
            val birthday = user.birthday
            if (birthday != null) view?.setBirthday(birthday)
            val telephone = user.telephone
            if (telephone != null) view?.setTelephone(telephone)

            val nhsNumber = user.nhsNumber
            if (nhsNumber != null) view?.setNHSNumber(nhsNumber)

            val schemeNumber = user.schemeNumber
            if (schemeNumber != null) view?.setSchemeNumber(schemeNumber)

            view?.nhsNumberHint(R.string.nhs_number_optional)

            // When the user counts as NHS-linked, editing is disabled and the NHS update section
            // is shown; otherwise showNHSAccountUpdate receives false.
            if (isNHSLogin(user)) view?.disableEdit()
            view?.showNHSAccountUpdate(isNHSLogin(user))
        }
    }

    // Needs both the surgery-level NHS flag and an NHS id on the user. For example, a user with an
    // NHS id whose surgery has the flag off gets false, so the password and email changes stay
    // available.
    private fun isNHSLogin(user: User?): Boolean {
        return surgeryManager.isNHSLoginEnabled() && user?.hasNhsId() == true
    }

    // Checks run in a fixed order and stop at the first failure, so only one error is reported.
    // For example, an empty first name plus a malformed phone shows only the first-name error.
    // TextUtils.isEmpty treats null as empty, so a detached view fails the first check.
    open fun validateDetails(): Boolean {
        val gender = view?.gender
        val birthday = view?.birthday
        val telephone = view?.telephone
        val firstName = view?.firstName
        val lastName = view?.lastName

        if (TextUtils.isEmpty(firstName)) {
            view?.onFirstNameEmptyError()
            return false
        } else if (TextUtils.isEmpty(lastName)) {
            view?.onLastNameEmptyError()
            return false
        } else if (TextUtils.isEmpty(gender)) {
            view?.onGenderSelectionError()
            return false
        } else if (birthday == null) {
            view?.onBirthdayNotSelectedError()
            return false
        } else if (TimeUtils.isRestrictedAge(birthday)) {
            showAgeRestrictionError()
            return false
        } else if (TextUtils.isEmpty(telephone)) {
            view?.onTelephoneEmptyError()
            return false
        } else if (!Utils.isValidPhoneNumber(telephone)) {
            view?.onTelephoneValidationError()
            return false
        }
        return true
    }

    // Builds a single clickable link, the terms-and-conditions text mapped to a listener that
    // opens the terms URL, and attaches it to the alert's message. The alert is shown only when an
    // activity exists and is not finishing.
    open fun showAgeRestrictionError() {
        val activity = view?.baseActivity
        val arrayList = ArrayList<Pair<String, View.OnClickListener>>()
        val listener: View.OnClickListener? = View.OnClickListener { activity?.openUrl(activity.getString(R.string.url_terms_and_conditions)) }
        // Falls back to an empty link text when there is no activity.
        arrayList.add(Pair(activity?.getString(R.string.terms_and_conditions) ?: "", listener))
        val message = activity?.getString(R.string.error_update_minor, TimeUtils.restrictedAge())
        if (activity?.isFinishing == false) {
            val alertDialog = AlertMessageDialog(activity)
            alertDialog.show(activity.getString(R.string.error), message, null)
            alertDialog.mMessage?.addLinks(message ?: "", arrayList)
        }
    }

    // Runs only after validation passes. It starts from a copy of the loaded user, overwrites the
    // editable fields with the view's values, and builds the request from that merged user.
    open fun onSaveClicked() {
        if (validateDetails()) {
            val gender = view?.gender
            val birthday = view?.birthday
            val telephone = view?.telephone
            val firstName = view?.firstName
            val lastName = view?.lastName
            val nhsNumber = view?.nhsNumber
            val user = User()
            user.update(this.user)
            // The user id is copied explicitly after update, so the request targets the loaded
            // account.
            user.userId = this.user?.userId
            user.forename = firstName
            user.surname = lastName
            user.gender = gender
            user.birthday = birthday
            user.telephone = telephone
            user.nhsNumber = nhsNumber
            user.schemeNumber = view?.schemeNumber

            val userRequest = UserDetailsRequest.toRequest(user)

            // Each field logs its change event when the loaded value is null or differs from the
            // edited one. For example, a loaded forename "Ann" with field text "Ann" logs nothing,
            // while a loaded null always logs.
            if (this.user?.forename != null) {
                if (this.user?.forename != firstName) {
                    analyticsManager.profile.myProfileChangeFirstName()

                    userRequest.forename = firstName
                }
            } else {
                analyticsManager.profile.myProfileChangeFirstName()

                userRequest.forename = firstName
            }

            if (this.user?.surname != null) {
                if (this.user?.surname != lastName) {
                    analyticsManager.profile.myProfileChangeLastName()

                    userRequest.surname = lastName
                }
            } else {
                analyticsManager.profile.myProfileChangeLastName()

                userRequest.surname = lastName
            }

            if (this.user?.birthday != null) {
                if (this.user?.birthday != birthday) {
                    analyticsManager.profile.myProfileChangeDob()

                    userRequest.birthday = birthday
                }
            } else {
                analyticsManager.profile.myProfileChangeDob()

                userRequest.birthday = birthday
            }

            // Telephone, NHS number and gender only affect analytics here; the request already
            // carries their values from toRequest.
            if (this.user?.telephone != null) {
                if (this.user?.telephone != telephone) {
                    analyticsManager.profile.myProfileChangeTelephone()
                }
            } else {
                analyticsManager.profile.myProfileChangeTelephone()
            }

            if (this.user?.nhsNumber != null) {
                if (this.user?.nhsNumber != nhsNumber) {
                    analyticsManager.profile.myProfileChangeNhsNumber()
                }
            } else {
                analyticsManager.profile.myProfileChangeNhsNumber()
            }

            if (this.user?.gender != null) {
                if (this.user?.gender != gender) {
                    analyticsManager.profile.myProfileChangeGender()
                }
            } else {
                analyticsManager.profile.myProfileChangeGender()
            }

            // A chosen avatar updates the local copy's URL and sends only the avatar name in the
            // request.
            if (selectedAvatar != null) {
                user.avatarUrl = selectedAvatar?.url
                userRequest.avatarName = selectedAvatar?.name
            }
            analyticsManager.profile.myDetailsSave()
            // Progress stays visible until onDetailsUpdated force-dismisses it or the error path
            // handles the failure.
            showProgress()
            userManager.updateUser(user, userRequest, { data -> onDetailsUpdated(data) }
            ) { error -> onThrowableError(error) }
        }
    }

    // Shared by the details save and the image upload. Because the upload turns auto-dismiss off,
    // progress is force-dismissed here. If an avatar was picked earlier, an image upload logs both
    // the IMAGE and the AVATAR event.
    open fun onDetailsUpdated(user: User) {
        forceDismissProgress()
        if (selectedAvatar != null)
            analyticsManager.user.userAvatarChanged(AnalyticsParamValue.AVATAR)

        // The success message and the activity finish happen only while the view is attached.
        if (isAttached()) {
            view?.showSuccess(getString(R.string.user_settings_updated))
            userNavigator.finishActivity()
        }
    }

    // The analytics event fires for every user who is not NHS-linked, but the dialog opens only
    // for email logins. The first creation needs a non-null baseActivity, and the isShowing check
    // keeps a second tap from re-showing it or resetting the screen name.
    fun changePassword() {
        if (!isNHSLogin(user)) {
            analyticsManager.profile.myDetailsChangePassword()
            if (user?.isEmailLogin == true) {
                if (changePasswordDialog == null)
                    changePasswordDialog = ChangePasswordDialog(
                            baseActivity!!, OnActionListener { changePasswordRequest -> onChangePasswordAction(changePasswordRequest) })
                if (changePasswordDialog?.isShowing != true) {
                    changePasswordDialog?.show()
                    userNavigator.currentActivity().setScreenName(getString(R.string.change_password))
                }
            }
        }
    }

    // The dialog closes before the request is sent, and the password update uses the loaded user's
    // id.
    private fun onChangePasswordAction(changePasswordRequest: ChangePasswordRequest) {
        showProgress()
        changePasswordDialog?.dismiss()
        user?.let {
            userManager.updatePassword(it.userId, changePasswordRequest, { onPasswordUpdated() },
            { error -> onThrowableError(error) })
        }
    }

    private fun onPasswordUpdated() {
        dismissProgress()
        showSuccess(R.string.password_changed_successfully)
    }

    // Progress is force-dismissed first. An invalid NHS number with a preferred pharmacy on file
    // adds an alert, quoting the number from the view, that offers to message that pharmacy. The
    // base error handling runs in every case.
    override fun onError(error: Throwable) {
        forceDismissProgress()
        if (error is ApiError && error.isInvalidNHSNumber()) {
            val prefPharmacy = userPreferences?.preferredPharmacyId
            if (prefPharmacy != null) {
                view?.baseActivity?.let { activity ->
                    activity.showConfirmationAlert("", "${view?.nhsNumber} is an invalid NHS number! Would you like to contact your pharmacy?",
                            "Message your pharmacy", activity.getString(R.string.dismiss)) { _, _ -> pharmacyNavigator.messagePharmacy(prefPharmacy) }
                }
            }
        }
        super.onError(error)
    }

    fun showNhsInfo() {
        analyticsManager.profile.myDetailsViewNHSNumberInfo()
        NHSInfoActivity.startActivity(baseActivity)
    }

    // Comes from the loaded user, not from the edited view field.
    val birthday: DateTime? get() {
        return user?.birthday
    }

    // Does nothing when the path is empty or no user is loaded. An unsupported file shows an OK
    // alert; otherwise auto-dismiss is turned off so the progress stays up until onDetailsUpdated
    // force-dismisses it.
    fun uploadUserImage(filePath: String) {
        if (!TextUtils.isEmpty(filePath) && user != null) {
            if (Utils.validImage(filePath)) {
                showProgress()
                setAutoDismissProgress(false)
                this.user?.let {
                    userManager.updateUserProfilePicture(it.userId, filePath, { data ->
                        analyticsManager.user.userAvatarChanged(AnalyticsParamValue.IMAGE)
                        onDetailsUpdated(data)
                    }) { error -> onThrowableError(error) }

                }
            } else {
                userNavigator.currentActivity().showOKAlert(getString(R.string.file_not_supported), null)
            }
        }
    }

    // Only previews and remembers the avatar; nothing is sent until onSaveClicked.
    fun onAvatarSelected(avatar: Avatar) {
        view?.loadUserImage(avatar.url)
        selectedAvatar = avatar
    }

    // Follows the same gating as changePassword: the analytics event fires for every user who is
    // not NHS-linked, while the dialog opens only for email logins and is not re-shown while
    // visible.
    fun changeEmail() {
        if (!isNHSLogin(user)) {
            analyticsManager.profile.myDetailsChangeEmail()
            if (user != null && user?.isEmailLogin == true) {
                if (changeEmailDialog == null)
                    changeEmailDialog = ChangeEmailDialog(baseActivity!!)
                if (changeEmailDialog?.isShowing != true) {
                    changeEmailDialog?.show()
                    userNavigator.currentActivity().setScreenName(getString(R.string.change_email))
                }
            }
        }
    }

    // On success the returned data is opened as a URL after progress is dismissed; errors go to
    // onThrowableError.
    fun updateNHSLoginDetails() {
        view?.showProgress()
        userManager.nhsManagement(
                { data ->
                    view?.dismissProgress()
                    userNavigator.openUrl(data)
                }
        ) { error -> onThrowableError(error) }
    }

    // A 401 from the refresh switches to a full social login; any other error goes to the
    // overridden onError.
    fun refreshNHSUser() {
        view?.showProgress()
        authManager.refreshNHSUser({ response -> nhsUserUpdated(response) }) { error ->
            if (error.getCode() == 401) {
                socialLogin()
            } else {
                onError(error)
            }
        }
    }

    // Uses the "nhs_refresh" source, and its success path feeds the same nhsUserUpdated handler as
    // a direct refresh.
    private fun socialLogin() {
        socialLoginManager = authManager.socialLogin("nhs_refresh", view,
                userNavigator, { response -> nhsUserUpdated(response) }) { error -> onError(error) }
    }

    private fun nhsUserUpdated(response: SocialAuthUserResponse) {
        // Reports an error when there is no user in the response or no view to show the result on
        response.userResponse?.let {
            // Reuses the normal binding path, so the view and the stored user reflect the
            // refreshed account.
            onUserLoaded(it as User)
            dismissProgress()
            view?.showSuccess(getString(R.string.user_settings_updated))
        } ?: onError(AppError())
    }
}
