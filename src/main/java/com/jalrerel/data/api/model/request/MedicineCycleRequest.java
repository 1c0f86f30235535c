/*
 * Request body for a medicine's cycle: reorder reminder time, start and end dates, repeat cycle
 * and instruction.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class MedicineCycleRequest {

    /**
     * A boxed Integer, so it can stay null when the two-argument constructor is used.
     */
    @SerializedName("repeat_cycle")
    @Expose
    public Integer repeatCycle = null;

    @SerializedName("reorder_timestamp")
    @Expose
    public DateTime reorderReminderTime;

    @SerializedName("end_date")
    @Expose
    public DateTime endDate;

    @SerializedName("start_date")
    @Expose
    public DateTime startDate;

    @SerializedName("instruction")
    @Expose
    String instruction;

    /**
     * Sets only the reminder time and the end date; startDate, repeatCycle and instruction remain
     * null.
     */
    public MedicineCycleRequest(DateTime reorderReminderTime, DateTime endDate) {
        this.reorderReminderTime = reorderReminderTime;
        this.endDate = endDate;
    }

    public MedicineCycleRequest(DateTime reorderReminderTime, DateTime startDate, DateTime endDate, int repeatCycle, String instruction) {
        this.reorderReminderTime = reorderReminderTime;
        this.endDate = endDate;
        this.startDate = startDate;
        // The int is autoboxed, so this constructor always sends a repeat cycle, 0 included.
        this.repeatCycle = repeatCycle;
        this.instruction = instruction;
    }
}
