/*
 * Message notification that adds a pharmacy id to the base payload, read from JSON by Gson and
 * carried across Parcels. Its parcel appends the pharmacy id after the base fields, and
 * AppointmentNotification builds on this layout by appending its own field after it.
 */
package com.jalrerel.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageNotification extends BaseNotification implements Parcelable {

    @Expose
    @SerializedName("pharmacy_id")
    String pharmacyId;

    public MessageNotification() {
        super();
    }

    /**
     * Reads pharmacyId after super(in), mirroring writeToParcel, where it follows the base
     * strings.
     */
    protected MessageNotification(Parcel in) {
        super(in);
        this.pharmacyId = in.readString();
    }

    /**
     * Separate CREATOR so unparcelling keeps the pharmacy id instead of producing a plain
     * BaseNotification.
     */
    public static final Creator<MessageNotification> CREATOR = new Creator<MessageNotification>() {
        @Override
        public MessageNotification createFromParcel(Parcel in) {
            return new MessageNotification(in);
        }

        @Override
        public MessageNotification[] newArray(int size) {
            return new MessageNotification[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pharmacyId);
    }

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }
}
