/*
 * Describes a service a pharmacy offers, mapped from JSON keys through Gson annotations and shown
 * through the ServiceViewModel getters. The Parcel constructor and writeToParcel share a fixed
 * field order, with a presence byte in front of the nullable quantity. bookingBy,
 * roundedAppearance and selected are not written to the parcel. Equality and hashing use only
 * serviceId.
 */
package com.jalrerel.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.R;
import com.jalrerel.utils.Utils;

import java.util.List;

import org.joda.time.DateTime;

public class PharmacyService implements Parcelable, ServiceViewModel {

    public static final Parcelable.Creator<PharmacyService> CREATOR = new Parcelable.Creator<PharmacyService>() {
        @Override
        public PharmacyService createFromParcel(Parcel source) {
            return new PharmacyService(source);
        }

        @Override
        public PharmacyService[] newArray(int size) {
            return new PharmacyService[size];
        }
    };
    @Expose
    @SerializedName("pharmacy_id")
    public String pharmacyId;
    /**
     * Accepts either service_id or _id from JSON, so both payload shapes fill the same field.
     */
    @Expose
    @SerializedName(value = "service_id", alternate = {"_id"})
    public String serviceId;
    @Expose
    @SerializedName("anytime_booking")
    public boolean anytimeBooking = false;
    @Expose
    @SerializedName("call_only")
    public boolean callOnly = false;
    /**
     * Read from JSON but left out when Gson serializes; it is also not parceled, so it is null
     * after a parcel round trip.
     */
    @Expose(serialize = false)
    @SerializedName("booking_by")
    public ServiceBooking bookingBy;
    @Expose
    @SerializedName("is_pinned")
    public boolean isPinned = false;
    @Expose
    @SerializedName("promote")
    public boolean promote;
    /**
     * Null until JSON supplies it; the parcel keeps a null list as null.
     */
    @Expose
    @SerializedName("promotion_categories")
    public List<String> promotionCategories = null;
    /**
     * Either service_description or description fills this field.
     */
    @Expose
    @SerializedName(value = "service_description", alternate = {"description"})
    public String serviceDescription;
    @Expose
    @SerializedName("service_enabled")
    public boolean serviceEnabled;
    @Expose
    @SerializedName("service_icon")
    public String serviceIcon;
    @Expose
    @SerializedName("service_name")
    public String serviceName;
    @Expose
    @SerializedName("service_price")
    public float servicePrice;
    /**
     * A boxed Integer, so that a missing quantity stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("service_quantity")
    public Integer serviceQuantity;
    @Expose
    @SerializedName("time_end")
    public DateTime timeEnd;
    @Expose
    @SerializedName("time_start")
    public DateTime timeStart;
    /**
     * These two display fields are not parceled, so a copy made from a parcel starts at BOTH and
     * false through these initializers.
     */
    public RoundedAppearance roundedAppearance = RoundedAppearance.BOTH;
    public boolean selected = false;

    public PharmacyService() {
    }

    /**
     * The read order must match writeToParcel, where promote comes last even though it is declared
     * earlier.
     */
    protected PharmacyService(Parcel in) {
        this.pharmacyId = in.readString();
        this.serviceId = in.readString();
        this.anytimeBooking = in.readByte() != 0;
        this.callOnly = in.readByte() != 0;
        this.isPinned = in.readByte() != 0;
        this.promotionCategories = in.createStringArrayList();
        this.serviceDescription = in.readString();
        this.serviceEnabled = in.readByte() != 0;
        this.serviceIcon = in.readString();
        this.serviceName = in.readString();
        this.servicePrice = in.readFloat();
        // A leading byte of 0 means no int follows and the quantity is null. Otherwise the next
        // int is the quantity.
        if (in.readByte() == 0) {
            serviceQuantity = null;
        } else {
            serviceQuantity = in.readInt();
        }
        this.timeEnd = Utils.readDateTimeFromParcel(in);
        this.timeStart = Utils.readDateTimeFromParcel(in);
        this.promote = in.readByte() != 0;
    }

    public RoundedAppearance getRoundedAppearance() {
        // Falls back to BOTH if the field has been set to null.
        if (roundedAppearance == null)
            return RoundedAppearance.BOTH;
        return roundedAppearance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pharmacyId);
        dest.writeString(this.serviceId);
        dest.writeByte((byte) (this.anytimeBooking ? 1 : 0));
        dest.writeByte((byte) (this.callOnly ? 1 : 0));
        dest.writeByte((byte) (this.isPinned ? 1 : 0));
        dest.writeStringList(this.promotionCategories);
        dest.writeString(this.serviceDescription);
        dest.writeByte((byte) (this.serviceEnabled ? 1 : 0));
        dest.writeString(this.serviceIcon);
        dest.writeString(this.serviceName);
        dest.writeFloat(this.servicePrice);
        if (this.serviceQuantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.serviceQuantity);
        }
        Utils.writeDateToParcelable(dest, timeEnd);
        Utils.writeDateToParcelable(dest, timeStart);
        dest.writeByte((byte) (promote ? 1 : 0));
    }

    @Override
    public int getItemType() {
        return 21;
    }

    @Override
    public String getName() {
        return this.serviceName;
    }

    @Override
    public String getDescription() {
        return this.serviceDescription;
    }

    @Override
    public String getIcon() {
        return this.serviceIcon;
    }

    @Override
    public int getPlaceHolder() {
        return R.drawable.ic_placeholder_grey;
    }

    @Override
    public boolean equals(Object obj) {
        // Two services are equal when their serviceId values match; all other fields are ignored.
        // Any other type falls back to identity.
        if (obj instanceof PharmacyService) {
            PharmacyService pharmacyService = (PharmacyService) obj;
            return pharmacyService.serviceId.equals(this.serviceId);
        }else{
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal services share a hash; a
        // null id hashes to 0.
        return serviceId == null ? 0 : serviceId.hashCode();
    }

    public enum RoundedAppearance {
        TOP, BOTTOM, BOTH, NONE
    }
}
