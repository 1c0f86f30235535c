/*
 * Models one bookable slot of a service's availability as Gson reads it, together with UI state:
 * whether it is selected and which appointment it belongs to. A slot's time comes from timestamp,
 * in epoch seconds, when that is present, and otherwise from startTime.
 */
package com.jalrerel.data.api.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.extensions.DateExtensionsKt;
import com.jalrerel.utils.FormatUtils;
import com.jalrerel.utils.TimeUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class ServiceAvailability {
    @Expose
    @SerializedName("timestamp")
    public Long timestamp;

    @Expose
    @SerializedName("a")
    public Integer available;

    @Expose
    @SerializedName("time")
    public String time;

    @Expose
    @SerializedName("s")
    float startTime;

    boolean selected;

    Appointment appointment;

    public LocalTime getStartTime() {
        if (timestamp != null) {
            // timestamp is in seconds, so it is multiplied by 1000 before the local time of day is
            // taken.
            return new DateTime().withMillis(timestamp * 1000).toLocalTime();
        }

        // startTime is given in hours of the day
        int millis = (int) (startTime * 60 * 60 * 1000);
        // For example, startTime 9.5 gives 34,200,000 ms, set on the current local time, giving
        // 09:30.
        return TimeUtils.nowLocalTime().withMillisOfDay(millis);
    }

    public boolean isAvailable() {
        // A slot counts as available only when the parsed flag equals 1 and a positive timestamp
        // is present.
        return FormatUtils.parse(available) == 1 && (timestamp != null && timestamp > 0);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Appointment getAppointment() {
        return appointment;
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    public DateTime toAppointmentTime(String pharmacyTimezone) {
        // Converts seconds to milliseconds before resolving the instant in the pharmacy's time
        // zone.
        long timestamp = this.timestamp * 1000;
        return DateExtensionsKt.toDateTime(timestamp, pharmacyTimezone);
    }
}
