/*
 * Represents one medicine line of a repeat order, used in three ways: as a Gson-mapped element of
 * an order's remedies list, as a Parcelable, and as an OrderMedicineViewModel row that can be
 * sorted by end date and selected. Instances come from a Medicine through the constructor or
 * newMedicine. They also come from a RepeatOrderMedicineResponse through newResponseMedicine, or
 * from a Parcel through CREATOR.
 */
package com.jalrerel.data.api.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.response.Medicine;
import com.jalrerel.data.api.model.response.RepeatOrderMedicineResponse;
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel;
import com.jalrerel.utils.FormatUtils;
import com.jalrerel.utils.Utils;

import org.joda.time.DateTime;

public class RepeatOrderMedicineRequest implements Parcelable, Comparable<RepeatOrderMedicineRequest>, OrderMedicineViewModel {

    @Expose
    @SerializedName("dose_discrete")
    public String doseDiscrete;

    @Expose
    @SerializedName("course_quantity")
    public Integer courseQuantity;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("medicine_name")
    public String medicineName;

    @Expose
    @SerializedName("remedy_id")
    public String remedyId;

    @Expose
    @SerializedName("medicine_type")
    public String type;

    @Expose
    @SerializedName("medicine_id")
    public String medicineId;

    /**
     * Has no Gson annotations; it is parcelled and it drives compareTo.
     */
    public DateTime endDate;

    @Expose
    @SerializedName("price")
    public float price;

    /**
     * Not written to the Parcel, so an unparcelled copy starts unselected.
     */
    private boolean selected;

    public RepeatOrderMedicineRequest() {
    }

    /**
     * Both id and remedyId take medicine.remedyId. courseQuantity is parsed from the medicine's
     * course quantity text, and doseDiscrete takes getMedicineType().
     */
    public RepeatOrderMedicineRequest(Medicine medicine) {
        this.id = medicine.remedyId;
        this.medicineName = medicine.medicineName;
        this.courseQuantity = FormatUtils.parseInt(medicine.courseQuantity);
        this.doseDiscrete = medicine.getMedicineType();
        this.remedyId = medicine.remedyId;
        this.type = medicine.type;
        this.medicineId = medicine.medicineId;
        this.endDate = medicine.endDate;
        this.price = medicine.price;
    }

    /**
     * Copies only the name, remedy id, type, medicine id and price; id, courseQuantity,
     * doseDiscrete and endDate stay null.
     */
    public static RepeatOrderMedicineRequest newResponseMedicine(RepeatOrderMedicineResponse repeatOrderMedicineResponse) {
        RepeatOrderMedicineRequest medicineRequest = new RepeatOrderMedicineRequest();
        medicineRequest.medicineName = repeatOrderMedicineResponse.medicineName;
        medicineRequest.remedyId = repeatOrderMedicineResponse.remedyId;
        medicineRequest.type = repeatOrderMedicineResponse.type;
        medicineRequest.medicineId = repeatOrderMedicineResponse.medicineId;
        medicineRequest.price = repeatOrderMedicineResponse.price;
        return medicineRequest;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one must be
     * mirrored in the other.
     */
    protected RepeatOrderMedicineRequest(Parcel in) {
        id = in.readString();
        remedyId = in.readString();
        medicineName = in.readString();
        // A leading byte says whether an int follows: 0 means null, and any other value means the
        // int is read next.
        if (in.readByte() == 0) {
            courseQuantity = null;
        } else {
            courseQuantity = in.readInt();
        }
        doseDiscrete = in.readString();
        type = in.readString();
        medicineId = in.readString();
        // Reads back what Utils.writeDateToParcelable wrote at this same position.
        endDate = Utils.readDateTimeFromParcel(in);
        price = in.readFloat();
    }

    public static final Creator<RepeatOrderMedicineRequest> CREATOR = new Creator<RepeatOrderMedicineRequest>() {
        @Override
        public RepeatOrderMedicineRequest createFromParcel(Parcel in) {
            return new RepeatOrderMedicineRequest(in);
        }

        @Override
        public RepeatOrderMedicineRequest[] newArray(int size) {
            return new RepeatOrderMedicineRequest[size];
        }
    };

    public static RepeatOrderMedicineRequest newMedicine(Medicine medicine) {
        return new RepeatOrderMedicineRequest(medicine);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(remedyId);
        dest.writeString(medicineName);
        // Example: a null quantity writes only byte 0, while a quantity of 5 writes byte 1 and
        // then int 5.
        if (courseQuantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(courseQuantity);
        }
        dest.writeString(doseDiscrete);
        dest.writeString(type);
        dest.writeString(medicineId);
        Utils.writeDateToParcelable(dest, endDate);
        dest.writeFloat(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(RepeatOrderMedicineRequest medicine) {
        try {
            return endDate.compareTo(medicine.endDate);
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
            return -1;
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public float getPrice() {
        return price;
    }

    @Override
    public String getMedicineName() {
        return medicineName;
    }

    @Override
    public String getRemedyId() {
        return remedyId;
    }

    /**
     * Returns remedyId, the same value that getRemedyId returns.
     */
    @Override
    public String getPatientRemedyId() {
        return remedyId;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Always null for a request line.
     */
    @Override
    public String getStatus() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Always true for a request line.
     */
    @Override
    public boolean approved() {
        return true;
    }
}
