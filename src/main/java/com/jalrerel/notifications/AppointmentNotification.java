/*
 * Adds an appointment time to the message notification, filled by Gson from the exposed JSON field
 * and carried across Parcels through the Utils date helpers. The parcel holds every parent field
 * first and the time last, so the Parcel constructor and writeToParcel must keep the same
 * sequence.
 */
package com.jalrerel.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.utils.Utils;

import org.joda.time.DateTime;

public class AppointmentNotification extends MessageNotification implements Parcelable {

    @Expose
    @SerializedName("appointment_time")
    DateTime appointmentTime;

    public AppointmentNotification() {
        super();
    }

    protected AppointmentNotification(Parcel in) {
        super(in);
        // Must come after super(in), since the time sits behind all parent fields in the parcel.
        this.appointmentTime = Utils.readDateTimeFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        Utils.writeDateToParcelable(dest, appointmentTime);
    }

    /**
     * Parcelable needs this subclass CREATOR so unparcelling yields an AppointmentNotification
     * with its time rather than a plain MessageNotification.
     */
    public static final Creator<AppointmentNotification> CREATOR = new Creator<AppointmentNotification>() {
        @Override
        public AppointmentNotification createFromParcel(Parcel in) {
            return new AppointmentNotification(in);
        }

        @Override
        public AppointmentNotification[] newArray(int size) {
            return new AppointmentNotification[size];
        }
    };
}
