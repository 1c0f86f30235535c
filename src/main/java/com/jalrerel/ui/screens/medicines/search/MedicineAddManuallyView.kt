/*
 * Defines how the manual-add presenter reads the three input fields and asks the screen to prefill
 * itself from a medicine.
 */
package com.jalrerel.ui.screens.medicines.search

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.Medicine

interface MedicineAddManuallyView : BaseFragmentView {
    fun getMedicineName(): String?
    fun getMedicineForm(): String?
    fun getMedicineStrength(): String?

    fun displayMedicine(medicine: Medicine?)
}
