/*
 * Drives a medicine details screen: it reads the medicine handed to the view, observes that
 * medicine's record, its reminder schedules, its adherence entries and its notes, and rebuilds one
 * item list for the view whenever any of them arrives. The list has two parts: `details`, rebuilt
 * by setMedicineDetails from the current medicine, and the notes, merged and appended by
 * displayNotes, which is the one place that hands the list to the view. The loaded results are
 * kept in fields, so the callbacks can arrive in any order and each redraw uses the latest of
 * each. User actions on end date, reminders, notes and deletion go through MedicationsManager and
 * show progress or errors on the view. init must run once the view is available, and detach
 * disposes the order schedule subscription.
 */
package com.jalrerel.ui.screens.medicines.details

import android.content.DialogInterface
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.core.text.HtmlCompat
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.notNull
import com.jalrerel.data.api.isNull
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicineNote
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.data.api.model.response.Schedule
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.extensions.color
import com.jalrerel.extensions.asDayMonthTextYear
import com.jalrerel.extensions.isAboutToRefill
import com.jalrerel.extensions.withEndOfDay
import com.jalrerel.extensions.orderScheduleUpdated
import com.jalrerel.extensions.setColor
import com.jalrerel.extensions.image
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.order.getDrawableRes
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.widgets.ListItemResource
import com.jalrerel.ui.widgets.Resource
import com.jalrerel.ui.widgets.ResourceString
import com.jalrerel.ui.widgets.SectionHeader
import com.jalrerel.utils.TimeUtils
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * Built by injection; every action below checks `medication` first and does nothing while it is
 * null.
 */
class MedicationDetailsPresenter @Inject constructor(
        dataManager: DataManager,
        private val medicationsNavigator: MedicationsNavigator,
        private val medicationsManager: MedicationsManager,
        private val userManager: UserManager,
        val analyticsManager: AnalyticsManager,
        val orderNavigator: OrderNavigator,
        val ordersManager: OrdersManager
) : BasePresenter<MedicationDetailsView>(dataManager) {
    /**
     * Starts as the parcelable passed to the view and is replaced by each medicine the observer
     * emits.
     */
    private var medication: Medicine? = null
    private var userPreferences: UserPreferences? = null
    /**
     * Kept in its own field so that detach can dispose it.
     */
    var scheduleUpdates: Disposable? = null
    /**
     * Cached because the medicine and its schedules load separately; medicineLoaded re-applies
     * this list to each new medicine object.
     */
    private var schedules: List<Schedule> = arrayListOf()
    /**
     * Holds only the non-note rows; displayNotes puts these first, so notes that load before the
     * medicine are shown with no detail rows.
     */
    private var details: ArrayList<Item> = arrayListOf()
    private var medicineNotes = arrayListOf<MedicineNote>()
    private var adherenceNotes = arrayListOf<PatientAdherence>()

    fun init() {
        userPreferences = dataManager.userPreferences
        // Every subscription below is keyed by this medicine's remedyId, so nothing loads if the
        // view passed no medicine.
        medication = getParcelable(view, Medicine::class.java)
        medication?.let {
            medicationsManager.observeMedicine(it.remedyId, ordersManager, { medicine -> medicineLoaded(medicine) }, { onError(it) })
            medicationsManager.observeSchedules(it.remedyId, { schedules -> onSchedulesLoaded(schedules) }, { onError(it) })
            val disposable = dataManager.loadAdherencesNotes(it.remedyId)
            disposableFlowSubscribe(disposable, { adherenceList ->
                adherenceLoaded(adherenceList)
            })
            val medicineNotesFlowable = dataManager.loadMedicineNotes(it.remedyId)
            disposableFlowSubscribe(medicineNotesFlowable, { medicineNotes -> onMedicineNotesLoaded(medicineNotes) })
        }

        // Reacts to order schedule changes published under orderScheduleUpdated, whether or not
        // they concern this medicine.
        scheduleUpdates = userManager.subscribeBehaviour<OrderSchedule>(String.orderScheduleUpdated, { schedule ->
            medication?.orderSchedule = if (schedule.remedies.map { it.id }.contains(medication?.remedyId)) schedule else null
            medication?.let { medicineLoaded(it) }
        }).disposable()
    }

    override fun detach() {
        super.detach()
        scheduleUpdates?.dispose()
    }

    private fun medicineLoaded(medication: Medicine) {
        // A medicine counts as linked only when its dependent is linked and it has an external id;
        // in every other case the flag is false.
        medication.isGpsocLinked = if (userManager.isLinked(medication.dependent)) medication.hasExternalId() else false
        this.medication = medication
        // Re-applied so the reminders section built next reflects schedules that may have arrived
        // before this medicine.
        medication.setSchedules(schedules)
        // Only an error callback is passed, so any result of this call is not used here.
        medicationsManager.getMedicineNotes(medication.remedyId, { onError(it) })
        setMedicineDetails()
    }

    /**
     * Does nothing until the view has a context and a medicine exists, so early callbacks draw
     * nothing.
     */
    private fun setMedicineDetails() {
        view?.viewContext?.let { context ->
            medication?.let { medication ->
                this.details = arrayListOf(medication)
                // A linked medicine is treated as unlinked when isTpp is set.
                val isGpsocLinked = medication.isGpsocLinked && !medication.isTpp
                // With no order schedule, or when linked, the user sees the medicine type and end
                // date; otherwise the order schedule row takes their place.
                if (medication.orderSchedule.isNull() || isGpsocLinked) {
                    this.details.add(SectionHeader(getString(R.string.medicine_type)))
                    // The type row gets no click listener when linked, so the cycle cannot be
                    // changed from here.
                    this.details.add(ListItemResource(type = Int.medicineType).add(Resource(value = ResourceString(medication.getMedicineType(context)),
                            clickListener = if (isGpsocLinked) null else View.OnClickListener { changeCycle() }, type = Int.medicineType)))

                    // An existing end date is drawn red when isAboutToRefill is true, and tapping
                    // it opens the date picker.
                    if (medication.endDate != null) {
                        this.details.add(SectionHeader(getString(R.string.end_date)))
                        val spannable = SpannableString.valueOf(medication.endDate.asDayMonthTextYear())
                                .setColor(context.getColor(if (medication.isAboutToRefill) R.color.red else R.color.textColorPrimary))
                        this.details.add(ListItemResource(type = Int.endDate).add(Resource(value = ResourceString(spannable),
                                clickListener = View.OnClickListener { view.showEndDatePicker() }, type = Int.endDate)))
                        this.details.add(ListItemResource(type = Int.endDateInfo).add(Resource(value = ResourceString(getString(R.string.message_change_end_date)),
                                type = Int.endDateInfo)))
                    } else {
                        // Without an end date the same picker is offered through a prompt row in
                        // the primary color.
                        this.details.add(SectionHeader(getString(R.string.end_date)))
                        val spannable = SpannableString.valueOf(getString(R.string.set_end_date))
                                .setColor(context.getColor(R.color.colorPrimary))
                        this.details.add(ListItemResource(type = Int.endDate).add(Resource(value = ResourceString(spannable),
                                clickListener = View.OnClickListener { view.showEndDatePicker() }, type = Int.endDate)))
                    }
                } else {
                    val orderSchedule = medication.orderSchedule
                    orderSchedule?.let {
                        this.details.add(SectionHeader(getString(R.string.scheduled_next_order_date)))
                        // Falls back to the schedule's status text when it has no coming order
                        // date.
                        val text = it.comingOrderDate?.asDayMonthTextYear() ?: it.statusText
                        // "%icon%" is the placeholder that image() replaces with the order schedule drawable
                        val spannable = SpannableString.valueOf("%icon%   $text")
                                .setColor(context.getColor(if (it.comingOrderDate?.isAboutToRefill() == true) R.color.red else R.color.textColorPrimary))
                                .image(context, getDrawableRes(orderSchedule), R.color.colorPrimary)
                        // Reuses the endDate item type for the order schedule row; tapping it
                        // opens the schedule details.
                        this.details.add(ListItemResource(type = Int.endDate).add(Resource(value = ResourceString(spannable),
                                clickListener = View.OnClickListener {
                                    orderNavigator.orderScheduleDetails(orderSchedule)
                                }, type = Int.endDate)))
                    }

                }

                this.details.add(SectionHeader(getString(R.string.reminders)))
                // Red pairs with the stop action; a suspended medicine switches it to the primary
                // color with the continue action.
                var scheduleColor = R.color.red

                // The reminder row offers setup only when there are no schedules and the medicine
                // is not suspended; otherwise it shows the instruction with stop or continue.
                if (!medication.hasSchedules() && !medication.isSuspended) {
                    this.details.add(ListItemResource(type = Int.reminders).add(Resource(value = ResourceString(getString(R.string.set_reminder)),
                            clickListener = View.OnClickListener { setSchedule() }, type = Int.reminders)))
                } else {
                    var scheduleAction = getString(R.string.stop)
                    if (medication.isSuspended) {
                        scheduleAction = getString(R.string.continue_text)
                        scheduleColor = R.color.colorPrimary
                    }
                    this.details.add(ListItemResource(type = Int.reminders).add(Resource(ResourceString(medication.instruction), ResourceString(scheduleAction, scheduleColor),
                            clickListener = View.OnClickListener { setSchedule() }, type = Int.reminders))
                    )
                }

                // The notes header carries an add-note action that opens the notes dialog.
                this.details.add(SectionHeader(getString(R.string.notes), SpannableString.valueOf(getString(R.string.add_note)).setColor(context.color(R.color.colorPrimary))) { addNotes() })

                displayNotes()
            }
        }
    }

    /**
     * Suspends only after the user confirms; the suspend time is stamped on the medicine before it
     * is sent.
     */
    private fun suspendMedicine() {
        medication?.let { medication ->
            medicationsNavigator.currentActivity().showConfirmationAlert(getString(R.string.suspend_medicine_alarms), getString(R.string.suspend_warning),
                    getString(R.string.confirm), getString(R.string.cancel),
                    DialogInterface.OnClickListener { _, _ ->   //suspend logic
                        medication.suspendTimestamp = TimeUtils.nowUTC()
                        view.showProgress()
                        medicationsManager.suspendMedication(medication, { view.dismissProgress() }, { onError(it) })
                    }, null)
        }
    }

    /**
     * Resuming needs no confirmation, unlike suspending.
     */
    private fun activateMedicine() {
        medication?.let {
            view.showProgress()
            medicationsManager.activateMedicine(it, { view.dismissProgress() }, { onError(it) })
        }
    }

    private fun onSchedulesLoaded(schedules: List<Schedule>) {
        this.schedules = schedules
        medication?.setSchedules(schedules)
        setMedicineDetails()
    }

    /**
     * Replaces the whole list, so notes missing from the new load disappear.
     */
    private fun onMedicineNotesLoaded(notes: List<MedicineNote>) {
        medicineNotes.clear()
        medicineNotes = ArrayList(notes)
        displayNotes()
    }

    /**
     * Merges both note kinds and sorts them newest first by getTime; for times 10, 30 and 20 the
     * order is 30, 20, 10.
     */
    private fun displayNotes() {
        val notes = arrayListOf<Note>()
        notes.addAll(medicineNotes)
        notes.addAll(adherenceNotes)
        notes.sortWith(Comparator { o1, o2 ->
            o2.getTime().compareTo(o1.getTime())
        })
        // A new list is built on every call, so the view gets detail rows followed by notes
        // without holding the `details` field itself.
        val notesList = arrayListOf<Item>()
        notesList.addAll(details)
        notesList.addAll(notes)
        view.setMedicineDetails(notesList)
    }

    /**
     * Only adherence entries with a non-empty note are kept as notes.
     */
    private fun adherenceLoaded(adherenceList: List<PatientAdherence>) {
        adherenceNotes.clear()
        for (adherence in adherenceList) {
            if (!TextUtils.isEmpty(adherence.note))
                adherenceNotes.add(adherence)
        }

        displayNotes()

    }

    /**
     * Opens reminder scheduling and logs the analytics event for starting it from details.
     */
    private fun setSchedule() {
        medication?.let {
            analyticsManager.medicine.medicineReminderStartFromDetails()
            medicationsNavigator.schedule(it)
        }
    }

    /**
     * The dialog opens only when the medicine has a name.
     */
    private fun addNotes() {
        medication?.let {
            it.medicineName?.let { medicineName ->
                view.showNotesDialog(medicineName)
            }
        }
    }

    private fun getStartDate(): DateTime {
        return medication?.startDate ?: TimeUtils.nowUTC()
    }

    /**
     * The end date is moved to end of day and the start date to start of day, using now when there
     * is no start date; for a repeat cycle the reorder timestamp follows the end date.
     */
    fun updateEndDate(selectedDate: DateTime) {
        medication?.let { medication ->
            medication.endDate = selectedDate.withEndOfDay()
            medication.startDate = getStartDate().withTimeAtStartOfDay()
            if (medication.isRepeatCycle) {
                medication.reorderTimestamp = medication.endDate
            }

            view.showProgress()
            // On success this only logs and hides progress and does not redraw the list itself.
            medicationsManager.updateMedicine(medication = medication, onSuccess = { _ ->
                analyticsManager.medicine.medicineEndDateChanged()
                view.dismissProgress()
            }, onError = { onError(it) })
        }
    }

    /**
     * Falls back to the current time when the medicine has no end date.
     */
    val medicineEndDate: DateTime get() {
        return medication?.endDate ?: TimeUtils.nowUTC()
    }

    /**
     * Uses the start date only while it is still in the future; a past or missing start gives now.
     */
    val calenderStartDate: DateTime get() {
        return medication?.startDate?.let {
            if (it.isAfterNow)
                it
            else null
        } ?: TimeUtils.nowUTC()
    }

    /**
     * The cycle change is refused when there is no end date or when the start day is after the end
     * day; for example, a start on the 10th and an end on the 5th shows the medicine-ended alert.
     */
    private fun changeCycle() {
        medication?.let { medication ->
            val disable = medication.endDate == null
                    || (medication.startDate != null
                    && medication.startDate.withTimeAtStartOfDay().isAfter(medication.endDate.withTimeAtStartOfDay()))
            when (disable) {
                true -> view.showAlert(getString(R.string.medicine_ended), getString(R.string.alert_message_update_end_date))
                false -> medicationsManager.showCycleConfirmation(medicationsNavigator, medication, { }, { error -> onError(error) }, { })
            }
        }

    }

    /**
     * Empty text is ignored; on success the saved note is appended and the notes are redrawn.
     */
    fun addNote(note: String) {
        if (note.isNotEmpty()) {
            analyticsManager.medicine.saveNote()
            val medicineNote = MedicineNote()
            medicineNote.note = note
            medicineNote.remedyId = medication?.remedyId
            medicationsManager.addMedicineNotes(medicineNote, { note -> medicineNotes.add(note); displayNotes() }, { error -> onError(error) })
        }
    }

    /**
     * Passes the existing Note along so the dialog result can be routed to updateNote.
     */
    fun editNote(note: Note) {
        medication?.let {
            it.medicineName?.let { medicineName ->
                view.showNotesDialog(medicineName, note.getNote(), note)
            }
        }
    }

    /**
     * The save event is logged even when nothing changes; the server is called only when the text
     * differs.
     */
    fun updateNote(note: Note?, newNote: String?) {
        analyticsManager.medicine.saveNote()
        // A medicine note accepts any changed text, while an adherence note below also needs
        // non-empty text.
        if (note is MedicineNote) {
            if (newNote != note.getNote()) {
                note.note = newNote
                medicationsManager.updateMedicineNote(note, {
                    // The edited note replaces its own entry in the list before the redraw.
                    medicineNotes[medicineNotes.indexOf(note)] = note
                    displayNotes()
                }, { error -> onError(error) })
            }
        } else if (note is PatientAdherence && !TextUtils.isEmpty(newNote)) {
            if (newNote != note.note) {
                note.note = newNote
                medicationsManager.updateAdherence(note, note.toAdherenceAction(), {
                    adherenceNotes[adherenceNotes.indexOf(note)] = note
                    displayNotes()
                }, errorHandler = { error -> onError(error) })
            }
        }
    }

    /**
     * A medicine with an order schedule cannot be deleted, and only the alert is shown.
     */
    fun deleteMedicine() {
        medication?.let { medication ->
            if (medication.orderSchedule.notNull) {
                view.showOKAlert(getString(R.string.this_medicine_can_not_be_deleted_order_schedule))
                return
            }
            medicationsNavigator.currentActivity().showConfirmationAlert(HtmlCompat.fromHtml(getString(R.string.delete_medication), HtmlCompat.FROM_HTML_MODE_LEGACY),
                    HtmlCompat.fromHtml(getString(R.string.are_you_sure_to_remove, medication.medicineName), HtmlCompat.FROM_HTML_MODE_LEGACY),
                    getString(R.string.yes),
                    getString(R.string.no),
                    DialogInterface.OnClickListener { _, _ ->
                        view.showProgress()
                        // On success the screen is closed, so the list is not redrawn.
                        medicationsManager.deleteMedication(medication,
                                onSuccess = {
                                    view.dismissProgress()
                                    medicationsNavigator.finishActivity()
                                },
                                onError = { onError(it) })
                    }, null)
        }
    }

    /**
     * Tapping the reminder action resumes a suspended medicine and asks to suspend an active one.
     */
    fun remindersClickAction() {
        medication?.let {
            when (it.isSuspended) {
                true -> activateMedicine()
                false -> suspendMedicine()
            }
        }
    }

    /**
     * Deleting is allowed only for a loaded medicine that is not linked.
     */
    fun getCanDelete(): Boolean {
        return medication?.let { !it.isGpsocLinked } ?: false
    }
}
