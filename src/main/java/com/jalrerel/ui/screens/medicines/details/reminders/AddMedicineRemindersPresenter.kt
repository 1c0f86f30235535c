/*
 * Reminders presenter for adding a medicine; it changes only what updating a medicine does.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import javax.inject.Inject

class AddMedicineRemindersPresenter @Inject constructor(dataManager: DataManager,
                                                        analyticsManager: AnalyticsManager,
                                                        medicationsNavigator: MedicationsNavigator,
                                                        medicationsManager: MedicationsManager) :
    MedicineRemindersPresenter
    (dataManager, analyticsManager, medicationsNavigator, medicationsManager) {
    // The medicine and the current scheduleInput are handed to
    // medicationsNavigator.addMedicineAlarmSummary, and nothing is saved in this method.
    override fun updateMedicine(medicine: Medicine) = medicationsNavigator.addMedicineAlarmSummary(medicine, scheduleInput)
}
