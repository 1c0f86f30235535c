/*
 * Adds type and cycle pickers to MedicationsNavigator, and each one returns the edited Medicine
 * through responseHandler.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

interface FirstMedicineNavigator : MedicationsNavigator {

    fun changeMedicationType(medicine: Medicine, responseHandler: (Medicine) -> Unit)
    fun changeMedicineCycle(medicine: Medicine, responseHandler: (Medicine) -> Unit)
}
