/*
 * Models a medicine order as parsed by Gson from the order API and passes it between Android
 * components as a Parcelable. Most behaviour is derived from the status string, compared
 * case-insensitively, and from the optional repeat, delivery, payment and pharmacy parts. The
 * predicates build on each other: orderProgress and orderStatusText combine the order status with
 * the GP status held on the repeat, and the display helpers turn these checks into drawable and
 * string resource ids. The parcel constructor must read fields in the same order writeToParcel
 * writes them.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.R;
import com.jalrerel.data.api.model.RepeatOrderAction;
import com.jalrerel.extensions.DateExtensionsKt;
import com.jalrerel.ui.model.Item;
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel;
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel;
import com.jalrerel.ui.screens.orders.details.OrderSLA;
import com.jalrerel.ui.screens.pharmacy.products.Product;
import com.jalrerel.utils.TimeUtils;
import com.jalrerel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class Order implements Parcelable, Item, RepeatOrderViewModel {
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @SerializedName("_id")
    @Expose
    public String orderId;

    @SerializedName("patient_id")
    @Expose
    public String patientId;

    @SerializedName("pharmacy_id")
    @Expose
    public String pharmacyId;

    /**
     * Starting value for orders made with the no-argument constructor; a null status makes every
     * status predicate false, because isStatus checks for null first.
     */
    @Expose
    @SerializedName("status")
    public String status = "requested";

    @Expose
    @SerializedName("date_created")
    public DateTime dateCreated;

    @Expose
    @SerializedName("timestamp")
    public DateTime timestamp;

    @Expose
    @SerializedName("payment")
    public Payment payment;

    @Expose
    @SerializedName("actions")
    public List<RepeatOrderAction> actions = new ArrayList<>();

    @Expose
    @SerializedName("pharmacy")
    public PharmacyBase pharmacy;

    @Expose
    @SerializedName("delivery")
    public Delivery delivery;

    @Expose
    @SerializedName("otc")
    public List<Product> otcProducts;

    @Expose
    @SerializedName("repeat")
    public Repeat repeat;

    @Expose
    @SerializedName("flagged")
    public FlaggedReason flagged;

    @Expose
    @SerializedName("decline_reason")
    public DeclinedReason declinedReason;

    @Expose
    @SerializedName("delivery_eligible")
    public boolean deliveryEligible;

    @Expose
    @SerializedName("repeat_id")
    public String repeatId;

    /**
     * Accepts either the "collect" or the "collect_removed" key; a non-null collection stops
     * deliveryEligible() from returning true.
     */
    @Expose
    @SerializedName(value = "collect", alternate = "collect_removed")
    public Collection collection;

    @Expose
    @SerializedName("sla")
    public OrderSLA sla;

    @Expose
    @SerializedName("rating")
    public Float rating;

    /**
     * Never written to or read from the parcel, so a copy rebuilt from a parcel gets the
     * initializer value true again.
     */
    public Boolean slaEnabled =  true;

    @Override
    public int getItemType() {
        // Constant item type 28 that marks orders among Item implementations.
        return 28;
    }

    /**
     * Only repeat orders can be late. A requested repeat with a creation date is late once the
     * current local time is more than 48 hours past it, e.g. created Monday 09:00, late after
     * Wednesday 09:00. Any other repeat that is not ready, declined or done defers to the SLA's
     * expired flag, and without an SLA it is not late.
     */
    public boolean isRunningLate() {
        if (hasRepeats()) {
            if (isRequested() && dateCreated != null) {
                return DateExtensionsKt.asLocal(DateTime.now()).isAfter(dateCreated.plusHours(48));
            } else if (!isReady() && !isHistory() && sla !=null ) {
                return sla.getExpired();
            }

        }
        return false;
    }

    /**
     * Empty string unless the repeat, its surgery and the surgery name are all present.
     */
    public String getSurgeryName() {
        if (hasRepeats() && repeat.surgery != null && repeat.surgery.getSurgeryName() != null) {
            return repeat.surgery.getSurgeryName();
        }
        return "";
    }

    public String getPharmacyName() {
        return (pharmacy != null && pharmacy.getPharmacyName() != null) ? pharmacy.getPharmacyName() : "";
    }

    /**
     * Reads in the exact order writeToParcel writes. sla, rating and collection are read last
     * inside a try, so if one of them throws, the error is printed and that field and any after it
     * stay null.
     */
    public Order(Parcel in) {
        orderId = in.readString();
        patientId = in.readString();
        pharmacyId = in.readString();
        status = in.readString();
        dateCreated = Utils.readDateTimeFromParcel(in);
        timestamp = Utils.readDateTimeFromParcel(in);
        payment = in.readParcelable(Payment.class.getClassLoader());
        actions = in.createTypedArrayList(RepeatOrderAction.CREATOR);
        pharmacy = in.readParcelable(PharmacyBase.class.getClassLoader());
        delivery = in.readParcelable(Delivery.class.getClassLoader());
        otcProducts = in.createTypedArrayList(Product.CREATOR);
        repeat = in.readParcelable(Repeat.class.getClassLoader());
        flagged = in.readParcelable(FlaggedReason.class.getClassLoader());
        declinedReason = in.readParcelable(DeclinedReason.class.getClassLoader());
        // A single byte holds the boolean; any non-zero value reads as true.
        deliveryEligible = in.readByte() != 0;
        try {
            sla = in.readParcelable(OrderSLA.class.getClassLoader());
            rating = (Float) in.readValue(Float.class.getClassLoader());
            collection = in.readParcelable(Collection.class.getClassLoader());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public Order() {
    }

    /**
     * The field order here defines the parcel layout. OrderResponse appends its own fields after
     * this, so any change must be mirrored in this class's parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(patientId);
        dest.writeString(pharmacyId);
        dest.writeString(status);
        Utils.writeDateToParcelable(dest, dateCreated);
        Utils.writeDateToParcelable(dest, timestamp);
        dest.writeParcelable(payment, 0);
        dest.writeTypedList(actions);
        dest.writeParcelable(pharmacy, 0);
        dest.writeParcelable(delivery, 0);
        dest.writeTypedList(otcProducts);
        dest.writeParcelable(repeat, 0);
        dest.writeParcelable(flagged, 0);
        dest.writeParcelable(declinedReason, 0);
        dest.writeByte((byte) (deliveryEligible ? 1 : 0));
        dest.writeParcelable(sla, 0);
        // writeValue keeps a null rating as null across the round trip, matching readValue in the
        // constructor.
        dest.writeValue(rating);
        dest.writeParcelable(collection, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isDeclined() {
        return isStatus(Status.DECLINED);
    }

    /**
     * Declined and done orders count as history; isRunningLate and chatVisibility both exclude
     * them.
     */
    public boolean isHistory() {
        return isDeclined() || isDone();
    }

    public boolean isDone() {
        return isStatus(Status.DONE);
    }

    public boolean isRequested() {
        return isStatus(Status.REQUESTED);
    }

    public boolean isProcessing() {
        return isStatus(Status.PROCESSING);
    }

    public boolean isNew(){ return isStatus(Status.NEW); }

    public boolean isAccepted(){ return isStatus(Status.ACCEPTED); }

    public boolean isReady() {
        return isStatus(Status.READY);
    }

    /**
     * Case-insensitive match against one of the Status constants, so "READY" and "ready" are
     * treated alike.
     */
    private boolean isStatus(@Status String orderStatus) {
        return status != null && status.equalsIgnoreCase(orderStatus);
    }

    /**
     * Checks run in priority order: declined first, then ready, split by delivery or collection.
     * Done and processing share one icon, and every other status, including new or accepted, falls
     * back to the requested icon.
     */
    public int statusIcon() {
        if (isDeclined())
            return R.drawable.ic_declined;
        if (isReady()) {
            if (isDeliveryOrder())
                return R.drawable.ic_truck_delivery_ready;
            else
                return R.drawable.ic_running_ready;
        }
        if (isDone())
            return R.drawable.ic_processing;
        if (isProcessing())
            return R.drawable.ic_processing;
        else
            return R.drawable.ic_requested;
    }

    public int orderTypeIcon() {
        if (isDeliveryOrder()) {
            return R.drawable.ic_order_delivery;
        } else {
            return R.drawable.ic_order_collection;
        }
    }

    public int orderTypeName() {
        return isDeliveryOrder() ? R.string.delivery : R.string.collection;
    }

    /**
     * String values of the order status that the predicates compare against; also used as the
     * annotation on isStatus' parameter.
     */
    public @interface Status {
        String REQUESTED = "requested";
        String PROCESSING = "processing";
        String READY = "ready";
        String DONE = "done";
        String DECLINED = "declined";
        String DELIVERED = "delivered";
        String ACCEPTED = "accepted";
        String NEW = "new";
    }

    public @interface DeliveryOption {
        String LOCAL = "local";
        String COLLECT = "collect";
        String POSTAL = "postal";
    }

    /**
     * Local and postal options both count as delivery. Collect, any other value, or a missing
     * delivery or option counts as collection.
     */
    @Override
    public boolean isDeliveryOrder() {
        return delivery != null
                && delivery.getDeliveryOption() != null
                && (delivery.getDeliveryOption().equalsIgnoreCase(DeliveryOption.LOCAL)
                || delivery.getDeliveryOption().equalsIgnoreCase(DeliveryOption.POSTAL));
    }

    public boolean isPostalOrder() {
        return delivery != null
                && delivery.getDeliveryOption() != null
                && delivery.getDeliveryOption().equalsIgnoreCase(DeliveryOption.POSTAL);
    }


    /**
     * A declined order reads as cancelled when an action by the order's own patient id is
     * requested_to_declined, and as declined otherwise; every non-declined order reads as
     * completed.
     */
    public int orderHistoryStatus() {
        boolean isCancelled;
        if (isDeclined()) {
            isCancelled = isCancelledByMe(patientId);
            return isCancelled ? R.string.cancelled : R.string.declined;
        } else {
            return R.string.completed;
        }
    }

    /**
     * Requested without a GP status gives 25, and processing with no GP status or with a GP status
     * of delivered or declined gives 50. Processing with GP accepted gives 75 and ready gives 100.
     * Everything else, including a requested order that already has a GP status, falls back to 25.
     */
    public int orderProgress() {
        if (isRequested() && !hasGpStatus()) {
            return 25;
        } else if (isProcessing() && (!hasGpStatus() || isGpStatusDelivered() || isGpStatusDeclined())) {
            return 50;
        } else if (isProcessing() && isGpStatusAccepted()) {
            return 75;
        } else if (isReady()) {
            return 100;
        }
        return 25;
    }

    public boolean isGpStatusAccepted() {
        return isGpStatus("accepted");
    }

    public boolean isGpStatusDelivered() {
        return isGpStatus("delivered");
    }

    public boolean isGpStatusDeclined() {
        return isGpStatus("declined");
    }

    private boolean isGpStatusAcceptedDelivered() {
        return isGpStatusAccepted() || isGpStatusDelivered();
    }

    /**
     * The GP status sits on the repeat, and hasGpStatus guarantees that both repeat and gpStatus
     * are non-null before the comparison.
     */
    private boolean isGpStatus(String orderStatus) {
        return hasGpStatus() && repeat.gpStatus.equalsIgnoreCase(orderStatus);
    }

    /**
     * Base of every GP status check: false without a repeat or when its gpStatus is null.
     */
    boolean hasGpStatus() {
        return hasRepeats() && repeat.gpStatus != null;
    }

    /**
     * Picks a string resource using the same status and GP-status split as orderProgress. A
     * requested order that already has a GP status falls through every branch to the last line.
     * Partially approved is shown when only some remedies have a status, e.g. 1 of 3, or when a
     * GP-accepted order has a rejected remedy. A ready order that is not trackable shows the
     * approval text instead of ready for delivery or collection.
     */
    public int orderStatusText() {
        if (isRequested()) {
            if (!hasGpStatus()) {
                return R.string.order_placed;
            }
        }
        if (isProcessing() && (!hasGpStatus() || isGpStatusDelivered() || isGpStatusDeclined())) {
            if (isOTCOnly())
                return R.string.processing_order;
            else {
                return hasReadyToCollectItems() ? R.string.partially_approved : R.string.sent_to_gp;
            }
        }
        if (isProcessing() && isGpStatusAccepted()) {
                return ( hasRejectedItems() || hasReadyToCollectItems()) ? R.string.partially_approved : (isOTCOnly() ? R.string.order_approved : R.string.gp_approved);

        }
        if (isReady()) {
            if (!isTrackAble()) {
                return isOTCOnly() ? R.string.order_approved :R.string.gp_approved;
            }
            return isDeliveryOrder() ? R.string.ready_for_delivery : R.string.ready_for_collection;
        }
        return isOTCOnly() ? R.string.order_placed : R.string.order_received;
    }

    /*
     * Checks if order has only OTC Products
     * */
    public boolean isOTCOnly() {
        // Tests only the repeat remedies, not otcProducts: an order without a repeat, or with an
        // empty remedy list, counts as OTC only.
        return Utils.isEmpty(getRemedies());
    }

    /*
     * Checks if Order is OTC only and has Collection option
     * */
    public boolean isOTCCollectionOnly() {
        return isOTCOnly() && !isDeliveryOrder();
    }

    /**
     * Empty string when the delivery or its address is missing; the text itself comes from the
     * address type.
     */
    public String deliveryAddress() {
        return (delivery != null && delivery.getDeliveryAddress() != null) ? delivery.getDeliveryAddress().addressAsString() : "";
    }

    public String pharmacyAddress() {
        return (pharmacy != null && pharmacy.getPharmacyAddress() != null) ? pharmacy.getPharmacyAddress().toAddressString() : "";
    }

    /**
     * Returns false for a null or empty action list; otherwise it looks for a
     * requested_to_declined action authored by the given id.
     */
    public boolean isCancelledByMe(String currentUserId) {
        if (!Utils.isEmpty(actions)) {
            for (RepeatOrderAction repeatOrderAction : actions) {
                if (repeatOrderAction.action != null && repeatOrderAction.action.equals("requested_to_declined") &&
                        repeatOrderAction.authorId.equals(currentUserId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Controlled collection depends on the repeat's prescriptionCollectionBy, compared
     * case-insensitively with "pharmacy" or "patient"; any other value makes both checks below
     * false.
     */
    public boolean hasControlledOption() {
        return hasRepeats() && repeat.prescriptionCollectionBy != null;
    }

    public boolean isCollectionByPharmacy() {
        return hasControlledOption() && repeat.prescriptionCollectionBy.equalsIgnoreCase("pharmacy");
    }

    public boolean isCollectionByUser() {
        return hasControlledOption() && repeat.prescriptionCollectionBy.equalsIgnoreCase("patient");
    }

    public boolean isPODOrder() {
        return hasRepeats() && repeat.pod != null;
    }

    /**
     * Uses only the repeat's own pod, while getPod below also falls back to the surgery's pod.
     */
    public String podTelephone() {
        if (isPODOrder()) {
            return repeat.pod.telephone;
        } else {
            return "";
        }
    }

    /**
     * Returns null rather than an empty string when the payment, its method or the method name is
     * missing.
     */
    @Override
    public String getPaymentMethod() {
        return payment != null && payment.getPaymentMethod() != null && payment.getPaymentMethod().getName() != null
                ? payment.getPaymentMethod().getName() : null;
    }

    @Override
    public boolean hasPayment() {
        return getPayment() != null;
    }

    public boolean isPaid() {
        return hasPayment() && payment.isSuccess();
    }

    public String paymentStatus() {
        return hasPaymentStatus() ? payment.getStatus() : null;
    }

    public boolean hasPaymentStatus() {
        return hasPayment() && payment.hasStatus();
    }

    /**
     * Unlike the other payment helpers it does not check hasPayment, so payment must be non-null
     * when it is called.
     */
    @Override
    public boolean paymentRejected() {
        return payment.rejected();
    }

    public boolean isFlagged() {
        return flagged != null;
    }

    public boolean hasDeclinedReason() {
        return declinedReason != null;
    }

    public String flaggedReason() {
        return isFlagged() ? flagged.getReason() : null;
    }

    public String declinedReason() {
        return hasDeclinedReason() ? declinedReason.getReason() : null;
    }

    public boolean hasRepeats() {
        return repeat != null;
    }

    public boolean hasOTC() {
        return otcProducts != null;
    }

    @Override
    public List<Product> getProducts() {
        return otcProducts;
    }


    /**
     * Active needs a premium or free pharmacy and passive needs a passive one; both also require a
     * POD order.
     */
    public boolean isActivePharmacyPODOrder() {
        return pharmacy != null && (pharmacy.isPremium() || pharmacy.isFree()) && isPODOrder();
    }

    public boolean isPassivePharmacyPODOrder() {
        return pharmacy != null && pharmacy.isPassive() && isPODOrder();
    }


    /**
     * Stops at the first non-null remedy that is not approved; null entries are skipped, and a
     * missing or empty remedy list gives false.
     */
    public boolean hasRejectedItems() {
        boolean isRejected = false;
        if (hasRepeats() && !Utils.isEmpty(repeat.remedies)) {
            for (RepeatOrderMedicineResponse remedy : repeat.remedies) {
                if (remedy != null && !remedy.isApproved()) {
                    isRejected = true;
                    break;
                }
            }
        }
        return isRejected;

    }

    /**
     * Counts non-null remedies with any status and is true only for a partial count: with 3
     * remedies, 1 or 2 with a status give true, while 0 or 3 give false.
     */
    public boolean hasReadyToCollectItems() {
        boolean hasReady = false;
        int approved = 0;
        if (hasRepeats() && !Utils.isEmpty(repeat.remedies)) {
            for (RepeatOrderMedicineResponse remedy : repeat.remedies) {
                if (remedy != null && remedy.getStatus() != null) {
                    approved++;
                }
            }
            if (approved > 0 && approved != repeat.remedies.size()) {
                hasReady = true;
            }
        }
        return hasReady;

    }


    /**
     * An unset rating reads as 0; shouldPromptFeedback uses the null field itself to tell that no
     * rating was given.
     */
    public float getRating() {
        return this.rating != null ? this.rating : 0.0f;
    }


    /**
     * Skips null entries and returns 0 when there is no repeat or no remedies.
     */
    public int approvedItems() {
        int count = 0;
        if (hasRepeats() && !Utils.isEmpty(repeat.remedies)) {
            for (RepeatOrderMedicineResponse remedy : repeat.remedies) {
                if (remedy != null && remedy.isApproved()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * && binds tighter than ||, so this is true when a pharmacy exists and is either not passive
     * or free, or, regardless of the pharmacy, when a POD order has a surgery that is not active.
     */
    public boolean isTrackAble() {
        return pharmacy != null && (!pharmacy.isPassive() || pharmacy.isFree()) || ((isPODOrder() && repeat.surgery != null && !repeat.surgery.isActive()));
    }

    /**
     * Without a creation date the grace period counts as over; otherwise it ends three days after
     * creation in UTC, e.g. created Monday 10:00, over after Thursday 10:00.
     */
    public boolean isGracePeriodOver() {
        return dateCreated == null || TimeUtils.nowUTC().isAfter(new DateTime(dateCreated).plusDays(3));
    }

    /**
     * Requires a non-null repeat; a null notesGraceTime counts as over.
     */
    public boolean isNotesGracePeriodOver() {
        return repeat.notesGraceTime == null || TimeUtils.nowUTC().isAfter(new DateTime(repeat.notesGraceTime));
    }

    /**
     * Returns a new list typed as the view-model interface, so adding or removing entries leaves
     * repeat.remedies untouched; without a repeat or remedies it returns an empty list.
     */
    @Override
    public List<OrderMedicineViewModel> getRemedies() {
        if (repeat != null && repeat.remedies != null) {
            return new ArrayList<>(repeat.remedies);
        }
        return new ArrayList<>();
    }

    @Override
    public float getTotalPrice() {
        return payment != null ? payment.getTotal() : 0f;
    }

    @Override
    public float getSubTotal() {
        return payment != null ? payment.getSubTotal() : 0f;
    }

    /**
     * @return the delivery charges for order
     */
    @Override
    public float getDeliveryCharge() {
        // Needs both a delivery and a payment: a payment alone gives 0 even if it holds a delivery
        // total. hasPaidDelivery and shouldPromptDeliveryTimeSlot both rely on this value.
        return delivery != null && payment != null ? payment.getDeliveryTotal() : 0f;
    }

    /**
     * Prompt for time slot selection Case:
     * 1. Order is not a postal order
     * 2. Order is delivery order
     * 3. Order status is ready
     * 4. Order has a delivery charge
     * 5. Order has no Delivery Time Slots yet
     */
    public boolean shouldPromptDeliveryTimeSlot() {
        return !isPostalOrder() &&  isDeliveryOrder() && isReady()
                && getDeliveryCharge() > 0f && !hasDeliveryTimeSlots();
    }

    public String getEstimatedDelivery() {
        return delivery != null && delivery.getTimeSlot() != null ? delivery.getTimeSlot().getEstimatedDelivery() : "";
    }

    /**
     * Prefers the repeat's own pod and falls back to the surgery's pod; null without a repeat or
     * when neither has one.
     */
    public Pod getPod() {
        if (hasRepeats()) {
            return repeat.pod == null ? (repeat.surgery != null ? repeat.surgery.getPod() : null) : repeat.pod;
        } else {
            return null;
        }
    }

    /**
     * Returns orderId, not the repeatId field.
     */
    @Override
    public String repeatId() {
        return orderId;
    }

    @Override
    public boolean hasPaidDelivery() {
        return getDeliveryCharge() > 0f;
    }

    @Override
    public Payment getPayment() {
        return payment;
    }


    public boolean hasDeliveryTimeSlots() {
        return delivery != null && delivery.getTimeSlot() != null && delivery.getTimeSlot().hasTimeSlots();
    }

    /**
     * Only unrated ready or done orders qualify. With delivery time slots it waits until 30
     * minutes after the slot ends, e.g. a slot ending 14:00 qualifies after 14:30. Otherwise it
     * waits 24 hours after timestamp, and a null timestamp never qualifies.
     */
    public boolean shouldPromptFeedback(){
        return  rating == null &&
                (isReady() || isDone()) &&
                (hasDeliveryTimeSlots() ? delivery.getTimeSlot().getEndTime().plusMinutes(30).isBefore(TimeUtils.nowUTC())
                : timestamp != null && timestamp.plusHours(24).isBefore(TimeUtils.nowUTC()));

    }

    /**
     * True only for ready, non-delivery orders that the server flagged deliveryEligible and that
     * have no collection record.
     */
    public boolean deliveryEligible(){
        return isReady() && !isDeliveryOrder() && deliveryEligible && collection == null;
    }

    public boolean isDependentOrder() {
        return hasRepeats() && (repeat.dependentId != null || repeat.dependent != null);
    }

    public boolean chatVisibility(){
        return  !isOTCOnly() && !isHistory();
    }

    /**
     * Requested orders can be cancelled. New orders can be cancelled only when the otc list is
     * null, because hasOTC tests whether the list exists, not whether it has items.
     */
    public boolean canBeCancelled(){
        return  (isRequested() || (isNew() && !hasOTC()));
    }
}
