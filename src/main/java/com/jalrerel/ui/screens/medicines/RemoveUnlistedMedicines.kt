/*
 * Deletes each stored medicine that is not in the list given at construction, and also deletes its
 * adherences and notes by remedyId. The result of the delete is discarded through IgnoreIntResult,
 * and failures go to the supplied errorHandler.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.execute

@PublishedApi
internal class RemoveUnlistedMedicines(
    private val medicinesList: List<Medicine>,
    private val impl: MedicationsManagerImpl,
    private val errorHandler : ((Throwable) -> Unit)
) : (List<Medicine>) -> Unit {

    override fun invoke(existingMedicines: List<Medicine>) {

        for (existingItem in existingMedicines) {
            // Membership is decided by Medicine equality through contains, not by remedyId alone.
            if (!medicinesList.contains(existingItem)) {
                execute(
                    impl.dataManager.medicines().delete(existingItem),
                    IgnoreIntResult,
                    errorHandler
                )
                // This runs after execute returns and not from the delete's callbacks, so it does
                // not wait for the outcome of the delete.
                impl.dataManager.deleteAdherencesAndNotes(existingItem.remedyId)
            }
        }
    }
}
