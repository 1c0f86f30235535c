/*
 * Describes a dosing schedule that Gson reads from JSON and that Android passes between components
 * as a Parcelable. CREATOR rebuilds an instance through the Parcel constructor. That constructor
 * must read fields in exactly the order writeToParcel writes them: dayOffset, dayIterator,
 * doseMin, doseMax, alarmWindow, cycleOff, cycleOn, then cycleStartDate through the Utils helpers.
 * remedyId has no JSON key and is filled in afterwards through setRemedyId.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class Schedule implements Parcelable {
    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    public String remedyId;

    /**
     * Starts at -1 when built by the no-argument constructor, and Gson keeps that value if the key
     * is absent; the Parcel constructor always replaces it, possibly with null.
     */
    @Expose
    @SerializedName("day_offset")
    public Integer dayOffset = -1;


    @Expose
    @SerializedName("day_iterator")
    public Integer dayIterator;

    @Expose
    @SerializedName("dose_min")
    public Float doseMin;

    @Expose
    @SerializedName("dose_max")
    public Float doseMax;

    @Expose
    @SerializedName("alarm_window")
    public Integer alarmWindow;

    @Expose
    @SerializedName("cycle_off")
    public Integer cycleOff;

    @Expose
    @SerializedName("cycle_on")
    public Integer cycleOn;

    @Expose
    @SerializedName("cycle_start_date")
    public DateTime cycleStartDate;

    public Long id;

    public Schedule() {
    }

    /**
     * Each boxed field is preceded by a presence byte: 0 means null, and any other value means the
     * number follows. Changing the order here without the same change in writeToParcel shifts
     * every later read onto the wrong bytes.
     */
    protected Schedule(Parcel in) {
        if (in.readByte() == 0) {
            dayOffset = null;
        } else {
            dayOffset = in.readInt();
        }
        if (in.readByte() == 0) {
            dayIterator = null;
        } else {
            dayIterator = in.readInt();
        }
        if (in.readByte() == 0) {
            doseMin = null;
        } else {
            doseMin = in.readFloat();
        }
        if (in.readByte() == 0) {
            doseMax = null;
        } else {
            doseMax = in.readFloat();
        }
        if (in.readByte() == 0) {
            alarmWindow = null;
        } else {
            alarmWindow = in.readInt();
        }
        if (in.readByte() == 0) {
            cycleOff = null;
        } else {
            cycleOff = in.readInt();
        }
        if (in.readByte() == 0) {
            cycleOn = null;
        } else {
            cycleOn = in.readInt();
        }
        // The date is read last, matching the final write in writeToParcel.
        cycleStartDate = Utils.readDateTimeFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the presence byte first and the value only when present, mirroring the reads in
        // the Parcel constructor.
        if (dayOffset == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dayOffset);
        }
        if (dayIterator == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dayIterator);
        }
        if (doseMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(doseMin);
        }
        if (doseMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(doseMax);
        }

        if (alarmWindow == null) {
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(alarmWindow);
        }
        if (cycleOff == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cycleOff);
        }
        if (cycleOn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cycleOn);
        }

        Utils.writeDateToParcelable(dest, cycleStartDate);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns true when either cycle length is present, even if the other is null; false only when
     * both are null.
     */
    public boolean isBirthControlContraceptive() {
        return (cycleOff != null || cycleOn != null);
    }


    /**
     * alarmWindow is taken as seconds after midnight and scaled to milliseconds, so 28800 gives
     * 28,800,000 ms, which is 08:00.
     */
    public LocalTime getAlarmTime() {
        return LocalTime.fromMillisOfDay(alarmWindow * 1000);
    }

    public void setRemedyId(String remedyId) {
        this.remedyId = remedyId;
    }
}
