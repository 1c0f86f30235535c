/*
 * Once the note update call returns, stamps the locally held note with the current UTC time, saves
 * it through the data manager and hands it to the response handler.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.MedicineNote
import com.jalrerel.utils.TimeUtils

internal class UpdateMedicineNoteHandler(private val medicineNote: MedicineNote, private val manager: MedicationsManagerImpl, private val responseHandler: (MedicineNote) -> Unit) : (DefaultResponse<MedicineNote>) -> Unit {
    override fun invoke(it: DefaultResponse<MedicineNote>) {
        medicineNote.dateModified = TimeUtils.nowUTC()
        manager.dataManager.insertOrUpdateNote(medicineNote)
        // The caller receives the locally stamped note; the response body is never read.
        responseHandler(medicineNote)
    }
}
