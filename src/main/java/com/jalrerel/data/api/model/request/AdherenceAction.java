/*
 * Carries one reported adherence action for an alarm as a Gson-mapped request body: the action
 * string, the scheduled alarm time, the time it was acted on and an optional note.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class AdherenceAction {

    @SerializedName("action")
    @Expose
    public String action;

    @SerializedName("alarm_time")
    @Expose
    public DateTime alarmTime;

    @SerializedName("action_time")
    @Expose
    public DateTime actionTime;

    @SerializedName("note")
    @Expose
    public String note;

    /**
     * Leaves note null; the four-argument constructor is the only way here to set it.
     */
    public AdherenceAction(String action, DateTime alarmTime, DateTime actionTime) {
        this.action = action;
        this.alarmTime = alarmTime;
        this.actionTime = actionTime;
    }

    public AdherenceAction(String action, DateTime alarmTime, DateTime actionTime, String note) {
        this.action = action;
        this.alarmTime = alarmTime;
        this.actionTime = actionTime;
        this.note = note;
    }
}
