/*
 * Drives the passive pharmacy screen. On attach it fills in the unsupported-tracking title and
 * message. A continue request asks the view to finish with a continue result, and a nominate
 * request goes to the pharmacy navigator's finishNavigationAffinity.
 */
package com.jalrerel.ui.screens.orders.add.passive

import com.jalrerel.ApplicationPresenter
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator

import javax.inject.Inject

/**
 * Presenter of Passive pharmacies flow
 */
open class PassivePharmacyOrderPresenter @Inject constructor(
    dataManager: DataManager,
    var applicationPresenter: ApplicationPresenter,
    var pharmacyNavigator: PharmacyNavigator) :
    BasePresenter<PassivePharmacyOrderView>(dataManager) {

    override fun onViewAttached() {
        super.onViewAttached()
        view?.setHeaderTitle(R.string.order_tracking_unsupported)
        view?.setSubtitle(R.string.order_tracking_unsupported_message)
    }

    open fun continueAnyways() {
        view?.setResultAndFinish()
    }

    fun nominateAnotherPharmacy() {
        pharmacyNavigator.finishNavigationAffinity()
    }

}
