/*
 * Lets a user narrow an already chosen medicine by strength or, failing that, by form. On attach
 * it reads the medicine from the view's arguments and shows one list row per strength or per form.
 * A tapped row becomes a new Medicine that keeps the parent's name and is sent to the medications
 * manager's search. The response leads either to another pick screen, when strengths are still to
 * choose, or, after a duplicate check, to the medication type step.
 */
package com.jalrerel.ui.screens.medicines.search

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import javax.inject.Inject

class MedicineFormStrengthPresenter @Inject constructor(
        dataManager: DataManager?,
        analyticsManager: AnalyticsManager,
        medicationsNavigator: MedicationsNavigator,
        medicationsManager: MedicationsManager,
        userManager: UserManager)
    : SearchMedicationPresenter(dataManager, analyticsManager, medicationsNavigator,
            medicationsManager, userManager) {

    override fun onViewAttached() {
        // Analytics tells the two cases apart by the same test as the list below: a non-empty
        // strengths list means strength selection.
        if (isStrengthSelection)
            analyticsManager.medicine.medicineStrengthLoaded()
        else
            analyticsManager.medicine.medicineFormLoaded()

        view?.setCompleteScanButtonsVisibility(false)

        // Strengths take precedence; forms are used only when strengths is null or empty, since the
        // assignment lambda returns non-null Unit.
        medicine?.let { medicine ->
            medicine.strengths?.takeIf { it.isNotEmpty() }?.let {
                medicineList = it.map { str ->
                    Medicine(str.trim()).apply {
                        // The key joins the name, the untrimmed strength and the type with no
                        // separator, so "Aspirin", " 100 mg" and a null type give "Aspirin 100
                        // mg".
                        remedyId = "${medicine.medicineName}$str${medicine.type ?: ""}"
                        strength = str
                    }
                }
            } ?: medicine.forms?.let { form ->
                medicineList = form.map { Medicine(it) }
            }

            displayMedicines(medicineList)
        }

    }

    val isStrengthSelection
        get() = !medicine?.strengths.isNullOrEmpty()

    /**
     * Read afresh from the view's arguments on each access, so it is null whenever the view is
     * detached.
     */
    val medicine
        get() = view?.arguments?.getExtra(Medicine::class.java)

    override fun onItemSelected(item: Item?) {
        val selectedMedicine = item as? Medicine

        selectMedicine(selectedMedicine)

        medicine?.also { medicine ->
            onMedicineSelected(
                Medicine(medicine.medicineName).apply {
                    // The form starts from getForm on the parent; a form pick below replaces it
                    // with the tapped row's name, while a strength pick keeps it and adds the
                    // strength.
                    type = getForm(medicine)

                    selectedMedicine?.strength?.let {
                        analyticsManager.medicine.medicineStrengthSelected()
                        strength = it
                    } ?: run {
                        analyticsManager.medicine.medicineFormSelected()
                        type = selectedMedicine?.medicineName
                    }
                }
            )
        }
    }

    override fun onMedicineSelected(selectedMedicine: Medicine) {
        showProgress()

        medicationsManager.searchMedicine(selectedMedicine, { medicineResponse ->

            medicine?.also { currentMedicine ->
                if (selectedMedicine.strength == null && !medicineResponse.strengths.isNullOrEmpty()) {
                    dismissProgress()

                    selectedMedicine.apply {
                        strengths = medicineResponse.strengths
                        assignDependent(currentMedicine.dependent)
                        forWhomType = currentMedicine.forWhomType
                    }

                    medicationsNavigator.medicineFormOrStrength(selectedMedicine)
                } else {

                    // The response's name, with its generic name, replaces the parent's only when
                    // the response has a name.
                    val med = Medicine(currentMedicine.medicineName).also { med ->
                        medicineResponse.medicineName?.let {
                            med.medicineName = it
                            med.genericName = medicineResponse.genericName
                        }
                        med.assignDependent(currentMedicine.dependent)
                        med.forWhomType = currentMedicine.forWhomType
                        med.strength = selectedMedicine.strength
                        med.type = selectedMedicine.type
                    }

                    // Progress is dismissed, and navigation happens, only inside the callback
                    // passed here.
                    validateMedicineNotExist(med) {
                        dismissProgress()
                        medicationsNavigator.medicationTypeFromSearch(it)
                    }

                }
            }
        }, {
            onError(it)
        })
    }

    override fun addManually() {
        // Nothing happens when no medicine was passed in the arguments.
        medicine?.let { addManually(it) }
    }
}
