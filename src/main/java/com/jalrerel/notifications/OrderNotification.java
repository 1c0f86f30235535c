/*
 * Order notification carrying an order id and three flags (select timeslot, leave review, delivery
 * eligible), read from JSON by Gson and carried across Parcels. The flags are boxed Booleans
 * defaulting to false; on the parcel each becomes one byte after the base fields and the order id,
 * in a fixed order that both directions follow.
 */
package com.jalrerel.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderNotification extends BaseNotification implements Parcelable {

    @Expose
    @SerializedName("order_id")
    public String orderId;

    /**
     * Boxed, so a JSON null can leave it null; writeToParcel treats null as false.
     */
    @Expose
    @SerializedName("selectTimeslot")
    public Boolean selectTimeslot = false;

    @Expose
    @SerializedName("leaveReview")
    public Boolean leaveReview = false;

    @Expose
    @SerializedName("deliveryEligible")
    public Boolean deliveryEligible = false;

    public OrderNotification() {
        super();
    }

    /**
     * A byte of 1 reads as true and anything else as false, so a flag written from null comes back
     * false rather than null.
     */
    protected OrderNotification(Parcel in) {
        super(in);
        orderId = in.readString();
        selectTimeslot = in.readByte() == 1;
        leaveReview = in.readByte() == 1;
        deliveryEligible = in.readByte() == 1;
    }

    /**
     * Each flag is written as 1 only when non-null and true; for example selectTimeslot null and
     * leaveReview true write bytes 0 then 1, which read back as false and true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(orderId);
        dest.writeByte((byte) ((selectTimeslot != null && selectTimeslot) ? 1 : 0));
        dest.writeByte((byte) ((leaveReview != null && leaveReview) ? 1 : 0));
        dest.writeByte((byte) ((deliveryEligible != null && deliveryEligible) ? 1 : 0));
    }

    public static final Creator<OrderNotification> CREATOR = new Creator<OrderNotification>() {
        @Override
        public OrderNotification createFromParcel(Parcel in) {
            return new OrderNotification(in);
        }

        @Override
        public OrderNotification[] newArray(int size) {
            return new OrderNotification[size];
        }
    };
}
