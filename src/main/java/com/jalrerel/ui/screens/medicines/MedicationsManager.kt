/*
 * Contract for the medicine, schedule, reminder and adherence calls that screens rely on, plus a
 * top-level helper that picks a type name by quantity. Asynchronous members return nothing and
 * report through a success lambda, and most also take an error lambda with a Throwable. A few,
 * such as medicine, getRemedies, hasMedicines and observeHasMedicines, take no error handler.
 * Others, such as generateReminders, generateInstruction, assignSchedules and
 * generateScheduleInput, return their result directly. Lists are also exposed as the mutable
 * properties medicineTypes and remedies.
 */
package com.jalrerel.ui.screens.medicines

import android.view.View
import com.jalrerel.base.data.BaseManager
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.RequestHandler
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.request.AdherenceAction
import com.jalrerel.data.api.model.response.CegedimDispenseMedicine
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicineNote
import com.jalrerel.data.api.model.response.MedicineType
import com.jalrerel.data.api.model.response.MedicinesGpsocResponse
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.data.api.model.response.Questionnaire
import com.jalrerel.data.api.model.response.Schedule
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.home.adherences.AdherenceAlarmClickListener
import com.jalrerel.ui.screens.home.adherences.AdherenceAlarmKey
import com.jalrerel.ui.screens.orders.OrdersManager
import io.reactivex.functions.Consumer
import java.util.HashMap
import org.joda.time.DateTime

interface MedicationsManager : BaseManager {

    /**
     * Success receives a Medicine, and failure receives the Throwable.
     */
    fun suspendMedication(medicine: Medicine, success: (Medicine) -> Unit, failure: (Throwable) -> Unit)

    fun reloadSchedules(errorHandler: (Throwable) -> Unit)
    fun addMedication(medicine: Medicine, responseHandler: (Medicine) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * Takes a ScheduleInput, a count of times and a mappedType for unit names, and returns a
     * ScheduleInput. Callers must use the returned value.
     */
    fun generateReminders(
        scheduleInput: ScheduleInput,
        times: Int,
        mappedType: MappedType
    ): ScheduleInput

    fun generateInstruction(scheduleInput: ScheduleInput): String

    fun updateMedicine(medication: Medicine, onSuccess: (Medicine) -> Unit, onError: (Throwable) -> Unit)

    fun activateMedicine(medicine: Medicine, success: (Medicine) -> Unit, failure: (Throwable) -> Unit)

    fun deleteMedication(medicine: Medicine, onSuccess: (Medicine) -> Unit, onError: (Throwable) -> Unit)

    fun medicineExists(dependent: Dependent?, medicine: Medicine, responseHandler: (Boolean) -> Unit)

    /**
     * Combines medicine and scheduleInput into the Medicine it returns. generateScheduleInput at
     * the end goes from a Medicine back to a ScheduleInput.
     */
    fun assignSchedules(medicine: Medicine, scheduleInput: ScheduleInput): Medicine

    /**
     * This property shares its name with the medicineTypes method below. The property is read and
     * assigned directly, while the method delivers a MutableList through responseHandler or fails
     * through errorHandler.
     */
    var medicineTypes: List<MedicineType>


    /**
     * The result is nullable, so callers must handle a medicine with no matching type. typeFinder
     * takes the list to search explicitly, and that list may also be null.
     */
    fun findMedicineType(medicine: Medicine): MedicineType?

    fun typeFinder(medicine: Medicine, types: List<MedicineType>?): MedicineType?

    fun loadMedicineType(onSuccess: Consumer<List<MedicineType>>?)

    fun medicineTypes(
        responseHandler: (MutableList<MedicineType>) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    fun refreshMedicineTypes(errorHandler: (Throwable) -> Unit)

    fun fetchAllMedicines(errorHandler: (Throwable) -> Unit)

    var remedies: List<Medicine>


    /**
     * Unlike getRemedies, this returns a RequestHandler to the caller. Both need an OrdersManager
     * as well as the patient id.
     */
    fun observeRemedies(patientId: String, ordersManager: OrdersManager, responseHandler: (List<Medicine>) -> Unit): RequestHandler

    fun getRemedies(patientId: String, ordersManager: OrdersManager, responseHandler: (List<Medicine>) -> Unit)

    /**
     * Deprecated in favour of searchMedicine. This form yields whole Medicine objects in a
     * MutableList, while the text overload of searchMedicine yields only strings.
     */
    @Deprecated("use searchMedicine")
    fun searchRemedies(searchText: String, responseHandler: (MutableList<Medicine>) -> Unit, errorHandler: (Throwable) -> Unit)

    fun searchMedicine(searchText: String, responseHandler: (List<String>) -> Unit, errorHandler: (Throwable) -> Unit)

    /**
     * Overload that takes a chosen Medicine instead of text and yields a single Medicine.
     */
    fun searchMedicine(selectedMedicine: Medicine, responseHandler: (Medicine) -> Unit, errorHandler: (Throwable) -> Unit)

    /**
     * A call with only an error lambda resolves to the one-parameter fetchAllMedicines above. This
     * overload needs both lambdas, and dependent defaults to null.
     */
    fun fetchAllMedicines(dependent: Dependent? = null, responseHandler: (List<Medicine>) -> Unit, errorHandler: (Throwable) -> Unit)

    fun fetchMedicines(dependent: Dependent?, errorHandler: (Throwable) -> Unit)

    fun fetchMedicinesAndReminders(responseHandler: (MutableList<Medicine>) -> Unit, errorHandler: (Throwable) -> Unit)

    fun getMedicineNotes(remedyId: String, errorHandler: (Throwable) -> Unit)

    fun addMedicineNotes(medicineNote: MedicineNote, responseHandler: (MedicineNote) -> Unit, errorHandler: (Throwable) -> Unit)

    fun updateMedicineNote(medicineNote: MedicineNote, responseHandler: (MedicineNote) -> Unit, errorHandler: (Throwable) -> Unit)

    fun medicine(remedyId: String, responseHandler: (Medicine) -> Unit)

    fun findMedicineByBarCode(barcode: String, callback: (Medicine) -> Unit, errorCallback: (Throwable) -> Unit)

    fun findDispenseMedicineByBarCode(code: String, callback: (CegedimDispenseMedicine) -> Unit, errorCallback: (Throwable) -> Unit)


    /**
     * Takes both ends of the range, dateTime and endDate, and yields a List of PatientAdherence.
     */
    fun fetchAdherence(
        dateTime: DateTime,
        endDate: DateTime,
        responseHandler: (List<PatientAdherence>) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * The start parameter is spelled starDate, so named-argument calls must use that name.
     */
    fun loadAdherenceList(
        patient: Patient,
        starDate: DateTime,
        responseHandler: (result: List<PatientAdherence>) -> Unit,
        errorHandler: (t: Throwable) -> Unit
    )

    fun mapMedicines(patientAdherenceList: List<PatientAdherence>): List<PatientAdherence>

    /**
     * Returns a HashMap from AdherenceAlarmKey to a MutableList of PatientAdherence, while
     * mapMedicines above returns a flat List.
     */
    fun mapMedicinesWithAdherences(patientAdherenceList: List<PatientAdherence>): HashMap<AdherenceAlarmKey, MutableList<PatientAdherence>>

    fun hasMedicines(patient: Patient?, responseHandler: (boolean: Boolean) -> Unit)

    /**
     * Builds an AdherenceAlarmClickListener for the activity. The action, reschedule and skip
     * listeners are nullable, but errorHandler is not.
     */
    fun actionListener(
        activity: BaseActivity<*>,
        adherenceActionListener: OnActionListener<PatientAdherence>?,
        adherenceRescheduleListener: OnActionListener<PatientAdherence>?,
        adherenceSkipListener: OnActionListener<PatientAdherence>?,
        errorHandler: (t: Throwable) -> Unit
    ): AdherenceAlarmClickListener

    fun observeSchedules(
        remedyId: String,
        responseHandler: (List<Schedule>) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    fun schedules(remedyId: String, responseHandler: (List<Schedule>) -> Unit, errorHandler: (Throwable) -> Unit)

    fun updateSchedules(
        medicine: Medicine,
        newSchedules: ScheduleInput,
        success: (Medicine) -> Unit,
        failure: (Throwable) -> Unit
    )

    /**
     * dependent defaults to null.
     */
    fun observeHasMedicines(dependent: Dependent? = null, responseHandler: (Boolean) -> Unit)

    fun observeMedicine(
        remedyId: String,
        ordersManager: OrdersManager,
        responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * Accepts a null type and still returns a non-null MappedType. mappedType below also takes a
     * quantity and returns a String.
     */
    fun getMappedType(type: String?): MappedType

    fun mappedType(type: String?, quantity: Float): String

    fun updateAdherence(adherence: PatientAdherence, adherenceAction: AdherenceAction)
    /**
     * Full form of updateAdherence. isNote defaults to false, errorHandler to null and source to
     * AnalyticsParamValue.HOME, so passing only adherence, action and responseHandler uses those
     * defaults. The two-argument overload above takes no callbacks.
     */
    fun updateAdherence(adherence: PatientAdherence, adherenceAction: AdherenceAction, responseHandler: (PatientAdherence) -> Unit, isNote: Boolean = false, errorHandler: ((Throwable) -> Unit)? = null, source: AnalyticsParamValue = AnalyticsParamValue.HOME)

    fun updateAdherenceAction(patientAdherence: PatientAdherence, adherenceAction: AdherenceAction)

    /**
     * dependentId is last and defaults to null, so both handlers can be passed by position.
     */
    fun medicinesGpsoc(
        responseHandler: (MedicinesGpsocResponse) -> Unit,
        errorHandler: (Throwable) -> Unit,
        dependentId: String? = null
    )


    /**
     * dependent is nullable but has no default, so callers must pass it, even as null.
     */
    fun validateGpsocMedicinesAndStartMatching(medicationNavigator: MedicationsNavigator, responseHandler: (MedicinesGpsocResponse) -> Unit, errorHandler: (Throwable) -> Unit, dependent: Dependent?)

    fun questionnaire(
        questionnaireId: Int,
        responseHandler: (Questionnaire) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * onCloseListener defaults to null.
     */
    fun showCycleConfirmation(medicationNavigator: MedicationsNavigator, medication: Medicine, responseHandler: (Medicine) -> Unit, errorHandler: (Throwable) -> Unit, onCloseListener: OnActionListener<View>? = null)

    fun generateScheduleInput(medicine: Medicine): ScheduleInput
}


/**
 * Picks the plural name only when quantity is above 1. For example, 2f and 1.5f give namePlural,
 * while 1f, 0.5f and 0f give nameSingle.
 */
fun getTypeText(quantity: Float, mappedType: MappedType): String {
    return if (quantity > 1) mappedType.namePlural else mappedType.nameSingle
}
