/*
 * Once ids arrive, inserts schedules and then a dispense record for every medicine in the list
 * given at construction, and does not use the ids themselves.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

@PublishedApi
internal class InsertOrUpdateMedicinesCallback (
    private val medicinesList: List<Medicine>,
    private val impl: MedicationsManagerImpl
)  : (List<Long>) -> Unit {

    override fun invoke(ids: List<Long>) {
        for (medicineItem in medicinesList) {
            impl.insertSchedules(medicineItem)
            impl.dataManager.insertDispenseMedicine(medicineItem)
        }
    }

}
