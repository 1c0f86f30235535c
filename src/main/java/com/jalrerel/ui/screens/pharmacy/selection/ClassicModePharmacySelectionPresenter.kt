/*
 * Handles the primary button of the classic selection screen. proceed clears the commissionable
 * flag, records a marketplace find-pharmacy event and then opens the pharmacy list through the
 * navigator.
 */
package com.jalrerel.ui.screens.pharmacy.selection

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class ClassicModePharmacySelectionPresenter @Inject constructor(dataManager: DataManager,
                                                                private val pharmacyNavigator: PharmacyNavigator,
                                                                private val pharmacyManager: PharmacyManager,
                                                                private val analyticsManager: AnalyticsManager
) : BasePresenter<SelectionView>(dataManager) {

    fun proceed() {
        // The flag and the analytics event are both handled before the navigator opens the list.
        pharmacyManager.setCommissionable(false)
        analyticsManager.marketplace.mpFindPharmacySelect()
        pharmacyNavigator.listPharmacies()
    }
}
