/*
 * Calls the wrapped callback with the observed medicine only when one is present; a null value is
 * skipped.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

@PublishedApi
internal class ObservedMedicineHandler (private val responseHandler: (medicine: Medicine) -> Unit) : (Medicine?) -> Unit {
    override fun invoke(medicine: Medicine?) {
        if (medicine != null) {
            responseHandler(medicine)
        }
    }
}
