/*
 * A callback for a list of medicine types that ignores its argument and does nothing.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.MedicineType

internal object RefreshMedicineTypesHandler : (List<MedicineType>) -> Unit {
    override fun invoke(it: List<MedicineType>) {
    }
}
