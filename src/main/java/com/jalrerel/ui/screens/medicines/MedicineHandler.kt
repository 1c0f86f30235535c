/*
 * Forwards a non-null medicine to the wrapped callback; for null, the callback is not called at
 * all.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

@PublishedApi
internal class MedicineHandler (private val responseHandler: (medicine: Medicine) -> Unit) : (Medicine?) -> Unit {
    override fun invoke(medicine: Medicine?) {
        if (medicine != null) {
            responseHandler(medicine)
        }
    }
}
