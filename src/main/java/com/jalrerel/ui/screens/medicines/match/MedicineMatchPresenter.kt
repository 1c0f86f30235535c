/*
 * Walks the user through a list of external medicines one entry at a time. Each screen offers the
 * candidate records in healtheraMedicines plus a "none of the above" choice. On attach it reads
 * the response and dependent from the view, takes the external list size as the total, and shows
 * the first entry. Proceeding either copies the entry's fields onto the chosen record or adds the
 * entry as a new medication. The list is then refetched and its new head shown, until an empty
 * list ends the flow. count and totalMedicine drive the title and progress bar.
 */
package com.jalrerel.ui.screens.medicines.match

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicinesGpsocResponse
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import javax.inject.Inject

class MedicineMatchPresenter @Inject constructor(
    dataManager: DataManager?,
    private val medicationsManager: MedicationsManager,
    private val medicationsNavigator: MedicationsNavigator,
    private val analyticsManager: AnalyticsManager,
    private val userNavigator: UserNavigator
) : BasePresenter<MedicineMatchView>(dataManager) {

    private lateinit var medicinesGpsocResponse: MedicinesGpsocResponse

    private var dependent: Dependent? = null

    private var selectedMedicine: Medicine? = null
    /**
     * Incremented on each display, so it is the 1-based position shown in the title, e.g. the
     * second screen of five reads 2 of 5.
     */
    private var count = 0
    /**
     * Set only once, on attach; later refetched lists are not counted, so it keeps the original
     * total.
     */
    private var totalMedicine = 0

    override fun onViewAttached() {
        super.onViewAttached()
        // medicinesGpsocResponse is lateinit, so it must be set here before any display, update or
        // add reads it.
        medicinesGpsocResponse = getParcelable(view, MedicinesGpsocResponse::class.java)
        dependent = getParcelable(view, Dependent::class.java)
        totalMedicine = medicinesGpsocResponse.gpsocMedicines.size
        displayMedicines(medicinesGpsocResponse)

    }

    override fun onViewResumed() {
        super.onViewResumed()


    }

    private fun displayMedicines(medicinesGpsocResponse: MedicinesGpsocResponse) {
        this.medicinesGpsocResponse = medicinesGpsocResponse
        count++
        view.updateTitle(getString(R.string.match_medicine, count, totalMedicine))

        // Every candidate is typed and unselected on each display, so no selection carries over
        // from an earlier screen.
        medicinesGpsocResponse.healtheraMedicines.forEach {
            it.medicineType = medicationsManager.findMedicineType(it)
            it.isSelected = false
        }

        val items = ArrayList<SelectableItem>(medicinesGpsocResponse.healtheraMedicines)
        // This entry is an Action, not a Medicine, so choosing it leaves selectedMedicine null.
        val noneOfTheAbove = Action.input(getString(R.string.none_of_the_above))
        noneOfTheAbove.setSelected(false)
        items.add(noneOfTheAbove)

        // Only the first external entry is matched per screen; later entries come back through
        // refetches.
        view.displayMedicines(
            medicinesGpsocResponse.gpsocMedicines[0].medicineName, items
        )
    }

    fun onItemSelected(selectedItem: SelectableItem?) {
        // Single selection: all items are cleared before the tapped one is marked.
        view.getRecyclerView().items.forEach { it?.setSelected(false) }
        selectedItem?.setSelected(true)
        view.getRecyclerView().notifyDataSetChanged()
        // The safe cast yields null for the "none of the above" action, which sends
        // updateSelectedMedicine to addMedicine.
        selectedMedicine = selectedItem as? Medicine
        view.enableProceed(true)
        // For example, count 2 of a total of 4 gives 50.
        view.setProgress(((count.toDouble() / totalMedicine.toDouble()) * 100).toInt())
    }


    internal fun goBack() {
        medicationsNavigator.finishActivity()
    }


    /**
     * A null selection means no match, so the external entry is added as new. Otherwise the chosen
     * record takes that entry's name, id, request flag and review date and is saved. Both paths
     * continue with matchMedicines on success.
     */
    fun updateSelectedMedicine() {
        if (selectedMedicine == null) {
            addMedicine()
            analyticsManager.nhsLogin.nhsLoginMedicineAdded(medicinesGpsocResponse)
        } else {
            analyticsManager.nhsLogin.nhsLoginPartialConfirmed(medicinesGpsocResponse)
            selectedMedicine?.run {
                showProgress()
                medicineName = medicinesGpsocResponse.gpsocMedicines[0].medicineName
                externalId = medicinesGpsocResponse.gpsocMedicines[0].externalId
                canRequest = medicinesGpsocResponse.gpsocMedicines[0].canRequest
                reviewDate = medicinesGpsocResponse.gpsocMedicines[0].reviewDate

                medicationsManager.updateMedicine(this,
                    {
                        matchMedicines()
                    }) {
                    onError(it)
                }
            }
        }
    }

    /**
     * Clears the progress shown by the update and add paths before alerting.
     */
    override fun onError(t: Throwable?) {
        forceDismissProgress()
        showOkAlert(t)
    }

    /**
     * Refetches the remaining external medicines for the dependent, or for the user when there is
     * none. An empty result logs sync completion with the dependent's surgery gpsoc, else the
     * preferred surgery's, then shows linkage success and closes.
     */
    private fun matchMedicines() {
        medicationsManager.medicinesGpsoc({
            forceDismissProgress()
            if (it.gpsocMedicines.isEmpty()) {
                (dependent?.surgery?.gpsoc ?: dataManager?.userPreferences?.preferredSurgery?.gpsoc)?.let { gpsoc ->
                    analyticsManager.surgery.medicineSyncCompleted(gpsoc, dependent != null)
                }
                userNavigator.linkageSuccess {
                    goBack()
                }
            } else {
                displayMedicines(it)
            }
        }, {
            onError(it)
        }, dependent?.dependentId)
    }

    fun addMedicine() {
        showProgress()
        dependent?.run {
            // For a dependent, the new medication carries that dependent's id.
            medicinesGpsocResponse.gpsocMedicines[0].dependentId = dependentId
        }
        medicationsManager.addMedication(medicinesGpsocResponse.gpsocMedicines[0],
            {
                matchMedicines()
            }) {
            onError(it)
        }
    }

}
