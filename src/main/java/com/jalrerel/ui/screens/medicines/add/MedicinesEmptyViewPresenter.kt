/*
 * Drives the empty medicines screen: once attached it loads the current user and tells the view
 * whether to show the NHS card, and it routes clicks either to adding a medicine or to NHS login.
 * NHS login runs through authManager.socialLogin. When the outcome is known, medicines and
 * reminders are fetched. A new order is opened only if that fetch returns items, and the activity
 * stack is finished in every case.
 */
package com.jalrerel.ui.screens.medicines.add

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.auth.social.SocialLoginManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.surgery.SurgeryManager
import javax.inject.Inject

open class MedicinesEmptyViewPresenter<V : MedicinesEmptyView> @Inject constructor(
    dataManager: DataManager,
    val analyticsManager: AnalyticsManager,
    val authManager: AuthManager,
    val userNavigator: UserNavigator,
    val medicationsNavigator: MedicationsNavigator,
    val userManager: UserManager,
    val surgeryManager: SurgeryManager,
    val medicationsManager: MedicationsManager,
    val orderNavigator: OrderNavigator
) : BasePresenter<V>(dataManager) {

    override fun onViewAttached() {
        super.onViewAttached()
        // Visibility is computed only after currentUser succeeds, because getNhsVisibility reads
        // userManager.user and returns false while it is null.
        userManager.currentUser({
            view?.nhsCardVisibility(getNhsVisibility())
        }) { onError(it) }
    }

    val hasNHSLoginFeature: Boolean
        get() = userManager.featureManager.surgery().nhsLogin()

    val hasScanFeature: Boolean
        get() = userManager.featureManager.medicine.medicineBarcodeScanner

    open val isGpsocUser: Boolean get() = userManager.isLinked(null)
    open val isGpsocMandatory: Boolean get() = surgeryManager.isSelectedSurgeryGpsocMandatory()

    // The NHS card is shown to users without an NHS id whose preferred surgery (if any) has GPSoC enabled
    fun getNhsVisibility(): Boolean {
        val user = userManager.user ?: return false
        // Example: a user with no NHS id, with the NHS login feature on and no stored preference
        // or preferred surgery, gets true by default. With a preferred surgery the result is
        // whatever isGpsocEnabled returns for that surgery.
        val clickListenerCondition = when {
            !user.hasNhsId() && hasNHSLoginFeature -> {
                var gpSocEnable = true
                val userPreference = userManager.userPreference
                val preferredSurgery = userPreference?.preferredSurgery
                if (userPreference != null && preferredSurgery != null) {
                    gpSocEnable = surgeryManager.isGpsocEnabled(preferredSurgery)
                }
                gpSocEnable
            }
            else -> false
        }
        return clickListenerCondition
    }

    open fun addMedicineClicked() {
        // Reports to analytics whether the hosting activity is MainActivity, then calls
        // addMedicine with null.
        analyticsManager.medicine.addMedicineStarted(view?.baseFragment?.activity is MainActivity)
        medicationsNavigator.addMedicine(null)
    }

    open fun nhsLoginClicked() {
        analyticsManager.nhsLogin.nhsLoginMedicineStart()
        nhsLogin()
    }

    open fun nhsLogin() {
        nhsLogin {
            nhsLoginCompletedSuccess(it)
        }
    }

    open fun nhsLoginCompletedSuccess(matchSuccess: Boolean) {
        // Both the success and failure callbacks end in finishNavigation, so progress is dismissed
        // and the task closed whatever the fetch returns. The success path first opens a new order
        // when the list is non-empty.
        medicationsManager.fetchMedicinesAndReminders({
            if (it.isNotEmpty()) orderNavigator.newOrder()
            finishNavigation()
        }, {
            finishNavigation()
        })
    }

    private fun finishNavigation() {
        dismissProgress()
        // finishAffinity closes this activity together with the activities beneath it in the task
        // that share its affinity.
        view?.baseFragment?.baseActivity?.finishAffinity()
    }

    fun nhsLogin(responseHandler: ((isNhsUserMatched: Boolean) -> Unit)) {
        // The returned manager is stored in socialLoginManager. In the callback, true reports a
        // match at once, false waits for confirmation, and a null matchSuccess falls to else and
        // reports no match.
        socialLoginManager = authManager.socialLogin("nhs", view, userNavigator, {
            when (it.matchSuccess) {
                true -> responseHandler.invoke(true)
                // No automatic match: wait until the user confirms the NHS account
                false -> {
                    authManager.addNhsUserConfirmationListener {
                        // The handler runs before the listener is removed through authManager, so
                        // the listener is not left registered for later confirmations.
                        responseHandler.invoke(false)
                        authManager.removeNhsUserConfirmationListener()
                    }
                }
                else -> responseHandler.invoke(false)
            }
        }, {
            // A login failure is sent to onError and also shown to the user through showError.
            onError(it)
            showError(it)
        })
    }

    var socialLoginManager: SocialLoginManager? = null
}
