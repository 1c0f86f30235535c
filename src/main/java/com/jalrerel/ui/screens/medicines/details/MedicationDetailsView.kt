/*
 * Calls the details presenter makes on its screen: list rows, notes dialog, end-date picker,
 * alerts and delete-action visibility.
 */
package com.jalrerel.ui.screens.medicines.details

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.model.Item

interface MedicationDetailsView : BaseFragmentView {
    fun showNotesDialog(
        medicineName: String,
        noteText: String = "",
        note: Note? = null
    )

    fun setMedicineDetails(items: ArrayList<Item>)
    fun showEndDatePicker()
    fun showAlert(title: String, message: String)
    fun menuVisibility(visible: Boolean)
}
