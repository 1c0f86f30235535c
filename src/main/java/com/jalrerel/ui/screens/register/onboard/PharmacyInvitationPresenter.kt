/*
 * Presenter for the commission-choice screen. On attach it works out canGoBack from the intent,
 * listens for a pharmacy selection only when back is blocked, and logs the view. commissionable
 * goes straight to main, while notCommissionable opens the full pharmacy list; a selection made
 * there is passed to the pharmacy manager together with the user navigator. detach cancels the
 * subscription.
 */
package com.jalrerel.ui.screens.register.onboard

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class PharmacyInvitationPresenter @Inject constructor(
    val userManager: UserManager,
    val pharmacyNavigator: PharmacyNavigator,
    private val pharmacyManager: PharmacyManager,
    private val userNavigator: UserNavigator,
    private val analyticsManager: AnalyticsManager
) : BasePresenter<PharmacyInvitationView>() {

    var canGoBack = false

    override fun onViewAttached() {
        super.onViewAttached()
        // An extra of true gives canGoBack false; a missing intent or missing extra counts as
        // false, which gives canGoBack true.
        canGoBack =
            !(view.intent?.getBooleanExtra(
                PharmacyInvitationActivity.KEY_AFTER_EMAIL_VERIFICATION,
                false
            ) ?: false)
        subscribePharmacySelection()
        analyticsManager.pharmacy.commissionChoiceViewLoaded()
    }

    private fun onSelected() {
        pharmacyManager.onPharmacySelected(userNavigator)
    }

    private fun subscribePharmacySelection() {
        // only listen for a pharmacy selection when back navigation is blocked
        if (!canGoBack) {
            pharmacyManager.subscribePharmacySelection(
                onSuccess = {
                    onSelected()
                },
                onError = ::onError
            )
        }
    }

    fun commissionable() {
        pharmacyManager.setCommissionable(true)
        userNavigator.main()
        analyticsManager.auth.comJourneyStart()
    }

    fun notCommissionable() {
        pharmacyManager.setCommissionable(false)
        // Both flags are stored before listPharmacies opens the list.
        pharmacyManager.setSearchAll(true)
        pharmacyNavigator.listPharmacies()
        analyticsManager.auth.nonCommissionJourneyStart()
    }

    override fun detach() {
        super.detach()
        pharmacyManager.cancelPharmacySubscription()
    }

    /**
     * The value is read from the feature manager on every access and is not cached.
     */
    val switchButtons: Boolean get() = userManager.featureManager.user().userInvitationAlternateDesign
}
