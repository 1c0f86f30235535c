/*
 * When a deletion yields its Long result, which is ignored, rebuilds the schedules for the
 * medicine captured at construction.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

internal class DeleteMedicineRescheduleHandler(
    private val manager: MedicationsManagerImpl,
    private val medicine: Medicine
) : (Long) -> Unit {
    override fun invoke(t: Long) {
        manager.insertSchedules(medicine)
    }
}
