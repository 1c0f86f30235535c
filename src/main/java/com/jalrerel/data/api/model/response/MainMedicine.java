/*
 * Gson-mapped medicine summary holding an id, name, type and controlled flag, passed between
 * Android components as a Parcelable. The parcel constructor and writeToParcel share one fixed
 * field order, and the controlled flag travels as a single byte.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainMedicine implements Parcelable {

    @Expose
    @SerializedName("medicine_id")
    public String medicineId;

    @Expose
    @SerializedName("controlled")
    public boolean controlled;

    @Expose
    @SerializedName("medicine_type")
    public String medicineType;

    @Expose
    @SerializedName("name")
    public String name;

    public MainMedicine() {
    }

    protected MainMedicine(Parcel in) {
        medicineId = in.readString();
        // Any non-zero byte reads as controlled; writeToParcel writes 1 or 0.
        controlled = in.readByte() != 0;
        medicineType = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(medicineId);
        dest.writeByte((byte) (controlled ? 1 : 0));
        dest.writeString(medicineType);
        dest.writeString(name);
    }

    public static final Creator<MainMedicine> CREATOR = new Creator<MainMedicine>() {
        @Override
        public MainMedicine createFromParcel(Parcel in) {
            return new MainMedicine(in);
        }

        @Override
        public MainMedicine[] newArray(int size) {
            return new MainMedicine[size];
        }
    };
}
