/*
 * Holds an appointment as received from the server and lets it travel between Android components
 * as a Parcelable. Gson fills the fields from JSON. The parcel constructor and writeToParcel copy
 * them in one shared order. getItemTime exposes appointmentTime as the item's time for TimedItem.
 * Equality goes by appointmentId alone.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.ui.model.TimedItem;
import com.jalrerel.utils.FormatUtils;
import com.jalrerel.utils.Utils;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * Appointment of a patient at a pharmacy service
 */
public class Appointment implements TimedItem, Parcelable {
    /**
     * Filled from either appointment_id or _id in the JSON, so both key names land in the same
     * field.
     */
    @Expose
    @SerializedName(value = "appointment_id", alternate = {"_id"})
    public String appointmentId;
    @Expose
    @SerializedName("patient_id")
    public String patientId;
    @Expose
    @SerializedName("patient_forename")
    public String patientForename;
    @Expose
    @SerializedName("patient_surname")
    public String patientSurname;
    @Expose
    @SerializedName("pharmacy_id")
    public String pharmacyId;
    @Expose
    @SerializedName("pharmacy_name")
    public String pharmacyName;
    @Expose
    @SerializedName("service_id")
    public String serviceId;
    @Expose
    @SerializedName("service_name")
    public String serviceName;
    /**
     * Stays booked when the JSON leaves status out, since the no-argument constructor lets this
     * initializer run. AppointmentStatus lists the known values.
     */
    @Expose
    @SerializedName("status")
    public String status = AppointmentStatus.BOOKED;

    @Expose
    @SerializedName("appointment_time")
    public DateTime appointmentTime;

    @Expose
    @SerializedName("dependent_id")
    public String dependentId;

    /**
     * Neither written to nor read from the parcel, so it is null on an Appointment rebuilt from
     * one.
     */
    @Expose
    @SerializedName("appointment_time_with_offset")
    public Date appointmentTimeNew;

    public Appointment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with patientId before
     * appointmentId. Changing one order without the other shifts every later value into the wrong
     * field.
     */
    protected Appointment(Parcel in) {
        patientId = in.readString();
        appointmentId = in.readString();
        patientForename = in.readString();
        patientSurname = in.readString();
        pharmacyId = in.readString();
        pharmacyName = in.readString();
        serviceId = in.readString();
        serviceName = in.readString();
        status = in.readString();
        appointmentTime = Utils.readDateTimeFromParcel(in);
        dependentId = in.readString();
    }

    @Override
    public DateTime getItemTime() {
        return appointmentTime;
    }

    public static final Creator<Appointment> CREATOR = new Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel in) {
            return new Appointment(in);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patientId);
        dest.writeString(appointmentId);
        dest.writeString(patientForename);
        dest.writeString(patientSurname);
        dest.writeString(pharmacyId);
        dest.writeString(pharmacyName);
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeString(status);
        // Must stay paired with Utils.readDateTimeFromParcel in the parcel constructor, at the
        // same position in the sequence.
        Utils.writeDateToParcelable(dest, appointmentTime);
        dest.writeString(dependentId);
    }

    @Override
    public int getItemType() {
        return 9;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only appointment ids. Anything that is not an Appointment, including null, is
        // unequal.
        if (obj instanceof Appointment) {
            return ((Appointment) obj).appointmentId.equals(appointmentId);
        }
        return false;
    }

    public @interface AppointmentStatus {
        String BOOKED = "booked";
        String DECLINED = "declined";
    }

    public String patientFullName() {
        return FormatUtils.formatName(patientForename, patientSurname);
    }

}
