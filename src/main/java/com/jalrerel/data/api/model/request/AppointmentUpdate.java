/*
 * Request body that sends an appointment's time and status back, both copied from an Appointment
 * response object.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.response.Appointment;

import org.joda.time.DateTime;

public class AppointmentUpdate {

    @SerializedName("appointment_time")
    @Expose
    public DateTime appointmentTime;

    @SerializedName("status")
    @Expose
    public String status;

    /**
     * Copies only these two fields; appointment must be non-null or this throws
     * NullPointerException.
     */
    public AppointmentUpdate(Appointment appointment) {
        this.appointmentTime = appointment.appointmentTime;
        this.status = appointment.status;
    }
}
