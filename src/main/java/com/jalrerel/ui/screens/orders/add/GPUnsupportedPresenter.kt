/*
 * Fills the passive pharmacy order screen with an unable-to-place-order header, the excluded-GP
 * message and a back button. Continuing anyway opens the main screen, with no order placed by this
 * presenter.
 */
package com.jalrerel.ui.screens.orders.add

import com.jalrerel.ApplicationPresenter
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.orders.add.passive.PassivePharmacyOrderPresenter
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator

import javax.inject.Inject

class GPUnsupportedPresenter @Inject constructor(
        dataManager: DataManager,
        applicationPresenter: ApplicationPresenter,
        pharmacyNavigator: PharmacyNavigator
) : PassivePharmacyOrderPresenter(
        dataManager,
        applicationPresenter,
        pharmacyNavigator
) {


    /**
     * view is nullable, so each of these calls is skipped when no view is attached.
     */
    override fun onViewAttached() {
        view?.setHeaderTitle(R.string.unable_to_place_order)
        view?.setSubtitle(R.string.message_excluded_gp)
        view?.setBackButton()
    }

    override fun continueAnyways() {
        // Overrides the inherited continue action so it leads to the main screen instead.
        MainActivity.startActivitySameTop(baseActivity)
    }
}
