/*
 * Unwraps a barcode lookup for a dispensed medicine and passes the resulting record straight to
 * the handler, which takes a non-null value.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.CegedimDispenseMedicine

internal class FindDispenseMedicineByBarCodeHandler(
    private val responseHandler: (CegedimDispenseMedicine) -> Unit
) : (DefaultResponse<CegedimDispenseMedicine>) -> Unit {
    override fun invoke(t: DefaultResponse<CegedimDispenseMedicine>) {
        responseHandler(t.response())
    }
}
