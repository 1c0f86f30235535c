/*
 * Holds one medicine of a Cegedim dispense with its suggested schedules. Gson fills it from JSON,
 * and it can travel as a Parcelable and be shown as a list item. writeToParcel and the parcel
 * constructor share one field order, with the schedule list stored through Schedule.CREATOR.
 * safeInstruction gives display code a non-null, trimmed instruction.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.ui.model.Item;
import com.jalrerel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A medicine belonging to a dispense from Cegedim, with its suggested schedules.
 */
public class CegedimDispenseMedicine implements Parcelable, Item {

    @Expose
    @SerializedName("caution")
    public String caution;
    @Expose
    @SerializedName("printed_code")
    public String printedCode;
    /**
     * Starts empty, so a medicine whose JSON omits suggested_schedule has an empty list rather
     * than null.
     */
    @Expose
    @SerializedName("suggested_schedule")
    protected List<Schedule> suggestSchedules = new ArrayList<>();

    @Expose
    @SerializedName("course_quantity")
    public Integer courseQuantity;
    @Expose
    @SerializedName("instruction")
    public String instruction;
    @Expose
    @SerializedName("special_instruction")
    public String specialInstruction;
    public String remedyId;
    @Expose
    @SerializedName("pharmacy_id")
    public String pharmacyId;
    @Expose
    @SerializedName("dispense_id")
    public String dispenseId;
    @Expose
    @SerializedName("date_modified")
    public DateTime dateModified;
    @Expose
    @SerializedName("medicine_name")
    public String medicineName;

    public CegedimDispenseMedicine() {
    }

    protected CegedimDispenseMedicine(Parcel in) {
        printedCode = in.readString();
        caution = in.readString();
        suggestSchedules = in.createTypedArrayList(Schedule.CREATOR);
        // Reads back a plain int, so a courseQuantity that was null returns as 0, not null.
        courseQuantity = in.readInt();
        instruction = in.readString();
        specialInstruction = in.readString();
        remedyId = in.readString();
        pharmacyId = in.readString();
        dispenseId = in.readString();
        dateModified = Utils.readDateTimeFromParcel(in);
        medicineName = in.readString();
    }

    public static final Creator<CegedimDispenseMedicine> CREATOR = new Creator<CegedimDispenseMedicine>() {
        @Override
        public CegedimDispenseMedicine createFromParcel(Parcel in) {
            return new CegedimDispenseMedicine(in);
        }

        @Override
        public CegedimDispenseMedicine[] newArray(int size) {
            return new CegedimDispenseMedicine[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(printedCode);
        dest.writeString(caution);
        dest.writeTypedList(suggestSchedules);
        // writeInt needs a primitive, so null is written as 0. For example, null writes 0 and 28
        // writes 28.
        dest.writeInt(courseQuantity == null ? 0 : courseQuantity);
        dest.writeString(instruction);
        dest.writeString(specialInstruction);
        dest.writeString(remedyId);
        dest.writeString(pharmacyId);
        dest.writeString(dispenseId);
        Utils.writeDateToParcelable(dest, dateModified);
        dest.writeString(medicineName);
    }

    @Override
    public int getItemType() {
        return 11;
    }

    /**
     * Returns "" for a null instruction and otherwise trims the ends. For example, "  Take one
     * daily " gives "Take one daily".
     */
    public String safeInstruction() {
        if (instruction == null) {
            return "";
        }
        return instruction.trim();
    }
}
