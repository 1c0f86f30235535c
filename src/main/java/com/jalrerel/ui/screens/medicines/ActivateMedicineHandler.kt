/*
 * Finishes reactivating a medicine after the server call succeeds, clearing its suspension,
 * storing and saving it and reloading schedules before notifying the caller.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Medicine

internal class ActivateMedicineHandler(
    private val medicine: Medicine,
    private val manager: MedicationsManagerImpl,
    private val errorHandler: (Throwable) -> Unit,
    private val responseHandler: (Medicine) -> Unit
) : (DefaultResponse<Medicine>) -> Unit {
    /**
     * The response body is not read; the medicine held by this handler is updated and returned
     * instead.
     */
    override fun invoke(t: DefaultResponse<Medicine>) {
        medicine.suspendTimestamp = null
        manager.dataManager.insertDispenseMedicine(medicine)
        manager.saveMedicine(medicine, errorHandler)
        manager.reloadSchedules(errorHandler)
        responseHandler(medicine)
    }
}
