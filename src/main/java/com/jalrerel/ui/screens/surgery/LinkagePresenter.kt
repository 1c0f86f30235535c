/*
 * Drives the GP surgery linkage screen. init reads the chosen surgery and an optional dependent
 * from the view's arguments and sets up the view, and each resume loads either the signed-in user
 * or that dependent to show a name and date of birth. Whether dependent is null decides, in every
 * step, whether the user or the dependent is being linked, edited and reported to analytics.
 * proceed sends the typed key and account ID, then validates medicines before navigating back, and
 * every failure goes through onError.
 */
package com.jalrerel.ui.screens.surgery

import android.view.View

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.ApiError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.details.TitleActionItem
import com.jalrerel.utils.TimeUtils

import javax.inject.Inject

open class LinkagePresenter @Inject constructor(dataManager: DataManager,
                                                 private val surgeryNavigator: SurgeryNavigator,
                                                 private val userNavigator: UserNavigator,
                                                 val userManager: UserManager,
                                                 private val medicationsManager: MedicationsManager,
                                                 private val medicationsNavigator: MedicationsNavigator,
                                                 val surgeryManager: SurgeryManager,
                                                 private val analyticsManager:AnalyticsManager):BasePresenter<LinkageView>(dataManager) {

    var dependent: Dependent? = null
    /**
     * Set only by init, so onViewAttached, proceed and goBack need init to have run first or the
     * lateinit access throws.
     */
    lateinit var selectedSurgery: GPSurgery

    fun init() {
        selectedSurgery = getParcelable(view, GPSurgery::class.java) as GPSurgery
        dependent = getParcelable(view, Dependent::class.java)
        view.setODSCode(selectedSurgery.odsCode)
        // The button is hidden only when linkage blocking is on and the surgery is GPSOC
        // integrated. For example, blocking on with a non-integrated surgery still shows it.
        view.setOptionalButton(!surgeryManager.shouldBlockLinkage() || !surgeryManager.isGpsocIntegrated(selectedSurgery))
        view.bindProfileView(TitleActionItem(
            getString(R.string.your_profile_details),
            getString(R.string.edit), View.OnClickListener { editProfile() }))
    }

    override fun onViewAttached() {
        super.onViewAttached()
        selectedSurgery.gpsoc?.also { gpsoc ->
            analyticsManager.surgery.linkageViewLoaded(gpsoc, dependent != null)
        }
    }

    override fun onViewResumed() {
        super.onViewResumed()
        if (dependent == null) {
            userManager.currentUser(true, { onUserLoaded(it) }, { onError(it) })
        } else {
            // The passed dependent is looked up again by ID on every resume, and each emission
            // replaces the stored dependent used by later steps.
            disposableFlowSubscribe(dataManager.flowDependent(dependent?.dependentId)) {
                onDependentLoaded(it) }
        }
    }

    private fun onDependentLoaded(dependent: Dependent) {
        this.dependent = dependent
        view.setUserDetails(dependent.fullName,
                getString(R.string.date_of_birth_date, TimeUtils.asDayMonthTextYear(dependent.birthday)))
    }

    private fun onUserLoaded(user: User) {
        view.setUserDetails(user.fullName,
            getString(R.string.date_of_birth_date, TimeUtils.asDayMonthTextYear(user.birthday)))
    }

    private fun editProfile() {
        if (dependent == null) {
            userNavigator.profile()
        } else dependent?.let {
            userNavigator.editDependent(it)
        }
    }

    fun proceed() {
            view.showProgress()
            selectedSurgery.gpsoc?.also {
                analyticsManager.surgery.gpLinkageProceed(it,dependent != null)
            }
            userManager.linkage(view.linkageKey, view.accountID, selectedSurgery, {
                // Stores the ID returned by linkage on the dependent so goBack passes it on. On
                // the user path dependent is null, so goBack passes null.
                dependent?.gpsocId = it
                analyticsManager.surgery.gpLinkageCompleted(selectedSurgery.gpsoc,dependent != null)
                // Progress stays visible through medicine validation and is dismissed only on its
                // success, just before navigating back.
                medicationsManager.validateGpsocMedicinesAndStartMatching(medicationsNavigator, {
                    forceDismissProgress()
                    goBack()
                }, { onError(it) }, dependent)
            }, {
                analyticsManager.surgery.gpLinkageFailed()
                onError(it)
            }, dependent)
    }

    override fun onError(error: Throwable) {
        forceDismissProgress()
        showOkAlert(error)
        // Only on the user path, and only for an already-linked API error, is the user refreshed.
        // A failed refresh comes back here and shows another alert.
        if (dependent == null && error is ApiError && error.isUserAlreadyLinked()) {
            userManager.refreshUser({}, { onError(it) })
        }
    }

    fun validateProceed() {
        // Both fields must be non-empty. A key with an empty account ID keeps proceed disabled.
        view.enableProceed(view.linkageKey.isNotEmpty()
                && view.accountID.isNotEmpty())
    }

    fun doLater() {
        analyticsManager.surgery.gpLinkageDoLater()
        goBack()
    }

    open fun goBack() {
        val baseActivity: BaseActivity<*> = view.baseFragment.baseActivity
        surgeryNavigator.surgerySelectionDone(selectedSurgery, baseActivity,dependent?.gpsocId)
    }

    override fun detach() {
        super.detach()
        // Also cancels the subscription held by SurgeryManager when the presenter detaches.
        surgeryManager.cancelSurgerySubscription()
    }
}
