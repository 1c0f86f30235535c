/*
 * Wraps the time the user picked for the reorder reminder as the reorder_timestamp body field. The
 * field is a Joda DateTime, and its JSON form depends on how the Gson instance serialises
 * DateTime.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * Body-Request with the time the user chose for the reorder reminder
 */
public class UserPreferenceReorderReminder {

    @Expose
    @SerializedName("reorder_timestamp")
    public DateTime reorderReminderTime;

    public UserPreferenceReorderReminder(DateTime reorderReminderTime) {
        this.reorderReminderTime = reorderReminderTime;
    }

    public static UserPreferenceReorderReminder newReminder(DateTime reorderReminderTime) {
        return new UserPreferenceReorderReminder(reorderReminderTime);
    }
}
