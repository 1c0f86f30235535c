/*
 * Schedules and cancels local notifications through the Android AlarmManager: medicine dose
 * reminders, reorder and renew-cycle reminders, appointment reminders, a daily end-of-day alarm,
 * and timed nudges that push users to sign up, pick a pharmacy, add a medicine, order a
 * prescription or finish checkout. initialise() must be called first; it watches the user table
 * and, for the signed-in user, subscribes to preferences, repeat orders, medicines, adherences and
 * appointments, rebuilding the matching alarms on each emission. Every alarm is saved as a
 * ScheduledAlarm row whose generated id becomes the PendingIntent request code. Cancelling looks
 * up those rows by type or linked id, cancels the PendingIntent and deletes the rows.
 */
package com.jalrerel.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.room.EmptyResultSetException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.jalrerel.AlarmReceiver
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.data.executeSubscribe
import com.jalrerel.data.execute
import com.jalrerel.di.ApplicationModule
import com.jalrerel.di.qualifiers.ApplicationContext
import com.jalrerel.extensions.FLAG_IMMUTABLE_OR_UPDATE_CURRENT
import com.jalrerel.extensions.convertToLocal
import com.jalrerel.extensions.integer
import com.jalrerel.extensions.string
import com.jalrerel.extensions.toLocalDate
import com.jalrerel.extensions.toUTC
import com.jalrerel.ui.model.ScheduledAlarm
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.Utils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * Holds the alarm logic for one application context. Its reactive subscriptions are collected in
 * compositeDisposable, which is reset on every emission of the user list.
 */
class LocalAlarmManager(@ApplicationContext private val context: Context, private val dataManager: DataManager, private val basketManager: BasketManager,
                        private val userManager: UserManager,
                        private val featureManager: FeatureManager) {

    /**
     * Marks the alarmType parameter of scheduleAlarm. The two strings pick the scheduling mode
     * there. LOCAL_DAY_END also serves as the linked id of the end-of-day alarm.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AlarmType {
        companion object {
            var LOCAL_DAY_END: String = "EndDayAdherenceAlarm"
            var ANY_OTHER: String = "AnyOther"
        }
    }

    /**
     * Nullable because the system service is fetched with a safe cast. cancelAlarm(Int) fetches it
     * again if it is still null. scheduleAlarm does not, so while it is null its calls do nothing.
     */
    private var alarmManager: AlarmManager?
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Kept apart from compositeDisposable so that each basket change disposes only the previous
     * checkout rebuild.
     */
    private var basketDisposable: Disposable? = null
    /**
     * Serializes the notification into the intent extra that AlarmReceiver reads when the alarm
     * fires.
     */
    private val gson: Gson = ApplicationModule.gsonBuilder(false).create()
    /**
     * Any basket change, whatever the Int passed, rebuilds the checkout reminders from scratch.
     */
    private val basketListener = OnActionListener<Int> { _ -> setUpOTCCheckoutReminders() }


    init {
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    }

    /**
     * Optional and set from outside. When it is null, the missed-dose count is not published and
     * dose messages fall back to the generic dose word.
     */
    var medicationsManager: MedicationsManager? = null

    /**
     * The users subscription is not added to compositeDisposable, so it outlives clear(). Each
     * emission first clears the listeners of the previous emission, which also disposes cancel
     * tasks still in flight from them. It then rebuilds either the signed-in branch or the
     * signed-out branch.
     */
    fun initialise() {
        compositeDisposable = CompositeDisposable()
        dataManager.users().observeAll().executeSubscribe({ usersList ->
            compositeDisposable?.clear()
            // Matches the stored current user id against the emitted list. If no id is stored or
            // nothing matches, the user is treated as not signed in.
            val currentUser = usersList.firstOrNull { it.userId == dataManager.preferencesManager?.currentUserId }
            if (currentUser != null) {
                cancelUserNotSignedUpAlarms()
                initialiseListeners(currentUser)
                FirebaseCrashlytics.getInstance().setUserId(currentUser.userId)
                FirebaseCrashlytics.getInstance().setCustomKey(context.getString(R.string.email), currentUser.email)
            } else {
                // Signed-out path: schedules the sign-up nudges and drops every reminder that is
                // tied to an account.
                setUpUserNotSignedUpAlarms()
                cancelLocalAlarms()
            }
        }, { throwable -> throwable.printStackTrace() })
    }

    private fun initialiseBasketListener() {
        // Clears the existing checkout reminders before listening, so only reminders rebuilt from
        // basket changes remain.
        cancelCheckoutReminders()
        basketManager.addBasketChangeListener(basketListener)
    }

    /**
     * Cancels the account-bound conversion campaigns and the end-of-day alarm. Checkout reminders
     * are left alone here.
     */
    private fun cancelLocalAlarms() {
        cancelAddMedicineAlarms()
        cancelOrderPrescriptionAlarms()
        cancelSelectPharmacyAlarms()
        cancelEndOfDayAlarm()
    }

    private fun cancelEndOfDayAlarm() {
        // Cancels by the notification type "eodreminder", which setScheduleLocalAlarm stores with
        // the alarm. The LOCAL_DAY_END constant is its linked id, not its type.
        cancelAlarmsByType("eodreminder")
    }

    private fun initialiseListeners(user: User) {
        // Despite its name, this holds the current time. Adherences use the start of that day as
        // their lower bound, and both adherences and appointments stop seven days ahead.
        val zeroHourTime = TimeUtils.nowUTCLocal()
        val zeroHourTimePlus7 = zeroHourTime.plusDays(7)
        initialiseBasketListener()
        val dateCreated = user.dateCreated
        // Without a creation date there is no base time for the campaign reminders. The
        // preference, repeat-order and medicine listeners are then skipped, while adherences and
        // appointments are still watched.
        if (dateCreated != null) {
            // On each preferences emission the pharmacy nudges are cancelled first. They are
            // recreated only outside marketplace mode and only while no preferred pharmacy is set.
            userManager.observeUserPreferences(user.userId, responseHandler = { userPreferences ->
                cancelSelectPharmacyAlarms()
                if (!userManager.isMarketPlaceMode) {
                    if (userPreferences?.preferredPharmacyId == null) {
                        createSelectPharmacyAlarms(dateCreated)
                    }
                }
            }, errorHandler = {});
            // The emitted repeat orders are ignored. Each emission just re-runs the count check in
            // setUpOrderPrescriptionAlarms.
            val orderRepeatsDisposable = dataManager.ordersRepeats().observeAll().subscribeOn(Schedulers.io()).subscribe {
                setUpOrderPrescriptionAlarms(dateCreated)
            }
            disposable(orderRepeatsDisposable)
            // No medicines restarts the add-medicine campaign. Any medicines rebuild the reorder
            // and renew alarms instead, and the add-medicine nudges stay cancelled.
            val medicinesDisposable = dataManager.medicines().observeAll().subscribeOn(Schedulers.io()).subscribe({ medicines ->
                cancelAddMedicineAlarms()
                if (medicines.isNullOrEmpty()) {
                    createAddMedicineAlarms(dateCreated)
                } else {
                    onMedicinesLoaded(medicines)
                }
            }, Throwable::printStackTrace)
            disposable(medicinesDisposable)
        }
        // Only adherences whose alarm time falls after the start of today and before seven days
        // from now get alarms. For example, at Monday 15:00 an adherence due on Monday 09:00
        // passes this filter, but scheduleAdherenceAlarm later drops it because it is already
        // past.
        val adherencesDisposable = dataManager.flowAdherences().subscribeOn(Schedulers.io()).subscribe({ adherences ->
            scheduleAlarmsOnAdherencesLoaded(adherences.filter { it.alarmTime > zeroHourTime.withTimeAtStartOfDay() && it.alarmTime < zeroHourTimePlus7 })
        }, Throwable::printStackTrace)
        disposable(adherencesDisposable)
        val appointmentsDisposable = dataManager.flowAppointments(zeroHourTime, zeroHourTimePlus7).subscribeOn(Schedulers.io()).subscribe({ appointments ->
            onAppointmentsLoaded(appointments)
        }, Throwable::printStackTrace)
        disposable(appointmentsDisposable)
    }


    /**
     * Runs on the io scheduler because the cancel step reads the alarm table. An empty or null
     * basket only cancels.
     */
    private fun setUpOTCCheckoutReminders() {
        basketDisposable?.dispose()
        basketDisposable = Observable.just("Basket").subscribeOn(Schedulers.io()).subscribe({ _ ->
            cancelCheckoutReminders()
            val basket = basketManager.basket
            if (basket != null) {
                if (!basket.isEmpty()) {
                    // Reminder times are counted from the basket's last update, or from now if the
                    // basket has no update date.
                    val itemTime = basket.dateUpdated?.toLocalDate() ?: TimeUtils.nowUTCLocal()
                    createCheckoutReminders(itemTime)
                }
            }
        }, { throwable -> throwable.printStackTrace() })
    }

    /**
     * From an update at 12:00, reminders fire at 12:15, 12:30, 13:30 and 10:00 the next day. Debug
     * builds use 12:01, 12:03 and 12:05 instead. Each reminder gets its own linked id because the
     * time is part of that id.
     */
    private fun createCheckoutReminders(dateUpdated: DateTime?) {
        if (dateUpdated != null) {
            var remindersTimes   = arrayListOf(dateUpdated.plusMinutes(15),
                        dateUpdated.plusMinutes(30),
                        dateUpdated.plusHours(1).plusMinutes(30),
                        dateUpdated.plusHours(22))
            if (Utils.isDebug()) {
                remindersTimes = arrayListOf(dateUpdated.plusMinutes(1),
                    dateUpdated.plusMinutes(3),
                    dateUpdated.plusMinutes(5))
            }
            val title = context.string(R.string.you_have_not_completed_your_order)
            val message = context.string(R.string.tap_here_to_complete_checkout)
            for (reminderDateTime in remindersTimes) {
                scheduleLocalConversionNotification("basket_checkout_reminder", reminderDateTime, title, message)
            }
        }
    }

    private fun cancelCheckoutReminders() {
        cancelAlarmsByType("basket_checkout_reminder")
    }

    /**
     * Clears the old nudges first, so a repeat call never stacks duplicates. New nudges are
     * scheduled only when there is neither a login nor a stored email.
     */
    private fun setUpUserNotSignedUpAlarms() {
        cancelUserNotSignedUpAlarms()
        if (!dataManager.isLoggedIn() && !dataManager.isEmailExist()) {
            /*session is not started*/
            userNotSignedUpAlarms()
        }
    }

    private fun userNotSignedUpAlarms() {
        // Offsets are counted from the install time, so after a few days the earlier entries are
        // already past. scheduleAlarm silently skips any time that is not in the future.
        val installingTime = dataManager.preferencesManager.appInstalledTime
        val listReminders = arrayListOf(installingTime.plusHours(1), installingTime.plusHours(24), installingTime.plusHours(48),
                installingTime.plusHours(72), installingTime.plusHours(96), installingTime.plusWeeks(1), installingTime.plusWeeks(2),
                installingTime.plusWeeks(3), installingTime.plusWeeks(4), installingTime.plusMonths(2), installingTime.plusMonths(3))
        // Debug builds replace the schedule with five nudges 20 to 60 seconds from now.
        if (Utils.isDebug()) {
            listReminders.clear()
            listReminders.add(DateTime.now().plusSeconds(20))
            listReminders.add(DateTime.now().plusSeconds(30))
            listReminders.add(DateTime.now().plusSeconds(40))
            listReminders.add(DateTime.now().plusSeconds(50))
            listReminders.add(DateTime.now().plusSeconds(60))
        }
        val title = context.string(R.string.registration_incomplete)
        val message = context.string(R.string.we_need_you_to_complete_account_set_up)
        for (reminderDateTime in listReminders) {
            scheduleLocalConversionNotification("user_sign_up_reminder", reminderDateTime, title, message)
        }
    }

    private fun cancelUserNotSignedUpAlarms() {
        cancelAlarmsByType("user_sign_up_reminder")
    }

    /**
     * Eight nudges, counted from account creation. Times already past are skipped later, in
     * scheduleAlarm.
     */
    private fun createSelectPharmacyAlarms(dateCreated: DateTime) {
        val timings = arrayListOf(
                dateCreated.plusMinutes(30), // After 30 mins
                dateCreated.plusHours(24), // After 24 hrs
                dateCreated.plusHours(48), // After 2 days
                dateCreated.plusHours(72), // After 3 days
                dateCreated.plusWeeks(1), // After 1 week
                dateCreated.plusWeeks(2), // After 2 weeks
                dateCreated.plusWeeks(3), // After 3 weeks
                dateCreated.plusWeeks(4)) // After 4 weeks
        val title = context.string(R.string.where_your_local_pharmacy)
        val message = context.string(R.string.we_need_to_know_where_to_send_orders)
        for (reminderDateTime in timings) {
            scheduleLocalConversionNotification("select_pharmacy_reminder", reminderDateTime, title, message)
        }
    }

    fun cancelSelectPharmacyAlarms() {
        cancelAlarmsByType("select_pharmacy_reminder")
    }

    /**
     * Off the main thread the lookup runs inline. On the main thread it moves to the io scheduler
     * and is tracked in compositeDisposable, so clearing that container can drop a cancel that has
     * not run yet.
     */
    private fun cancelAlarmsByType(type: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val alarms = dataManager.alarms().getAlarmsByType(type)
            onScheduledAlarmsLoadedToCancel(alarms)
        } else {
            val disposable = Observable.just("background")
                    .subscribeOn(Schedulers.io())
                    .subscribe({ _ ->
                        val alarms = dataManager.alarms().getAlarmsByType(type)
                        onScheduledAlarmsLoadedToCancel(alarms)
                    }, { throwable -> throwable.printStackTrace() })
            compositeDisposable?.add(disposable)
        }
    }

    //*****************  Local Conversion Campaign Code (Time Reminders)
    private fun createAddMedicineAlarms(dateCreated: DateTime) {
        // Ten nudges, placed one hour after the day and week marks from account creation, plus two
        // and three months. For example, creation at 09:00 gives 10:00 that day and 10:00 the next
        // day.
        val listReminders = arrayListOf(dateCreated.plusHours(1), dateCreated.plusHours(25), dateCreated.plusHours(49),
                dateCreated.plusHours(73), dateCreated.plusWeeks(1).plusHours(1), dateCreated.plusWeeks(2).plusHours(1),
                dateCreated.plusWeeks(3).plusHours(1), dateCreated.plusWeeks(4).plusHours(1), dateCreated.plusMonths(2), dateCreated.plusMonths(3))
        val message = context.string(R.string.twenty_five_percentage_of_us_correctly_take_our_medication)
        val title = context.string(R.string.its_time_to_add_your_first_medicine)
        for (reminderDateTime in listReminders) {
            scheduleLocalConversionNotification("add_medicine_reminder", reminderDateTime, title, message)
        }
    }

    private fun cancelAddMedicineAlarms() {
        cancelAlarmsByType("add_medicine_reminder")
    }

    /**
     * Converts the time to UTC before the linked id is built, so the id and the stored schedule
     * both use the UTC value.
     */
    private fun scheduleLocalConversionNotification(type: String, scheduledTime: DateTime, title: String, message: String) {
        val notification = LocalConversionNotification(type, title, message, scheduledTime)
        val time = scheduledTime.toUTC()
        scheduleLocalConversionNotification(type, time, notification)
    }

    //Schedules only when local conversion notifications are enabled
    private fun scheduleLocalConversionNotification(type: String, scheduledTime: DateTime, notification: BaseNotification) {
        // When the feature flag is off, nothing is scheduled and nothing is cancelled.
        if (featureManager.app().localConversionNotifications()) {
            // The linked id is the type followed by the time's text with seconds zeroed. Two
            // reminders of one type in the same minute therefore share an id.
            scheduleAlarmNotification(context, type + scheduledTime.withSecondOfMinute(0), scheduledTime, notification)
        }
    }

    //***************** Repeat Prescription Campaign Code
    private fun setUpOrderPrescriptionAlarms(dateCreated: DateTime) {
        cancelOrderPrescriptionAlarms()
        // The campaign runs only while the user has no repeat prescriptions.
        if (dataManager.ordersRepeats().repeatPrescriptionCount() == 0) {
            createOrderPrescriptionAlarms(dateCreated)
        }
    }

    private fun createOrderPrescriptionAlarms(dateCreated: DateTime) {
        val listReminders = arrayListOf(dateCreated.plusDays(1), dateCreated.plusWeeks(1), dateCreated.plusDays(28),
                dateCreated.plusDays(29), dateCreated.plusDays(30), dateCreated.plusDays(45))
        val message = context.getString(R.string.click_here_to_make_sure_you_on_top_of_meds)
        val title = context.getString(R.string.reminder_time_to_reorder)
        // The loop stops one short of the list's size, so it schedules five reminders: day 1, week
        // 1, and days 28, 29 and 30. The day-45 entry is not reached.
        for (i in 0 until listReminders.size - 1) {
            val reminderDateTime = listReminders[i]
            scheduleLocalConversionNotification("order_prescription_reminder", reminderDateTime, title, message)
        }
    }

    private fun cancelOrderPrescriptionAlarms() {
        cancelAlarmsByType("order_prescription_reminder")
    }
    //********************* End of repeat prescription campaign code


    private fun orderMedicineReminderAlarm(medicine: Medicine?) {
        if (medicine != null) {
            if (medicine.reorderTimestamp != null) {
                if (medicine.endDate != null) {
                    // Fires at 10:00 seven days before the end date. An end date of the 20th gives
                    // the 13th at 10:00, which is scheduled only if it is still in the future in
                    // local time.
                    val alarmTime1 = medicine.endDate.withTime(10, 0, 0, 0).minusDays(7)
                    val title1 = context.string(R.string.time_to_order)
                    val message1 = context.string(R.string.its_time_to_order_for_medicine, medicine.medicineName)
                    val notification = BaseNotification("reminder", title1, message1)
                    if (TimeUtils.isFutureNew(alarmTime1.convertToLocal())) {
                        scheduleAlarmNotification(context, medicine.remedyId, alarmTime1, notification)
                    }
                }
            } else {
                // When no reorder timestamp is set, any alarm linked to the remedy id is
                // cancelled.
                cancelAlarm(medicine.remedyId)
            }
        }
    }

    /**
     * Each lookup is asynchronous and tracked in compositeDisposable. An adherence with no stored
     * alarm only prints the lookup error.
     */
    fun cancelAlarms(adherences: List<PatientAdherence>) {
        for (adherence in adherences) {
            loadScheduledAlarm(adherence.adherenceId) { scheduledAlarm: ScheduledAlarm -> onSingleAlarmLoaded(scheduledAlarm) }
        }
    }

    fun cancelAlarm(linkedId: String) {
        loadScheduledAlarm(linkedId) { scheduledAlarm: ScheduledAlarm ->
            onSingleAlarmLoaded(scheduledAlarm)
        }
    }

    private fun disposable(disposable: Disposable) {
        compositeDisposable?.add(disposable)
    }

    /**
     * Drops every stored repeat and renew alarm before rebuilding them. An empty list therefore
     * leaves none of them scheduled.
     */
    private fun onMedicinesLoaded(medicines: List<Medicine>?) {
        onScheduledAlarmsLoadedToCancel(dataManager.alarms().repeatReminders())
        onScheduledAlarmsLoadedToCancel(dataManager.alarms().renewRemedies())
        if(medicines != null) {
            for (medicine in medicines) {
                orderMedicineReminderAlarm(medicine)
                // A renew alarm needs reordering to be allowed, a positive repeat cycle and an end
                // date. It fires at 10:00 on the end date.
                if (medicine.canReorder() && medicine.repeatCycle > 0) {
                    if (medicine.endDate != null) {
                        val scheduledAt = medicine.endDate.withHourOfDay(10).withMinuteOfHour(0).withSecondOfMinute(0)
                        setRenewCycleAlarm(scheduledAt, medicine.medicineName, medicine.remedyId)
                    }
                }
            }
        }
    }

    private fun scheduleAlarmsOnAdherencesLoaded(adherences: List<PatientAdherence>) {
        // Both bounds are local times converted to UTC. The missed count covers doses from local
        // midnight up to now.
        val zeroHourTime = TimeUtils.convertToUTC(TimeUtils.nowLocalNew().withTimeAtStartOfDay())
        val nowInTime = TimeUtils.convertToUTC(TimeUtils.nowLocalNew())
        val missedAdherences = adherences.filter { it.isMissed(zeroHourTime, nowInTime) }
        // Publishes the missed-dose count before the notification setting is checked, so the count
        // updates even with medicine notifications off.
        medicationsManager?.subscriptionHandler<Int>(PatientAdherence::class.java.name)?.updateSubscription(missedAdherences.size)
        if (dataManager.preferencesManager.isMedicineNotificationsOn) {
            onScheduledAlarmsLoadedToCancel(dataManager.alarms().adherences())
            for (adherence in adherences) {
                scheduleAdherenceAlarm(adherence)
            }
        } else {
            // "alarm" is the type that scheduleAdherenceAlarm gives MedicineNotification, so this
            // removes every dose alarm.
            cancelAlarmsByType("alarm")
        }

    }

    private fun scheduleAdherenceAlarm(patientAdherence: PatientAdherence) {
        val title = context.string(R.plurals.time_to_take_medicine, 1)
        val nowTime = TimeUtils.nowLocalNew()
        val remedyTime = patientAdherence.itemTime
        // Doses that are already due are skipped. A dose equal to now is still scheduled, but
        // scheduleAlarm rejects any time that is not strictly later.
        if (!nowTime.isAfter(remedyTime.convertToLocal())) {
            val medicineNotification = MedicineNotification("alarm",
                    title, title, patientAdherence)
            // A synchronous medicine lookup. No notification is made if the remedy is unknown.
            val medicine = dataManager.medicines().getMedicine(patientAdherence.remedyId)
            if (medicine != null) {
                patientAdherence.setMedicine(medicine)
                val type = medicationsManager?.mappedType(medicine.getMedicineType(), patientAdherence.doseQuantity)
                        ?: context.string(R.string.dose)

                // The dose is truncated to an integer, and the mapped type is lowercased with the
                // root locale so the text does not depend on the device locale.
                val message = context.string(R.string.take_s_of,
                        context.string(R.string.take_s, patientAdherence.doseQuantity.integer().toString(), type.lowercase(Locale.ROOT)),
                        medicine.medicineName)
                medicineNotification.message = message
                medicineNotification.title = context.string(R.plurals.time_to_take_medicine, 1)

                // Skipped or taken doses get no alarm, but the past-time and medicine checks have
                // already run.
                if (!patientAdherence.isSkipped() && !patientAdherence.isTaken()) {
                    val itemTime = patientAdherence.itemTime.withSecondOfMinute(0)
                    scheduleAlarmNotification(context, patientAdherence.adherenceId, itemTime, medicineNotification)
                }
            }
        }
    }


    /**
     * An existing alarm is cancelled and then rebuilt. When no row is linked, the lookup fails
     * with EmptyResultSetException and only the schedule step runs; other errors are swallowed.
     */
    fun updateAdherenceAlarm(adherence: PatientAdherence) {
        dataManager.alarms().getLinkedOnce(adherence.adherenceId).executeSubscribe({ scheduledAlarm ->
            cancelSingleAlarm(scheduledAlarm)
            scheduleAdherenceAlarm(adherence)
        }, { throwable -> if (throwable is EmptyResultSetException) scheduleAdherenceAlarm(adherence) })

    }

    private fun onScheduledAlarmsLoadedToCancel(scheduledAlarms: List<ScheduledAlarm>) {
        for (scheduledAlarm in scheduledAlarms) {
            cancelAlarm(scheduledAlarm)
        }
    }


    /**
     * The handler runs only when a row is found. Errors, including no match, are printed, and the
     * lookup is tracked in compositeDisposable.
     */
    private fun loadScheduledAlarm(linkedId: String, responseHandler: ((ScheduledAlarm) -> Unit)) {
        val disposable = dataManager.alarms().getLinkedOnce(linkedId).execute(responseHandler = responseHandler, errorHandler = { throwable -> throwable.printStackTrace() }).disposable
        disposable(disposable)
    }


    /**
     * Removes the rows under both the linked id and the numeric id, and cancels the PendingIntent
     * whose request code is that id.
     */
    private fun cancelAlarm(scheduledAlarm: ScheduledAlarm) {
        dataManager.alarms().deleteAlarm(scheduledAlarm.linkedId)
        cancelAlarm(scheduledAlarm.id.toInt())
        dataManager.alarms().deleteAlarm(scheduledAlarm.id.toInt())
    }

    private fun cancelAlarm(timeId: Int) {
        if (alarmManager == null) {
            alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        }
        val intent = Intent(context, AlarmReceiver::class.java)
        // The intent has no extra, but PendingIntent matching ignores extras, so the request code
        // and the target receiver are enough to find the alarm that scheduleAlarm set.
        val pendingIntent = PendingIntent.getBroadcast(context, timeId, intent, FLAG_IMMUTABLE_OR_UPDATE_CURRENT)
        alarmManager?.cancel(pendingIntent)
    }

    private fun onAppointmentsLoaded(appointments: List<Appointment>) {
        // Every stored appointment alarm is dropped before rebuilding from the current list.
        onScheduledAlarmsLoadedToCancel(dataManager.alarms().appointments())
        for (appointment in appointments) {
            val title = context.getString(R.string.appointment_reminder)
            // An appointment tomorrow gets a reminder at the same clock time today. An appointment
            // tomorrow at 14:00 is scheduled for today at 14:00, but only while the current time
            // of day has not passed 14:00.
            if (TimeUtils.isTomorrow(appointment.itemTime)) {
                val message = context.getString(R.string.you_have_appointment_tomorrow, appointment.serviceName, TimeUtils.asTimeText(appointment.itemTime))
                val notification = BaseNotification("appointment", title, message)
                val scheduledAt = appointment.itemTime.minusDays(1)
                val appointmentTime = scheduledAt.toLocalTime()

                if (!LocalTime().isAfter(appointmentTime)) {
                    // Declined appointments are only cancelled. This check is reached only in the
                    // tomorrow branch after the time check, so declined appointments today are
                    // still scheduled.
                    if (appointment.status == "declined") {
                        cancelAlarm(appointment.appointmentId)
                        continue
                    }
                    scheduleAlarmNotification(context, appointment.appointmentId, scheduledAt, notification)
                }
            } else if (TimeUtils.isToday(appointment.itemTime)) {
                val message = context.getString(R.string.you_have_appointment_today, appointment.serviceName, TimeUtils.asTimeText(appointment.itemTime))
                val notification = BaseNotification("appointment", title, message)
                // An appointment today gets a reminder at 08:00 that day, and only if 08:00 has
                // not yet passed in local time.
                val itemTime = appointment.itemTime.withTime(LocalTime()
                        .withHourOfDay(8).withMinuteOfHour(0).withSecondOfMinute(0))
                val nowTime = TimeUtils.nowLocalNew()
                if (!nowTime.isAfter(itemTime.convertToLocal())) {
                    scheduleAlarmNotification(context, appointment.appointmentId, itemTime, notification)
                }
            }
        }
    }

    /**
     * Schedules only future times. The saved row id becomes the request code, so every scheduled
     * alarm has a row that cancel paths can find.
     */
    private fun scheduleAlarm(@AlarmType alarmType: String, context: Context, linkedId: String, scheduledTime: DateTime, baseNotification: BaseNotification) {
        if (scheduledTime.isAfter(TimeUtils.nowUTCLocal())) {
            val timeId = dataManager.alarms().saveAlarm(ScheduledAlarm(baseNotification.type, linkedId, scheduledTime))
            val intent = Intent(context, AlarmReceiver::class.java)
            intent.putExtra(Utils.name(BaseNotification::class.java), gson.toJson(baseNotification))
            val pendingIntent = PendingIntent.getBroadcast(context, timeId.toInt(), intent, FLAG_IMMUTABLE_OR_UPDATE_CURRENT)
            // Cancels any pending alarm with the same request code before setting the new one.
            alarmManager?.cancel(pendingIntent)
            val alarmLocaltime = scheduledTime.convertToLocal()
            try {

                when {
                    alarmType == AlarmType.ANY_OTHER -> {
                        // Set as an alarm clock at the minute in local time. An alarm type that
                        // matches neither branch saves the row but sets no alarm.
                        val alarmClockInfo = AlarmManager.AlarmClockInfo(alarmLocaltime.withSecondOfMinute(0).millis, pendingIntent)
                        alarmManager?.setAlarmClock(alarmClockInfo, pendingIntent)
                    }
                    alarmType == AlarmType.LOCAL_DAY_END -> {
                        // Repeats every day at the same local minute until it is cancelled through
                        // its stored row.
                        alarmManager?.setRepeating(AlarmManager.RTC_WAKEUP, alarmLocaltime.withSecondOfMinute(0).millis, AlarmManager.INTERVAL_DAY, pendingIntent)
                    }
                }

            }catch (exception: Exception){
                exception.printStackTrace()
            }
        }
    }

    private fun scheduleAlarmNotification(context: Context, linkedId: String, scheduledTime: DateTime, baseNotification: BaseNotification) {
        // Any failure in scheduling, including the database save, is discarded without a log.
        runCatching {
            scheduleAlarm(AlarmType.ANY_OTHER, context, linkedId, scheduledTime, baseNotification)
        }
    }

    private fun setRenewCycleAlarm(scheduledAt: DateTime, medicineName: String?, linkedId: String) {
        // The future check happens on the caller's thread. The notification is built and saved on
        // the io scheduler.
        if (TimeUtils.isFuture(scheduledAt)) {
            val disposable = Observable.just("LocalAlarm")
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        val notification = MedicineNotification("renew_cycle",
                                context.getString(R.string.title_renew_cycle, medicineName),
                                context.string(R.string.renew_cycle_notification_message), linkedId)
                        // The suffix keeps the renew alarm's linked id apart from the reorder
                        // alarm, which uses the bare remedy id.
                        scheduleAlarmNotification(context, linkedId + "renew_cycle", scheduledAt, notification)
                    }, { throwable -> throwable.printStackTrace() })
            disposable(disposable)
        }
    }

    /**
     * Takes a local time and converts it to UTC before scheduling. A time that is already past
     * schedules nothing, so a time earlier today is not moved to tomorrow.
     */
    fun setScheduleLocalAlarm(scheduledAt: DateTime) {
        val disposable = Observable.just("LocalAlarm")
            .subscribeOn(Schedulers.io())
            .subscribe({
                val notification = BaseNotification("eodreminder",
                    context.string(R.string.eod_notification_title),
                    context.string(R.string.eod_notification_message))
                scheduleAlarm(AlarmType.LOCAL_DAY_END, context, AlarmType.LOCAL_DAY_END, TimeUtils.convertToUTC(scheduledAt), notification)
            }, { throwable -> throwable.printStackTrace() })
        disposable(disposable)
    }

    fun cancelScheduleLocalAlarm() {
        // Looks up the end-of-day alarm by the LOCAL_DAY_END linked id and cancels it if it
        // exists.
        loadScheduledAlarm(AlarmType.LOCAL_DAY_END) { scheduledAlarm: ScheduledAlarm -> onSingleAlarmLoaded(scheduledAlarm) }
    }

    private fun onSingleAlarmLoaded(scheduledAlarm: ScheduledAlarm) {
        cancelSingleAlarm(scheduledAlarm)
    }

    /**
     * Performs the same three steps as cancelAlarm(ScheduledAlarm): delete by linked id, cancel
     * the PendingIntent, delete by numeric id.
     */
    private fun cancelSingleAlarm(scheduledAlarm: ScheduledAlarm) {
        dataManager.alarms().deleteAlarm(scheduledAlarm.linkedId)
        cancelAlarm(scheduledAlarm.id.toInt())
        dataManager.alarms().deleteAlarm(scheduledAlarm.id.toInt())
    }

}
