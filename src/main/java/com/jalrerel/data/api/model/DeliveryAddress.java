package com.jalrerel.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryAddress implements Parcelable
{

    /**
     * Gson reads either key and writes line_1.
     */
    @SerializedName(value = "line_1", alternate = "line1")
    @Expose
    public String addressLine1 ="";

    @SerializedName(value = "line_2", alternate = "line2")
    @Expose
    public String addressLine2;

    @SerializedName("city")
    @Expose
    public String city;

    @SerializedName("postcode")
    @Expose
    public String postcode;

    public DeliveryAddress(){}

    /**
     * Reads in the order writeToParcel writes. Being private, it is reached only through CREATOR.
     */
    private DeliveryAddress(Parcel in) {
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        postcode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(postcode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeliveryAddress> CREATOR = new Creator<DeliveryAddress>() {
        @Override
        public DeliveryAddress createFromParcel(Parcel in) {
            return new DeliveryAddress(in);
        }

        @Override
        public DeliveryAddress[] newArray(int size) {
            return new DeliveryAddress[size];
        }
    };

    /**
     * The returned Address has id 0, so Address.equals compares it to others by text alone. Its
     * county and country stay null.
     */
    public Address toAddress(){
        Address object = new Address();
        object.addressLine1 = addressLine1;
        if(TextUtils.isEmpty(addressLine2)){
            object.addressLine2 = null;
        }else {
            object.addressLine2 = addressLine2;
        }

        if(!TextUtils.isEmpty(city)){
            object.city = city;
        }else{
            object.city = null;
        }

        if(!TextUtils.isEmpty(postcode)){
            object.postcode = postcode;
        }else {
            object.postcode = null;
        }

        return object;
    }

    public String addressAsString(){
        if(!TextUtils.isEmpty(addressLine2)){
            return addressLine1 + "" + " " + addressLine2 + "" + " "+city+"\n"+postcode;
        }else if(!TextUtils.isEmpty(city)){
            return addressLine1 + " " + city + "\n"+postcode;
        }else {
            return addressLine1 + "\n"+postcode;
        }
    }
}
