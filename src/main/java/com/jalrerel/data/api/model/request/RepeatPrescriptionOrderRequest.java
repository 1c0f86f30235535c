/*
 * Holds a repeat prescription order while it is built and sent. Fields named with @SerializedName
 * map to JSON keys. The whole object, including plain fields such as dependent,
 * controlledMedicines, paymentCard and subTotal, can also be written to a Parcel. addMedicines
 * turns Medicine objects into RepeatOrderMedicineRequest lines and collects the controlled ones
 * alongside. The RepeatOrderViewModel methods let the same object be shown as an order, with the
 * total derived from subTotal plus any paid delivery charge. writeToParcel and the Parcel
 * constructor share one field order, and both must keep it.
 */
package com.jalrerel.data.api.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.Address;
import com.jalrerel.data.api.model.PaidDeliveryRepeat;
import com.jalrerel.data.api.model.response.Collection;
import com.jalrerel.data.api.model.response.CollectionRequest;
import com.jalrerel.data.api.model.response.Delivery;
import com.jalrerel.data.api.model.response.Dependent;
import com.jalrerel.data.api.model.response.MainMedicine;
import com.jalrerel.data.api.model.response.Medicine;
import com.jalrerel.data.api.model.response.Payment;
import com.jalrerel.data.api.model.response.Pharmacy;
import com.jalrerel.data.api.model.response.TimeSlot;
import com.jalrerel.data.payment.PaymentCard;
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel;
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel;
import com.jalrerel.ui.screens.pharmacy.products.Product;
import com.jalrerel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RepeatPrescriptionOrderRequest implements Parcelable, RepeatOrderViewModel {

    /**
     * String constants grouped in an annotation type; its members are implicitly public static
     * final.
     */
    public @interface CollectionBy {
        String PATIENT = "patient";
        String PHARMACY = "pharmacy";
    }

    /**
     * Defaults to true for a new instance. The Parcel constructor replaces this default, and every
     * other default below, with the parcelled value.
     */
    public boolean refreshRequestUpdate = true;

    @Expose
    @SerializedName("previously_ordered")
    public Boolean previouslyOrdered;

    @Expose
    @SerializedName("delivery_option")
    public String deliveryOption;

    /**
     * Null on a new instance until addMedicines or addMedicine replaces it with a fresh list.
     */
    @Expose
    @SerializedName("remedies")
    public List<RepeatOrderMedicineRequest> medicines = null;

    @Expose
    @SerializedName("note")
    public String note;

    @Expose
    @SerializedName("delivery")
    public Delivery delivery;

    @Expose
    @SerializedName("new_end_date")
    public DateTime newEndDate;

    @Expose
    @SerializedName("dependent_id")
    public String dependentId;

    public Dependent dependent;

    /**
     * Filled by addMedicines with the MainMedicine of each line whose Medicine reports a
     * controlled medicine.
     */
    public List<MainMedicine> controlledMedicines;

    @Expose
    @SerializedName("prescription_collection_by")
    public String prescriptionCollectionBy;

    public boolean promptDonation;

    public Pharmacy suggestedPharmacy;

    @Expose
    @SerializedName("payment_method_id")
    public String paymentMethodId;

    public PaymentCard paymentCard;

    @Expose
    @SerializedName("delivery_address")
    @Deprecated
    public Address deliveryAddress;

    public float subTotal;

    @Expose(serialize = false, deserialize = false)
    @SerializedName("paid_delivery")
    public PaidDeliveryRepeat paidDeliveryRequest;

    @Expose
    @SerializedName("delivery_concession")
    public boolean deliveryConcession;

    public boolean isPostalOrder;

    public boolean setUpOrderSchedule = false;

    public boolean otcUpsell = true;

    public boolean payOnCollection;

    @SerializedName("otc")
    public List<Product> products = null;


    @SerializedName("timeslot")
    public TimeSlot timeSlot;

    @Expose
    @SerializedName("order_schedule_id")
    public String orderScheduleId;

    @Expose
    @SerializedName("collection")
    public CollectionRequest collection;

    public RepeatPrescriptionOrderRequest() {
    }

    protected RepeatPrescriptionOrderRequest(Parcel in) {
        // 0 = null, 1 = true, anything else = false
        byte readByte = in.readByte();
        previouslyOrdered = readByte != 0 ? readByte == 1 : null;
        deliveryOption = in.readString();
        // createTypedArrayList returns null when null was written, so a null list survives the
        // round trip.
        medicines = in.createTypedArrayList(RepeatOrderMedicineRequest.CREATOR);
        note = in.readString();
        delivery = in.readParcelable(Delivery.class.getClassLoader());
        // Must stay at the same position as Utils.writeDateToParcelable in writeToParcel.
        newEndDate = Utils.readDateTimeFromParcel(in);
        dependentId = in.readString();
        dependent = in.readParcelable(Dependent.class.getClassLoader());
        controlledMedicines = in.createTypedArrayList(MainMedicine.CREATOR);
        prescriptionCollectionBy = in.readString();
        // promptDonation and refreshRequestUpdate are stored as ints, while the other booleans are
        // stored as single bytes; each read width must match its write.
        promptDonation = in.readInt() == 1;
        suggestedPharmacy = in.readParcelable(Pharmacy.class.getClassLoader());
        paymentMethodId = in.readString();
        paymentCard = in.readParcelable(PaymentCard.class.getClassLoader());
        subTotal = in.readFloat();
        paidDeliveryRequest = in.readParcelable(PaidDeliveryRepeat.class.getClassLoader());
        deliveryConcession = in.readByte() == 1;
        isPostalOrder = in.readByte() == 1;
        otcUpsell = in.readByte() == 1;
        payOnCollection = in.readByte() == 1;
        products = in.createTypedArrayList(Product.CREATOR);
        timeSlot = in.readParcelable(TimeSlot.class.getClassLoader());
        refreshRequestUpdate = in.readInt() == 1;
        orderScheduleId = in.readString();
        setUpOrderSchedule = in.readByte() == 1;
        collection = in.readParcelable(Collection.class.getClassLoader());
    }

    public static final Creator<RepeatPrescriptionOrderRequest> CREATOR = new Creator<RepeatPrescriptionOrderRequest>() {
        @Override
        public RepeatPrescriptionOrderRequest createFromParcel(Parcel in) {
            return new RepeatPrescriptionOrderRequest(in);
        }

        @Override
        public RepeatPrescriptionOrderRequest[] newArray(int size) {
            return new RepeatPrescriptionOrderRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three-state encoding for the boxed Boolean: null writes 0, true writes 1 and false
        // writes 2, which the constructor maps back.
        dest.writeByte((byte) (previouslyOrdered == null ? 0 : previouslyOrdered ? 1 : 2));
        dest.writeString(deliveryOption);
        // The write order must match the Parcel constructor field for field; a field inserted in
        // only one of them shifts every later read.
        dest.writeTypedList(medicines);
        dest.writeString(note);
        dest.writeParcelable(delivery, flags);
        Utils.writeDateToParcelable(dest, newEndDate);
        dest.writeString(dependentId);
        dest.writeParcelable(dependent, flags);
        dest.writeTypedList(controlledMedicines);
        dest.writeString(prescriptionCollectionBy);
        dest.writeInt(promptDonation ? 1 : 0);
        dest.writeParcelable(suggestedPharmacy, flags);
        dest.writeString(paymentMethodId);
        dest.writeParcelable(paymentCard, flags);
        dest.writeFloat(subTotal);
        dest.writeParcelable(paidDeliveryRequest, flags);
        dest.writeByte((byte) (deliveryConcession ? 1 : 0));
        dest.writeByte((byte) (isPostalOrder ? 1 : 0));
        dest.writeByte((byte) (otcUpsell ? 1 : 0));
        dest.writeByte((byte) (payOnCollection ? 1 : 0));
        dest.writeTypedList(products);
        dest.writeParcelable(timeSlot, flags);
        dest.writeInt(refreshRequestUpdate ? 1 : 0);
        dest.writeString(orderScheduleId);
        dest.writeByte((byte) (setUpOrderSchedule ? 1 : 0));
        dest.writeParcelable(collection, flags);
    }

    public boolean hasControlledMedicine() {
        return !Utils.isEmpty(controlledMedicines);
    }

    /**
     * Replaces both medicines and controlledMedicines rather than appending to them, so calling it
     * twice keeps only the second batch. The argument must be non-null. An empty list leaves both
     * lists empty, which makes hasRepeat false.
     */
    public void addMedicines(List<Medicine> medicines) {
        this.medicines = new ArrayList<>();
        controlledMedicines = new ArrayList<>();

        for (Medicine medicine : medicines) {
            this.medicines.add(RepeatOrderMedicineRequest.newMedicine(medicine));
            if (medicine.hasControlledMedicine()) {
                controlledMedicines.add(medicine.medicine);
            }
        }
    }

    /**
     * Wraps the one medicine in a list, so it also replaces any medicines already added instead of
     * adding to them.
     */
    public void addMedicine(Medicine medicine) {
        List<Medicine> medicines = new ArrayList<>();
        medicines.add(medicine);
        addMedicines(medicines);
    }

    @Override
    public int getItemType() {
        return 28;
    }

    /**
     * Returns a new list on each call. Copying the element references lets the
     * RepeatOrderMedicineRequest list be handed out as OrderMedicineViewModel, and changes to the
     * returned list do not reach medicines. A null medicines gives an empty list.
     */
    @Override
    public List<OrderMedicineViewModel> getRemedies() {
        if (medicines == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(medicines);
        }
    }

    @Override
    public List<Product> getProducts() {
        return products;
    }

    @Override
    public Payment getPayment() {
        return null;
    }

    @Override
    public boolean hasPayment() {
        return false;
    }

    @Override
    public boolean paymentRejected() {
        return false;
    }

    @Override
    public boolean hasPaidDelivery() {
        return false;
    }

    @Override
    public float getSubTotal() {
        return subTotal;
    }

    @Override
    public String getPaymentMethod() {
        return null;
    }

    /**
     * Example: a subTotal of 12.5 with a paidDeliveryRequest.deliveryCharge() of 3.0 gives 15.5.
     * With no paidDeliveryRequest the charge is 0, and the total equals subTotal.
     */
    @Override
    public float getTotalPrice() {
        return getSubTotal() + getDeliveryCharge();
    }

    @Override
    public float getDeliveryCharge() {
        return paidDeliveryRequest != null ? paidDeliveryRequest.deliveryCharge() : 0;
    }

    /**
     * Case-insensitive: "Local" or "POSTAL" count, while any other value, or null, does not.
     */
    @Override
    public boolean isDeliveryOrder() {
        return deliveryOption != null && (deliveryOption.equalsIgnoreCase("local") || deliveryOption.equalsIgnoreCase("postal"));
    }

    @Override
    public String repeatId() {
        return null;
    }

    /**
     * Replaces any existing paidDeliveryRequest with a new one for this charge.
     */
    public void setDeliveryCharge(float deliveryCharge) {
        this.paidDeliveryRequest = new PaidDeliveryRepeat(deliveryCharge);
    }

    /**
     * Never returns null: an absent delivery or an absent note gives an empty string.
     */
    public String getDeliveryNote() {
        return delivery != null && delivery.getDeliveryNote() != null ? delivery.getDeliveryNote() : "";
    }

    /**
     * The exact complement of hasRepeat; both decide through Utils.isEmpty on medicines.
     */
    public boolean isOTCOnly() {
        return Utils.isEmpty(medicines);
    }

    public boolean hasOTC() {
        return !Utils.isEmpty(products);
    }

    public boolean hasRepeatAndOTC() {
        return hasRepeat() && hasOTC();
    }

    public boolean hasRepeat() {
        return !Utils.isEmpty(medicines);
    }

    /**
     * Requires an exact, case-sensitive match on "collect", unlike the case-insensitive checks in
     * isDeliveryOrder.
     */
    public boolean isCollectionOrder() {
        return deliveryOption != null && deliveryOption.equals("collect");
    }

}
