/*
 * Turns the manual-entry form into a `Medicine` and moves on to the type step. On attach it starts
 * loading medicine types into `types` and asks the view to show any medicine passed in the
 * fragment arguments. `proceedToAddMedicine` then joins name, strength and form. It reuses the
 * argument medicine or creates a new one, resolves its type, logs the addition to analytics and
 * navigates on.
 */
package com.jalrerel.ui.screens.medicines.search

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicineType
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import javax.inject.Inject

class MedicineAddManuallyFragmentPresenter @Inject constructor(
    val medicationsNavigator: MedicationsNavigator,
    val medicationsManager: MedicationsManager,
    val analyticsManager: AnalyticsManager
) : BasePresenter<MedicineAddManuallyView>() {

    /**
     * Stays null until the `loadMedicineType` callback runs; `typeFinder` receives whatever value
     * is here at click time.
     */
    var types: List<MedicineType>? = null

    fun getMedicine() = view?.arguments?.getExtra(Medicine::class.java)

    override fun onViewAttached() {
        super.onViewAttached()
        medicationsManager.loadMedicineType {
            types = it
        }
        view?.displayMedicine(getMedicine())
    }

    fun proceedToAddMedicine() {
        view?.let { view ->
            val medicineName = "${view.getMedicineName()} ${view.getMedicineStrength()} ${view.getMedicineForm()}".trim()
            val medicine: Medicine = (getMedicine() ?: Medicine(medicineName))
                .apply { this@apply.medicineName = medicineName }
            // For a newly created medicine, `getMedicine()` is null, so `method` becomes null.
            medicine.method = getMedicine()?.method
            medicine.medicineType = medicationsManager.typeFinder(medicine, types)

            analyticsManager.medicine.medicineAddedManually(medicine)

            medicationsNavigator.medicationTypeFromSearch(medicine)
        }
    }
}
