/*
 * Drives the personal-details step of an order on top of ProfilePresenter: it checks the form
 * fields shown by the view, and on save sends an updated User and a UserDetailsRequest through
 * userManager.updateUser. The order in progress is a RepeatPrescriptionOrderRequest read from the
 * hosting activity's intent. Once the user loads, any dependent named by that request is fetched
 * and assigned to it, and the proceed button is enabled by the validation result. After a
 * successful update it logs analytics and passes the request to orderNavigator.
 */
package com.jalrerel.ui.screens.orders.firstorder

import android.text.TextUtils
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.request.UserDetailsRequest
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.profile.ProfilePresenter
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.Utils
import javax.inject.Inject

class MyDetailsActivityPresenter @Inject constructor(
        dataManager: DataManager,
        userNavigator: UserNavigator,
        userManager: UserManager,
        pharmacyNavigator: PharmacyNavigator,
        surgeryManager: SurgeryManager,
        analyticsManager: AnalyticsManager,
        private val orderNavigator: OrderNavigator,
        authManager: AuthManager
)
    : ProfilePresenter(dataManager, userManager, userNavigator, analyticsManager, pharmacyNavigator, surgeryManager, authManager) {

    /**
     * Read again from the activity intent on every access. It is null when no activity is attached
     * or the extra is absent, and then both the dependent lookup and the navigation after saving
     * are skipped.
     */
    val request: RepeatPrescriptionOrderRequest?
        get() = baseActivity?.intent?.getExtra(RepeatPrescriptionOrderRequest::class.java)

    override fun onViewAttached() {
        super.onViewAttached()
        analyticsManager.order.step1UserDetails()
    }

    override fun onUserLoaded(user: User) {
        super.onUserLoaded(user)

        request?.let { request ->
            request.dependentId?.let { dependentId ->
                subscribeFlow(dataManager.flowDependentWithSurgery(dependentId)) {
                    this@MyDetailsActivityPresenter.request?.dependent = it
                }
            }
        }

        // Validation runs here as well, so the proceed button matches the fields as filled once
        // the user is loaded; an age-restricted birthday also shows its error at this point.
        view?.enableProceed(validateDetails())
    }

    override fun validateDetails() : Boolean {
        return validateInputDetails()
    }

    /**
     * Returns true only when first name, last name, gender and telephone are non-empty, birthday
     * is non-null and the telephone passes Utils.isValidPhoneNumber.
     */
    private fun validateInputDetails(): Boolean {
        val gender = view?.gender
        val birthday = view?.birthday
        val telephone = view?.telephone
        val firstName = view?.firstName
        val lastName = view?.lastName

        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)
            && !TextUtils.isEmpty(gender) && birthday != null && !TextUtils.isEmpty(telephone)
            && Utils.isValidPhoneNumber(telephone)) {
            // The age check is reached only after every other field is valid, so the age error
            // never appears alongside an incomplete form.
            if (TimeUtils.isRestrictedAge(birthday)) {
                showAgeRestrictionError()
                return false
            }
            return true
        }

        return false
    }

    override fun onSaveClicked() {
        if (validateDetails()) {
            val gender = view?.gender
            val birthday = view?.birthday
            val telephone = view?.telephone
            val firstName = view?.firstName
            val lastName = view?.lastName
            // The new User starts as a copy of the loaded user through update. The form values
            // then overwrite the editable fields, and userId and nhsNumber are set from the loaded
            // user.
            val localUser = User()
            localUser.update(user)
            localUser.userId = user?.userId
            localUser.forename = firstName
            localUser.surname = lastName
            localUser.gender = gender
            localUser.birthday = birthday
            localUser.telephone = telephone
            localUser.nhsNumber = user?.nhsNumber
            val userDetailsRequest = UserDetailsRequest.toRequest(localUser)

            // Each name is set on the request again only when a stored value exists and differs
            // from the form value.
            if (user?.forename != null && user?.forename != firstName)
                userDetailsRequest.forename = firstName

            if (user?.surname != null && user?.surname != lastName)
                userDetailsRequest.surname = lastName

            if (user?.birthday != null && user?.birthday != birthday)
                userDetailsRequest.birthday = birthday

            // Together with the previous check, this sets the birthday on the request in every
            // case except when it equals a stored, non-null birthday.
            if (user?.birthday == null)
                userDetailsRequest.birthday = birthday

            // Progress is shown before the asynchronous update. Success dismisses it and continues
            // in onDetailsUpdated, and failure goes to onThrowableError.
            showProgress()

            this.userManager.updateUser(localUser, userDetailsRequest, { user ->
                dismissProgress()
                onDetailsUpdated(user)
            }, { t ->
                onThrowableError(t)
            })
        }
    }

    override fun onDetailsUpdated(user: User) {
        this.analyticsManager.order.userDetailsSaved(user)

        // Navigation happens only when an order request came with the intent; the analytics event
        // is logged either way.
        request?.also { request -> orderNavigator.onMyDetailsUpdated(this, request) }
    }
}
