/*
 * Contract a confirmation screen implements to show a medicine with its instruction text and a
 * success message.
 */
package com.jalrerel.ui.screens.medicines.confirm

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.Medicine

interface MedicineConfirmationView : BaseFragmentView {
    fun displayMedicineDetails(medicine: Medicine?, instruction: CharSequence?)
    fun displaySuccessText(textSuccess: String?)
}
