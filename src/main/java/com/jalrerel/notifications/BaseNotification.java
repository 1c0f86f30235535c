/*
 * Holds the common push-notification payload (type, title, message, badge), filled by Gson from
 * the exposed JSON fields and moved between components as a Parcelable. The type string drives
 * routing: each isX predicate compares it with a NotificationType constant, and isLocalConversion
 * groups several reminder kinds. Subclasses extend the Parcel layout by calling super first and
 * appending their own fields, so the four base strings always lead the parcel in a fixed order.
 */
package com.jalrerel.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseNotification implements Parcelable {

    /**
     * Compared against NotificationType constants by every isX method; must be non-null before any
     * of them is called, or equals throws NullPointerException.
     */
    @Expose
    @SerializedName("type")
    String type;

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("message")
    String message;

    /**
     * Kept as a string; only set from JSON, a parcel or the copy constructor.
     */
    @Expose
    @SerializedName("badge")
    String badge;

    public BaseNotification() {
    }

    /**
     * Leaves badge null; used by subclasses that build notifications locally.
     */
    public BaseNotification(String type, String title, String message) {
        this.type = type;
        this.title = title;
        this.message = message;
    }

    /**
     * Reads in the same order writeToParcel writes: type, title, message, badge; changing one side
     * without the other shifts every field.
     */
    protected BaseNotification(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        this.message = in.readString();
        this.badge = in.readString();
    }

    /**
     * Field-by-field copy of all four strings; the copy shares no mutable state, since strings are
     * immutable.
     */
    public BaseNotification(BaseNotification baseNotification) {
        this.type = baseNotification.type;
        this.title = baseNotification.title;
        this.message = baseNotification.message;
        this.badge = baseNotification.badge;
    }

    /**
     * True for the "order" type, not the "reminder" constant.
     */
    public boolean isRepeat() {
        return type.equals(NotificationType.ORDER);
    }

    public boolean isSurgeryNotification() {
        return type.equals(NotificationType.SURGERY);
    }

    public boolean isRenewCycle() {
        return type.equals(NotificationType.RENEW_CYCLE);
    }

    public boolean isAppointment() {
        return type.equals(NotificationType.APPOINTMENT);
    }

    public boolean isMessage() {
        return type.equals(NotificationType.MESSAGE);
    }

    public boolean isService() {
        return type.equals(NotificationType.SERVICE);
    }

    public boolean isOrderSchedule() {
        return type.equals(NotificationType.ORDER_SCHEDULE);
    }

    public boolean isMarketing() {
        return type.equals(NotificationType.MARKETING);
    }

    /**
     * Covers two types: "alarm" and "eodreminder" both count as medicine notifications.
     */
    public boolean isMedicineNotification() {
        return type.equals(NotificationType.ADHERENCE_ALARM) || type.equals(NotificationType.EOD_NOTIFICATION);
    }

    public boolean isAddMedicineReminder() {
        return type.equals(NotificationType.ADD_MEDICINE_REMINDER);
    }

    public boolean isSelectPharmacyReminder() {
        return type.equals(NotificationType.SELECT_PHARMACY_REMINDER);
    }

    public boolean isOrderPrescriptionReminder() {
        return type.equals(NotificationType.ORDER_PRESCRIPTION_REMINDER);
    }

    public boolean isCheckoutReminder() {
        return type.equals(NotificationType.CHECKOUT_REMINDER);
    }

    /**
     * True for the sign-up reminder plus the four reminders tested by the helpers below, five
     * types in all; for example a "basket_checkout_reminder" type returns true through
     * isCheckoutReminder.
     */
    public boolean isLocalConversion() {
        return type.equals(NotificationType.USER_SIGN_UP_REMINDER)
                || isSelectPharmacyReminder()
                || isAddMedicineReminder()
                || isCheckoutReminder()
                || isOrderPrescriptionReminder();
    }

    public static final Creator<BaseNotification> CREATOR = new Creator<BaseNotification>() {
        @Override
        public BaseNotification createFromParcel(Parcel in) {
            return new BaseNotification(in);
        }

        @Override
        public BaseNotification[] newArray(int size) {
            return new BaseNotification[size];
        }
    };

    /**
     * Subclasses call this first and then append their own fields, so this order is the prefix of
     * every subclass parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(badge);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Never returns null: a missing title yields an empty string, unlike getMessage, which may
     * return null.
     */
    public String getTitle() {
        return this.title == null ? "" : this.title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Annotation type used only as a holder of the string constants matched against the type
     * field.
     */
    public @interface NotificationType {
        String ORDER_REMINDER = "reminder";
        String ADHERENCE_ALARM = "alarm";
        String ORDER = "order";
        String ORDER_SCHEDULE = "order_schedules";
        String EOD_NOTIFICATION = "eodreminder";
        String SURGERY = "surgery";
        String SERVICE = "service";
        String RENEW_CYCLE = "renew_cycle";
        String APPOINTMENT = "appointment";
        String MESSAGE = "message";
        String MARKETING = "marketing";
        String ADD_MEDICINE_REMINDER = "add_medicine_reminder";
        String SELECT_PHARMACY_REMINDER = "select_pharmacy_reminder";
        String ORDER_PRESCRIPTION_REMINDER = "order_prescription_reminder";
        String CHECKOUT_REMINDER = "basket_checkout_reminder";
        String USER_SIGN_UP_REMINDER = "user_sign_up_reminder";
    }
}
