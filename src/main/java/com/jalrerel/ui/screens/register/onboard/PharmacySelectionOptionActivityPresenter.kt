/*
 * Handles the two onboarding choices and works out whether the screen may be left with back.
 * canGoBack is read from the launching intent when the view attaches. Each resume marks pharmacy
 * selection as commissionable.
 */
package com.jalrerel.ui.screens.register.onboard

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

open class PharmacySelectionOptionActivityPresenter @Inject constructor(
    val pharmacyNavigator: PharmacyNavigator,
    val pharmacyManager: PharmacyManager,
    val analyticsManager: AnalyticsManager,
    val userNavigator: UserNavigator
) :
    BasePresenter<BaseActivityView>() {

    /**
     * Public and mutable so subclasses and the white-label activity can read it.
     */
    var canGoBack = false

    override fun onViewAttached() {
        super.onViewAttached()
        // The `!= true` comparison also covers a null intent. If the extra is true, canGoBack is
        // false; if it is false, missing, or there is no intent, canGoBack is true.
        canGoBack = view.intent?.getBooleanExtra("AfterEmailVerification", false) != true
    }

    override fun onViewResumed() {
        super.onViewResumed()
        pharmacyManager.setCommissionable(true)
    }

    /**
     * Search-all is set before navigating, so the list screen opens with that flag already in
     * place.
     */
    open fun searchPharmacies() {
        pharmacyManager.setSearchAll(true)
        pharmacyNavigator.listPharmacies()
    }

    open fun matchPharmacies() {
        analyticsManager.pharmacy.pharmacyMatching()
        pharmacyNavigator.pharmacyMatching()
    }

}
