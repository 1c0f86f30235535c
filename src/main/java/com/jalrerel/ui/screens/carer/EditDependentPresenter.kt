/*
 * Turns the add-dependent presenter into an editor for an existing dependent. The activity sets
 * dependent, then bindDependent copies its fields into the view. On submit, proceedNext builds an
 * updated Dependent plus an update request and sends both through userManager. The success path
 * logs analytics, shows a message and closes the activity. A photo picked for the dependent goes
 * separately through uploadUserImage, which also closes the screen on success.
 */
package com.jalrerel.ui.screens.carer

import android.text.TextUtils
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.request.DependentUpdateRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.profile.UserViewModel
import com.jalrerel.utils.Utils
import org.joda.time.DateTime
import javax.inject.Inject

class EditDependentPresenter @Inject constructor(
    dataManager: DataManager,
    val userNavigator: UserNavigator,
    addressNavigator: AddressNavigator,
    addressManager: AddressManager,
    val userManager: UserManager,
    val analyticsManager: AnalyticsManager
) : AddDependentPresenter(
    dataManager, userNavigator, addressNavigator, addressManager, userManager
) {
    /**
     * Set by the activity before bindDependent; while null, binding, saving and photo upload are
     * all skipped.
     */
    var dependent: Dependent? = null

    fun bindDependent() {
        dependent?.let {
            view?.bindProfile(
                UserViewModel(
                    it.avatarUrl,
                    it.fullName
                ) {
                    view?.onImageViewUserClicked()
                }
            )

            view?.displayFirstName(it.forename)
            view?.displayLastName(it.surname)
            // Seeds the inherited birthday field with the stored date, so it starts from the
            // dependent's value rather than empty.
            birthday = it.birthday
            view?.displayBirthday(it.birthday)
            view?.displayRelation(it.relationship)
            view?.displayGender(it.gender)
            view?.displayUserImage(it.avatarUrl)
            view?.displayNHSNumber(it.nhsNumber)
        }
    }

    override fun proceedNext(
        firstName: String,
        lastName: String,
        birthday: DateTime?,
        relationship: String,
        gender: String,
        nhsNumber: String?
    ) {
        dependent?.let {
            view.showProgress()
            // dep carries the new values, while it stays the loaded dependent that the comparisons
            // below read for the old ones.
            val dep = Dependent(it)

            avatar?.let { avatar ->
                dep.avatarUrl = avatar.url
                dep.avatarName = avatar.name
            }

            dep.forename = firstName
            dep.surname = lastName
            dep.birthday = birthday
            dep.patientId = it.patientId
            // Relationship is sent lower-cased, so a selection of "Son" is stored as "son".
            dep.relationship = relationship.lowercase()
            dep.gender = gender
            dep.nhsNumber = nhsNumber
            // The request starts from the full profile, and the checks below then set name and
            // birthday again only where they changed.
            val updateRequest: DependentUpdateRequest = DependentUpdateRequest.updateProfile(dep)

            // If the stored forename is "Ann" and "Ann" is submitted, this is skipped and the
            // request keeps what updateProfile gave it.
            if (it.forename != firstName)
                updateRequest.forename = firstName

            if (it.surname != lastName)
                updateRequest.surname = lastName

            // A stored birthday of null always counts as changed, so the submitted value, even
            // null, is written to the request.
            if (it.birthday == null || it.birthday != birthday)
                updateRequest.birthday = birthday

            // Success finishes through onDependentUpdatedResponse; failure goes to onError, where
            // it is the Throwable, not the dependent.
            userManager.updateDependent(dep, updateRequest, {
                onDependentUpdatedResponse()
            }) {
                onError(it)
            }

        }
    }

    /**
     * A non-null avatar means one was chosen in the form, which is logged as AVATAR, while the
     * photo upload path logs IMAGE instead.
     */
    private fun onDependentUpdatedResponse() {
        if (avatar != null) {
            analyticsManager.getUser().dependentAvatarChanged(AnalyticsParamValue.AVATAR)
        }

        view?.dismissProgress()
        showSuccess(R.string.dependent_details_updated_successfully)
        view.getBaseActivity().finish()
    }

    /**
     * Runs the base error handling, then force-dismisses the progress that proceedNext showed.
     */
    override fun onError(error: Throwable) {
        super.onError(error)
        forceDismissProgress()
    }

    /**
     * Does nothing unless there is a path, a current user and a loaded dependent. An unsupported
     * file gets an OK alert instead of an upload.
     */
    override fun uploadUserImage(filePath: String) {
        val user = dataManager.getUser()
        if (!TextUtils.isEmpty(filePath) && user != null && dependent != null) {
            if (Utils.validImage(filePath)) {
                view.showProgress()
                // Keeps the progress up until the success callback calls forceDismissProgress.
                setAutoDismissProgress(false)
                userManager.updateDependentProfilePicture(
                    user.userId, dependent!!.dependentId, filePath, {
                        analyticsManager.getUser().dependentAvatarChanged(AnalyticsParamValue.IMAGE)
                        forceDismissProgress()
                        showSuccess(R.string.dependent_details_updated_successfully)
                        view.getBaseActivity().finish()
                    }) { throwable: Throwable -> onThrowableError(throwable) }
            } else {
                @Suppress("DEPRECATION")
                view.getBaseActivity().showOKAlert(
                    getString(R.string.file_not_supported), null
                )
            }
        }
    }
}
