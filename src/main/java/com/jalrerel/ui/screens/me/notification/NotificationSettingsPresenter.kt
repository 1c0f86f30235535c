/*
 * Reads and writes notification preferences for the settings screen and keeps the scheduled local
 * alarm in step with them. On attach it pushes the stored flags and alarm time to the view. Each
 * toggle logs an on or off analytics event. The adherence switch also stores its flag and
 * schedules or cancels the alarm. The medicine switch goes through the user manager instead of
 * local preferences. The time picker stores the chosen time in milliseconds, reschedules the alarm
 * and refreshes the displayed text.
 */
package com.jalrerel.ui.screens.me.notification

import android.app.TimePickerDialog
import android.widget.CompoundButton
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.notifications.LocalAlarmManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.utils.TimeUtils
import javax.inject.Inject
import org.joda.time.DateTime

class NotificationSettingsPresenter @Inject constructor(
    dataManager: DataManager,
    val localAlarmManager: LocalAlarmManager,
    val userManager: UserManager,
    val analyticsManager: AnalyticsManager
) : BasePresenter<NotificationSettingsView>(dataManager) {

    override fun onViewAttached() {
        // The stored alarm time is read as epoch milliseconds and wrapped in a DateTime before
        // formatting. The alarm row's visibility reuses the adherence flag.
        view?.setAdherenceNotification(dataManager.preferencesManager.isAdherenceNotificationsOn())
        view?.setMedicineNotification(dataManager.preferencesManager.isMedicineNotificationsOn())
        view?.setMedicineSkipNotification(dataManager.preferencesManager.isMedicineSkipNotificationsOn())
        view?.setAlarmVisibility(dataManager.preferencesManager.isAdherenceNotificationsOn())

        view?.setTime(
            TimeUtils.asTimeText(DateTime(dataManager.preferencesManager.getAdherenceAlarmTime()))
        )
    }

    fun onAdherenceAlarmChanged(compoundButton: CompoundButton, onOff: Boolean) {
        dataManager.preferencesManager.setAdherenceNotifications(onOff)
        view?.setAlarmVisibility(onOff)
        analyticsManager.profile.profileEodAdherenceAlarmNotification(
            if (onOff) AnalyticsParamValue.ON else AnalyticsParamValue.OFF)
        // On enable, the stored time goes through convertToLocal before scheduling. The picker
        // path instead schedules the value from setHourAndMin directly.
        if (onOff) {
            val time =
                TimeUtils.convertToLocal(DateTime(dataManager.preferencesManager.getAdherenceAlarmTime()))
            localAlarmManager.setScheduleLocalAlarm(time)
            analyticsManager.profile.profileSetAlarmTime(TimeUtils.asTimeText(time))
        } else {
            localAlarmManager.cancelScheduleLocalAlarm()
        }
    }

    fun onMedicineNotificationChanged(compoundButton: CompoundButton, onOff: Boolean) {
        analyticsManager.profile.profileMedAlarmNotification(
            if (onOff) AnalyticsParamValue.ON else AnalyticsParamValue.OFF
        )

        // No local preference is written here. The change is sent through the user manager, and
        // any failure is routed to onThrowableError.
        userManager.updateUserNotification(onOff, onError = ::onThrowableError)
    }

    fun onMedicineSkipNotificationChanged(compoundButton: CompoundButton, onOff: Boolean) {
        analyticsManager.profile.profileMedicineSkipNotes(
            if (onOff) AnalyticsParamValue.ON else AnalyticsParamValue.OFF
        )
        // Only the preference is saved. No alarm is scheduled or cancelled for this switch.
        dataManager.preferencesManager.setMedicineSkipNotifications(onOff)
    }

    fun showTimePicker() {
        // The picker opens at the stored hour and minute, and the trailing false selects the
        // 12-hour display.
        val time: DateTime = DateTime(dataManager.preferencesManager.getAdherenceAlarmTime())
        val timePickerDialog = TimePickerDialog(
            view?.getViewContext(),
            TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                val time = TimeUtils.setHourAndMin(hour, minute)
                dataManager.preferencesManager.saveAdherenceAlarmTime(time.millis)
                // Scheduling here does not re-check the adherence flag. It relies on the row that
                // opens the picker having its visibility tied to that flag.
                localAlarmManager.setScheduleLocalAlarm(time)
                view?.setTime(TimeUtils.asTimeText(time))

                analyticsManager.profile.profileSetAlarmTime(TimeUtils.asTimeText(time))
            }, time.hourOfDay, time.minuteOfHour, false
        )

        timePickerDialog.show()
    }
}
