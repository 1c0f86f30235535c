/*
 * Holds a user's server-side preferences: delivery addresses, preferred pharmacy and surgery,
 * exemption data, notification settings and payment identifiers. The data is parsed by Gson and
 * moved between components as a Parcelable. The Parcel constructor and writeToParcel must list
 * fields in the same order. emailNotifications, manuallyPreferredSurgery and reorderTimestamp are
 * not in the parcel, so a rebuilt copy has them null. The pharmacy and surgery setters keep the
 * plain id fields in step with their objects, and helper checks report whether a pharmacy, a
 * surgery, a shared dispensary or an expired exemption is present.
 */
package com.jalrerel.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.response.GPSurgery;
import com.jalrerel.data.api.model.response.Pharmacy;

import java.util.List;

import org.joda.time.DateTime;

public class UserPreferences implements Parcelable{

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("day_end")
    @Expose
    public Integer dayEnd;

    @SerializedName("day_start")
    @Expose
    public Integer dayStart;

    @SerializedName("delivery_address")
    @Expose
    public Address deliveryAddress;

    @SerializedName("email_notifications")
    @Expose
    public Object emailNotifications;

    @SerializedName("exemption_status")
    @Expose
    public String exemptionStatus;

    @SerializedName("manually_preferred_surgery")
    @Expose
    public Object manuallyPreferredSurgery;

    @SerializedName("preferred_pharmacy")
    @Expose
    public Pharmacy preferredPharmacy;

    @SerializedName("preferred_surgery")
    @Expose
    public GPSurgery preferredSurgery;

    @SerializedName("reorder_timestamp")
    @Expose
    public DateTime reorderTimestamp;

    @SerializedName("stripe_customer_id")
    @Expose
    public String stripeCustomerId;

    @SerializedName("time_format")
    @Expose
    public String timeFormat;

    @SerializedName("readable_status")
    @Expose
    public String readableStatus;

    @SerializedName("default_card")
    @Expose
    public String defaultCard;

    /**
     * Has no Gson annotations. It is set through setPreferredPharmacy or its own setter and is
     * carried in the parcel.
     */
    public String preferredPharmacyId;

    public String preferredSurgeryId;

    @SerializedName("nominated")
    @Expose
    public boolean nominated;

    @SerializedName("delivery_addresses")
    @Expose
    public List<Address> deliveryAddresses;

    @SerializedName("push_notifications")
    @Expose
    public PushNotifications pushNotifications;

    @SerializedName("exemption")
    @Expose
    public ExemptionCertificate exemptionCertificate;

    public UserPreferences() {
    }

    /**
     * dayEnd is read before dayStart, the reverse of User's parcel, and writeToParcel follows the
     * same order.
     */
    protected UserPreferences(Parcel in) {
        userId = in.readString();
        // Presence byte: 0 means null, otherwise an int follows.
        if (in.readByte() == 0) {
            dayEnd = null;
        } else {
            dayEnd = in.readInt();
        }
        if (in.readByte() == 0) {
            dayStart = null;
        } else {
            dayStart = in.readInt();
        }
        deliveryAddress = in.readParcelable(Address.class.getClassLoader());
        exemptionStatus = in.readString();
        preferredPharmacy = in.readParcelable(Pharmacy.class.getClassLoader());
        preferredSurgery = in.readParcelable(GPSurgery.class.getClassLoader());
        stripeCustomerId = in.readString();
        timeFormat = in.readString();
        readableStatus = in.readString();
        defaultCard = in.readString();
        preferredPharmacyId = in.readString();
        preferredSurgeryId = in.readString();
        nominated = in.readByte() != 0;
        // A typed list rebuilt with Address.CREATOR, paired with writeTypedList.
        deliveryAddresses = in.createTypedArrayList(Address.CREATOR);
        pushNotifications = in.readParcelable(PushNotifications.class.getClassLoader());
        exemptionCertificate = in.readParcelable(ExemptionCertificate.class.getClassLoader());
    }

    /**
     * Also copies the pharmacy's id. Passing null clears the object but keeps the previous
     * preferredPharmacyId.
     */
    public void setPreferredPharmacy(Pharmacy preferredPharmacy) {
        this.preferredPharmacy = preferredPharmacy;

        if ( preferredPharmacy != null ) {
            this.preferredPharmacyId = this.preferredPharmacy.pharmacyId;
        }

    }

    /**
     * Also copies the surgery's id. Passing null clears the object but keeps the previous
     * preferredSurgeryId.
     */
    public void setPreferredSurgery(GPSurgery preferredSurgery) {
        this.preferredSurgery = preferredSurgery;

        if ( preferredSurgery != null ) {
            this.preferredSurgeryId = preferredSurgery.surgeryId;
        }

    }

    public boolean hasPharmacy() {
        return preferredPharmacy != null;
    }

    public boolean hasPharmacyMessaging() {
        // False when there is no preferred pharmacy, otherwise the pharmacy's allowMessaging flag.
        return preferredPharmacy != null && preferredPharmacy.allowMessaging;
    }

    public boolean hasSurgery() {
        return preferredSurgery != null;
    }
    
    /**
     * Uses the given surgery, not the stored one. True only when a preferred pharmacy exists, both
     * it and the given surgery are dispensaries, and the pharmacy's associatedSurgeryId equals the
     * surgery's id. Once the pharmacy is a dispensary, the argument and associatedSurgeryId must
     * be non-null, or a NullPointerException follows.
     */
    public boolean hasBothDispensaries(GPSurgery preferredSurgery) {
        if (hasPharmacy() && preferredPharmacy.isDispensary() && preferredSurgery.isDispensary()) {
            return preferredPharmacy.associatedSurgeryId.equals(preferredSurgery.surgeryId);
        }
        return false;
    }

    public static final Creator<UserPreferences> CREATOR = new Creator<UserPreferences>() {
        @Override
        public UserPreferences createFromParcel(Parcel in) {
            return new UserPreferences(in);
        }

        @Override
        public UserPreferences[] newArray(int size) {
            return new UserPreferences[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(userId);
        if ( dayEnd == null ){
            parcel.writeByte((byte) 0);
        }else{
            parcel.writeByte((byte) 1);
            parcel.writeInt(dayEnd);
        }
        if ( dayStart == null ){
            parcel.writeByte((byte) 0);
        }else{
            parcel.writeByte((byte) 1);
            parcel.writeInt(dayStart);
        }
        parcel.writeParcelable(deliveryAddress, i);
        parcel.writeString(exemptionStatus);
        parcel.writeParcelable(preferredPharmacy, i);
        parcel.writeParcelable(preferredSurgery, i);
        parcel.writeString(stripeCustomerId);
        parcel.writeString(timeFormat);
        parcel.writeString(readableStatus);
        parcel.writeString(defaultCard);
        parcel.writeString(preferredPharmacyId);
        parcel.writeString(preferredSurgeryId);
        // Stored as a byte and read back as a non-zero test.
        parcel.writeByte((byte) (nominated ? 1 : 0));
        parcel.writeTypedList(deliveryAddresses);
        parcel.writeParcelable(pushNotifications, i);
        parcel.writeParcelable(exemptionCertificate, i);
    }

    /**
     * Only the push-notification status is set. Every other field stays null, and nominated stays
     * false.
     */
    public static UserPreferences withNotificationStatus(boolean status) {
        UserPreferences preferences = new UserPreferences();
        preferences.pushNotifications = new PushNotifications(status);
        return preferences;
    }

    public boolean exemptionCertificateExpired(){
        // Needs a non-null exemptionStatus as well as a certificate. Expiry itself is decided by
        // ExemptionCertificate.isExpired.
        return exemptionStatus != null && exemptionCertificate != null && exemptionCertificate.isExpired();
    }

    public void setPreferredPharmacyId(String preferredPharmacyId) {
        this.preferredPharmacyId = preferredPharmacyId;
    }

    public void setPreferredSurgeryId(String preferredSurgeryId) {
        this.preferredSurgeryId = preferredSurgeryId;
    }

    public void setNominated(boolean nominated) {
        this.nominated = nominated;
    }
}
