/*
 * Flattens a medicine lookup response into a single list, with Healthera entries ahead of matched
 * ones, and passes it to the handler.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicinesGpsocResponse

internal class FetchAllMedicinesMerger(
    private val responseHandler: (List<Medicine>) -> Unit
) : (MedicinesGpsocResponse) -> Unit {
    override fun invoke(result: MedicinesGpsocResponse) {
        // Matched medicines are appended to the response's own Healthera list
        val medicines =
            result.healtheraMedicines
        // Duplicates across both lists are kept, because addAll does no filtering.
        medicines.addAll(result.matchedMedicines)
        responseHandler(medicines)
    }
}
