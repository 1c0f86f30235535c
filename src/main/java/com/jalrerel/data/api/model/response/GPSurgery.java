/*
 * Gson-mapped GP surgery that can be shown as a map marker and in lists, and passed between
 * Android components as a Parcelable on top of SurgeryBase. Address helpers build single-line and
 * multi-line strings by joining address1 to address4 through Utils, title-casing the lines and
 * upper-casing the postcode. Integration helpers derive how prescriptions reach the surgery from
 * the pod, gpsoc and integration_method values. The parcel constructor reads SurgeryBase first and
 * then this class's fields in the same order writeToParcel writes them; the map Marker is kept
 * only in memory.
 */
package com.jalrerel.data.api.model.response;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.R;
import com.jalrerel.base.data.DefaultLocationManager;
import com.jalrerel.extensions.IntentExtensionsKt;
import com.jalrerel.ui.screens.search.MapMarker;
import com.jalrerel.utils.Utils;
import com.jalrerel.utils.ViewUtils;

import java.util.Date;

import org.joda.time.DateTime;

public class GPSurgery extends SurgeryBase implements MapMarker, Parcelable {

    @Expose
    @SerializedName(alternate = {"_id"}, value = "surgery_id")
    public String surgeryId;

    @Expose
    @SerializedName("address_1")
    public String address1;

    @Expose
    @SerializedName("address_2")
    public String address2;

    @Expose
    @SerializedName("address_3")
    public String address3;

    @Expose
    @SerializedName("address_4")
    public String address4;

    @Expose
    @SerializedName(alternate = {"coord_lat"}, value = "lat")
    public double latitude;

    @Expose
    @SerializedName(alternate = {"coord_long"}, value = "lon")
    public double longitude;

    @Expose
    @SerializedName("postcode")
    public String postcode;

    @Expose
    @SerializedName("distance")
    public String distance;

    @Deprecated
    public boolean docmanEnabled;

    @Expose
    @SerializedName("country")
    public String country;

    /**
     * UI selection flag, written to the parcel so a selected surgery stays selected after being
     * passed on.
     */
    boolean isSelected;

    /**
     * Set by map code through setMarker; never parceled, so an unparcelled surgery has no marker.
     */
    Marker marker;

    @Expose
    @SerializedName("associated_pharmacy_object")
    public Pharmacy associatedPharmacy;

    @Expose
    @SerializedName("associated_pharmacy")
    public String associatedPharmacyId;

    @Expose
    @SerializedName("excluded")
    public Boolean excluded;

    @Expose
    @SerializedName("gpsoc")
    public String gpsoc;

    @Expose
    @SerializedName("contactNumber")
    public String telephone;

    @Expose
    @SerializedName("odsCode")
    public String odsCode;

    @Expose
    @SerializedName("integration_method")
    public String integrationMethod;

    @Expose
    @SerializedName("nhs_migration_date")
    public Date gpExpiryDate;

    public GPSurgery() {
    }

    protected GPSurgery(Parcel in) {
        // SurgeryBase must read its fields first because writeToParcel calls super.writeToParcel
        // before writing its own.
        super(in);
        surgeryId = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        address3 = in.readString();
        address4 = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        postcode = in.readString();
        distance = in.readString();
        isSelected = in.readByte() != 0;
        associatedPharmacy = in.readParcelable(Pharmacy.class.getClassLoader());
        associatedPharmacyId = in.readString();
        // A null excluded is written as 0, so it comes back as false rather than null after a
        // parcel round trip.
        excluded = in.readByte() == 1;
        gpsoc = in.readString();
        telephone = in.readString();
        odsCode = in.readString();
        integrationMethod = in.readString();
        // IntentExtensionsKt.readDate pairs with writeDate at the end of writeToParcel.
        gpExpiryDate = IntentExtensionsKt.readDate(in);
    }

    public String getAddressMultiLine() {
        // Title-cases the four address lines joined by Utils.newLine, then appends the postcode in
        // capitals; postcode must be non-null since toUpperCase is called on it directly.
        return ViewUtils.toTitleCase(Utils.newLine(address1) + Utils.newLine(address2) +
                Utils.newLine(address3) + Utils.newLine(address4))
                + postcode.toUpperCase();
    }

    public String getAddressShortMultiLine() {
        String str =
                Utils.newLine(address1) + Utils.newLine(address2) +
                        Utils.newLine(address3) + Utils.newLine(address4);
        return ViewUtils.toTitleCase(str) + postcode.toUpperCase();
    }

    private String toAddressWithoutPostcode() {
        // Starts with the surgery name, then each address line through Utils.concatSpace; the
        // postcode is left for getAddress to append.
        String output = Utils.concatSpace(getSurgeryName());
        output += Utils.concatSpace(address1);
        output += Utils.concatSpace(address2);
        output += Utils.concatSpace(address3);
        output += Utils.concatSpace(address4);
        return output;
    }

    public String toAddress() {
        String output = "";
        output += Utils.concatSpace(address1);
        output += Utils.concatSpace(address2);
        output += Utils.concatSpace(address3);
        // The last line goes through Utils.addComma instead of concatSpace so it is set apart from
        // the postcode added after title-casing.
        output += Utils.addComma(address4);
        output = ViewUtils.toTitleCase(output);
        output += postcode.toUpperCase();
        return output;
    }

    public String getMultiLineAddressWithName() {
        return Utils.newLine(getName()) + getAddressMultiLine();
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public String getName() {
        return ViewUtils.toTitleCase(getSurgeryName());
    }

    @Override
    public String getAddress() {
        // Title-cases the name and address lines, then adds the postcode through
        // Utils.concatSpaceAllCaps so it is not title-cased.
        return ViewUtils.toTitleCase(toAddressWithoutPostcode()) + Utils.concatSpaceAllCaps(postcode);
    }

    @Override
    public int getMarkerResources() {
        return R.drawable.ic_mark_green;
    }

    @Override
    public float getDistance(Location currentLocation) {
        // Distance is computed from the stored coordinates by DefaultLocationManager, not taken
        // from the distance string field.
        return DefaultLocationManager.distance(latitude, longitude, currentLocation);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selection) {
        this.isSelected = selection;
    }

    @Override
    public Marker getMarker() {
        return marker;
    }

    @Override
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public int getItemType() {
        // Fixed list item type that adapters use to pick the surgery view.
        return 12;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GPSurgery) {
            try {
                // If either surgeryId is null, the call or the comparison throws
                // NullPointerException, which is caught and reported as not equal.
                return ((GPSurgery) obj).surgeryId.equals(surgeryId);
            } catch (NullPointerException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isGpsocEnabled() {
        // Any non-null gpsoc value, even an empty one, counts as enabled.
        return gpsoc != null;
    }

    public boolean isGpsocIntegration() {
        // Needs both a gpsoc value and an integration_method equal to "gpsoc" ignoring case; for
        // example, gpsoc set with method "email" gives false.
        return isGpsocEnabled() && integrationMethod != null &&
                integrationMethod.equalsIgnoreCase(IntegrationMethod.GPSOC);
    }

    public DateTime getGpExpiryDate() {
        return gpExpiryDate == null ? null : new DateTime(gpExpiryDate);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(surgeryId);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(address3);
        dest.writeString(address4);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(postcode);
        dest.writeString(distance);
        dest.writeByte((byte) (isSelected() ? 1 : 0));
        dest.writeParcelable(associatedPharmacy, flags);
        dest.writeString(associatedPharmacyId);
        // Writes 1 only for a true Boolean; null and false both become 0.
        dest.writeByte((byte) (excluded != null && excluded ? 1 : 0));
        dest.writeString(gpsoc);
        dest.writeString(telephone);
        dest.writeString(odsCode);
        dest.writeString(integrationMethod);
        IntentExtensionsKt.writeDate(dest, gpExpiryDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasPrescriptionOrderDirect() {
        return getPod() != null;
    }

    public boolean isDispensary() {
        return this.associatedPharmacyId != null;
    }

    public boolean isExcluded() {
        return excluded != null && excluded;
    }

    public String typeOfIntegration() {
        // Checks are ordered: a POD from SurgeryBase wins, then any gpsoc value, then the raw
        // integration_method, else "none". For example, gpsoc set and method "email" returns
        // "gpsoc".
        if (hasPrescriptionOrderDirect()) return "pod";
        if (isGpsocEnabled()) return IntegrationMethod.GPSOC;
        return integrationMethod != null ? integrationMethod : "none";
    }

    public boolean isPrescriptionOrderChanging() {
        // True only when a migration date exists and the surgery is still gpsoc-enabled.
        return gpExpiryDate != null && isGpsocEnabled();
    }

    public static final Parcelable.Creator<GPSurgery> CREATOR = new Parcelable.Creator<GPSurgery>() {
        @Override
        public GPSurgery createFromParcel(Parcel in) {
            return new GPSurgery(in);
        }

        @Override
        public GPSurgery[] newArray(int size) {
            return new GPSurgery[size];
        }
    };

    /**
     * String constants for integration_method values; isGpsocIntegration compares against GPSOC
     * ignoring case.
     */
    public @interface IntegrationMethod {
        String EMAIL = "email";
        String FAX = "fax";
        String GPSOC = "gpsoc";
    }

}
