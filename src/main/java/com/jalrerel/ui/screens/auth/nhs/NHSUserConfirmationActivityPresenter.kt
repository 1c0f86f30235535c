/*
 * Drives the confirmation screen. It reads the GP surgeries and the User from the launching
 * intent, preselects the first surgery, and sends a match request to AuthManager on proceed.
 * Selection state is kept both as isSelected flags on the surgeries and in selectedSurgery. The
 * view reads canEnableProceed to gate its button. initialise must run before proceed, because
 * proceed returns without doing anything while user is null.
 */
package com.jalrerel.ui.screens.auth.nhs

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.request.UserNHSMatchRequest
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.extensions.asDayMonthYear
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import javax.inject.Inject

class NHSUserConfirmationActivityPresenter @Inject constructor(
    dataManager: DataManager,
    private val analyticsManager: AnalyticsManager,
    private val userNavigator: UserNavigator,
    private val authManager: AuthManager,
    val userManager: UserManager
) : BasePresenter<NHSUserConfirmationView>(dataManager) {

    /**
     * Filled from the "GPSurgery" parcelable extra; stays empty if the intent or that extra is
     * absent.
     */
    private var surgeries: ArrayList<GPSurgery> = ArrayList()
    var selectedSurgery: GPSurgery? = null
    private var user: User? = null

    fun initialise() {
        this.surgeries = baseActivity?.intent?.takeIf {
            baseActivity?.intent != null
        }?.getParcelableArrayListExtra("GPSurgery") ?: arrayListOf()

        user = baseActivity.intent?.getExtra(User::class.java)

        view.displayUserDetails(
            user?.forename,
            user?.surname,
            user?.birthday?.asDayMonthYear()
        )

        // Preselects the first entry so the default needs no tap; with three surgeries, the first
        // one is flagged and becomes selectedSurgery.
        if (surgeries.size >= 1) {
            surgeries[0].isSelected = true
            selectedSurgery = surgeries[0]
        }

        view.displaySurgeries(surgeries)

        analyticsManager.nhsLogin.nhsLoginConfirmationViewLoaded()
    }

    fun cancel() {
        analyticsManager.nhsLogin.nhsLoginCancel()
        complete()

        // A local copy lets the compiler smart-cast the mutable property.
        val user = user
        // Only a user read from the intent whose userId is null triggers logout. With no user, or
        // with a user that has an id, the screen just closes.
        if (user != null && user.userId == null) {
            logout()
        }
    }

    fun complete() {
        userNavigator.finishActivity()
    }

    /**
     * Feature defaults are restored before the base presenter handles the cleared tables.
     */
    override fun onTablesCleared(rows: Int?) {
        userManager.featureManager.restoreDefaults()
        super.onTablesCleared(rows)
    }

    /**
     * True when there are zero or one surgeries, or once a surgery is selected.
     */
    val canEnableProceed: Boolean
        get() = surgeries.isEmpty() || surgeries.size == 1 || selectedSurgery != null

    fun proceed() {
        val user = user ?: return
        analyticsManager.nhsLogin.nhsLoginConfirmationProceed()
        showProgress()

        val userNHSMatchRequest = UserNHSMatchRequest(user).apply {
            nhsNumber = user.nhsNumber
            // If no surgery is selected, surgeryId keeps whatever value the UserNHSMatchRequest
            // constructor gave it.
            selectedSurgery?.let { surgeryId = it.surgeryId }
            nhsId = user.nhsId
            gpIntegrationCredentials = user.gpIntegrationCredentials
        }

        authManager.matchNHSUser(userNHSMatchRequest, {
            dismissProgress()
            // A missing response or result counts as a successful linkage
            it?.gpsocSuccess.let { gpsocSuccess ->
                if ((it == null) || gpsocSuccess == null)
                    linkageSuccess()
                else if (gpsocSuccess)
                    linkageSuccess()
                else authManager.handleLinkageMatchResponse(it, userNavigator, view, { throwable ->
                    onError(throwable)
                    // When the linkage response handler reports an error, it is logged as a
                    // failure and the screen is cancelled, which may also log the user out.
                    cancel()
                })
            }

        }, {
            // Request failures go through onError, which also records the linkage-failed analytics
            // event.
            onError(it)
        })
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        analyticsManager.nhsLogin.nhsLoginLinkageFailed()
    }

    private fun linkageSuccess() {
        // complete is passed as the navigator's callback, so this activity finishes only when the
        // navigator invokes it.
        userNavigator.linkageSuccess { complete() }
        analyticsManager.nhsLogin.nhsLoginLinkageCompleted(user?.isNew)
    }

    fun onSurgerySelected(gpSurgery: GPSurgery) {
        selectedSurgery = gpSurgery

        // Clearing every flag and then flagging the item that matches by surgeryId leaves one
        // flagged entry, even when gpSurgery is a different instance from the list element.
        surgeries.forEach {
            it.isSelected = false
        }

        surgeries.find {
            it.surgeryId == gpSurgery.surgeryId
        }?.run {
            isSelected = true
        }

        // Redraws the flags and rechecks whether Proceed can be enabled.
        view?.recyclerView?.notifyDataSetChanged()
        view?.enableProceed()
    }
}
