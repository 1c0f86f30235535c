/*
 * Carries an order schedule id in a notification payload. Gson reads it from JSON, and it passes
 * between Android components as a Parcelable on top of BaseNotification's fields.
 */
package com.jalrerel.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Order schedule notification: the id of the schedule to open.
 */
public class OrderScheduleNotification extends BaseNotification implements Parcelable {

    /**
     * Gson accepts either id or order_schedule_id for this field. If both keys appear, the last
     * one read wins.
     */
    @Expose
    @SerializedName(value = "id", alternate = {"order_schedule_id"})
    String id;

    public OrderScheduleNotification() {
        super();
    }

    /**
     * Reads the base fields first and the id last, the same order writeToParcel writes them.
     * Changing either side alone would misread the parcel.
     */
    protected OrderScheduleNotification(Parcel in) {
        super(in);
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
    }

    public static final Creator<OrderScheduleNotification> CREATOR = new Creator<OrderScheduleNotification>() {
        @Override
        public OrderScheduleNotification createFromParcel(Parcel in) {
            return new OrderScheduleNotification(in);
        }

        @Override
        public OrderScheduleNotification[] newArray(int size) {
            return new OrderScheduleNotification[size];
        }
    };
}
