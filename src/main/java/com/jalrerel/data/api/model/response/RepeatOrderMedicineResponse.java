/*
 * Describes one medicine line in a repeat order, mapped from JSON keys through Gson annotations
 * and shown through the selection and order-medicine interfaces. The Parcel constructor reads
 * fields in writeToParcel's order, storing the Boolean approved as a three-state byte. medicine,
 * status and the selection flag are not parceled. Equality is keyed on remedyId, falling back to
 * medicineId when neither side has one, and the hash uses remedyId alone to stay consistent with
 * that.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.ui.model.SelectableItem;
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel;
import com.jalrerel.utils.Utils;

import java.util.Objects;

import org.joda.time.DateTime;

public class RepeatOrderMedicineResponse implements SelectableItem, Parcelable, OrderMedicineViewModel {

    public static final Parcelable.Creator<RepeatOrderMedicineResponse> CREATOR = new Parcelable.Creator<RepeatOrderMedicineResponse>() {
        @Override
        public RepeatOrderMedicineResponse createFromParcel(Parcel source) {
            return new RepeatOrderMedicineResponse(source);
        }

        @Override
        public RepeatOrderMedicineResponse[] newArray(int size) {
            return new RepeatOrderMedicineResponse[size];
        }
    };
    /**
     * Not written to the parcel, so it is null on a copy rebuilt from one.
     */
    @Expose
    @SerializedName("medicine")
    public MainMedicine medicine;
    @Expose
    @SerializedName(value = "id")
    public String id;
    /**
     * May be missing; equality then falls back to the medicine id
     */
    @Expose
    @SerializedName("remedy_id")
    public String remedyId;
    /**
     * A Boolean, so that a missing approval stays null; isApproved and approved() treat null
     * differently.
     */
    @Expose
    @SerializedName("approved")
    public Boolean approved;
    @Expose
    @SerializedName("course_quantity")
    public String courseQuantity;
    @Expose
    @SerializedName("dose_discrete")
    public String doseDiscrete;
    /**
     * Either medicine_name or name fills this field, and likewise medicine_type or type for the
     * type below.
     */
    @Expose
    @SerializedName(value = "medicine_name", alternate = {"name"})
    public String medicineName;
    @Expose
    @SerializedName("printed_code")
    public String printedCode;
    @Expose
    @SerializedName("medicine_id")
    public String medicineId;
    @Expose
    @SerializedName(value = "medicine_type", alternate = {"type"})
    public String type;
    @Expose
    @SerializedName("medicine_type_url")
    public String medicineTypeUrl;
    @Expose
    @SerializedName("date_created")
    public DateTime dateCreated;
    @Expose
    @SerializedName("date_modified")
    public DateTime dateModified;
    @Expose
    @SerializedName("price")
    public float price;
    /**
     * Not parceled, so getStatus returns null after a parcel round trip.
     */
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("patient_remedy_id")
    public String patientRemedyId;
    /**
     * UI selection state only: it has no JSON mapping and is not parceled.
     */
    boolean isSelected;

    public RepeatOrderMedicineResponse() {

    }

    /**
     * The read order mirrors writeToParcel: id, then remedyId, then the approval byte, and so on.
     */
    protected RepeatOrderMedicineResponse(Parcel in) {
        this.id = in.readString();
        this.remedyId = in.readString();
        // The byte 0 means null and 1 means true; the 2 written for false, or any other value,
        // reads as false.
        byte tmpApproved = in.readByte();
        this.approved = tmpApproved == 0 ? null : tmpApproved == 1;
        this.courseQuantity = in.readString();
        this.doseDiscrete = in.readString();
        this.medicineName = in.readString();
        this.printedCode = in.readString();
        this.medicineId = in.readString();
        this.type = in.readString();
        this.medicineTypeUrl = in.readString();
        this.dateCreated = Utils.readDateTimeFromParcel(in);
        this.dateModified = Utils.readDateTimeFromParcel(in);
        this.price = in.readFloat();
        this.patientRemedyId = in.readString();
    }

    /**
     * Strict check: null counts as not approved. Compare approved(), which treats null as
     * approved.
     */
    public boolean isApproved() {
        return this.approved != null && this.approved;
    }

    @Override
    public boolean approved() {
        return this.approved != null ? this.approved : true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.remedyId);
        // Encodes null as 0, true as 1 and false as 2.
        dest.writeByte((byte) (approved == null ? 0 : approved ? 1 : 2));
        dest.writeString(this.courseQuantity);
        dest.writeString(this.doseDiscrete);
        dest.writeString(this.medicineName);
        dest.writeString(this.printedCode);
        dest.writeString(this.medicineId);
        dest.writeString(this.type);
        dest.writeString(this.medicineTypeUrl);
        Utils.writeDateToParcelable(dest, dateCreated);
        Utils.writeDateToParcelable(dest, dateModified);
        dest.writeFloat(this.price);
        dest.writeString(patientRemedyId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        RepeatOrderMedicineResponse that = (RepeatOrderMedicineResponse) obj;
        // Once either object has a remedyId, only the remedyIds are compared. Otherwise the
        // medicineIds are compared, and either may be null.
        if (this.remedyId != null || that.remedyId != null) {
            return Objects.equals(this.remedyId, that.remedyId);
        }
        return Objects.equals(this.medicineId, that.medicineId);
    }

    @Override
    public int hashCode() {
        // Uses only remedyId. Every object without one gets the same hash, which stays consistent
        // with the medicineId fallback in equals.
        return Objects.hash(remedyId);
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean b) {
        isSelected = b;
    }

    @Override
    public String getMedicineName() {
        return this.medicineName;
    }

    @Override
    public String getRemedyId() {
        return remedyId;
    }

    @Override
    public String getPatientRemedyId() {
        return patientRemedyId;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getStatus() {
        return this.status;
    }

    @Override
    public float getPrice() {
        return price;
    }
}
