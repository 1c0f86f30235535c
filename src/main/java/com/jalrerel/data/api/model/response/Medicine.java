/*
 * Holds one medicine as read from the server's JSON by Gson, carried between Android components as
 * a Parcelable, and grouped into list items for the medicines screens. Its date fields (start,
 * end, reorder and suspend timestamps) and the attached order feed status checks such as
 * isInactive, isAboutToRefill, canReorder and isOrderPlaced. Those checks in turn decide which
 * bucket the static helpers filter and groupFilter put each medicine in. Each bucket is wrapped in
 * a RefillItem and sorted with compareTo. The Parcel constructor and writeToParcel share one field
 * order that must stay identical on both sides.
 */
package com.jalrerel.data.api.model.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.R;
import com.jalrerel.data.api.model.User;
import com.jalrerel.ui.model.Item;
import com.jalrerel.ui.model.SelectableItem;
import com.jalrerel.ui.screens.medicines.RefillItem;
import com.jalrerel.utils.TimeUtils;
import com.jalrerel.utils.Utils;
import com.jalrerel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Comparable ordering is what Collections.sort uses in filter, groupFilter and sortMedicine;
 * SelectableItem lets list code toggle isSelected.
 */
public class Medicine implements Parcelable, SelectableItem, Comparable<Medicine> {
    @Expose
    @SerializedName("start_date")
    public DateTime startDate;
    @Expose
    @SerializedName("end_date")
    public DateTime endDate;
    @Expose
    @SerializedName("date_created")
    public DateTime dateCreated;
    @Expose
    @SerializedName("date_modified")
    public DateTime dateModified;
    @Expose
    @SerializedName("reorder_timestamp")
    public DateTime reorderTimestamp;
    @Expose
    @SerializedName("suspend_timestamp")
    public DateTime suspendTimestamp;
    @Expose
    @SerializedName("review_date")
    public DateTime reviewDate;
    @Expose(serialize = false)
    @SerializedName("patient_id")
    public String patientId;
    @Expose
    @SerializedName("remedy_id")
    public String remedyId;
    @Expose
    @SerializedName("medicine_id")
    public String medicineId;
    @Expose
    @SerializedName("course_quantity")
    public String courseQuantity;
    @Expose
    @SerializedName("dispense_id")
    public String dispenseId;
    @Expose
    @SerializedName("dose_discrete")
    public String doseDiscrete;
    @Expose
    @SerializedName("instruction")
    public String instruction;
    @SerializedName(value = "medicine_name", alternate = {"name"})
    @Expose
    public String medicineName;
    @SerializedName(value = "medicine_type", alternate = {"type"})
    @Expose
    public String type;
    @Expose
    @SerializedName("pharmacy_id")
    public String pharmacyId;
    @Expose
    @SerializedName("external_id")
    public String externalId;
    @Expose
    @SerializedName("dependent_id")
    public String dependentId;
    @Expose
    @SerializedName("restrictions")
    public String restrictions;
    @Expose
    @SerializedName("source")
    public String source;
    @Expose
    @SerializedName("special_instruction")
    public String specialInstruction;
    @Expose
    @SerializedName("barcode")
    public String barcode;
    @Expose
    @SerializedName("gpsoc_provider")
    public String gpsocProvider;
    public String strength;
    public String method;
    @Expose
    @SerializedName("meal_timing_tag")
    public String mealTimingTag;
    /**
     * A non-null order schedule puts the medicine in the placed-orders group of groupFilter, ahead
     * of any refill check.
     */
    public OrderSchedule orderSchedule;
    @Expose
    public Dependent dependent;
    @Expose
    @SerializedName("allow_edit")
    public Boolean allowEdit;
    @Expose
    @SerializedName("can_request")
    public Boolean canRequest;
    /**
     * Length of the repeat cycle in days; 0 together with a reorderTimestamp means an as-needed
     * repeat (see generateInformation and requireRepeatCycle).
     */
    @Expose
    @SerializedName("repeat_cycle")
    public int repeatCycle;
    @Expose
    @SerializedName("repeat_id")
    public String repeatId;
    @Expose
    @SerializedName("progress")
    public Float progress;
    /**
     * Starts empty rather than null; setSchedules keeps contraceptive schedules out of this list.
     */
    @Expose
    @SerializedName("schedule")
    public List<Schedule> schedules = new ArrayList<>();
    public MedicineType medicineType;
    public boolean isGpsocLinked;
    @Expose
    @SerializedName("contraception_schedule")
    public Schedule contraceptionSchedule;
    @Expose(serialize = false)
    @SerializedName("cegedim_dispense")
    public CegedimDispenseMedicine cegedimDispenseMedicine;
    public boolean isSelected;
    /**
     * Defaults to false but can become null from JSON or from a Parcel (byte 0); read it through
     * isOngoing(), which maps null to false.
     */
    @Expose
    @SerializedName("is_ongoing")
    public Boolean isOngoing = false;
    /**
     * Set through addMedicineFor and carried through the Parcel as an int.
     */
    public int forWhomType = 0;
    /**
     * Package-private and not parceled; isApproved treats null as approved.
     */
    @Expose
    @SerializedName("approved")
    Boolean approved;
    @Expose
    @SerializedName("past_adherences")
    public Integer pastAdherences;
    @Expose
    @SerializedName("total_adherences")
    public Integer totalAdherences;
    @Expose(serialize = false)
    @SerializedName("controlled")
    public boolean controlled;
    /**
     * Only consulted by groupFilter when its enableSelection argument is true; not parceled, so it
     * resets to false after a round trip.
     */
    public boolean enableSelection = false;
    @Expose(serialize = false)
    @SerializedName("medicine")
    public MainMedicine medicine;
    /**
     * Not written to the Parcel, so it is null on a medicine rebuilt from one.
     */
    public User user;
    @Expose
    @SerializedName("details")
    public String details;
    @Expose(serialize = false)
    @SerializedName("adherences")
    public List<PatientAdherence> adherences = new ArrayList<>();
    @Expose(serialize = false)
    @SerializedName("form")
    public List<String> forms;
    @Expose(serialize = false)
    @SerializedName("strength")
    public List<String> strengths;
    @Expose(serialize = false)
    @SerializedName("price")
    public float price;
    public Order order;
    @Expose
    @SerializedName("generic_name")
    public String genericName;

    /**
     * Unlike the other constructors this does not call addStartDateNow, so startDate stays null.
     */
    public Medicine(DateTime reorderDate) {
        reorderTimestamp = reorderDate;
    }

    /**
     * Gson uses a no-argument constructor when one exists, so a response without start_date keeps
     * today's UTC midnight as the start date.
     */
    public Medicine() {
        addStartDateNow();
    }

    public Medicine(String name) {
        this();
        medicineName = name;
    }

    public Medicine(String name, String genericName) {
        this();
        medicineName = name;
        this.genericName = genericName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field on
     * only one side shifts every later read.
     */
    protected Medicine(Parcel in) {
        startDate = Utils.readDateTimeFromParcel(in);
        endDate = Utils.readDateTimeFromParcel(in);
        dateCreated = Utils.readDateTimeFromParcel(in);
        dateModified = Utils.readDateTimeFromParcel(in);
        reorderTimestamp = Utils.readDateTimeFromParcel(in);
        suspendTimestamp = Utils.readDateTimeFromParcel(in);
        reviewDate = Utils.readDateTimeFromParcel(in);
        patientId = in.readString();
        remedyId = in.readString();
        courseQuantity = in.readString();
        dispenseId = in.readString();
        doseDiscrete = in.readString();
        instruction = in.readString();
        // 0 = null, 1 = true, 2 = false
        byte tmpIsOngoing = in.readByte();
        isOngoing = tmpIsOngoing == 0 ? null : tmpIsOngoing == 1;
        medicineName = in.readString();
        type = in.readString();
        pharmacyId = in.readString();
        restrictions = in.readString();
        source = in.readString();
        specialInstruction = in.readString();
        // Same tri-state byte as isOngoing: 0 restores null, 1 true, 2 false.
        byte tmpAllowEdit = in.readByte();
        allowEdit = tmpAllowEdit == 0 ? null : tmpAllowEdit == 1;
        medicineType = in.readParcelable(MedicineType.class.getClassLoader());
        contraceptionSchedule = in.readParcelable(Schedule.class.getClassLoader());
        cegedimDispenseMedicine = in.readParcelable(CegedimDispenseMedicine.class.getClassLoader());
        // createTypedArrayList gives back a fresh list, so schedules is non-null here as long as
        // writeTypedList wrote a list.
        schedules = in.createTypedArrayList(Schedule.CREATOR);
        isSelected = in.readByte() != 0;
        barcode = in.readString();
        // A presence byte precedes each boxed number so that null survives the round trip; 0 means
        // no value follows.
        if (in.readByte() == 0) {
            progress = null;
        } else {
            progress = in.readFloat();
        }
        if (in.readByte() == 0) {
            pastAdherences = null;
        } else {
            pastAdherences = in.readInt();
        }
        if (in.readByte() == 0) {
            totalAdherences = null;
        } else {
            totalAdherences = in.readInt();
        }
        forWhomType = in.readInt();
        controlled = in.readByte() == 1;
        medicineId = in.readString();
        medicine = in.readParcelable(MainMedicine.class.getClassLoader());
        dependent = in.readParcelable(Dependent.class.getClassLoader());
        dependentId = in.readString();
        repeatCycle = in.readInt();
        repeatId = in.readString();
        externalId = in.readString();
        // Written as 1 only when canRequest was true, so a null canRequest comes back as false.
        canRequest = in.readByte() == 1;
        price = in.readFloat();
        gpsocProvider = in.readString();
        strength = in.readString();
        method = in.readString();
        mealTimingTag = in.readString();
        order = in.readParcelable(Order.class.getClassLoader());
        orderSchedule = in.readParcelable(OrderSchedule.class.getClassLoader());
        // The forms list follows only when its flag was 1; otherwise forms stays null.
        if (in.readByte() == 1) {
            forms = new ArrayList<>();
            in.readStringList(forms);
        }
        // Parcel stores a byte as a full int, so reading this flag with readInt lines up with the
        // writeByte in writeToParcel.
        if (in.readInt() == 1) {
            strengths = new ArrayList<>();
            in.readStringList(strengths);
        }
    }

    /**
     * A medicine counts as scanned whenever any barcode value is set.
     */
    public boolean isScanned() {
        return barcode != null;
    }

    @Override
    public int getItemType() {
        return 11;
    }

    public List<PatientAdherence> getAdherences() {
        return adherences;
    }

    public Schedule getContraceptionSchedule() {
        return contraceptionSchedule;
    }

    public void setContraceptionSchedule(Schedule schedule) {
        contraceptionSchedule = schedule;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Only points each adherence back to this medicine; the adherences field itself is left
     * unchanged.
     */
    public void setAdherences(List<PatientAdherence> adherences) {
        for (PatientAdherence patientAdherence : adherences) patientAdherence.setMedicine(this);
    }

    @Override
    public String toString() {
        return medicineName;
    }

    /**
     * withTimeAtStartOfDay drops the time, so the start date is midnight of the current UTC day.
     */
    public void addStartDateNow() {
        startDate = TimeUtils.nowUTC().withTimeAtStartOfDay();
    }

    public void addEndDateNow() {
        endDate = TimeUtils.nextWeekUTC();
    }

    public void addDefaultInstruction() {
        instruction = "As needed";
    }

    /**
     * As needed means neither regular schedules nor a contraceptive schedule; a null schedules
     * list also counts as empty through Utils.isEmpty.
     */
    public boolean isAsNeeded() {
        return Utils.isEmpty(schedules) && contraceptionSchedule == null;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is remedyId when it is set; for example two medicines that both lack a remedyId
        // and are both named the same compare equal, whatever their other fields.
        if (obj instanceof Medicine) {
            Medicine medicine = (Medicine) obj;
            if (TextUtils.isEmpty(remedyId))
                return medicine.medicineName.equals(medicineName);
            return medicine.remedyId.equals(remedyId);
        }
        return super.equals(obj);
    }

    public boolean isSuspended() {
        return suspendTimestamp != null;
    }

    /**
     * Splits the incoming list, e.g. [daily, contraceptive] leaves schedules = [daily] and
     * contraceptionSchedule = contraceptive. A null or empty list is stored as given and leaves
     * any earlier contraceptive schedule in place.
     */
    public void setSchedules(List<Schedule> schedules) {
        if (!Utils.isEmpty(schedules)) {
            List<Schedule> scheduleList = new ArrayList<>();
            for (Schedule schedule : schedules) {
                if (schedule.isBirthControlContraceptive())
                    setContraceptionSchedule(schedule);
                else scheduleList.add(schedule);
            }
            this.schedules = scheduleList;
        } else this.schedules = schedules;
    }

    /**
     * Null is read as not ongoing.
     */
    public boolean isOngoing() {
        return isOngoing != null ? isOngoing : false;
    }

    /**
     * Null is read as editable, so editing is allowed unless the server sends false.
     */
    public boolean isAllowEdit() {
        return allowEdit != null ? allowEdit : true;
    }

    /**
     * An ended medicine becomes inactive once the day count from its end date to today passes 10;
     * an order created after the end date restarts that count from the order's day. A medicine
     * with no end date or a future one is never inactive.
     */
    public boolean isInactive() {
        if (endDate != null && endDate.isBeforeNow()) {
            DateTime startDateOfEndDate = endDate.withTimeAtStartOfDay();
            if (order != null && order.dateCreated != null && order.dateCreated.isAfter(endDate))
                startDateOfEndDate = order.dateCreated.withTimeAtStartOfDay();
            return TimeUtils.daysDifferenceIncluding(startDateOfEndDate, TimeUtils.nowUTC().withTimeAtStartOfDay()) > 10;
        }
        return false;
    }

    /**
     * Same 10-day rule as isInactive but counted from the end date alone, ignoring any later
     * order.
     */
    public boolean isInactiveEndDate() {
        if (endDate != null && endDate.isBeforeNow()) {
            DateTime startDateOfEndDate = endDate.withTimeAtStartOfDay();
            return TimeUtils.daysDifferenceIncluding(startDateOfEndDate, TimeUtils.nowUTC().withTimeAtStartOfDay()) > 10;

        }
        return false;
    }

    /**
     * Reordering needs a reorder timestamp and no suspension.
     */
    public boolean canReorder() {
        return reorderTimestamp != null && suspendTimestamp == null;
    }

    public boolean isAboutToRefill() {
        return isAboutToRefill(7);
    }

    /**
     * True when the end date falls on or before the day that is day days ahead. With day 7, an end
     * date 5 days out or already past gives true, and one 8 days out gives false. A null end date
     * is never due.
     */
    public boolean isAboutToRefill(int day) {
        if (endDate != null) {
            DateTime dateTime = TimeUtils.nowUTC().plusDays(day).withTimeAtStartOfDay();
            long endTime = endDate.withTimeAtStartOfDay().getMillis();
            return endTime <= dateTime.getMillis();
        }
        return false;
    }

    /**
     * A medicine with an end date sorts after one that has no end date; among those with end
     * dates a suspended one sorts first. Any exception while comparing end dates makes this one
     * sort first. Without an end date, medicines are ordered by creation date, and one without a
     * creation date sorts first.
     */
    @Override
    public int compareTo(Medicine medicine) {
        if (endDate != null) {
            try {
                if (medicine.endDate == null)
                    return 1;
                if (isSuspended() != medicine.isSuspended())
                    return isSuspended() ? -1 : 1;
                return endDate.compareTo(medicine.endDate);
            } catch (Exception ignore) {
            }
            // Any exception in the block above, such as a null argument, lands here and sorts this
            // medicine first.
            return -1;
        }
        // Both branches below run only when this medicine has no end date, so the other one's end
        // date pushes it later.
        if (medicine.endDate != null)
            return -1;
        // Example: this created earlier than the other gives a negative result; a missing creation
        // date on the other side gives 1.
        if (dateCreated != null)
            return medicine.dateCreated != null ? dateCreated.compareTo(medicine.dateCreated) : 1;
        return medicine.dateCreated != null ? -1 : 0;
    }

    public boolean isApproved() {
        return approved != null ? approved : true;
    }

    public void addMedicineFor(int forWhom) {
        forWhomType = forWhom;
    }

    public boolean hasControlledMedicine() {
        return medicine != null && medicine.controlled;
    }

    /**
     * Keeps dependentId in step with the dependent object; passing null clears both.
     */
    public void assignDependent(Dependent dependent) {
        this.dependent = dependent;
        this.dependentId = dependent != null ? dependent.dependentId : null;
    }

    /**
     * Any reorder timestamp marks a repeat medicine, whatever repeatCycle holds.
     */
    public boolean isRepeatCycle() {
        return reorderTimestamp != null;
    }

    /**
     * Repeat medicines show either the as-needed text (cycle 0) or the cycle length. One-off
     * medicines show as needed for the start-to-end range in days, e.g. a 15-day course from
     * updateMedicineType.
     */
    public CharSequence generateInformation(Context context) {
        String text;
        if (reorderTimestamp != null) {
            if (repeatCycle == 0) text = context.getString(R.string.as_needed);
            else text = context.getString(R.string._day_cycle, repeatCycle);
            return text;
        }
        return context.getString(R.string.as_needed_for_d_days, daysRemaining(context));
    }

    /**
     * Passes startDate and endDate straight to TimeUtils, so both should be set before calling.
     */
    public int getRange() {
        return TimeUtils.daysDifferenceIncluding(startDate, endDate);
    }

    /**
     * getRange is passed twice: once to pick the plural form and once as the format argument.
     */
    private String daysRemaining(Context context) {
        return ViewUtils.getQuantityString(context, R.plurals.d_days, getRange(), getRange());
    }

    /**
     * Picks the text by repeat or one-off, then by cycle length, then by whether the end date is
     * still ahead. It returns an empty string when there is no end date.
     */
    public CharSequence generateInformationWithEndDate(Context context) {
        if (endDate != null) {
            if (reorderTimestamp != null) {
                if (repeatCycle > 0) {
                    if (endDate.isAfterNow())
                        return context.getString(R.string._day_cycle_end_date, repeatCycle,
                                TimeUtils.asDayMonthText(endDate));
                    return context.getString(R.string._day_cycle_ended_date, repeatCycle, TimeUtils.asDayMonthText(endDate));
                } else {
                    if (endDate.isAfterNow())
                        return context.getString(R.string._day_remaining_end_date, daysRemaining(context),
                                TimeUtils.asDayMonthText(endDate));
                    else return context.getString(R.string._ended_date);
                }
            } else {
                if (endDate.isAfterNow())
                    return context.getString(R.string.as_needed_for_d_days_end_date, daysRemaining(context), TimeUtils.asDayMonthText(endDate));
                else return context.getString(R.string._ended_as_needed_date, TimeUtils.asDayMonthText(endDate));
            }
        }
        return "";
    }

    /**
     * Counts days from local midnight today to the end date, and that count picks the plural form.
     * Whether the end date is still ahead chooses the ending or ended wording.
     */
    public CharSequence getEndDateText(Context context) {
        if (context != null && endDate != null) {
            DateTime currentDateTime = TimeUtils.nowLocalNew().withTimeAtStartOfDay();
            int days = TimeUtils.daysDifference(currentDateTime, endDate);
            return context.getString(endDate.isAfterNow() ? R.string._ending_date : R.string._ended_date,
                    ViewUtils.getQuantityString(context, R.plurals.d_days, days, days));
        }
        return "";
    }

    /**
     * Dereferences startDate, so a medicine built with the DateTime constructor needs a start date
     * set first.
     */
    public CharSequence getStartDateText(Context context) {
        return context.getString(startDate.isAfterNow() ? R.string._starting_date : R.string._started_date, TimeUtils.asOrderDate(startDate));
    }

    /**
     * Repeat medicines embed the cycle text from getCycle; all others get the one-off label.
     */
    public String getMedicineType(Context context) {
        return isRepeatCycle() ? context.getString(R.string.repeat_medicine, getCycle(context)) : context.getString(R.string.one_off_medicine);
    }

    public boolean hasSchedules() {
        return !Utils.isEmpty(schedules) || contraceptionSchedule != null;
    }

    /**
     * A repeat medicine whose cycle length has not been set yet.
     */
    public boolean requireRepeatCycle() {
        return repeatCycle == 0 && reorderTimestamp != null;
    }

    /**
     * Only reorderable medicines can have an ended cycle; it has ended once no days remain between
     * today's local midnight and the end date.
     */
    public boolean isCycleEnded() {
        if (!canReorder()) return false;
        DateTime currentDateTime = TimeUtils.nowLocal().withTimeAtStartOfDay();
        return TimeUtils.daysDifference(currentDateTime, endDate) <= 0;
    }

    /**
     * A null type falls back to the literal "others".
     */
    public String getMedicineType() {
        return type == null ? "others" : type;
    }

    private String getCycle(Context context) {
        if (isRepeatCycle()) {
            if (repeatCycle > 0)
                return context.getString(R.string._d_day_cycle, repeatCycle);
            return context.getString(R.string.as_needed);
        }
        return "";
    }
    
    public String getRepeatCycle(Context context) {
        if (isRepeatCycle()) {
            if (repeatCycle > 0)
                return context.getString(R.string.medicine_cycle_x_day, repeatCycle);
            return context.getString(R.string.order_infrequently);
        }
        return "";
    }

    /**
     * Keeps the string type in step with the object; a null medicineType leaves the previous type
     * string as it was.
     */
    public void setMedicineType(MedicineType medicineType) {
        this.medicineType = medicineType;
        if (medicineType != null) {
            type = medicineType.name;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the contract read back by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Utils.writeDateToParcelable(dest, startDate);
        Utils.writeDateToParcelable(dest, endDate);
        Utils.writeDateToParcelable(dest, dateCreated);
        Utils.writeDateToParcelable(dest, dateModified);
        Utils.writeDateToParcelable(dest, reorderTimestamp);
        Utils.writeDateToParcelable(dest, suspendTimestamp);
        Utils.writeDateToParcelable(dest, reviewDate);
        dest.writeString(patientId);
        dest.writeString(remedyId);
        dest.writeString(courseQuantity);
        dest.writeString(dispenseId);
        dest.writeString(doseDiscrete);
        dest.writeString(instruction);
        // Tri-state encoding matching the constructor: 0 null, 1 true, 2 false.
        dest.writeByte((byte) (isOngoing == null ? 0 : isOngoing ? 1 : 2));
        dest.writeString(medicineName);
        dest.writeString(type);
        dest.writeString(pharmacyId);
        dest.writeString(restrictions);
        dest.writeString(source);
        dest.writeString(specialInstruction);
        dest.writeByte((byte) (allowEdit == null ? 0 : allowEdit ? 1 : 2));
        dest.writeParcelable(medicineType, flags);
        dest.writeParcelable(contraceptionSchedule, flags);
        dest.writeParcelable(cegedimDispenseMedicine, flags);
        dest.writeTypedList(schedules);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(barcode);
        if (progress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(progress);
        }
        if (pastAdherences == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pastAdherences);
        }
        if (totalAdherences == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalAdherences);
        }
        dest.writeInt(forWhomType);
        dest.writeByte((byte) (controlled ? 1 : 0));
        dest.writeString(medicineId);
        dest.writeParcelable(medicine, flags);
        dest.writeParcelable(dependent, flags);
        dest.writeString(dependentId);
        dest.writeInt(repeatCycle);
        dest.writeString(repeatId);
        dest.writeString(externalId);
        // A null canRequest is written as 0, the same as false.
        dest.writeByte((byte) (canRequest != null && canRequest ? 1 : 0));
        dest.writeFloat(price);
        dest.writeString(gpsocProvider);
        dest.writeString(strength);
        dest.writeString(method);
        dest.writeString(mealTimingTag);
        dest.writeParcelable(order, flags);
        dest.writeParcelable(orderSchedule, flags);
        // Presence flags for the two string lists let the reader skip a list that was null.
        dest.writeByte((byte) (forms == null ? 0 : 1));
        if (forms != null)
            dest.writeStringList(forms);
        dest.writeByte((byte) (strengths == null ? 0 : 1));
        if (strengths != null)
            dest.writeStringList(strengths);
    }

    public static final Creator<Medicine> CREATOR = new Creator<Medicine>() {
        @Override
        public Medicine createFromParcel(Parcel in) {
            return new Medicine(in);
        }

        @Override
        public Medicine[] newArray(int size) {
            return new Medicine[size];
        }
    };

    /**
     * Splits the input into medicines due for refill and the rest. Due ones are sorted and wrapped
     * in a single RefillItem at the head of the result, and the rest follow in input order.
     * Example: [A due, B not, C due] yields [RefillItem(A, C sorted), B].
     */
    public static List<Item> filter(List<Medicine> medicines) {
        List<Item> medicineList = new ArrayList<>();
        List<Medicine> medicinesToRefill = new ArrayList<>();
        List<Medicine> otherMedicines = new ArrayList<>();

        for (Medicine medicine : medicines) {
            if (medicine.isRefill())
                medicinesToRefill.add(medicine);
            else otherMedicines.add(medicine);
        }
        if (!Utils.isEmpty(medicinesToRefill)) {
            RefillItem refillItem = new RefillItem();
            refillItem.medicinesToRefill = medicinesToRefill;
            Collections.sort(medicinesToRefill);
            medicineList.add(refillItem);
        }
        medicineList.addAll(otherMedicines);
        return medicineList;
    }

    /**
     * An order counts as placed while new, processing or requested. When it carries a GP status it
     * counts only once that status is delivered.
     */
    public boolean isOrderPlaced() {
        if (order != null && (order.isNew() || order.isProcessing() || order.isRequested())) {
            if (order.hasGpStatus()) {
                return order.isGpStatusDelivered();
            }
            return true;
        }
        return false;
    }

    public boolean hasExternalId() {
        return !TextUtils.isEmpty(externalId);
    }

    public boolean isDuplicateName(Medicine medicine) {
        return medicineName != null && medicineName.equals(medicine.medicineName);
    }

    /**
     * Matches only the exact lowercase string "tpp".
     */
    public boolean isTpp() {
        return gpsocProvider != null && gpsocProvider.equals("tpp");
    }

    /**
     * Due for refill only when every check passes: still active, has a cycle length, ends within 7
     * days, reorderable, and no order already placed.
     */
    public boolean isRefill() {
        return !isInactive() && repeatCycle > 0 && isAboutToRefill() && canReorder() && !isOrderPlaced();
    }

    /**
     * Needs a repeat medicine with a set cycle that is not yet past the 10-day end-date cutoff.
     */
    public boolean isRanOut() {
        return isRepeatCycle() && repeatCycle != 0 && !isInactiveEndDate();
    }

    /**
     * Buckets each medicine by placed order, then due within 7 days, then current; with
     * enableSelection true, items not marked selectable go straight to the other bucket. Non-empty
     * buckets are sorted and emitted in the fixed order placed (29), refills (8), current (30),
     * other (50).
     */
    public static List<Item> groupFilter(List<Medicine> medicines, Boolean enableSelection) {
        List<Item> groupedList = new ArrayList<>();
        List<Medicine> currentMedicine = new ArrayList<>();
        List<Medicine> refillsNeeded = new ArrayList<>();
        List<Medicine> placedOrders = new ArrayList<>();
        List<Medicine> otherMedicines = new ArrayList<>();

        for (Medicine item : medicines) {
            if (enableSelection) {
                if (item.enableSelection) {
                    if (item.orderSchedule != null) {
                        placedOrders.add(item);
                    } else if (item.isAboutToRefill()) {
                        refillsNeeded.add(item);
                    } else {
                        currentMedicine.add(item);
                    }
                } else {
                    otherMedicines.add(item);
                }
            } else {
                if (item.orderSchedule != null) {
                    placedOrders.add(item);
                } else if (item.isAboutToRefill()) {
                    refillsNeeded.add(item);
                } else {
                    currentMedicine.add(item);
                }
            }
        }

        if (!Utils.isEmpty(placedOrders)) {
            RefillItem orders = new RefillItem();
            orders.type = 29;
            orders.medicinesToRefill = placedOrders;
            Collections.sort(placedOrders);
            groupedList.add(orders);
        }

        if (!Utils.isEmpty(refillsNeeded)) {
            RefillItem refillItem = new RefillItem();
            refillItem.type = 8;
            refillItem.medicinesToRefill = refillsNeeded;
            Collections.sort(refillsNeeded);
            groupedList.add(refillItem);
        }

        if (!Utils.isEmpty(currentMedicine)) {
            RefillItem currentMedicines = new RefillItem();
            currentMedicines.type = 30;
            currentMedicines.medicinesToRefill = currentMedicine;
            Collections.sort(currentMedicine);
            groupedList.add(currentMedicines);
        }

        if (!Utils.isEmpty(otherMedicines)) {
            RefillItem currentMedicines = new RefillItem();
            currentMedicines.type = 50;
            currentMedicines.medicinesToRefill = otherMedicines;
            Collections.sort(otherMedicines);
            groupedList.add(currentMedicines);
        }

        return groupedList;
    }

    /**
     * Sorts the caller's list in place, then moves reorderable medicines ahead of the rest while
     * keeping the sorted order inside each part. Example: sorted [A no, B yes, C yes] gives [B, C,
     * A].
     */
    public static List<Medicine> sortMedicine(List<Medicine> medicines) {
        Collections.sort(medicines);
        List<Medicine> availableToReOrder = new ArrayList<>();
        List<Medicine> notAvailableToReOrder = new ArrayList<>();

        for (Medicine medicine : medicines) {
            if (medicine.canReorder()) {
                availableToReOrder.add(medicine);
            } else {
                notAvailableToReOrder.add(medicine);
            }
        }

        availableToReOrder.addAll(notAvailableToReOrder);

        return availableToReOrder;
    }

    /**
     * Keeps only medicines that have an external id and can be requested; the input list is not
     * changed.
     */
    public static List<Medicine> filterGpsoc(List<Medicine> medicines) {
        List<Medicine> filteredList = new ArrayList<>();
        for (Medicine item : medicines) {
            if (item.externalId != null && item.canRequest)
                filteredList.add(item);
        }
        return filteredList;
    }

    /**
     * Resets the dates from today's UTC midnight. A repeat prescription gets a 28-day cycle whose
     * end date is also the reorder timestamp. A one-off gets a 15-day course with no reorder
     * timestamp. The instruction is then rebuilt from generateInformation, so it must run after
     * these fields are set.
     */
    public void updateMedicineType(boolean repeatPrescription, Context context) {
        DateTime currentDateTime = TimeUtils.nowUTC().withTimeAtStartOfDay();

        startDate = currentDateTime;
        repeatCycle = 0;

        if (repeatPrescription) {
            int days = 28;
            endDate = TimeUtils.plusInDays(currentDateTime, days);
            reorderTimestamp = endDate;
            repeatCycle = days;
        } else {
            endDate = TimeUtils.plusInDays(currentDateTime, 15);
            reorderTimestamp = null;
        }

        instruction = (String) generateInformation(context);
    }

    // Every medicine needs an end date more than a week away and a 28, 56 or 84 day cycle
    public static Boolean setUpFirstOrderSchedule(List<Medicine> orderedMedicines, Boolean isFirstOrderPlaced) {
        boolean enableFirstOrderScheduleSetup;
        // The first medicine that fails the end-date or cycle checks ends the loop with false.
        for (Medicine item : orderedMedicines) {
            enableFirstOrderScheduleSetup = item.endDate != null && !item.isAboutToRefill(7)
                    && (item.repeatCycle == 28 || item.repeatCycle == 56 || item.repeatCycle == 84);
            if (!enableFirstOrderScheduleSetup) {
                return false;
            }
        }
        // An empty list never enables the setup, nor does an order that was already placed first.
        return orderedMedicines.size() > 0 && !isFirstOrderPlaced;
    }

}
