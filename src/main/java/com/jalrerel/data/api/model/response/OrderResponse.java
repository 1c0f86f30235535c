/*
 * Extends the order model with blocked and suggested remedy lists and a blocked flag taken from
 * the API response. Its parcel form is the full Order layout written by the superclass, followed
 * by the blocked flag as one byte and then the two lists, and the private constructor reads them
 * back in that same order.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderResponse extends Order implements Parcelable {
    @Expose
    @SerializedName("blockedRemedies")
    public ArrayList<RepeatOrderMedicineResponse> blockedRemedies = new ArrayList<>();

    @Expose
    @SerializedName("suggestedRemedies")
    public ArrayList<RepeatOrderMedicineResponse> suggestedRemedies = new ArrayList<>();

    /**
     * Boxed, so it stays null when the response has no value; isBlocked() treats null as false.
     */
    @Expose
    @SerializedName("isBlocked")
    public Boolean isBlocked;


    private OrderResponse(Parcel in) {
        super(in);
        // A null flag is written as 0, so after a round trip the field is false rather than null.
        // readTypedList fills the lists made by the field initializers, which have already run
        // once super returns.
        isBlocked = in.readByte() != 0;
        in.readTypedList(blockedRemedies, RepeatOrderMedicineResponse.CREATOR);
        in.readTypedList(suggestedRemedies, RepeatOrderMedicineResponse.CREATOR);
    }

    public boolean isBlocked() {
        return isBlocked != null && isBlocked;
    }

    public static final Creator<OrderResponse> CREATOR = new Creator<OrderResponse>() {
        @Override
        public OrderResponse createFromParcel(Parcel in) {
            return new OrderResponse(in);
        }

        @Override
        public OrderResponse[] newArray(int size) {
            return new OrderResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isBlocked != null && isBlocked ? 1 : 0));
        dest.writeTypedList(blockedRemedies);
        dest.writeTypedList(suggestedRemedies);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
