/*
 * Medicine notification carrying identifiers for an adherence record and a remedy, plus a numeric
 * notification id. It can come from Gson JSON, from a Parcel, or from one of two local
 * constructors that set only one identifier each. The parcel layout is the base fields, then
 * notificationId, adherenceId and remedyId, and the Parcel constructor reads them back in that
 * same order.
 */
package com.jalrerel.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.response.PatientAdherence;

public class MedicineNotification extends BaseNotification implements Parcelable {

    /**
     * Starts at -1 and stays there unless JSON or a parcel supplies a value; neither local
     * constructor sets it.
     */
    @Expose
    @SerializedName("notification_id")
    public int notificationId = -1;
    @Expose
    @SerializedName("adherence_id")
    public String adherenceId;

    @Expose
    @SerializedName("remedy_id")
    public String remedyId;

    public MedicineNotification() {
        super();
    }

    public MedicineNotification(Parcel in) {
        super(in);
        notificationId = in.readInt();
        adherenceId = in.readString();
        remedyId = in.readString();
    }

    /**
     * Takes only the adherence id from patientAdherence, which must be non-null; remedyId stays
     * null.
     */
    public MedicineNotification(String type, String title, String message, PatientAdherence patientAdherence) {
        super(type, title, message);
        adherenceId = patientAdherence.adherenceId;
    }

    /**
     * Sets only remedyId; adherenceId stays null and notificationId stays -1.
     */
    public MedicineNotification(String type, String title, String message, String remedyId) {
        super(type, title, message);
        this.remedyId = remedyId;
    }

    public static final Creator<MedicineNotification> CREATOR = new Creator<MedicineNotification>() {
        @Override
        public MedicineNotification createFromParcel(Parcel in) {
            return new MedicineNotification(in);
        }

        @Override
        public MedicineNotification[] newArray(int size) {
            return new MedicineNotification[size];
        }
    };

    /**
     * Writes the int before the two strings to match the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(notificationId);
        dest.writeString(adherenceId);
        dest.writeString(remedyId);
    }

    @Override
    public String toString() {
        // Leaves out remedyId and message; intended for logging the adherence and notification
        // ids.
        return "Adherence Id: " + adherenceId + " Notification Id: " + notificationId + " type " + type + " title " + title;
    }
}
