/*
 * Gson-mapped model of a person managed under a user's account, exposed to the rest of the app
 * through the Patient interface and passed between Android components as a Parcelable. JSON fields
 * arrive through Gson, and the parcel constructor and writeToParcel copy most of them in one fixed
 * order that the two must share. Identity is the dependent id alone: equals and hashCode use only
 * that field, so two copies with different details count as the same dependent. UI state such as
 * selection and adherenceProgress lives alongside the server data but is not written to the
 * parcel.
 */
package com.jalrerel.data.api.model.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.R;
import com.jalrerel.data.api.model.Address;
import com.jalrerel.data.api.model.ExemptionCertificate;
import com.jalrerel.data.api.model.Patient;
import com.jalrerel.data.api.model.User;
import com.jalrerel.utils.FormatUtils;
import com.jalrerel.utils.Utils;

import org.joda.time.DateTime;

public class Dependent implements Patient {

    /**
     * an internal value to mark the dependent as "selected" or not
     */
    boolean selected;

    @Expose
    @SerializedName(alternate = {"_id"}, value = "dependent_id")
    public String dependentId;

    @Expose
    @SerializedName("patient_id")
    public String patientId;

    @Expose
    @SerializedName("address")
    public Address address;

    @Expose
    @SerializedName("birthday")
    public DateTime birthday;

    @Expose
    @SerializedName("forename")
    public String forename;

    @Expose
    @SerializedName("gender")
    public String gender;

    @Expose
    @SerializedName("nhs_number")
    public String nhsNumber;

    @Expose
    @SerializedName("surname")
    public String surname;

    @Expose
    @SerializedName("telephone")
    public String telephone;

    @Expose
    @SerializedName("avatar_url")
    public String avatarUrl;

    @Expose
    @SerializedName("relationship")
    public String relationship;

    @Expose
    @SerializedName("gpsoc_id")
    public String gpsocId;

    @Expose
    @SerializedName("exemption_status")
    public String exemptionStatus;

    @Expose
    @SerializedName("is_deleted")
    public boolean isDeleted;

    @Expose
    @SerializedName("scheme_number")
    public String schemeNumber;

    @Expose
    @SerializedName("exemption")
    public ExemptionCertificate exemptionCertificate;

    @Expose
    @SerializedName("avatar_name")
    public String avatarName;

    @Expose
    @SerializedName("surgery_id")
    public String surgeryId;

    /**
     * Not serialized by Gson or the parcel; only the copy constructor carries it over, so an
     * unparcelled Dependent always starts at 0.
     */
    public int adherenceProgress = 0;
    /**
     * Not bound to JSON; it is carried through the parcel and the copy constructor only.
     */
    public GPSurgery surgery;

    public Dependent() {
    }

    /**
     * Order differs from the field declarations but must match writeToParcel exactly, since the
     * parcel stores values by position; selected and adherenceProgress are not read and stay at
     * their defaults.
     */
    protected Dependent(Parcel in) {
        dependentId = in.readString();
        patientId = in.readString();
        address = in.readParcelable(Address.class.getClassLoader());
        forename = in.readString();
        gender = in.readString();
        nhsNumber = in.readString();
        surname = in.readString();
        telephone = in.readString();
        avatarUrl = in.readString();
        exemptionStatus = in.readString();
        // Utils.readDateTimeFromParcel must consume exactly what Utils.writeDateToParcelable
        // writes, or every field after birthday will be misread.
        birthday = Utils.readDateTimeFromParcel(in);
        // isDeleted travels as a single byte: 1 means true, any other value false.
        isDeleted = in.readByte() == 1;
        avatarName = in.readString();
        surgeryId = in.readString();
        relationship = in.readString();
        schemeNumber = in.readString();
        surgery = in.readParcelable(GPSurgery.class.getClassLoader());
        gpsocId = in.readString();
        exemptionCertificate = in.readParcelable(ExemptionCertificate.class.getClassLoader());
    }

    /**
     * Copies every field, including the UI-only selected and adherenceProgress that the parcel
     * drops. Object fields such as address, birthday, surgery and exemptionCertificate are copied
     * by reference, so the copy and the original share them.
     */
    public Dependent(Dependent another) {
        this.dependentId = another.dependentId;
        this.patientId = another.patientId;
        this.address = another.address;
        this.birthday = another.birthday;
        this.forename = another.forename;
        this.gender = another.gender;
        this.nhsNumber = another.nhsNumber;
        this.surname = another.surname;
        this.telephone = another.telephone;
        this.avatarUrl = another.avatarUrl;
        this.exemptionStatus = another.exemptionStatus;
        this.relationship = another.relationship;
        this.schemeNumber = another.schemeNumber;
        this.isDeleted = another.isDeleted;
        this.surgeryId = another.surgeryId;
        this.avatarName = another.avatarName;
        this.surgery = another.surgery;
        this.adherenceProgress = another.adherenceProgress;
        this.selected = another.selected;
        this.gpsocId = another.gpsocId;
        this.exemptionCertificate = another.exemptionCertificate;
    }

    public Dependent(String dependentId) {
        this.dependentId = dependentId;
    }

    /**
     * With a dependent, the forename is put into the add_a_medicine_for string; with null, the
     * generic add_a_medicine title is used.
     */
    public static String titleAddMedicine(Context context, Dependent dependent) {
        return dependent != null ? context.getString(R.string.add_a_medicine_for, dependent.forename) :
                context.getString(R.string.add_a_medicine);
    }

    /**
     * Builds a stand-alone dependent from a user: the user's id becomes dependentId and the avatar
     * URL is copied; a null user still yields a Dependent holding only the given forename.
     */
    public static Dependent fromUser(User user, final String name) {
        Dependent dependent = new Dependent();
        if (user != null) {
            dependent.avatarUrl = user.avatarUrl;
            dependent.dependentId = user.userId;
        }
        dependent.forename = name;
        return dependent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dependentId);
        dest.writeString(patientId);
        dest.writeParcelable(address, flags);
        dest.writeString(forename);
        dest.writeString(gender);
        dest.writeString(nhsNumber);
        dest.writeString(surname);
        dest.writeString(telephone);
        dest.writeString(avatarUrl);
        dest.writeString(exemptionStatus);
        Utils.writeDateToParcelable(dest, birthday);
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeString(avatarName);
        dest.writeString(surgeryId);
        dest.writeString(relationship);
        dest.writeString(schemeNumber);
        dest.writeParcelable(surgery, flags);
        dest.writeString(gpsocId);
        dest.writeParcelable(exemptionCertificate, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        // Fixed list item type that adapters use to pick the view for a dependent.
        return 16;
    }

    @Override
    public String getId() {
        return dependentId;
    }

    @Override
    public String getFullName() {
        return FormatUtils.formatName(forename, surname);
    }

    @Override
    public String getForename() {
        return forename;
    }

    @Override
    public String getSurname() {
        return surname;
    }

    @Override
    public String getIconUrl() {
        return avatarUrl;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selection) {
        this.selected = selection;
    }

    @Override
    public String getType() {
        // Type string used by Patient consumers; isDependant below returns true for the same
        // reason.
        return "dependant";
    }

    @Override
    public boolean isDependant() {
        return true;
    }

    public static final Parcelable.Creator<Dependent> CREATOR = new Parcelable.Creator<Dependent>() {
        @Override
        public Dependent createFromParcel(Parcel in) {
            return new Dependent(in);
        }

        @Override
        public Dependent[] newArray(int size) {
            return new Dependent[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals a Dependent, even with the
        // same id.
        if (o == null || getClass() != o.getClass()) return false;

        Dependent dependent = (Dependent) o;

        // Only dependentId is compared, so selection or edited names do not affect equality;
        // hashCode uses the same field to stay consistent.
        return Utils.equals(dependentId, dependent.dependentId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals treating two null ids through Utils.equals.
        return dependentId != null ? dependentId.hashCode() : 0;
    }

    public boolean isGPSOCLinked() {
        // TextUtils.isEmpty treats both null and "" as not linked.
        return !TextUtils.isEmpty(gpsocId);
    }

    /**
     * Reports expiry only when an exemption status is present and a certificate exists and says it
     * is expired; with no status it returns false whatever the certificate says.
     */
    public boolean exemptionCertificateExpired() {
        if (exemptionStatus != null) {
            return exemptionCertificate != null && exemptionCertificate.isExpired();
        }
        return false;
    }

}
