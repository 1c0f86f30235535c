/*
 * Search presenter for the search-only screen. It passes its injected dependencies straight to
 * SearchMedicationPresenter, and after the parent's attach logic has run it asks the view to
 * switch to its medicine-only layout.
 */
package com.jalrerel.ui.screens.medicines.add

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.search.SearchMedicationPresenter
import javax.inject.Inject

class SearchMedicineOnlyPresenter @Inject constructor(
    dataManager: DataManager,
    analyticsManager: AnalyticsManager,
    medicationsNavigator: MedicationsNavigator,
    medicationsManager: MedicationsManager,
    userManager: UserManager
) : SearchMedicationPresenter(
    dataManager, analyticsManager, medicationsNavigator, medicationsManager,
    userManager
) {

    override fun onViewAttached() {
        super.onViewAttached()
        // Called after super so the medicine-only setup is applied on top of whatever the parent
        // configured on attach.
        view?.setMedicineOnlyView()
    }

}
