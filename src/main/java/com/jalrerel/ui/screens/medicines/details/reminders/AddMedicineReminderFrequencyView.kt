/*
 * Marker view type for the add-flow frequency step; it adds nothing to
 * MedicineReminderFrequencyView.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

interface AddMedicineReminderFrequencyView : MedicineReminderFrequencyView {
}
