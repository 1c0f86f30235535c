/*
 * Keeps a patient's medicines, their dose schedules and their adherence records in step between
 * the remote medicine API and the local store, and shapes them for the screens. Server changes
 * follow one path: an API call runs first, then its result is written to local storage, then
 * adherences are reloaded, and only then is the caller's handler invoked. Schedules go both ways:
 * a ScheduleInput from the editor is turned into Schedule rows, and stored rows are read back into
 * a ScheduleInput, using dayIterator, dayOffset and the instruction text to tell the frequencies
 * apart. The in-memory medicineTypes and remedies lists and the shared disposable field are state
 * that several methods read and overwrite. Adherence actions are written locally before the API
 * call and marked synced once it succeeds.
 */
package com.jalrerel.ui.screens.medicines

import android.text.TextUtils
import android.view.View
import com.jalrerel.logDebug
import com.jalrerel.base.data.BasicManager
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.execute
import com.jalrerel.data.executeSubscribe
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.execute
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.RequestHandler
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.request.AdherenceAction
import com.jalrerel.data.api.model.request.MedicineCycleRequest
import com.jalrerel.data.api.model.request.SuspendMedicine
import com.jalrerel.data.api.model.request.UpdateMedicineScheduleRequest
import com.jalrerel.data.api.model.response.CegedimDispenseMedicine
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicineNote
import com.jalrerel.data.api.model.response.MedicineType
import com.jalrerel.data.api.model.response.MedicinesGpsocResponse
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.data.api.model.response.Questionnaire
import com.jalrerel.data.api.model.response.Schedule
import com.jalrerel.extensions.cleanFloat
import com.jalrerel.extensions.epochSeconds
import com.jalrerel.extensions.lowerCase
import com.jalrerel.extensions.nowUTC
import com.jalrerel.extensions.withEndOfDay
import com.jalrerel.notifications.LocalAlarmManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.base.TransparentDialog
import com.jalrerel.ui.screens.home.adherences.AdherenceAlarmClickListener
import com.jalrerel.ui.screens.home.adherences.AdherenceAlarmKey
import com.jalrerel.ui.screens.medicines.schedule.EditCycleView
import com.jalrerel.ui.screens.medicines.search.getForm
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

/**
 * Implements MedicationsManager over local storage (dataManager), two API clients, analytics and
 * local alarms; subscriber notification comes from BasicManager.subscriptionHandler.
 */
class MedicationsManagerImpl(
    internal val dataManager: DataManager, internal val analyticsManager: AnalyticsManager,
    internal val localAlarmManager: LocalAlarmManager, val userManager: UserManager,
    internal val apiManager: ApiManager,
    private val customApiManager: ApiManager
) : BasicManager(), MedicationsManager {

    /**
     * Holds the live observation of the current user's medicine count, so that observeHasMedicines
     * can cancel it before it starts a new one.
     */
    private var userMedicineCountHandler: RequestHandler? = null
    /**
     * Cached medicine types, filled by loadMedicineType and medicineTypes(); mapTypeAndOrder looks
     * up each medicine's type here by name.
     */
    override var medicineTypes: List<MedicineType> = ArrayList()
    /**
     * The last medicine list passed to insertOrUpdateMedicines; notifyChange filters it and
     * recounts refills from it.
     */
    override var remedies: List<Medicine> = ArrayList()
    /**
     * Lookup from a lowercase type key to its singular and plural dose unit names; it is filled
     * once in init and only read after that.
     */
    private val mappedTypes: HashMap<String, MappedType> = HashMap()
    /**
     * A single field that loadMedicineType, loadAdherenceList and findAdherence all assign, so it
     * only ever holds the most recent of those subscriptions.
     */
    internal var disposable: Disposable? = CompositeDisposable()

    init {
        // Gives the alarm manager a reference back to this manager, so the two objects point at
        // each other from construction on.
        localAlarmManager.medicationsManager = this
        // Keys are lowercase and are compared with lowerCase() input; several forms share one
        // unit, for example ointments, cream, gels, implants and lotion all map to
        // Application/Applications.
        mappedTypes["tablets"] = MappedType("Tablet", "Tablets")
        mappedTypes["ointments"] = MappedType("Application", "Applications")
        mappedTypes["others"] = MappedType("Dose", "Doses")
        mappedTypes["cream"] = MappedType("Application", "Applications")
        mappedTypes["drops"] = MappedType("Drop", "Drops")
        mappedTypes["injections"] = MappedType("ml", "ml")
        mappedTypes["suppositories"] = MappedType("Dose", "Doses")
        mappedTypes["generic"] = MappedType("Dose", "Doses")
        mappedTypes["implants"] = MappedType("Application", "Applications")
        mappedTypes["gels"] = MappedType("Application", "Applications")
        mappedTypes["liquid"] = MappedType("ml", "ml")
        mappedTypes["inhalers"] = MappedType("Puff", "Puffs")
        mappedTypes["capsules"] = MappedType("Capsule", "Capsules")
        mappedTypes["patches"] = MappedType("Patch", "Patches")
        mappedTypes["sachets"] = MappedType("Sachet", "Sachets")
        mappedTypes["lotion"] = MappedType("Application", "Applications")
        mappedTypes["accuhaler"] = MappedType("Puff", "Puffs")
        mappedTypes["spray"] = MappedType("Dose", "Doses")
    }

    /**
     * Creates the medicine on the server for the current user, then stores the server's copy
     * locally and refreshes upcoming adherences.
     */
    override fun addMedication(
        medicine: Medicine,
        responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .addMedicine(userManager.currentUserId, medicine)
            .execute({ response ->
                val viaGp = response.response()
                // The server's returned medicine is stored, not the argument, so it carries its
                // server remedyId into the schedule rows written by saveMedicine.
                dataManager.insertDispenseMedicine(viaGp)
                saveMedicine(viaGp, errorHandler)
                reloadSchedules(errorHandler)
                // The handler is called straight after the local writes and the reload are
                // started; it does not wait for them to finish.
                responseHandler(viaGp)
            }, errorHandler)
    }

    /**
     * Sends the whole medicine to the server and replaces the local copy with the server's
     * response; a response with no remedyId is reported as an AppError and nothing is stored.
     */
    private fun updateMedicationSchedule(
        medicine: Medicine,
        responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .updateMedicine(userManager.currentUserId, medicine.remedyId, medicine)
            .execute({ response ->
                val updated = response.response
                // The safe call means that a null response and a response with a null remedyId
                // take the same error branch.
                if (updated?.remedyId != null) {
                    deleteMedicine(updated, errorHandler)
                    reloadSchedules(errorHandler)
                    responseHandler(updated)
                } else {
                    errorHandler(AppError())
                }
            }, errorHandler)
    }

    /**
     * Replaces the local copy of a medicine: it deletes the row, then clears that remedy's
     * adherences and notes, inserts the dispense record, saves the medicine with its schedules and
     * writes the medicine's own adherences. The responseHandler parameter is never called.
     */
    private fun deleteMedicine(
        medicine: Medicine,
        errorHandler: (Throwable) -> Unit,
        responseHandler: ((Medicine) -> Unit)? = null
    ) {
        dataManager.medicines().delete(medicine).execute({
            // This runs only after the row delete succeeds, so cleanup does not happen when the
            // delete reports an error.
            dataManager.deleteAdherencesAndNotes(medicine.remedyId)
            dataManager.insertDispenseMedicine(medicine)
            // Schedules are written inside the save callback because insertSchedules needs the
            // medicine row to exist under its remedyId.
            dataManager.medicines().save(medicine).execute({
                insertSchedules(medicine)
            }, errorHandler)
            // This is started alongside the save rather than inside its callback, so it does not
            // wait for the medicine row to be written.
            dataManager.insertOrUpdateAdherences(medicine.adherences)
        }, errorHandler)
    }

    /**
     * Rebuilds the schedules from the medicine's current stored schedules and instruction, through
     * generateScheduleInput and then assignSchedules, before sending the update.
     */
    override fun updateMedicine(
        medicine: Medicine,
        responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        updateMedicationSchedule(
            assignSchedules(
                medicine,
                generateScheduleInput(
                    medicine
                )
            ), responseHandler, errorHandler
        )
    }

    /**
     * Applies an edited ScheduleInput to the medicine, wraps it in an
     * UpdateMedicineScheduleRequest and sends it through the same update path as updateMedicine.
     */
    override fun updateSchedules(
        medicine: Medicine, scheduleInput: ScheduleInput,
        responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        updateMedicationSchedule(
            UpdateMedicineScheduleRequest(
                assignSchedules(medicine, scheduleInput)
            ) as Medicine, responseHandler, errorHandler
        )
    }

    /**
     * Changes the medicine in place and returns the same object, clearing the schedule shape that
     * the chosen frequency does not use. For example, DAILY fills schedules and leaves
     * contraceptionSchedule null, while BIRTH_CONTROL_CYCLE does the reverse.
     */
    override fun assignSchedules(medicine: Medicine, scheduleInput: ScheduleInput): Medicine {
        // Cleared up front so that only the birth-control branch can leave a contraception
        // schedule set.
        medicine.contraceptionSchedule = null
        when (scheduleInput.days.frequency) {
            Frequency.DAILY, Frequency.EVERY_X_DAYS -> {
                medicine.schedules = generateSchedules(scheduleInput)
            }
            Frequency.DAYS_OF_WEEK -> {
                medicine.schedules = generateWeekDaysSchedules(scheduleInput)
            }
            Frequency.BIRTH_CONTROL_CYCLE -> {
                medicine.schedules = null
                medicine.contraceptionSchedule = getBirthControlSchedule(scheduleInput)
            }
            else -> {
                // Any other frequency leaves the medicine with no schedules of either kind.
                medicine.schedules = null
                medicine.contraceptionSchedule = null
            }
        }
        return medicine
    }

    /**
     * Builds the dose text shown to the user. It needs at least one time, because times[0] is read
     * even when `all` returns true for an empty list.
     */
    override fun generateInstruction(scheduleInput: ScheduleInput): String {
        val acrossAllSameQuantity = scheduleInput.times.all {
            scheduleInput.times[0].quantity == it.quantity
        }
        // When every time has the same quantity, the quantity is given once, followed by the
        // summary of the times and the summary of the days.
        return if (acrossAllSameQuantity) {
            "${scheduleInput.times[0].toDisplayDoseQuantity()}, ${scheduleInput.timesInstruction}, ${scheduleInput.days.instruction}"
        } else {
            // When quantities differ, each time gets its own "quantity at time" part, and the days
            // summary comes last.
            var finalStr = ""
            scheduleInput.times.forEach { time ->
                finalStr += "${time.toDisplayDoseQuantity()} at ${time.toDisplayTime()}, "
            }
            "$finalStr${scheduleInput.days.instruction}"
        }
    }

    /**
     * Sends only the reorder and cycle fields (reorderTimestamp, start and end dates, repeatCycle
     * and instruction) to the cycle endpoint, then replaces the local copy with the response. A
     * null response becomes an AppError.
     */
    private fun updateMedicationCycle(
        medicine: Medicine,
        responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // customApiManager is used only here; every other server call in this class goes through
        // apiManager.
        customApiManager.medicine
            .updateMedicineCycle(
                userManager.currentUserId, medicine.remedyId,
                MedicineCycleRequest(
                    medicine.reorderTimestamp, medicine.startDate, medicine.endDate,
                    medicine.repeatCycle, medicine.instruction
                )
            )
            .execute({ response ->
                response.response?.let { updated ->
                    deleteMedicine(updated, errorHandler)
                    reloadSchedules(errorHandler)
                    responseHandler(updated)
                } ?: errorHandler(AppError())
            }, errorHandler)
    }

    /**
     * Activation and the local updates that follow it are handed to ActivateMedicineHandler, which
     * receives this manager and both handlers.
     */
    override fun activateMedicine(
        medicine: Medicine, responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .activateMedicine(userManager.currentUserId, medicine.remedyId)
            .execute(ActivateMedicineHandler(medicine, this, errorHandler, responseHandler), errorHandler)
    }

    /**
     * Saves the medicine row and, once that succeeds, its schedule rows; it is internal so that
     * other classes in the module can call it.
     */
    internal fun saveMedicine(medicine: Medicine, errorHandler: (Throwable) -> Unit) {
        dataManager.medicines().save(medicine).execute({
            insertSchedules(medicine)
        }, errorHandler)
    }

    /**
     * Sends only the suspend timestamp. On success it replaces the local copy with the caller's
     * medicine object, not with a server response, and then reloads adherences.
     */
    override fun suspendMedication(
        medicine: Medicine, responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .suspendMedicine(
                userManager.currentUserId,
                medicine.remedyId,
                SuspendMedicine(medicine.suspendTimestamp)
            )
            .execute({
                // The caller's object is stored as it stands, so its suspend fields must already
                // be set before this call.
                deleteMedicine(medicine, errorHandler)
                reloadSchedules(errorHandler)
                responseHandler(medicine)
            }, errorHandler)
    }

    /**
     * Deletes the medicine on the server, then cancels its local alarms, removes the local row and
     * updates the in-memory list and the refill count.
     */
    override fun deleteMedication(
        medicine: Medicine, responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .deleteMedicine(userManager.currentUserId, medicine.remedyId)
            .execute({
                analyticsManager.medicine.medicineDeleted()
                // Alarms are cancelled from the stored adherences of this remedy, which are loaded
                // before the local row is deleted.
                dataManager.loadAdherences(medicine.remedyId)
                    .executeSubscribe({ adherences ->
                        localAlarmManager.cancelAlarms(adherences)
                    }, errorHandler)
                // notifyChange runs only after the local delete succeeds, so remedies and the
                // refill count change only when the row is gone.
                dataManager.medicines().delete(medicine).execute({
                    notifyChange(medicine)
                }, errorHandler)
                // The handler is called without waiting for the alarm cancellation or the local
                // delete.
                responseHandler(medicine)
            }, errorHandler)
    }

    /**
     * Fetches every note for one remedy and upserts each note locally; the caller learns of the
     * result only through the error handler or the store.
     */
    override fun getMedicineNotes(remedyId: String, errorHandler: (Throwable) -> Unit) {
        apiManager.medicine
            .medicineNotes(userManager.currentUserId, remedyId)
            .execute({
                it.response.forEach { note ->
                    dataManager.insertOrUpdateNote(note)
                }
            }, errorHandler)
    }

    /**
     * The server's returned note is stored and passed on, so the caller receives the noteId the
     * server gave it.
     */
    override fun addMedicineNotes(
        medicineNote: MedicineNote,
        responseHandler: (MedicineNote) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .addNote(userManager.currentUserId, medicineNote)
            .execute({
                dataManager.insertOrUpdateNote(it.response())
                responseHandler(it.response())
            }, errorHandler)
    }

    /**
     * Only the note text goes to the server, wrapped in a new MedicineNote; the caller's object is
     * what gets stored and returned.
     */
    override fun updateMedicineNote(
        medicineNote: MedicineNote,
        responseHandler: (MedicineNote) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // A MedicineNote built from the text alone is sent as the body, so any other fields on the
        // caller's note are not sent.
        apiManager.medicine
            .updateNote(userManager.currentUserId, medicineNote.noteId, MedicineNote(medicineNote.note))
            .execute({
                dataManager.insertOrUpdateNote(medicineNote)
                responseHandler(medicineNote)
            }, errorHandler)
    }

    /**
     * Sends an adherence action and ignores both the result and any error; nothing is written
     * locally.
     */
    override fun updateAdherenceAction(patientAdherence: PatientAdherence, adherenceAction: AdherenceAction) {
        apiManager.medicine
            .adherenceAction(
                userManager.currentUserId,
                patientAdherence.remedyId,
                patientAdherence.adherenceId,
                adherenceAction
            )
            .execute({ }, { })
    }

    /**
     * Picks a type only when exactly one type's singularName appears, case-insensitively, inside
     * the medicine name. For example, "Ibuprofen Tablets 200mg" with types Tablet and Capsule
     * matches only Tablet. A null type list or a null name gives null.
     */
    override fun typeFinder(medicine: Medicine, types: List<MedicineType>?): MedicineType? {
        if (types != null) {
            val matchedList = ArrayList<MedicineType>()
            types.forEach { type ->
                val name = medicine.medicineName ?: return@forEach
                if (name.lowerCase().contains(type.singularName.lowerCase())) {
                    matchedList.add(type)
                }
            }
            // Zero matches or two or more matches both give null, so a name that contains two type
            // words is left untyped.
            if (matchedList.size == 1) {
                return matchedList[0]
            }
        }
        return null
    }

    /**
     * Turns a type key and a dose quantity into a unit word: ("Tablets", 2f) gives "Tablets",
     * ("tablets", 1f) gives "Tablet", a key not in the table comes back unchanged, and a null type
     * gives "others".
     */
    override fun mappedType(type: String?, quantity: Float): String {
        return type?.let {
            // A non-local return: an unmapped type skips the plural choice and is returned as
            // passed in.
            val mapped = mappedTypes[type.lowerCase()] ?: return type
            if (quantity > 1) mapped.namePlural else mapped.nameSingle
        } ?: "others"
    }

    /**
     * Unlike mappedType, an unknown or null type falls back to Dose/Doses rather than to the raw
     * string.
     */
    override fun getMappedType(type: String?): MappedType {
        return type?.let { mappedTypes[type.lowerCase()] } ?: MappedType("Dose", "Doses")
    }

    /**
     * Builds the single contraception schedule. The cycle array gives the on and off day counts in
     * that order, and only the first time supplies the dose and alarm.
     */
    private fun getBirthControlSchedule(scheduleInput: ScheduleInput): Schedule {
        val schedule = Schedule()
        val cycle = (scheduleInput.days as BirthControlCycle).cycle
        schedule.dayIterator = null
        schedule.dayOffset = null
        // Expects the BirthControlCycle cycle array to hold at least two entries: index 0 for days
        // on and index 1 for days off.
        schedule.cycleOn = cycle[0]
        schedule.cycleOff = cycle[1]
        // doseMin and doseMax are both the first time's quantity, so one dose amount is stored for
        // the whole cycle.
        schedule.doseMin = scheduleInput.times[0].quantity
        schedule.doseMax = scheduleInput.times[0].quantity
        schedule.alarmWindow = scheduleInput.times[0].toLocalTime()
        schedule.cycleStartDate = scheduleInput.cycleStartDate
        return schedule
    }

    /**
     * Produces one set of per-time schedules for each chosen weekday, so 3 weekdays with 2 times
     * each give 6 rows, each tagged with its weekday as dayOffset.
     */
    private fun generateWeekDaysSchedules(scheduleInput: ScheduleInput): ArrayList<Schedule> {
        val schedules: ArrayList<Schedule> = ArrayList()
        val days = scheduleInput.days as WeekDays
        for (dayIndex in days.days.indices) {
            schedules.addAll(generateSchedules(scheduleInput, days.days[dayIndex]))
        }
        return schedules
    }

    /**
     * Makes one Schedule per dose time. dayIterator holds the repeat interval in days, and
     * dayOffset holds the weekday, with -1 meaning that no weekday applies.
     */
    private fun generateSchedules(
        scheduleInput: ScheduleInput,
        dayOffset: Int = -1
    ): ArrayList<Schedule> {
        val schedules: ArrayList<Schedule> = ArrayList()
        for (index in scheduleInput.times.indices) {
            val entry = Schedule()
            // Every-X-days uses its X as the interval; daily gets 1.
            var dayIterator = if (scheduleInput.days.frequency == Frequency.EVERY_X_DAYS) {
                (scheduleInput.days as EveryXDays).days
            } else {
                1
            }
            // Weekday schedules always repeat every 7 days; the weekday itself goes into
            // dayOffset.
            if (scheduleInput.days.frequency == Frequency.DAYS_OF_WEEK) {
                dayIterator = 7
            }
            entry.dayIterator = dayIterator
            // Every-X-days with X = 7 is anchored to today's UTC weekday, using Joda's numbering
            // where 1 is Monday and 7 is Sunday, so for example a Wednesday gives 3. Daily and
            // other intervals keep the default -1.
            entry.dayOffset =
                if (dayIterator == 7 && scheduleInput.days.frequency == Frequency.EVERY_X_DAYS) {
                    TimeUtils.nowUTC().dayOfWeek
                } else {
                    dayOffset
                }
            entry.doseMin = scheduleInput.times[index].quantity
            entry.doseMax = scheduleInput.times[index].quantity
            entry.alarmWindow = scheduleInput.times[index].toLocalTime()
            entry.cycleStartDate = scheduleInput.cycleStartDate
            schedules.add(entry)
        }
        return schedules
    }

    /**
     * Reverses getBirthControlSchedule: the on/off days, dose, alarm time and start date come back
     * out of the stored schedule into a single-time ScheduleInput.
     */
    private fun generateBirthControlCycleScheduleInput(
        schedule: Schedule,
        type: String
    ): ScheduleInput {
        val scheduleInput = ScheduleInput()
        val days = BirthControlCycle()
        days.cycle = arrayOf(schedule.cycleOn, schedule.cycleOff)
        scheduleInput.dose = schedule.doseMax
        scheduleInput.days = days
        scheduleInput.times = arrayListOf(
            DoseTime(
                local = schedule.alarmTime, quantity = schedule.doseMax, mappedType = getMappedType(type)
            )
        )
        scheduleInput.cycleStartDate = schedule.cycleStartDate
        return scheduleInput
    }

    /**
     * Rebuilds editor input from a stored medicine: a contraception schedule takes priority; with
     * no instruction or no schedules an empty ScheduleInput is returned; otherwise the list form
     * is decoded.
     */
    override fun generateScheduleInput(medicine: Medicine): ScheduleInput {
        return when {
            medicine.contraceptionSchedule != null -> {
                // The return inside let leaves the function directly; the ScheduleInput() below it
                // is reached only if the property reads as null on this second access.
                medicine.contraceptionSchedule?.let {
                    return generateBirthControlCycleScheduleInput(it, medicine.getMedicineType())
                }
                ScheduleInput()
            }
            medicine.instruction == null -> ScheduleInput()
            medicine.schedules == null -> ScheduleInput()
            else -> generateScheduleInput(
                medicine.schedules!!,
                medicine.instruction!!,
                medicine.getMedicineType()
            )
        }
    }

    /**
     * Decodes the stored rows using the first row's dayIterator, on the assumption that every row
     * for a medicine shares one frequency. An empty list gives an empty ScheduleInput.
     */
    private fun generateScheduleInput(
        schedules: List<Schedule>, instruction: String, type: String
    ): ScheduleInput {
        if (schedules.isEmpty()) return ScheduleInput()
        return when {
            // An interval of 1 is daily, whatever any dayOffset holds.
            schedules[0].dayIterator == 1 -> {
                getScheduleInputDaily(schedules, type)
            }
            schedules[0].dayIterator == 7 -> {
                // Interval 7 is stored both by weekday schedules and by every-7-days schedules, so
                // the instruction text decides: text containing "Every" is read as every X days,
                // and anything else is read as weekdays.
                if (instruction.contains("Every")) {
                    getEveryXDaysScheduleInput(schedules, type)
                } else {
                    getWeekDaysScheduleInput(schedules, type)
                }
            }
            else -> {
                getEveryXDaysScheduleInput(schedules, type)
            }
        }
    }

    /**
     * Decodes daily rows: the dose comes from the first row, the days use the base Days type, and
     * the times come from every row.
     */
    private fun getScheduleInputDaily(
        schedules: List<Schedule>, type: String
    ): ScheduleInput {
        val scheduleInput = ScheduleInput()
        scheduleInput.dose = schedules[0].doseMax
        scheduleInput.days = Days()
        scheduleInput.times = generateTimes(schedules, type)
        scheduleInput.cycleStartDate = schedules.firstOrNull()?.cycleStartDate
        return scheduleInput
    }

    /**
     * Turns rows into dose times, using at most the first 8 rows and dropping duplicates through
     * DoseTime equality. It needs a non-empty list because schedules[0] is read.
     */
    private fun generateTimes(
        schedules: List<Schedule>, type: String
    ): ArrayList<DoseTime> {
        val times = ArrayList<DoseTime>()
        var size = schedules.size
        // The cap means a list of 10 rows yields at most 8 dose times.
        if (size > 8) {
            size = 8
        }
        if (schedules.size > 1) {
            for (index in 0 until size) {
                times.add(
                    DoseTime(
                        local = schedules[index].alarmTime,
                        quantity = schedules[index].doseMax,
                        mappedType = getMappedType(type)
                    )
                )
            }
        } else {
            times.add(
                DoseTime(
                    local = schedules[0].alarmTime,
                    quantity = schedules[0].doseMax,
                    mappedType = getMappedType(type)
                )
            )
        }
        // distinct() keeps first occurrences in order, so repeated times from several rows
        // collapse into one.
        return ArrayList(times.distinct())
    }

    /**
     * Recovers the weekdays and one day's set of times. For example, rows for weekdays 1 and 3
     * with 08:00 and 20:00 each give WeekDays [1, 3] and the two times taken from the weekday-1
     * rows.
     */
    private fun getWeekDaysScheduleInput(
        schedules: List<Schedule>, type: String
    ): ScheduleInput {
        val scheduleInput = ScheduleInput()
        scheduleInput.dose = schedules[0].doseMax
        val dayOfWeek: ArrayList<Int> = ArrayList()
        val weekDaySchedule: ArrayList<Schedule> = ArrayList()
        for (index in schedules.indices) {
            // Weekdays are collected in order of first appearance, with no duplicates.
            if (!dayOfWeek.contains(schedules[index].dayOffset)) {
                dayOfWeek.add(schedules[index].dayOffset)
            }
            // Only rows that share the first row's weekday feed the times, so each time is counted
            // once rather than once per weekday.
            if (schedules[index].dayOffset == schedules[0].dayOffset) {
                weekDaySchedule.add(schedules[index])
            }
        }
        // The times are assumed to be the same on every chosen weekday; rows on other weekdays
        // contribute only their weekday.
        scheduleInput.days = WeekDays(dayOfWeek)
        scheduleInput.times = generateTimes(weekDaySchedule, type)
        scheduleInput.cycleStartDate = schedules.firstOrNull()?.cycleStartDate
        return scheduleInput
    }

    /**
     * Decodes every-X-days rows: the first row's dayIterator becomes X, so for example 3 means
     * every three days.
     */
    private fun getEveryXDaysScheduleInput(schedules: List<Schedule>, type: String):
            ScheduleInput {
        val scheduleInput = ScheduleInput()
        scheduleInput.dose = schedules[0].doseMax
        val days = EveryXDays()
        // The non-null assertion throws if the first row has no dayIterator.
        days.days = schedules[0].dayIterator!!
        scheduleInput.days = days
        scheduleInput.times = generateTimes(schedules, type)
        scheduleInput.cycleStartDate = schedules.firstOrNull()?.cycleStartDate
        return scheduleInput
    }

    /**
     * Loads the locally stored types on the IO scheduler, caches them in medicineTypes, passes
     * them to onSuccess, and then disposes the current disposable.
     */
    override fun loadMedicineType(onSuccess: Consumer<List<MedicineType>>?) {
        disposable = dataManager.loadSingleMedicineTypes()
            .subscribeOn(Schedulers.io())
            .subscribe { types ->
                medicineTypes = types
                onSuccess?.accept(types)
                // Disposes whatever the shared disposable field holds at this moment, which
                // another method may have replaced since this subscription started.
                disposable?.dispose()
            }
    }

    /**
     * Shows the cycle picker in a dialog over the current activity. Choosing a cycle closes the
     * dialog, shows progress and sends the cycle update; the progress indicator is dismissed on
     * both success and failure.
     */
    override fun showCycleConfirmation(
        medicationNavigator: MedicationsNavigator, medication: Medicine, responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit, onCloseListener: OnActionListener<View>?
    ) {
        val dialog = TransparentDialog(medicationNavigator.currentActivity())
        dialog.onCloseListener(onCloseListener)
        // Preselects the medicine's current repeat cycle when it has one, and the one-off option
        // otherwise.
        val defValue = if (medication.isRepeatCycle()) medication.repeatCycle else EditCycleView.CYCLE_DAY_ONE_OFF
        dialog.show(
            EditCycleView(medicationNavigator.currentActivity()).apply {
                setItemsHorizontalPaddings(16)
                // The offered options are one-off, 28-day, 56-day, a-day and as-needed, passed
                // with a select action, a cancel action and the preselected value.
                onScheduleActionListener(intArrayOf(EditCycleView.CYCLE_DAY_ONE_OFF, EditCycleView.CYCLE_DAY_28,
                    EditCycleView.CYCLE_DAY_56, EditCycleView.CYCLE_A_DAY, EditCycleView.CYCLE_DAY_AS_NEED),
                    { cycle ->
                        dialog.dismiss()
                        // Progress is shown on the activity that is current at this moment, and
                        // dismissed on whichever activity is current when the call ends.
                        medicationNavigator.currentActivity().showProgress()
                        onCycleConfirmation(medication, cycle, {
                            medicationNavigator.currentActivity().dismissProgress()
                            responseHandler(medication)
                        }, {
                            medicationNavigator.currentActivity().dismissProgress()
                            errorHandler(it)
                        })
                    },
                    {
                        dialog.dismiss()
                    }, defValue
                )
            }
        )
    }

    /**
     * Writes the chosen cycle into the medicine before sending it. For a medicine with no
     * schedules it also rewrites the instruction, so for example a cycle value c gives the text
     * "c-day Repeat Cycle".
     */
    private fun onCycleConfirmation(
        medication: Medicine, cycle: Int,
        responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        // One-off clears the reorder date and sets repeatCycle to 0.
        if (cycle == EditCycleView.CYCLE_DAY_ONE_OFF) {
            medication.reorderTimestamp = null
            medication.repeatCycle = 0
            if (!medication.hasSchedules()) {
                medication.instruction = "As Needed"
            }
        } else {
            // A repeating cycle sets the next reorder to the medicine's end date.
            medication.repeatCycle = cycle
            medication.reorderTimestamp = medication.endDate
            if (!medication.hasSchedules()) {
                // As-needed is stored as a repeat cycle value, but its instruction reads "As
                // Needed" rather than a day count.
                if (cycle != EditCycleView.CYCLE_DAY_AS_NEED) {
                    medication.instruction = "$cycle-day Repeat Cycle"
                } else {
                    medication.instruction = "As Needed"
                }
            }
        }
        // Sent even when nothing has changed, so the server response always replaces the local
        // copy.
        updateMedicationCycle(medication, responseHandler, errorHandler)
    }

    /**
     * Fetches the remote medicine list for the user, or for a dependent when dependentId is set,
     * and passes the raw response to the handler without storing it.
     */
    override fun medicinesGpsoc(
        responseHandler: (MedicinesGpsocResponse) -> Unit, errorHandler: (Throwable) -> Unit,
        dependentId: String?
    ) {
        logDebug("call to medicines gpsoc")
        apiManager.medicine
            .medicinesGpsoc(userManager.currentUserId, dependentId)
            .execute({
                responseHandler(it.response)
            }, errorHandler)
    }

    /**
     * Refreshes medicines with no result handler, relying on the local store and the subscribers
     * for updates.
     */
    override fun fetchMedicines(dependent: Dependent?, errorHandler: (Throwable) -> Unit) {
        fetchAllMedicines(dependent, { }, errorHandler)
    }

    /**
     * For a linked dependent it refreshes the user's own stored medicines and separately returns
     * the dependent's remote list; otherwise the refreshed user list is what the handler receives.
     */
    override fun fetchAllMedicines(
        dependent: Dependent?, responseHandler: (List<Medicine>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        when {
            // Both calls start at once and are independent of each other; the handler gets only
            // the dependent's remedies, or an empty list when they are null.
            userManager.isLinked(dependent) -> {
                fetchAllAndSaveMedicines(
                    { },
                    errorHandler
                )
                // The dependent's list goes only to the handler and is not written to the local
                // store here.
                medicinesGpsoc(dependentId = dependent?.dependentId, responseHandler = {
                    responseHandler(it.remedies ?: emptyList())
                }, errorHandler = errorHandler)
            }
            else -> {
                fetchAllAndSaveMedicines(responseHandler, errorHandler)
            }
        }
    }

    /**
     * Pulls the current user's remedies with forceUpdate set, stores them, removes local medicines
     * that the server no longer returns, and publishes the refill count.
     */
    private fun fetchAllAndSaveMedicines(
        responseHandler: (List<Medicine>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        logDebug("fetchAllMedicines")
        apiManager.medicine
            .remedies(userManager.currentUserId, forceUpdate = true)
            .execute({
                // Storing starts before the handler runs, but the handler does not wait for the
                // writes to finish.
                insertOrUpdateMedicinesInternally(it.response, errorHandler)
                responseHandler(it.response)
                // The refill count comes from data; when data is null the count falls back to 0,
                // which subscribers receive as well.
                val count = it.data?.count { remedy -> remedy.isRefill() } ?: 0
                subscriptionHandler<Int>(Medicine::class.java.name)?.updateSubscription(count)
            }, errorHandler)
    }

    /**
     * A removed medicine leaves the held remedies, and the Medicine subscribers get the refill
     * count again, as fetchAllMedicines sends it.
     */
    private fun notifyChange(medicine: Medicine) {
        remedies = remedies.filter { it.remedyId != medicine.remedyId }
        subscriptionHandler<Int>(Medicine::class.java.name)?.updateSubscription(remedies.count { it.isRefill() })
    }

    /**
     * Refreshes the current user's remedies with no result handler.
     */
    override fun fetchAllMedicines(errorHandler: (Throwable) -> Unit) {
        fetchAllAndSaveMedicines({ }, errorHandler)
    }

    /**
     * Replaces the in-memory remedies list, records whether any medicine exists in preferences,
     * and saves the medicines, writing schedules only after the batch save succeeds.
     */
    internal fun insertOrUpdateMedicines(
        medicinesList: List<Medicine>, errorHandler: (Throwable) -> Unit
    ) {
        remedies = medicinesList
        // An empty list stores false under "MedicineExist", so screens reading that flag see that
        // no medicine exists.
        dataManager.preferencesManager
            .save("MedicineExist", medicinesList.isNotEmpty())
        // Schedules are inserted for every medicine only once the whole batch is saved.
        dataManager.medicines().save(medicinesList).execute({
            medicinesList.forEach { medicine -> insertSchedules(medicine) }
        }, errorHandler)
    }

    /**
     * Stores the server list and then prunes local medicines that the server no longer returns.
     */
    internal fun insertOrUpdateMedicinesInternally(
        medicinesList: List<Medicine>, errorHandler: (Throwable) -> Unit
    ) {
        insertOrUpdateMedicines(medicinesList, errorHandler)
        // The pruning reads all stored medicines after the save has been started, so the
        // comparison uses remedyId only and does not depend on the save having finished.
        dataManager.medicines().getAll().execute({ storedMedicines ->
            // drop local medicines the server no longer returns
            storedMedicines
                .filter { stored -> medicinesList.none { it.remedyId == stored.remedyId } }
                .forEach { stale -> dataManager.medicines().delete(stale).execute({ }, errorHandler) }
        }, errorHandler)
    }

    /**
     * Stamps each schedule with the medicine's remedyId, saves the list, and saves the
     * contraception schedule the same way; either part is skipped when it is null. These writes
     * pass no error handler.
     */
    internal fun insertSchedules(medicine: Medicine) {
        medicine.schedules?.apply {
            this.forEach { schedule ->
                schedule.remedyId = medicine.remedyId
            }
            // The remedyId has to be set before saving, because that is the key the schedule
            // queries later use to find these rows.
            dataManager.schedules().save(this).execute({ })
        }
        // A medicine can carry both a list of schedules and a contraception schedule, and this
        // saves both; assignSchedules keeps only one of them set.
        medicine.contraceptionSchedule?.let {
            it.remedyId = medicine.remedyId
            dataManager.schedules()
                .save(it)
                .execute({ })
        }
    }

    /**
     * Loads the current user first and then fetches that user's remedies, so nothing is requested
     * until currentUser reports back.
     */
    override fun fetchMedicinesAndReminders(
        responseHandler: (MutableList<Medicine>) -> Unit, errorHandler: (Throwable) -> Unit
    ) {
        userManager.currentUser({ user ->
            apiManager.medicine
                .remedies(user.userId, forceUpdate = true)
                .execute({
                    // The handler receives the server list before it is stored, and, unlike
                    // fetchAllAndSaveMedicines, stale local medicines are not pruned here.
                    responseHandler(it.response)
                    val count = it.data?.count { remedy -> remedy.isRefill() } ?: 0
                    subscriptionHandler<Int>(Medicine::class.java.name)?.updateSubscription(count)
                    // Called after the refill count is published, so subscribers may see the new
                    // count before remedies is replaced.
                    insertOrUpdateMedicines(it.response, errorHandler)
                }, errorHandler)
        }, errorHandler)
    }

    /**
     * Fetches the remote list for the user or the dependent and hands the response to
     * ValidateGpsocMedicinesHandler, which receives the caller's handler, the navigator and this
     * manager.
     */
    override fun validateGpsocMedicinesAndStartMatching(
        medicationNavigator: MedicationsNavigator, responseHandler: (MedicinesGpsocResponse) -> Unit,
        errorHandler: (Throwable) -> Unit, dependent: Dependent?
    ) {
        // ValidateGpsocMedicinesHandler saves a full match and sends a partial one to matching,
        // for the user and for a dependent alike.
        medicinesGpsoc(dependentId = dependent?.dependentId,
            responseHandler = ValidateGpsocMedicinesHandler(responseHandler, dependent, this,
                medicationNavigator, errorHandler),
            errorHandler = errorHandler
        )
    }

    /**
     * Matches the medicine's type name against the stored types, ignoring case. It reads
     * dataManager.medicineTypes, not the medicineTypes field, and gives null when there are no
     * stored types or no match.
     */
    override fun findMedicineType(medicine: Medicine): MedicineType? {
        if (Utils.isEmpty(dataManager.medicineTypes))
            return null
        // The first type whose name matches wins; a null type name on the medicine never matches.
        dataManager.medicineTypes.forEach { type ->
            if (medicine.getMedicineType() != null &&
                medicine.getMedicineType().equals(type.name, true)
            ) {
                return type
            }
        }
        return null
    }

    /**
     * Replaces the times with `times` evenly spaced reminders, each using scheduleInput.dose and
     * the given unit; a count of 0 or less leaves an empty list.
     */
    override fun generateReminders(
        scheduleInput: ScheduleInput, times: Int, mappedType: MappedType
    ): ScheduleInput {
        scheduleInput.times = ArrayList()
        if (times > 0) {
            // first dose at 08:00, the rest spread evenly over the following 12 hours
            val timeMillis = IntArray(times)
            var time = 8 * 3600000
            timeMillis[0] = time
            if (times > 1) {
                // For example, times = 3 gives a period of 43200000 / 2, which is 6 hours, so the
                // reminders fall at 08:00, 14:00 and 20:00; times = 1 gives only 08:00.
                val period = 43200000 / (times - 1)
                for (i in 1 until times) {
                    time += period
                    timeMillis[i] = time
                }
            }
            for (time1 in timeMillis) {
                // Each millisecond offset becomes a local time of day; only the time of day is
                // kept, not today's date.
                val localTime = TimeUtils.nowLocalTime().withMillisOfDay(time1)
                scheduleInput.times.add(
                    DoseTime(localTime, scheduleInput.dose, mappedType)
                )
            }
        }
        return scheduleInput
    }

    /**
     * Answers whether a medicine with exactly the same name is already stored for the dependent,
     * or for the current user when there is no dependent id. A failed query answers false.
     */
    override fun medicineExists(
        dependent: Dependent?, medicine: Medicine,
        responseHandler: (Boolean) -> Unit
    ) {
        if (dependent != null && dependent.dependentId != null) {
            // The early return happens only when execute gives back a non-null handle; otherwise
            // the user query below also runs and the handler can be called twice.
            dataManager.medicines().getDependentMedicines(dependent.dependentId!!)
                .execute({ medicines ->
                    responseHandler(medicines.any { it.medicineName == medicine.medicineName })
                }, { responseHandler(false) })?.let { return }
        }
        // Compares names with ==, so a difference in case or spacing counts as a different
        // medicine.
        dataManager.medicines().getUserMedicines(userManager.currentUserId)
            .execute({ medicines ->
                responseHandler(medicines.any { it.medicineName == medicine.medicineName })
            }, { responseHandler(false) })
    }

    /**
     * Answers whether the dependent or the current user has at least one stored medicine, treating
     * a query failure as no medicines.
     */
    private fun checkMedicines(dependent: Dependent?, responseHandler: (Boolean) -> Unit) {
        if (dependent != null && dependent.dependentId != null) {
            dataManager.medicines()
                .dependentMedicineCount(dependent.dependentId!!)
                .execute({ count -> responseHandler(count > 0) }, { responseHandler(false) })
                ?.let { return }
        }
        dataManager.medicines()
            .userMedicineCount(userManager.currentUserId)
            .execute({ count -> responseHandler(count > 0) }, { responseHandler(false) })
    }

    /**
     * Only a patient flagged as a dependant is checked by its id; a null patient or the user's own
     * patient checks the current user.
     */
    override fun hasMedicines(patient: Patient?, responseHandler: (Boolean) -> Unit) {
        patient?.takeIf { it.isDependant }
            ?.let {
                checkMedicines(Dependent(it.id), responseHandler)
            } ?: checkMedicines(null, responseHandler)
    }

    /**
     * Observes the medicine count and reports whether it is above zero on each change. The
     * dependent observation is not kept, while the user observation replaces the previous one.
     */
    override fun observeHasMedicines(dependent: Dependent?, responseHandler: (Boolean) -> Unit) {
        if (dependent != null && dependent.dependentId != null) {
            dataManager.medicines()
                .observeDependentMedicineCount(dependent.dependentId!!)
                .execute({ count -> responseHandler(count > 0) }, { responseHandler(false) })
                ?.let { return }
        }
        // Cancelling first means that repeated calls keep a single live observation of the user's
        // count.
        userMedicineCountHandler?.cancel()
        userMedicineCountHandler = dataManager.medicines()
            .observeUserMedicineCount(userManager.currentUserId)
            .execute({ count -> responseHandler(count > 0) }, { responseHandler(false) })
    }

    /**
     * Reads one stored medicine; when nothing is stored for the id, the handler is not called at
     * all.
     */
    override fun medicine(remedyId: String, responseHandler: (Medicine) -> Unit) {
        dataManager.medicines()
            .get(remedyId)
            .execute({ it?.let(responseHandler) })
    }

    /**
     * Emits the stored medicine each time it changes, with its type, matching order and order
     * schedule attached.
     */
    override fun observeMedicine(
        remedyId: String, ordersManager: OrdersManager,
        responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        dataManager.medicines()
            .observe(remedyId)
            .map { mapTypeAndOrder(medicine = it, ordersManager = ordersManager) }
            .execute({ responseHandler(it) }, errorHandler)
    }

    /**
     * Attaches, in place, the cached type with the same name, the first order with the same
     * repeatId, and the first order schedule that lists this remedyId.
     */
    private fun mapTypeAndOrder(medicine: Medicine, ordersManager: OrdersManager): Medicine {
        val matchedOrders = ordersManager
            .orders
            .filter { medicine.repeatId == it.repeatId }
        medicine.medicineType = medicineTypes
            .find { it.name == medicine.getMedicineType() }
        medicine.order = matchedOrders
            .find { it.repeatId == medicine.repeatId }
        medicine.orderSchedule = userManager.orderSchedules
            .find {
                it.remedies.map { r -> r.id }.contains(medicine.remedyId)
            }
        return medicine
    }

    /**
     * Observes the stored medicines for the patient, sorted and with their types and orders
     * attached. Any error is reported as an empty list, and the returned handle lets the caller
     * stop observing.
     */
    override fun observeRemedies(
        patientId: String, ordersManager: OrdersManager,
        responseHandler: (List<Medicine>) -> Unit
    ): RequestHandler {
        // The patient id decides the query: the current user's id reads the user's medicines, and
        // any other id is treated as a dependent's id.
        return if (patientId == userManager.currentUserId) {
            dataManager.medicines()
                .observeUserMedicines(patientId)
                .map { mapTypeAndOrder(medicines = it, ordersManager = ordersManager) }
                .execute(responseHandler, { responseHandler(emptyList()) })
        } else {
            dataManager.medicines()
                .observeDependentMedicines(patientId)
                .map { mapTypeAndOrder(medicines = it, ordersManager = ordersManager) }
                .execute(responseHandler, { responseHandler(emptyList()) })
        }
    }

    /**
     * The same lookup as observeRemedies, but as a one-off read with no handle returned.
     */
    override fun getRemedies(
        patientId: String, ordersManager: OrdersManager, responseHandler: (List<Medicine>) -> Unit
    ) {
        if (patientId == userManager.currentUserId) {
            dataManager.medicines()
                .getUserMedicines(patientId)
                .map { mapTypeAndOrder(medicines = it, ordersManager = ordersManager) }
                .execute(responseHandler, { responseHandler(emptyList()) })
        } else {
            dataManager.medicines()
                .getDependentMedicines(patientId)
                .map { mapTypeAndOrder(medicines = it, ordersManager = ordersManager) }
                .execute(responseHandler, { responseHandler(emptyList()) })
        }
    }

    /**
     * The list form of mapTypeAndOrder: it also loads each medicine's schedules, then returns the
     * list sorted by Medicine.sortMedicine.
     */
    private fun mapTypeAndOrder(medicines: List<Medicine>, ordersManager: OrdersManager):
            List<Medicine> {
        // Narrows the orders to those whose repeatId belongs to some medicine in the list;
        // medicines with a null repeatId add nothing.
        val matchedOrders = ordersManager.orders
            .filter { medicines.mapNotNull { medicine ->
                medicine.repeatId }.contains(it.repeatId)
            }
        medicines.forEach { medicine ->
            medicine.medicineType = medicineTypes
                .find { it.name == medicine.getMedicineType() }
            medicine.order = matchedOrders
                .find { it.repeatId == medicine.repeatId }
            // blockingGet waits for the schedule query, so this mapping holds up whatever thread
            // the map step runs on, once per medicine.
            medicine.schedules = dataManager.schedules()
                .getAll(medicine.remedyId).blockingGet()
            medicine.orderSchedule = userManager.orderSchedules
                .find {
                    it.remedies.map { r -> r.id }.contains(medicine.remedyId)
                }
        }
        // The result is the sorted list returned by Medicine.sortMedicine; the medicines inside it
        // have already been changed in place.
        return Medicine.sortMedicine(medicines)
    }

    /**
     * Refreshes adherences from the start of today until the end of the day 60 days from now, in
     * UTC, and discards the result once it is stored.
     */
    override fun reloadSchedules(errorHandler: (Throwable) -> Unit) {
        val fromDate = nowUTC()
        val toDate = nowUTC().plusDays(60)
        fetchAdherence(fromDate, toDate, { }, errorHandler)
    }

    /**
     * Fetches the current user's adherences for the date range and upserts them locally before
     * passing them on.
     */
    override fun fetchAdherence(
        dateTime: DateTime, endDate: DateTime,
        responseHandler: (List<PatientAdherence>) -> Unit, errorHandler: (Throwable) -> Unit
    ) {
        // The range is widened to whole days and sent as epoch seconds narrowed to Int.
        apiManager.medicine
            .adherences(userManager.currentUserId,
                dateTime.withTimeAtStartOfDay().epochSeconds().toInt(),
                endDate.withEndOfDay().epochSeconds().toInt(), true)
            .execute({
                dataManager.insertOrUpdateAdherences(it.response)
                responseHandler(it.response)
            }, errorHandler)
    }

    /**
     * Reads the stored adherences for the patient for the whole day of starDate, fills in their
     * medicine details off the main thread, and delivers the result on the main thread.
     */
    override fun loadAdherenceList(
        patient: Patient, starDate: DateTime,
        responseHandler: (List<PatientAdherence>) -> Unit, errorHandler: (Throwable) -> Unit
    ) {
        // Replaces the shared disposable, so an earlier load that is still running is no longer
        // held by this field.
        disposable = dataManager.loadSinglePeriodAdherences(
            patient, starDate.withTimeAtStartOfDay().millis,
            starDate.withEndOfDay().millis
        )
            .subscribeOn(Schedulers.newThread())
            .map { mapMedicines(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                responseHandler(it)
            }, {
                errorHandler(it)
            })
    }

    /**
     * Groups adherences by who takes them and by local alarm time, in order of first appearance,
     * with each group sorted by medicine name and each entry labelled with its dose text.
     */
    override fun mapMedicinesWithAdherences(patientAdherenceList:
    List<PatientAdherence>): HashMap<AdherenceAlarmKey, MutableList<PatientAdherence>>
    {
        // A LinkedHashMap keeps groups in insertion order; the cast at the end holds because
        // LinkedHashMap extends HashMap.
        val adherenceAlarmKeyListHashMap = LinkedHashMap<AdherenceAlarmKey, MutableList<PatientAdherence>>()
        dataManager.uniqueAdherences(patientAdherenceList).forEach {
            // An empty dependentId means the user's own dose, labelled "You"; a dependent that
            // cannot be loaded leaves actorName as it was.
            if (TextUtils.isEmpty(it.dependentId)) {
                it.actorName = "You"
            } else {
                dataManager.loadDependent(it.dependentId)?.let { dependent ->
                    it.actorName = dependent.fullName
                }
            }
            // The group is created before the medicine lookup, so an adherence whose medicine is
            // not stored still leaves an empty group under its key.
            adherenceAlarmKeyListHashMap.getOrPut(AdherenceAlarmKey(it.actorName,
                TimeUtils.convertToLocal(it.alarmTime)))
            { mutableListOf() }
            val medicine = dataManager.medicines().getMedicine(it.remedyId)
            medicine?.let { resultMedicine ->
                resultMedicine.medicineType = dataManager.getMedicineType(resultMedicine.getMedicineType())
                it.medicine = resultMedicine
                it.mappedType = String.format("%s %s", it.doseQuantity.cleanFloat(),
                    getMedicineTypeAndQuantity(it))
                // An adherence already in the group, by equality, is replaced rather than added
                // twice.
                adherenceAlarmKeyListHashMap[AdherenceAlarmKey(it.actorName,
                    TimeUtils.convertToLocal(it.alarmTime))]?.let { currentAdherences ->
                    val index = currentAdherences.indexOf(it)
                    if (index >= 0) {
                        currentAdherences[index] = it
                    } else {
                        currentAdherences.add(it)
                    }
                    if (currentAdherences.size > 1) {
                        currentAdherences.sortBy { medicineInfo -> medicineInfo.medicine?.medicineName }
                    }
                }
            }
        }
        // The map is returned as a HashMap, but iterating it still follows the LinkedHashMap
        // insertion order.
        @Suppress("UNCHECKED_CAST")
        return adherenceAlarmKeyListHashMap as HashMap<AdherenceAlarmKey, MutableList<PatientAdherence>>
    }

    /**
     * Fills in actor name, medicine and dose text the same way as mapMedicinesWithAdherences,
     * without grouping.
     */
    override fun mapMedicines(patientAdherenceList:
    List<PatientAdherence>): List<PatientAdherence>
    {
        dataManager.uniqueAdherences(patientAdherenceList).forEach {
            if (TextUtils.isEmpty(it.dependentId)) {
                it.actorName = "You"
            } else {
                dataManager.loadDependent(it.dependentId)?.let { dependent ->
                    it.actorName = dependent.fullName
                }
            }
            val medicine = dataManager.medicines().getMedicine(it.remedyId)
            medicine?.let { resultMedicine ->
                resultMedicine.medicineType = dataManager.getMedicineType(resultMedicine.getMedicineType())
                it.medicine = resultMedicine
                it.mappedType = String.format("%s %s", it.doseQuantity.cleanFloat(),
                    getMedicineTypeAndQuantity(it))
            }
        }
        // Returns the list it was given; the annotations reach it only through the objects that
        // uniqueAdherences yields.
        return patientAdherenceList
    }

    /**
     * A medicine with no type uses the "others" key, which the table maps to Dose/Doses; for
     * example a dose of 2 then gives "Doses".
     */
    private fun getMedicineTypeAndQuantity(patientAdherence: PatientAdherence): String {
        return if (patientAdherence.medicine.type != null)
            mappedType(patientAdherence.medicine.getMedicineType(), patientAdherence.doseQuantity)
        else
            mappedType("others", patientAdherence.doseQuantity)
    }

    /**
     * Records a skip at the adherence's alarm time, stamped with the current UTC time and keeping
     * the existing note.
     */
    private fun skipAdherence(
        adherence: PatientAdherence, responseHandler: (PatientAdherence) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        updateAdherence(
            adherence = adherence,
            adherenceAction = AdherenceAction("skip", adherence.alarmTime,
                TimeUtils.nowUTC(), adherence.note),
            responseHandler = responseHandler, errorHandler = errorHandler
        )
    }

    /**
     * Sends whatever action is already set on the adherence, timed like a skip.
     */
    private fun actionAdherence(
        adherence: PatientAdherence, responseHandler: (PatientAdherence) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        updateAdherence(
            adherence = adherence, adherenceAction = AdherenceAction(adherence.action,
                adherence.alarmTime, TimeUtils.nowUTC(), adherence.note),
            responseHandler = responseHandler, errorHandler = errorHandler
        )
    }

    /**
     * Used for actions taken from a notification: the source is NOTIFICATION, responses are
     * ignored, and isNote and errorHandler take the interface defaults.
     */
    override fun updateAdherence(adherence: PatientAdherence, adherenceAction: AdherenceAction) {
        updateAdherence(adherence = adherence, adherenceAction = adherenceAction,
            responseHandler = { }, source = AnalyticsParamValue.NOTIFICATION)
    }

    /**
     * Writes the action locally first and calls the handler, then calls the handler again after
     * the server accepts it. On success the handler therefore runs twice; on failure it runs once.
     */
    override fun updateAdherence(
        adherence: PatientAdherence,
        adherenceAction: AdherenceAction,
        responseHandler: (PatientAdherence) -> Unit,
        isNote: Boolean,
        errorHandler: ((Throwable) -> Unit)?,
        source: AnalyticsParamValue
    ) {
        // The not-synced mark is stored with the change, so a failed call leaves the local record
        // marked as unsynced.
        adherence.update(adherenceAction)
        adherence.setNotSynced()
        dataManager.insertOrUpdateAdherence(adherence)
        responseHandler(adherence)
        // A failure only reaches errorHandler; the local change is not rolled back.
        apiManager.medicine
            .adherenceAction(
                userManager.currentUserId,
                adherence.remedyId,
                adherence.adherenceId,
                adherenceAction
            ).execute({
                // Notes are reported under the label "note"; any other change is reported under
                // its action name.
                analyticsManager.home.medicineAction(if (isNote) "note"
                else adherenceAction.action, source)
                adherence.setSynced()
                dataManager.insertOrUpdateAdherence(adherence)
                responseHandler(adherence)
            }, { errorHandler?.invoke(it) })
    }

    /**
     * Builds the click listener for reminder alarms. The six lambdas are passed by position, so
     * their order must match the listener's constructor: skip, take, note, reschedule, more, and
     * declining the skip.
     */
    override fun actionListener(
        activity: BaseActivity<*>,
        adherenceActionListener: OnActionListener<PatientAdherence>?,
        adherenceRescheduleListener: OnActionListener<PatientAdherence>?,
        adherenceSkipListener: OnActionListener<PatientAdherence>?,
        errorHandler: (Throwable) -> Unit
    ): AdherenceAlarmClickListener {
        // Analytics calls run right after each action is started, not after it completes.
        return AdherenceAlarmClickListener(
            { adherence ->
                skipReminder(adherence, adherenceActionListener,
                    adherenceSkipListener, errorHandler)
                analyticsManager.home.skipDoseConfirmation(AnalyticsParamValue.YES)
            },
            { adherence -> takeReminder(adherence, adherenceActionListener, errorHandler) },
            { adherence ->
                addNoteToReminder(activity, adherence, adherenceActionListener, errorHandler)
                analyticsManager.home.saveNote()
            },
            { adherence ->
                rescheduleReminder(adherence, adherenceRescheduleListener, errorHandler)
                analyticsManager.home.rescheduleConfirm(adherence.alarmTime)
            },
            {
                analyticsManager.home.medicineActionMore()
            },
            {
                analyticsManager.home.skipDoseConfirmation(AnalyticsParamValue.NO)
            }
        )
    }

    /**
     * The skip listener fires first, and only when the skip notifications preference is on; the
     * skip is then sent either way.
     */
    private fun skipReminder(
        adherence: PatientAdherence, adherenceActionListener: OnActionListener<PatientAdherence>?,
        adherenceSkipListener: OnActionListener<PatientAdherence>?, errorHandler: (Throwable) -> Unit
    ) {
        // Both conditions must hold, so a null listener never fires even when the preference is
        // on.
        if (dataManager.preferencesManager.isMedicineSkipNotificationsOn &&
            adherenceSkipListener != null) {
            adherenceSkipListener.onAction(adherence)
        }
        skipAdherence(adherence, { adherenceActionListener?.onAction(it) }, errorHandler)
    }

    /**
     * Sends the adherence's current action and passes the updated adherence to the action
     * listener.
     */
    private fun takeReminder(
        adherence: PatientAdherence, adherenceActionListener: OnActionListener<PatientAdherence>?,
        errorHandler: (Throwable) -> Unit
    ) {
        actionAdherence(adherence, { adherenceActionListener?.onAction(it) }, errorHandler)
    }

    /**
     * Shows a text-input dialog titled with the medicine name, or "Add Note" when there is none,
     * with the dose text and lowercased meal timing as the subtitle.
     */
    private fun addNoteToReminder(
        activity: BaseActivity<*>, adherence: PatientAdherence,
        adherenceActionListener: OnActionListener<PatientAdherence>?, errorHandler: (Throwable) -> Unit
    ) {
        // subTitle can be null when mappedType has not been set, and string concatenation then
        // yields the text "null".
        var subTitle = adherence.mappedType
        adherence.medicine?.let { medicine ->
            if (!medicine.mealTimingTag.isNullOrEmpty()) {
                subTitle += ", ${medicine.mealTimingTag?.lowercase()}"
            }
        }
        // The note is saved only when it is non-empty and differs from the current one, and it is
        // sent with isNote set so analytics labels it as a note.
        activity.showAlertWithInput(
            adherence.medicine?.medicineName ?: "Add Note",
            subTitle, adherence.note, "Add note.."
        ) { note ->
            if (adherence.note != note && note.isNotEmpty()) {
                adherence.note = note
                updateAdherence(
                    adherence, AdherenceAction(adherence.action, adherence.alarmTime,
                        TimeUtils.nowUTC(), note),
                    { adherenceActionListener?.onAction(it) }, true, errorHandler
                )
            }
        }
    }

    /**
     * Loads the stored adherences whose alarm time equals this adherence's alarm time and returns
     * the first one, or null on no result or error.
     */
    private fun findAdherence(
        adherence: PatientAdherence, responseHandler: (PatientAdherence?) -> Unit
    ) {
        // Replaces the shared disposable; both callbacks dispose whatever that field holds when
        // they run.
        disposable = dataManager.loadSinglePeriodAdherences(adherence.alarmTime.millis, adherence.alarmTime.millis)
            .compose(BasePresenter.singleSchedulers())
            .subscribe({ adherences ->
                disposable?.dispose()
                responseHandler(adherences.firstOrNull())
            }, {
                disposable?.dispose()
                responseHandler(null)
            })
    }

    /**
     * Moves the alarm 2 seconds past the stored adherence found at the same time, or keeps it
     * where it is when none is found, and sends a "delay" action.
     */
    private fun rescheduleReminder(
        adherence: PatientAdherence, adherenceActionListener: OnActionListener<PatientAdherence>?,
        errorHandler: (Throwable) -> Unit
    ) {
        findAdherence(adherence) {
            // For example, a stored alarm at 09:00:00 becomes 09:00:02, and the same time is both
            // stored on the adherence and sent in the action.
            adherence.alarmTime = (it?.alarmTime?.plusSeconds(2) ?: adherence.alarmTime)
            updateAdherence(
                adherence, AdherenceAction("delay", adherence.alarmTime, TimeUtils.nowUTC(),
                    adherence.note), { adherenceActionListener?.onAction(adherence) },
                false, errorHandler
            )
        }
    }

    /**
     * Passes the server's remedy search results for the text straight through, without storing
     * anything.
     */
    override fun searchRemedies(
        searchText: String,
        responseHandler: (MutableList<Medicine>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .remediesSearch(searchText)
            .execute({ responseHandler(it.response) }, errorHandler)
    }

    override fun searchMedicine(
        searchText: String, responseHandler: (List<String>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .searchMedicine(searchText)
            .execute({ responseHandler(it.response) }, errorHandler)
    }

    /**
     * Looks up a single medicine by name, form and strength; a null result is reported as an
     * AppError.
     */
    override fun searchMedicine(
        selectedMedicine: Medicine, responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .searchMedicineFilter(
                selectedMedicine.medicineName,
                selectedMedicine.getForm(),
                selectedMedicine.strength
            )
            .execute({ response ->
                val found = response.response
                // An empty result never reaches responseHandler, so callers can rely on a non-null
                // medicine.
                if (found != null) responseHandler(found) else errorHandler(AppError())
            }, errorHandler)
    }

    override fun refreshMedicineTypes(errorHandler: (Throwable) -> Unit) {
        medicineTypes({ }, errorHandler)
    }

    /**
     * Downloads the medicine types, caches them in medicineTypes, hands them to the caller, and
     * only then stores them locally.
     */
    override fun medicineTypes(
        responseHandler: (MutableList<MedicineType>) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .medicineTypes()
            .execute({ response ->
                medicineTypes = response.response
                // The cast passes the same list object through rather than a copy, so the caller
                // and the cache share it.
                responseHandler(response.response as MutableList<MedicineType>)
                dataManager.insertMedicineTypes(response.response)
            }, errorHandler)
    }

    /**
     * Passes the server's barcode lookup result straight through, without storing it.
     */
    override fun findMedicineByBarCode(
        barcode: String, responseHandler: (Medicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .findMedicineByBarCode(barcode = barcode)
            .execute({ responseHandler(it.response) }, errorHandler)
    }

    override fun findDispenseMedicineByBarCode(
        barcode: String, responseHandler: (CegedimDispenseMedicine) -> Unit,
        errorHandler: (Throwable) -> Unit
    ) {
        apiManager.medicine
            .findDispenseMedicineByBarCode(barcode = barcode)
            .execute({ responseHandler(it.response) }, errorHandler)
    }

    /**
     * Questionnaire ids 1 and 2 both fetch questionnaire 2; any other id is requested as given.
     */
    override fun questionnaire(
        questionnaireId: Int, responseHandler: (Questionnaire) -> Unit, errorHandler:
        (Throwable) -> Unit
    ) {
        // For example, a request for id 1 or id 2 is sent as questionnaire(2), while id 5 is sent
        // as questionnaire(5).
        if (questionnaireId == 1 || questionnaireId == 2) {
            apiManager.medicine
                .questionnaire(2)
                .execute({ responseHandler(it.response) }, errorHandler)
        } else {
            apiManager.medicine
                .questionnaire(questionnaireId)
                .execute({ responseHandler(it.response) }, errorHandler)
        }
    }

    /**
     * Reads the stored schedules for one remedy, that is, the rows insertSchedules stamped with
     * this remedyId.
     */
    override fun schedules(
        remedyId: String, responseHandler: (List<Schedule>) -> Unit, errorHandler: (Throwable) -> Unit
    ) {
        dataManager.schedules()
            .getAll(remedyId)
            .execute(responseHandler, errorHandler)
    }

    /**
     * Emits the stored schedules for one remedy again whenever they change.
     */
    override fun observeSchedules(
        remedyId: String, responseHandler: (List<Schedule>) -> Unit, errorHandler: (Throwable) -> Unit
    ) {
        dataManager.schedules()
            .observeAll(remedyId)
            .execute(responseHandler, errorHandler)
    }

}
