/*
 * Specialises the run-out date presenter for the first-medicine flow: it shows the days editor at
 * half height with a different prompt, and lets the user change the medicine's type or repeat
 * cycle through a FirstMedicineNavigator. Each change callback closes the pushed screen, swaps in
 * the returned medicine and redraws through setViews.
 */
package com.jalrerel.ui.screens.medicines.schedule

import com.jalrerel.R
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.screens.medicines.FirstMedicineNavigator
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import javax.inject.Inject

class FirstMedicineDatesPresenter @Inject constructor(
    dataManager: DataManager,
    analyticsManager: AnalyticsManager,
    medicationsNavigator: MedicationsNavigator,
    medicationsManager: MedicationsManager
) : MedicationDatesPresenter(
    dataManager,
    analyticsManager,
    medicationsNavigator,
    medicationsManager
) {

    /**
     * Kept as its own public property because the base class holds the navigator privately.
     */
    val medicationsNavigator: MedicationsNavigator = medicationsNavigator

    /**
     * The cast runs on every access, so a navigator that is not a FirstMedicineNavigator throws
     * ClassCastException only when a change action runs.
     */
    private val firstMedicineNavigator get() = medicationsNavigator as FirstMedicineNavigator;

    override val halfHeight: Boolean
        get() = true

    override val howManyDaysStringResource: Int
        get() = R.string.estimate_how_many_days_remaining

    fun changeMedicineType() {
        medicine?.let {
            firstMedicineNavigator.changeMedicationType(it, { updatedMedicine: Medicine ->
                getBaseActivity()?.popBackStack()
                medicine = updatedMedicine
                setViews()
            });
        }
    }

    fun changeMedicineCycle() {
        medicine?.let {
            firstMedicineNavigator.changeMedicineCycle(it, { updatedMedicine: Medicine ->
                if (updatedMedicine.repeatCycle == 0) {
                    addMedicine()
                } else {
                    getBaseActivity()?.popBackStack()
                    medicine = updatedMedicine
                    setViews()
                }
            });
        }
    }


}
