/*
 * Contract the cycle presenter uses to show the picker and the medicine, set the button label, and
 * read back the chosen cycle in days.
 */
package com.jalrerel.ui.screens.medicines.select

import androidx.annotation.StringRes
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.Medicine

interface SelectMedicationCycleView : BaseFragmentView {

    fun displayCycleOptions()
    fun getSelectedCycle() : Int
    fun displayMedicineName(medicine: Medicine)
    fun updateButtonText(@StringRes buttonText: Int)
}
