/*
 * Holds one recorded action on a patient's scheduled dose, mapped field by field to JSON keys
 * through Gson annotations and passed between Android components as a Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must always
 * be changed together. update copies an AdherenceAction onto the record, and toAdherenceAction
 * builds one back from the same four fields. The action string is matched against the Action
 * constants by the is* checks. Records sort by alarm time, while the shown time prefers the action
 * time.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.request.AdherenceAction;
import com.jalrerel.ui.model.TimedItem;
import com.jalrerel.ui.screens.medicines.details.Note;
import com.jalrerel.utils.Utils;

import java.util.Objects;

import org.joda.time.DateTime;

public class PatientAdherence implements Parcelable, Note, TimedItem, Comparable<PatientAdherence> { // Patient Medicine Action

    public static final Parcelable.Creator<PatientAdherence> CREATOR = new Parcelable.Creator<PatientAdherence>() {
        @Override
        public PatientAdherence createFromParcel(Parcel source) {
            return new PatientAdherence(source);
        }

        @Override
        public PatientAdherence[] newArray(int size) {
            return new PatientAdherence[size];
        }
    };
    @Expose
    @SerializedName("adherence_id")
    public String adherenceId;
    @Expose
    @SerializedName("remedy_id")
    public String remedyId;
    @Expose
    @SerializedName("patient_id")
    public String patientId;

    /**
     * Not exposed to JSON, so it is set only here or by setSynced and setNotSynced; it holds a
     * SyncState value, 1 for synced and 0 for not synced.
     */
    public int syncState = SyncState.SYNCED;
    @Expose
    @SerializedName("dependent_id")
    public String dependentId;
    /**
     * Not exposed to JSON; it is filled through setMedicine and is carried only through the
     * parcel.
     */
    Medicine medicine;
    @Expose
    @SerializedName("action")
    public String action;
    @Expose
    @SerializedName("alarm_time")
    public DateTime alarmTime;
    @Expose
    @SerializedName("action_time")
    public DateTime actionTime;
    @Expose
    @SerializedName("dose_quantity")
    public float doseQuantity;
    @Expose
    @SerializedName("dose_discrete")
    public String doseDiscrete;
    @Expose
    @SerializedName("note")
    public String note;
    @Expose
    @SerializedName("date_modified")
    public DateTime dateModified;
    /**
     * These three fields have no JSON mapping and survive only through the parcel; isSelected is
     * written as the int 1 or 0.
     */
    public String actorName;
    public String mappedType;
    public boolean isSelected = false;

    public PatientAdherence() {

    }

    /**
     * Must read in the same order writeToParcel writes: patientId, remedyId, adherenceId, and so
     * on. A swapped pair of strings would not fail but would silently put each value into the
     * other field.
     */
    protected PatientAdherence(Parcel in) {
        this.patientId = in.readString();
        this.remedyId = in.readString();
        this.adherenceId = in.readString();
        this.action = in.readString();
        this.doseDiscrete = in.readString();
        this.doseQuantity = in.readFloat();
        this.note = in.readString();
        // Reads back the medicine written by writeParcelable, including a null one, using the
        // Medicine class loader.
        this.medicine = in.readParcelable(Medicine.class.getClassLoader());
        this.syncState = in.readInt();
        this.actionTime = Utils.readDateTimeFromParcel(in);
        this.alarmTime = Utils.readDateTimeFromParcel(in);
        this.dateModified = Utils.readDateTimeFromParcel(in);
        this.actorName = in.readString();
        this.mappedType = in.readString();
        this.isSelected = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patientId);
        dest.writeString(this.remedyId);
        dest.writeString(this.adherenceId);
        dest.writeString(this.action);
        dest.writeString(this.doseDiscrete);
        dest.writeFloat(this.doseQuantity);
        dest.writeString(this.note);
        dest.writeParcelable(this.medicine, flags);
        dest.writeInt(this.syncState);
        Utils.writeDateToParcelable(dest, this.actionTime);
        Utils.writeDateToParcelable(dest, this.alarmTime);
        Utils.writeDateToParcelable(dest, this.dateModified);
        dest.writeString(this.actorName);
        dest.writeString(this.mappedType);
        dest.writeInt(this.isSelected ? 1 : 0);
    }

    /**
     * Only action, both times and note change; ids, dose fields and syncState keep their values.
     */
    public void update(AdherenceAction action) {
        this.action = action.action;
        this.actionTime = action.actionTime;
        this.alarmTime = action.alarmTime;
        this.note = action.note;
    }

    public AdherenceAction toAdherenceAction() {
        // The constructor takes alarmTime before actionTime, which is the reverse of the order
        // update reads them in.
        return new AdherenceAction(
                action,
                alarmTime,
                actionTime,
                note
        );
    }

    public boolean isTaken() {
        return action != null && action.equals(Action.TAKEN);
    }

    public boolean isSkipped() {
        return action != null && action.equals(Action.SKIP);
    }

    public boolean isDelayed() {
        return action != null && action.equals(Action.DELAY);
    }

    public boolean isScheduled() {
        return action != null && action.equals(Action.SCHEDULED);
    }

    /**
     * Only take and skip count as answered; delay, scheduled and unanswered do not.
     */
    public boolean isActioned() {
        return isTaken() || isSkipped();
    }

    public boolean isUnanswered() {
        return action != null && action.equals(Action.UNANSWERED);
    }

    /**
     * An adherence counts as missed when it is still delayed, scheduled or unanswered and its alarm time
     * lies strictly between the two given times.
     */
    public boolean isMissed(DateTime fromDate, DateTime toDate) {
        // Both bounds are exclusive. For example, with an unanswered dose at 09:00, a range of
        // 08:00 to 10:00 gives true, while a range starting at 09:00 gives false. A taken dose
        // gives false for any range.
        if (isDelayed() || isScheduled() || isUnanswered()) {
            return alarmTime != null && alarmTime.isAfter(fromDate) && alarmTime.isBefore(toDate);
        }
        return false;
    }

    public void setMedicine(Medicine medicine) {
        this.medicine = medicine;
    }

    public Medicine getMedicine() {
        return medicine;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PatientAdherence) {
            PatientAdherence adherence = (PatientAdherence) obj;
            // A null adherenceId never matches. When the ids differ, both sides also need remedyId
            // and alarmTime, otherwise the records are not equal. Comparing millis lets the same
            // instant in different zones match.
            return (adherence.adherenceId != null && adherence.adherenceId.equals(this.adherenceId)) ||
                    (adherence.remedyId != null && adherence.remedyId.equals(this.remedyId)
                            && adherence.alarmTime != null && this.alarmTime != null
                            && adherence.alarmTime.getMillis() == this.alarmTime.getMillis());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Records can be equal through the id alone or through remedy and alarm instant alone,
        // so no field is shared by every equal pair and all records share one hash code.
        return 0;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public DateTime getTime() {
        // Prefers the actual action time. For example, with an alarm at 08:00 and a dose taken at
        // 08:20, the result is 08:20; with no action time it is 08:00.
        return this.actionTime == null ? alarmTime : actionTime;
    }

    @Override
    public DateTime getItemTime() {
        return this.alarmTime;
    }

    @Override
    public int getItemType() {
        return 6;
    }

    public void setSynced() {
        this.syncState = SyncState.SYNCED;
    }

    public void setNotSynced() {
        this.syncState = SyncState.NOT_SYNCED;
    }

    public boolean isSynced() {
        return this.syncState == SyncState.SYNCED;
    }

    @Override
    public int compareTo(PatientAdherence o) {
        // A null alarm time on either side, or a null argument, throws inside compareTo. The catch
        // then returns -1 whichever side lacked the time.
        try {
            return getItemTime().compareTo(o.getItemTime());
        } catch (NullPointerException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Its values unbox when compared with the int syncState field.
     */
    public @interface SyncState {
        Integer SYNCED = 1;
        Integer NOT_SYNCED = 0;
    }

    /**
     * These strings are what the action field holds; the is* checks compare against them with
     * equals.
     */
    public @interface Action {
        String TAKEN = "take";
        String DELAY = "delay";
        String SKIP = "skip";
        String SCHEDULED = "scheduled";
        String UNANSWERED = "unanswered";
    }

}
