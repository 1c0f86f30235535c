/*
 * Carries a radius and a list of criterion strings read from JSON. Both fields are also written to
 * a Parcel and read back in the same order.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PharmacyDeliveryCriteria implements Parcelable {

    public static final Parcelable.Creator<PharmacyDeliveryCriteria> CREATOR = new Parcelable.Creator<PharmacyDeliveryCriteria>() {
        @Override
        public PharmacyDeliveryCriteria createFromParcel(Parcel source) {
            return new PharmacyDeliveryCriteria(source);
        }

        @Override
        public PharmacyDeliveryCriteria[] newArray(int size) {
            return new PharmacyDeliveryCriteria[size];
        }
    };
    @Expose
    @SerializedName("radius")
    public String radius;

    @Expose
    @SerializedName("criteria")
    public List<String> criteria;

    public PharmacyDeliveryCriteria() {
    }

    /**
     * The read order mirrors writeToParcel. A null list written by writeStringList comes back as
     * null from createStringArrayList, not as an empty list.
     */
    protected PharmacyDeliveryCriteria(Parcel in) {
        this.radius = in.readString();
        this.criteria = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.radius);
        dest.writeStringList(this.criteria);
    }
}
