/*
 * Holds a pod's id, name, telephone, email and notes as read from JSON keys. All five strings are
 * written to a Parcel and read back in the same order. Each one may be null, and no check is made
 * on any of them.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pod implements Parcelable {

    public static final Parcelable.Creator<Pod> CREATOR = new Parcelable.Creator<Pod>() {
        @Override
        public Pod createFromParcel(Parcel source) {
            return new Pod(source);
        }

        @Override
        public Pod[] newArray(int size) {
            return new Pod[size];
        }
    };
    @Expose
    @SerializedName("pod_id")
    public String id;
    @Expose
    @SerializedName("pod_name")
    public String name;
    @Expose
    @SerializedName("pod_telephone")
    public String telephone;
    @Expose
    @SerializedName("pod_email")
    public String email;
    @Expose
    @SerializedName("pod_notes")
    public String notes;

    public Pod() {
    }

    /**
     * Reads the strings in writeToParcel's order: id, name, telephone, email, notes. Swapping any
     * two would silently put values into the wrong fields.
     */
    protected Pod(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.telephone = in.readString();
        this.email = in.readString();
        this.notes = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.telephone);
        dest.writeString(this.email);
        dest.writeString(this.notes);
    }
}
