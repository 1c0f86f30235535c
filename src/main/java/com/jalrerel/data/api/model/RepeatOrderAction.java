/*
 * Records one action on a repeat order: which order, which action, at which pharmacy, by whom and
 * when. It is read from JSON, passed as a Parcelable and sorted by time. The Joda timestamp is
 * written and read through Utils helpers, which must stay paired.
 */
package com.jalrerel.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.utils.Utils;

import org.joda.time.DateTime;

public class RepeatOrderAction implements Comparable<RepeatOrderAction>, Parcelable
{

    /**
     * Gson accepts either repeat_id or order_id for this field.
     */
    @Expose
    @SerializedName(value = "repeat_id", alternate = "order_id")
    public String repeatId;

    @Expose
    @SerializedName("action_id")
    public String actionId;

    @Expose
    @SerializedName("action")
    public String action;

    @Expose
    @SerializedName("pharmacy_id")
    public String pharmacyId;

    @Expose
    @SerializedName("author_id")
    public String authorId;

    @Expose
    @SerializedName("action_timestamp")
    public DateTime actionTimestamp;

    /**
     * Annotation type used only as a holder of known action string values.
     */
    public @interface ActionValue{
        String REQUESTED_TO_DECLINED = "requested_to_declined";
    }

    /**
     * Fields are read in the order writeToParcel writes them, with the timestamp last.
     */
    protected RepeatOrderAction(Parcel in) {
        repeatId = in.readString();
        actionId = in.readString();
        action = in.readString();
        pharmacyId = in.readString();
        authorId = in.readString();
        actionTimestamp = Utils.readDateTimeFromParcel(in);
    }

    @Override
    public int compareTo(RepeatOrderAction o) {
        try {
            // Arguments are reversed, so sorting puts the newest timestamp first: an action at
            // 10:00 sorts before one at 9:00. A null timestamp on either side, or a null argument,
            // returns 0, so the pair counts as equal.
            return o.actionTimestamp.compareTo(actionTimestamp);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(repeatId);
        dest.writeString(actionId);
        dest.writeString(action);
        dest.writeString(pharmacyId);
        dest.writeString(authorId);
        // Must stay the last write, matching the constructor's final read.
        Utils.writeDateToParcelable(dest, actionTimestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RepeatOrderAction> CREATOR = new Creator<RepeatOrderAction>() {
        @Override
        public RepeatOrderAction createFromParcel(Parcel in) {
            return new RepeatOrderAction(in);
        }

        @Override
        public RepeatOrderAction[] newArray(int size) {
            return new RepeatOrderAction[size];
        }
    };
}
