/*
 * Runs a medicine search screen: arguments from the view supply the dependent and a for-whom code,
 * and typed text is sent to MedicationsManager, whose results are listed with an add-manually
 * action. Picking a result marks it selected and fetches its details. If forms or strengths come
 * back, it routes to choosing those. Otherwise it checks for a duplicate, then routes to choosing
 * a medicine type. The state shared between callbacks is medicineList, types and searchedText, and
 * the manual path names its Medicine from searchedText.
 */
package com.jalrerel.ui.screens.medicines.search

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicineType
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import javax.inject.Inject

open class SearchMedicationPresenter @Inject constructor(
        dataManager: DataManager?,
        val analyticsManager: AnalyticsManager,
        val medicationsNavigator: MedicationsNavigator,
        val medicationsManager: MedicationsManager,
        private val userManager: UserManager) : BasePresenter<SearchMedicationView>(dataManager) {

    /**
     * Getter, so the feature flag is read again on every access rather than cached.
     */
    val medicineBarcodeScanner get() = userManager.featureManager.medicine.medicineBarcodeScanner

    private var dependent: Dependent? = null
    private var forWhom = 0
    /**
     * Replaced by each successful search and emptied on search failure; selection is tracked
     * through each Medicine's isSelected flag.
     */
    var medicineList: List<Medicine> = arrayListOf()
    /**
     * Stays null until the loadMedicineType callback runs, so typeFinder receives null if a
     * medicine is resolved before that.
     */
    var types: List<MedicineType>? = null
    private var searchedText: String? = null

    override fun onViewAttached() {
        view?.getArguments()?.let {
            dependent = it.getExtra(Dependent::class.java)
            forWhom = it.getInt("AddMedicineForType")
        }
        medicationsManager.loadMedicineType {
            types = it
        }
        dependent?.forename?.let {
            view?.showForDependent(it)
        }
        view?.setCompleteScanButtonsVisibility(medicineBarcodeScanner)
    }

    fun onScanBarcodeClicked() {
        medicationsNavigator.scanMedication(1, dependent())
    }

    open fun selectMedicine(medicine: Medicine?) {
        // Keeps at most one selected item: clear the old one first, then notify the adapter for
        // both so both rows redraw; a null medicine only deselects.
        val prevSelected = medicineList.firstOrNull { it.isSelected }
        prevSelected?.isSelected = false
        view?.getRecyclerView()?.baseAdapter?.updateAndNotify(prevSelected)
        medicine?.isSelected = true
        view?.getRecyclerView()?.baseAdapter?.updateAndNotify(medicine)
    }

    open fun onItemSelected(item: Item?) {
        if (item is Medicine) {
            view?.hideKeyboard()
            analyticsManager.medicine.medicineSelectedFromList(item)
            selectMedicine(item)
            onMedicineSelected(item)
        }
    }

    /**
     * The handler runs only when the medicine is not already stored; for a duplicate it dismisses
     * progress and shows an alert instead.
     */
    open fun validateMedicineNotExist(item: Medicine, responseHandler: (Medicine) -> Unit) {
        medicationsManager.medicineExists(item.dependent, item) {
            if (!it) {
                responseHandler(item)
            } else {
                analyticsManager.medicine.medicineAlreadyExist()
                dismissProgress()
                this.view?.showOKAlert("", getString(R.string.medicine_exists), null)
            }
        }
    }

    open fun onMedicineSelected(selectedMedicine: Medicine) {
        showProgress()
        medicationsManager.searchMedicine(selectedMedicine, {
            // Copies only type, forms and strengths from the response into a fresh Medicine,
            // falling back to the tapped item's name when the response has none.
            val medicine = Medicine(it.medicineName ?: selectedMedicine.medicineName)
            medicine.type = it.type
            medicine.forms = it.forms
            medicine.strengths = it.strengths
            onSearchedMedicineResponse(medicine)
        }, {
            onError(it)
        })
    }

    private fun onSearchedMedicineResponse(medicine: Medicine) {
        medicine.assignDependent(dependent())
        medicine.addMedicineFor(forWhom)
        medicine.method = "search"
        // Both empty means there is nothing to pick, so the user picks a type, but only after the
        // duplicate check.
        if (medicine.forms.isNullOrEmpty() && medicine.strengths.isNullOrEmpty()) {
            // There are no forms and strengths. User could choose medicine type
            validateMedicineNotExist(medicine) {
                dismissProgress()
                medicine.medicineType = medicationsManager.typeFinder(medicine, types)
                medicationsNavigator.medicationTypeFromSearch(medicine)
            }
        } else {
            // Forms or strengths were found.
            dismissProgress()
            medicationsNavigator.medicineFormOrStrength(medicine)
        }
    }

    fun onSearchTextChanged(text: String?) {
        searchedText = text
        // Empty or null text skips searching and leaves the current list on screen.
        if (text.isNullOrEmpty()) view?.setVisibleScanButtons(true)
        else {
            // hide all scan buttons
            view?.setVisibleScanButtons(false)
            analyticsManager.medicine.medicineSearch(text)
            medicationsManager.searchMedicine(text, {
                onSearchResponse(it.map { Medicine(it) })
            }, {
                // On failure the list is cleared, so only the add-manually action remains visible.
                this@SearchMedicationPresenter.medicineList = arrayListOf()
                displayMedicines(medicineList)
                onError(it)
            })
        }
        // With the scanner flag off, these buttons are hidden after every text change, whatever
        // the text.
        if (!medicineBarcodeScanner) {
            //Set visibility of complete scan button and enter data manually
            view?.setCompleteScanButtonsVisibility(false)
        }
    }

    private fun onSearchResponse(responseList: List<Medicine>) {
        this.medicineList = responseList
        displayMedicines(responseList)
    }

    fun displayMedicines(medicines: List<Medicine>?) {
        // The cast relies on Medicine being an Item; the copy keeps medicineList itself unchanged.
        val list = (medicines ?: emptyList()).toMutableList() as MutableList<Item>
        // With "aspir" (5 chars) the manual action goes to index 0, above the results; with "asp"
        // it is appended after them. Null text counts as length 0.
        if ((searchedText?.length ?: 0) >= 5) {
            list.add(0, Action.input(getString(R.string.add_manually)))
        } else {
            list.add(Action.input(getString(R.string.add_manually)))
        }
        view?.displayItems(list)
    }

    /**
     * Lazy fallback: re-reads the arguments if the dependent is still null, which also resets
     * forWhom.
     */
    fun dependent(): Dependent? {
        return dependent ?: run {
            view?.getArguments()?.let {
                dependent = it.getExtra(Dependent::class.java)
                forWhom = it.getInt("AddMedicineForType")
            }
            dependent
        }
    }

    /**
     * Unlike the search path, this does not call addMedicineFor, and the name may be null if
     * nothing was typed.
     */
    open fun addManually() {
        val medicine = Medicine()
        medicine.medicineName = searchedText
        medicine.assignDependent(dependent())
        addManually(medicine)
    }

    /**
     * Tags the medicine "manual", logs the choice, then hands it to the navigator.
     */
    fun addManually(medicine: Medicine) {
        medicine.method = "manual"
        analyticsManager.medicine.selectMedicineManually(medicine)
        medicationsNavigator.addMedicineManually(medicine)
    }
}
