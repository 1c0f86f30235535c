/*
 * Drives the dependent confirmation screen. On each resume it shows the dependent's avatar and
 * name and asks UserManager for preferences, whose callback may later fill in the pharmacy text.
 * On confirm it sets the dependent's patientId to the current user id, submits it, and finishes
 * navigation on success. While dependent is null, both display and add do nothing.
 */
package com.jalrerel.ui.screens.carer

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.extensions.fromHtml
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.profile.UserViewModel
import javax.inject.Inject

class DependentConfirmationPresenter @Inject constructor(dataManager: DataManager, val userNavigator: UserNavigator, val userManager: UserManager) :
    BasePresenter<DependentConfirmationView>(dataManager) {

    /**
     * Must be set by the host before onViewResumed or addDependent runs.
     */
    var dependent: Dependent? = null

    override fun onViewResumed() {
        super.onViewResumed()
        // Preferences load asynchronously, so the dependent is usually shown before the pharmacy
        // text arrives.
        userManager.userPreference({ userPreferences ->
            this.onUserPreferencesLoaded(userPreferences)
        }) { throwable -> this.onError(throwable) }
        dependent?.run {
            view?.displayDependent(UserViewModel(avatarUrl, fullName, null))
        }
    }

    private fun onUserPreferencesLoaded(userPreferences: UserPreferences) {
        // With no preferred pharmacy, the pharmacy text is never set.
        userPreferences.preferredPharmacy?.run {
            view?.dependentPharmacyText(getString(
                R.string.your_dependent_will_use_your_nominated_pharmacy_at,
                "$name, $address"
            ).fromHtml())
        }
    }
    fun addDependent() {
        dependent?.run {
            // Inside run, patientId and this refer to the dependent, so the dependent is tied to
            // the signed-in user before submission.
            patientId = userManager.currentUserId
            userManager.addDependent(patientId, this, {
                // A qualified this is needed because the bare this here is the Dependent.
                this@DependentConfirmationPresenter.onDependentAddedResponse()
            }, { e ->  this@DependentConfirmationPresenter.onThrowableError(e) })
        }
    }
    fun setButtonEnable(buttonClickable: Boolean) {
        if (buttonClickable) {
            view?.enableButton()
        } else {
            view?.disableButton()
        }
    }

    private fun onDependentAddedResponse(){
        showSuccess(R.string.dependent_added_successfully)
        view?.dismissProgress()
        // Success message and progress dismissal come before navigation moves away.
        userNavigator.finishNavigationAffinity()
    }

}
