/*
 * Handles the action buttons of medicine reminders on an IntentService worker thread. The intent's
 * action string is the chosen adherence action, and its MedicineNotification extra identifies both
 * the notification and the stored adherence record. onHandleIntent shows a toast and cancels the
 * notification. updateAdherence then loads the PatientAdherence, builds an AdherenceAction,
 * applies it, marks the record unsynced, sends it to the medications manager and saves it locally.
 * For "skip", when skip notifications are enabled in preferences, it also opens MainActivity with
 * the record.
 */
package com.jalrerel;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jalrerel.base.data.DataManager;
import com.jalrerel.data.api.model.request.AdherenceAction;
import com.jalrerel.data.api.model.response.PatientAdherence;
import com.jalrerel.notifications.LocalNotificationManager;
import com.jalrerel.notifications.MedicineNotification;
import com.jalrerel.ui.screens.MainActivity;
import com.jalrerel.ui.screens.medicines.MedicationsManager;
import com.jalrerel.utils.TimeUtils;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class NotificationIntentService extends IntentService {

    @Inject DataManager dataManager;
    @Inject MedicationsManager medicationsManager;
    @Inject LocalNotificationManager localNotificationManager;
    @Inject ApplicationPresenter applicationPresenter;

    /**
     * The system creates the service through this no-argument constructor; the name only labels
     * the worker thread.
     */
    public NotificationIntentService() {
        this("Notification Handler");
    }

    public NotificationIntentService(String name) {

        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HealtheraApplication.get(getApplicationContext()).getApplicationComponent().inject(this);
    }

    private void showToast(String message) {
        // onHandleIntent runs off the main thread, so the toast is posted through the presenter's
        // main-thread method.
        applicationPresenter.showToastOnMainThread(message);
    }

    private void log(String message) {
        Log.d("AlarmReceiver", message);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The toast appears even when the intent is later ignored for lacking an action or the
        // notification extra.
        showToast("Applying your action!");
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                MedicineNotification notification = intent.getParcelableExtra("MedicineNotification");
                // Without the extra, nothing is cancelled or updated. With it, the notification is
                // cancelled first, so it disappears even if no stored adherence matches.
                if (notification != null) {

                    // Cancel notification
                    localNotificationManager.cancel(notification.getType(), notification.notificationId);

                    updateAdherence(notification, action);
                }
            }
        }
    }

    void updateAdherence(MedicineNotification notification, String action) {

        String patientAdherenceId = notification.adherenceId;
        PatientAdherence patientAdherence = null;

        // An empty or null adherenceId skips the lookup, and an id with no stored record also ends
        // here without changes.
        if (!TextUtils.isEmpty(patientAdherenceId)) {
            patientAdherence = dataManager.getAdherence(patientAdherenceId);
        }

        if (patientAdherence != null) {
            updateAdherence(patientAdherence, action);
        }
    }

    void updateAdherence(PatientAdherence patientAdherence, String action) {

        // Logged-out users get no update, although the notification has already been cancelled.
        if (!dataManager.isLoggedIn()) {
            return;
        }

        DateTime nowDT = TimeUtils.nowUTC();

        // Records the action with the record's scheduled alarm time and the current UTC time, and
        // carries the existing note over.
        AdherenceAction adherenceAction = new AdherenceAction(action, patientAdherence.alarmTime, nowDT);
        adherenceAction.note = patientAdherence.note;
        // "delay" moves the alarm to 10 minutes past the current local time: pressed at 08:03 for
        // an 08:00 alarm, it becomes 08:13. Only when nowUTCLocal returns null are 10 minutes
        // added to the old alarm time instead, giving 08:10.
        if (action.equals("delay")) {
            DateTime delayedDateTime = TimeUtils.nowUTCLocal();
            if (delayedDateTime != null) {
                adherenceAction.alarmTime = delayedDateTime.plusMinutes(10);
            } else {
                adherenceAction.alarmTime = patientAdherence.alarmTime.plusMinutes(10);
            }

        }

        // Update PatientAdherence object
        patientAdherence.update(adherenceAction);
        // Set before both the cloud update and the local save below, so both receive the record
        // already flagged as unsynced.
        patientAdherence.setNotSynced();

        // Update in Cloud
        medicationsManager.updateAdherence(patientAdherence, adherenceAction);

        // Update Local
        dataManager.insertOrUpdateAdherence(patientAdherence);

        // Open MainActivity with the skipped adherence
        if (dataManager.getPreferencesManager().isMedicineSkipNotificationsOn() && action.equals("skip")) {
            // Attaches the medicine found by remedyId so MainActivity receives the record together
            // with its medicine. NEW_TASK is needed to start an activity from a service context,
            // and together with CLEAR_TASK it replaces any existing task.
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            patientAdherence.setMedicine(dataManager.medicines().getMedicine(patientAdherence.remedyId));

            intent.putExtra("PatientAdherence", patientAdherence);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getBaseContext().startActivity(intent);
        }
    }

}
