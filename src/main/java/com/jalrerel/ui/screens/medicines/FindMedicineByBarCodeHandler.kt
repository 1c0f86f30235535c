/*
 * Unwraps a medicine barcode lookup response and forwards the result, which may be null, to the
 * handler.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Medicine

internal class FindMedicineByBarCodeHandler(
    private val responseHandler: (Medicine?) -> Unit
) : (DefaultResponse<Medicine>) -> Unit {
    override fun invoke(t: DefaultResponse<Medicine>) {
        responseHandler(t.response())
    }
}
