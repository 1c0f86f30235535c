/*
 * Describes a repeat order: patient names, status notes, the ordered remedies, the surgery, the
 * exemption and the dependent. Gson maps these fields from JSON keys. The Parcel constructor reads
 * back in writeToParcel's order, storing the Boolean exempt as a three-state byte. pod and
 * notesGraceTime are not parceled, so they are null after a round trip.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

public class Repeat implements Parcelable {

    public static final Parcelable.Creator<Repeat> CREATOR = new Parcelable.Creator<Repeat>() {
        @Override
        public Repeat createFromParcel(Parcel source) {
            return new Repeat(source);
        }

        @Override
        public Repeat[] newArray(int size) {
            return new Repeat[size];
        }
    };
    /**
     * Package-private, like pod below, so only this package reads these fields directly.
     */
    @Expose
    @SerializedName("patient_forename")
    String foreName;
    @Expose
    @SerializedName("patient_surname")
    String surName;
    @Expose
    @SerializedName("integration_status")
    public String integrationMethod;
    @Expose
    @SerializedName("note")
    public String note;
    @Expose
    @SerializedName("gp_status_info")
    public String gpNote;
    @Expose
    @SerializedName("gp_status")
    public String gpStatus;
    @Expose
    @SerializedName("remedies")
    public List<RepeatOrderMedicineResponse> remedies;
    @Expose
    @SerializedName("surgery_id")
    public String surgeryId;
    @Expose
    @SerializedName("surgery")
    public SurgeryBase surgery;
    @Expose
    @SerializedName("exempt")
    public Boolean exempt;
    @Expose
    @SerializedName("dependent_id")
    public String dependentId;
    @Expose
    @SerializedName("prescription_collection_by")
    public String prescriptionCollectionBy;
    @Expose
    @SerializedName("dependent")
    public Dependent dependent;
    @Expose
    @SerializedName("pod")
    Pod pod;
    /**
     * Not parceled, so it is null on a copy rebuilt from a parcel.
     */
    @Expose
    @SerializedName("response_grace_timestamp")
    public DateTime notesGraceTime;

    /**
     * Package-private, and reachable from outside the package only through CREATOR.
     */
    Repeat(Parcel parcel) {
        this.foreName = parcel.readString();
        this.surName = parcel.readString();
        this.integrationMethod = parcel.readString();
        this.note = parcel.readString();
        this.gpNote = parcel.readString();
        this.gpStatus = parcel.readString();
        // The list elements are rebuilt with RepeatOrderMedicineResponse.CREATOR, matching
        // writeTypedList in writeToParcel.
        this.remedies = parcel.createTypedArrayList(RepeatOrderMedicineResponse.CREATOR);
        this.surgeryId = parcel.readString();
        this.surgery = parcel.readParcelable(GPSurgery.class.getClassLoader());
        // The byte 0 means null and 1 means true; any other value, including the 2 that
        // writeToParcel uses, means false.
        byte tmpExempt = parcel.readByte();
        exempt = tmpExempt == 0 ? null : tmpExempt == 1;
        this.dependentId = parcel.readString();
        this.prescriptionCollectionBy = parcel.readString();
        this.dependent = parcel.readParcelable(Dependent.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.foreName);
        dest.writeString(this.surName);
        dest.writeString(this.integrationMethod);
        dest.writeString(this.note);
        dest.writeString(this.gpNote);
        dest.writeString(this.gpStatus);
        dest.writeTypedList(this.remedies);
        dest.writeString(this.surgeryId);
        dest.writeParcelable(this.surgery, flags);
        // Encodes null as 0, true as 1 and false as 2, so that null can be told apart from false
        // when it is read back.
        dest.writeByte((byte) (exempt == null ? 0 : exempt ? 1 : 2));
        dest.writeString(this.dependentId);
        dest.writeString(this.prescriptionCollectionBy);
        dest.writeParcelable(this.dependent, flags);
    }

}
