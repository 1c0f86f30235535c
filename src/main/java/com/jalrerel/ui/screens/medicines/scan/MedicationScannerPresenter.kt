/*
 * Turns a scanned medicine barcode into the next step of adding a medication. onScanResult splits
 * the scan by format: DataMatrix codes go to the dispense lookup, and all other formats go to the
 * plain medicine lookup. Both lookups run through MedicationsManager, with progress shown while a
 * view is attached. Either result ends in proceedNext, which checks that the medicine is not
 * already held for the current dependent and then opens the type picker or the medication form
 * through MedicationsNavigator. A lookup error for an unknown barcode sends the user to manual
 * search, and other errors go to the base presenter.
 */
package com.jalrerel.ui.screens.medicines.scan

import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.ApiError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.CegedimDispenseMedicine
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicineType
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.utils.Utils
import com.journeyapps.barcodescanner.BarcodeResult
import javax.inject.Inject

class MedicationScannerPresenter @Inject constructor(
    dataManager: DataManager,
    private val medicationsNavigator: MedicationsNavigator,
    private val medicationsManager: MedicationsManager,
    val analyticsManager: AnalyticsManager
) :
    BasePresenter<MedicineScannerView>(dataManager) {

    /**
     * Filled asynchronously in onViewAttached; it stays null until that load answers, and is
     * passed as it is to typeFinder.
     */
    private var types: List<MedicineType>? = null
    /**
     * Last code sent to the plain barcode lookup; it is reported to analytics when that code is
     * not found.
     */
    var barcode: String? = null
    /**
     * Owner of the medicine being added; set from outside this class and handed to the existence
     * check, assignDependent and manual search.
     */
    internal var dependent: Dependent? = null
    private var medicine: Medicine? = null
    private var dispenseMedicine: CegedimDispenseMedicine? = null

    fun onScanResult(barcodeResult: BarcodeResult) {
        var nhsMedicine: String? = null
        val barcode = barcodeResult.text
        //extracts barcode numbers after the last /
        nhsMedicine = barcode.substring(barcode.lastIndexOf("/") + 1)
        if (barcodeResult.barcodeFormat == BarcodeFormat.DATA_MATRIX) {
            onDataMatrixBarCodeScanned(nhsMedicine)
        } else {
            // try to normalise the NHS medicine code to its int value.
            try {
                // Strips leading zeros, so "00123" becomes "123". Codes that are not digits or
                // exceed Int range, such as a 13-digit code, throw and keep the stripped text
                // unchanged.
                val nhsNumberInt = Integer.parseInt(nhsMedicine)
                nhsMedicine = nhsNumberInt.toString() + ""
            } catch (e: Exception) {
                e.printStackTrace()
            }

            onBarCodeScanned(nhsMedicine)
        }
    }

    override fun onViewAttached() {
        medicationsManager.loadMedicineType {
            types = it
        }
        if (Utils.isDebug()) {
            onBarCodeScanned("5052197053616") //For testing
        }
    }

    private fun onBarCodeScanned(barcode: String) {
        this.barcode = barcode
        // The lookup still runs when no view is attached; only the progress indicator is skipped.
        if (isAttached) {
            view.showProgress()
        }
        medicationsManager.findMedicineByBarCode(barcode = barcode, callback = { onBarCodeResponse(it,barcode) }, errorCallback = { onError(it) })
    }

    private fun onBarCodeResponse(medicine: Medicine?, barcode: String?) {
        forceDismissProgress()
        // A null result means the code is unknown, so the user falls back to manual search and the
        // miss is logged.
        if (medicine != null) {
            medicine.barcode = barcode
            proceedNext(medicine)
        } else {
            medicationsNavigator.searchMedicineOnly(dependent)
            analyticsManager.medicine.barcodeNotFound(barcode)
        }
    }

    private fun proceedNext(medicine: Medicine?) {
        medicine?.let {
            // Asynchronous duplicate check for this dependent; a duplicate only shows an alert and
            // nothing is added.
            medicationsManager.medicineExists(dependent, medicine) { exists ->
                if (!exists) {
                    medicine.assignDependent(dependent)
                    // A medicine without a type goes through onMedicineSelected, which tags it as
                    // scanned and resolves medicineType before choosing between the form and the
                    // type screen.
                    if (TextUtils.isEmpty(medicine.type))
                        onMedicineSelected(medicine)
                    else
                        selectTypeFragment(medicine)
                } else {
                    view.showOKAlert("", getString(R.string.medicine_exists), null)
                }
            }
        }
    }

    fun onMedicineSelected(medicine: Medicine) {
        medicine.method = "scan"
        // Uses the cached type list; if it has not loaded yet, typeFinder receives null.
        medicine.medicineType = medicationsManager.typeFinder(medicine, types)
        if (TextUtils.isEmpty(medicine.type))
            medicationsNavigator.medicationFormFromScanner(medicine)
        else
            selectTypeFragment(medicine)
    }

    fun selectTypeFragment(medicine: Medicine) {
        medicationsNavigator.medicationTypeFromScanner(medicine = medicine)
    }

    private fun onDataMatrixBarCodeScanned(code: String) {
        if (isAttached)
            view.showProgress()
        medicationsManager.findDispenseMedicineByBarCode(code = code,
            callback = { onDispenseBarCodeResponse(it) }, errorCallback = { onError(it) })
    }

    private fun onDispenseBarCodeResponse(medicine: CegedimDispenseMedicine) {
        forceDismissProgress()
        dispenseMedicine = medicine
        proceedWithDispense()
    }

    override fun onError(throwable: Throwable) {
        // Re-arms the scanner first so the user can scan again after any failure.
        view.initScanner()
        forceDismissProgress()
        // Only barcode lookup misses are redirected to search; every other failure uses the base
        // handling.
        if (throwable is ApiError && (throwable as ApiError).isBarcodeError) {
            medicationsNavigator.searchMedicineOnly(dependent)
            analyticsManager.medicine.barcodeNotFound(barcode)
        } else {
            super.onError(throwable)
        }
    }

    private fun proceedWithDispense() {
        dispenseMedicine?.let {
            // Wraps the dispense record in a new Medicine with only its name copied, so the shared
            // existence check and navigation path can handle it.
            medicine = Medicine()
            medicine?.medicineName = dispenseMedicine?.medicineName
            medicine?.cegedimDispenseMedicine = dispenseMedicine
            proceedNext(medicine)
        } ?: run {
            view.initScanner()
        }
    }

    fun scanInstructions() {
        medicationsNavigator.scanInstructions()
    }
}
