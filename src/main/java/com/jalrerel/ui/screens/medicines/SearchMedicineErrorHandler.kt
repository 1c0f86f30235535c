/*
 * Unwraps one Medicine from a DefaultResponse and sends it to the response handler when response_2
 * is non-null; otherwise it reports AppError.missingData to the error handler.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Medicine

internal class SearchMedicineErrorHandler(private val responseHandler: (Medicine) -> Unit, private val manager: MedicationsManagerImpl, private val errorHandler: (Throwable) -> Unit) : (DefaultResponse<Medicine>) -> Unit {
    override fun invoke(it: DefaultResponse<Medicine>) {
        val medicine = it.response_2
        if (medicine != null) {
            responseHandler(medicine)
            // Returning here stops a found medicine from also reaching the error handler.
            return
        }
        errorHandler(AppError.missingData)
    }
}
