/*
 * Replaces the base presenter's attach step for the surgery-search variant. It sets the
 * unable-to-place-order title and message and hides the continue button, leaving nominate as the
 * only choice. super.onViewAttached is not called, so the base texts are never set.
 */
package com.jalrerel.ui.screens.orders.add.passive

import com.jalrerel.ApplicationPresenter
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator

import javax.inject.Inject

/**
 * Presenter for Passive Pharmacy for search surgery data
 */
class PassivePharmacySurgeryOrderPresenter @Inject constructor(
        dataManager: DataManager,
        applicationPresenter: ApplicationPresenter,
        pharmacyNavigator: PharmacyNavigator) :
        PassivePharmacyOrderPresenter(dataManager, applicationPresenter, pharmacyNavigator) {

    override fun onViewAttached() {
        view?.setHeaderTitle(R.string.unable_to_place_order)
        view?.setSubtitle(R.string.unable_to_place_order_message)
        view?.hideContinueAnyways()
    }
}
