/*
 * Describes an exemption status from the API with its code, readable label, description and
 * whether a certificate is needed. A selected flag has no JSON annotations but travels in the
 * Parcel. Factories build the not-exempted choice or a bare status. Equality keys on the status
 * when present and on the description otherwise, and ordering sorts by status.
 */
package com.jalrerel.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Exemption implements Parcelable, Comparable<Exemption>
{

    @SerializedName("exemption_status")
    @Expose
    public String exemptionStatus;

    @SerializedName("readable_status")
    @Expose
    public String readableStatus;

    @SerializedName("certificate_required")
    @Expose
    public boolean certificateRequired;

    @SerializedName("description")
    @Expose
    public String description;

    public boolean selected;

    public Exemption(){}

    /**
     * Reads status, description, readable status, then two flag bytes, mirroring writeToParcel
     * exactly.
     */
    protected Exemption(Parcel in) {
        exemptionStatus = in.readString();
        description = in.readString();
        readableStatus = in.readString();
        selected = in.readByte() != 0;
        certificateRequired = in.readByte() != 0;
    }

    public static final String EXEMPTION_LIVE_OUTSIDE_OF_ENGLAND = "X_EXEMPTION_STATUS";
    /**
     * Status set by notExempted. Because equals compares exemptionStatus, any Exemption holding
     * this value matches notExempted().
     */
    public static final String EXEMPTION_PAYING = " _EXEMPTION_STATUS";

    public static Exemption notExempted(){
        Exemption object = new Exemption();
        object.exemptionStatus = EXEMPTION_PAYING;
        object.description = "I am not exempted";
        object.readableStatus = " ";
        object.certificateRequired = false;
        return object;
    }

    public static Exemption exemption(String exemptionStatus){
        Exemption object = new Exemption();
        object.exemptionStatus = exemptionStatus;
        if(exemptionStatus != null){
            // The readable status becomes the first character only, so "ABC" gives "A". An empty
            // status would throw StringIndexOutOfBoundsException here.
            object.readableStatus = exemptionStatus.charAt(0) + "";
        }
        return object;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exemptionStatus);
        dest.writeString(description);
        dest.writeString(readableStatus);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (certificateRequired ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Exemption> CREATOR = new Creator<Exemption>() {
        @Override
        public Exemption createFromParcel(Parcel in) {
            return new Exemption(in);
        }

        @Override
        public Exemption[] newArray(int size) {
            return new Exemption[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        if(o instanceof Exemption){
            Exemption object = (Exemption)o;
            // A non-empty status decides alone. With no status, descriptions are compared
            // null-safely, so two entries with null status and equal descriptions are equal.
            if(!TextUtils.isEmpty(exemptionStatus)){
                return exemptionStatus.equals(object.exemptionStatus);
            }else {
                return TextUtils.equals(object.description, description);
            }
        }else {
            return super.equals(o);
        }
    }

    @Override
    public int compareTo(Exemption another) {
        try{
            // Lexicographic by status. A null status on either side throws NullPointerException,
            // which is caught and yields -1.
            return exemptionStatus.compareTo(another.exemptionStatus);
        }catch (NullPointerException e){
            e.printStackTrace();
            return -1;
        }
    }
}
