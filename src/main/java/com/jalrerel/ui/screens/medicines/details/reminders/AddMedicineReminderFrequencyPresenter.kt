/*
 * Frequency-step presenter for adding a medicine: a valid schedule moves on to the reminders step,
 * and skipping adds the medicine with no schedule.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import javax.inject.Inject

class AddMedicineReminderFrequencyPresenter @Inject constructor(dataManager: DataManager,
                                                                medicationsNavigator: MedicationsNavigator,
                                                                val medicationsManager: MedicationsManager,
                                                                val analyticsManager: AnalyticsManager
) : MedicineReminderFrequencyPresenter<AddMedicineReminderFrequencyView>(dataManager, medicationsNavigator) {

    override fun saveScheduleInput() {
        if (validScheduleInput()) {
            // Nothing happens if the input is invalid or medicine is null.
            medicine?.let { medicationsNavigator.addMedicineReminders(it, scheduleInput) }
        }
    }

    /**
     * hasSchedules is passed as false, so any schedule-saved event reports directFromMedicines as
     * false; errors come back to this presenter's onError.
     */
    fun skipAndAddMedicine() = medicationsManager.skipAddSchedule(medicine, scheduleInput, false, view, this,
            dataManager, analyticsManager, medicationsNavigator)
}
