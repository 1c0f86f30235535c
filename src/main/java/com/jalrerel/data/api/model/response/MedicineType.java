/*
 * Holds a medicine type's name and avatar URL, filled by Gson from the "name" and "avatar_url"
 * keys and passed between Android components as a Parcelable that writes and reads the two strings
 * in the same order, while getSingularName derives a display form by dropping one trailing "s".
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedicineType implements Parcelable {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("avatar_url")
    @Expose
    public String avatarUrl;

    public MedicineType() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; swapping either side would
     * swap name and avatar URL after a round trip.
     */
    protected MedicineType(Parcel in) {
        this.name = in.readString();
        this.avatarUrl = in.readString();
    }

    public static final Creator<MedicineType> CREATOR = new Creator<MedicineType>() {
        @Override
        public MedicineType createFromParcel(Parcel in) {
            return new MedicineType(in);
        }

        @Override
        public MedicineType[] newArray(int size) {
            return new MedicineType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(avatarUrl);
    }

    /*
     * Returns the name in singular form
     * */
    public String getSingularName() {
        try {
            String serviceName;
            // Only one lowercase trailing s is removed: "Tablets" gives "Tablet", "Glass" gives
            // "Glas" and "Syrup" stays as is. A null name throws here and is caught below, giving
            // an empty string.
            if (this.name.endsWith("s")) {
                serviceName = this.name.substring(0, this.name.length() - 1);
            } else {
                serviceName = this.name;
            }
            return serviceName;
        }catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
            return  "";
        }
    }
}
