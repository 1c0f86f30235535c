/*
 * Tells the wrapped callback whether the given list holds a medicine whose name equals that of the
 * medicine given at construction. An empty list gives false, and names are compared with ==, so
 * "A" against ["a", "B"] gives false.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

@PublishedApi
internal class MedicineExistsHandler (private val responseHandler: (Boolean) -> Unit,
                                      private val medicine: Medicine
) : (List<Medicine>) -> Unit {
    override fun invoke(medicines: List<Medicine>) {
        responseHandler(
                medicines.isNotEmpty() &&
                        // If any medicine name matches the given medicine
                        medicines.any { it.medicineName == medicine.medicineName }
        )
    }
}
