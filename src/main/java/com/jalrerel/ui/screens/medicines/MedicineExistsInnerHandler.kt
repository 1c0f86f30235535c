/*
 * Answers whether any medicine in the given list has the same name as the medicine held from
 * construction. Names must be exactly equal under ==, and an empty list always gives false, so
 * ["X", "Y"] against "Y" gives true.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

@PublishedApi
internal class MedicineExistsInnerHandler (private val responseHandler: (Boolean) -> Unit,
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
