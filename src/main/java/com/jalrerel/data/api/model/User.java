/*
 * Models the account record that is exchanged with the server through Gson and passed between
 * Android components as a Parcelable. Its getters also expose it to the chat library's IUser and
 * to Patient-based code. JSON keys come from the SerializedName annotations, while the Parcel path
 * is written by hand, so the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Order-readiness checks combine profile, address and optional NHS
 * number fields, and login-method helpers interpret lastLoginMethod. The nested Consent,
 * MarketingConsent and Options types carry consent records and channel choices under the same
 * parcel pairing rule.
 */
package com.jalrerel.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.request.GPIntegrationDetails;
import com.jalrerel.utils.FormatUtils;
import com.jalrerel.utils.Utils;
import com.stfalcon.chatkit.commons.models.IUser;

import java.util.List;

import org.joda.time.DateTime;

public class User implements IUser, Parcelable, Patient {

    /**
     * Defaults to an empty string rather than null, and travels under the JSON key username.
     */
    @SerializedName("username")
    @Expose
    public String email = "";

    /**
     * When Gson is set to honour Expose, this is read from responses but left out when a User is
     * serialized.
     */
    @SerializedName("user_id")
    @Expose(serialize = false)
    public String userId;

    @SerializedName("user_password")
    @Expose
    public String password;

    @SerializedName("address")
    @Expose
    public String address;

    @SerializedName("client_id")
    @Expose
    public String clientId;

    @SerializedName("date_created")
    @Expose
    public DateTime dateCreated;

    @SerializedName("forename")
    @Expose
    public String forename;

    @SerializedName("gender")
    @Expose
    public String gender;

    @SerializedName("is_verified")
    @Expose
    public Boolean isVerified;

    @SerializedName("login_verified")
    @Expose
    public Boolean isLoginVerified;

    @SerializedName("lang")
    @Expose
    public String lang;

    @SerializedName("last_login")
    @Expose
    public DateTime lastLogin;

    @SerializedName("nhs_number")
    @Expose
    public String nhsNumber;

    @SerializedName("postcode")
    @Expose
    public String postcode;

    @SerializedName("previous_usernames")
    @Expose
    public List<String> previousUsernames;

    @SerializedName("roles")
    @Expose
    public List<String> roles = null;

    @SerializedName("surname")
    @Expose
    public String surname;

    @SerializedName("takers")
    @Expose
    public String takers;

    @SerializedName("telephone")
    @Expose
    public String telephone;

    @SerializedName("day_start")
    @Expose
    public Integer dayStart;

    @SerializedName("day_end")
    @Expose
    public Integer dayEnd;

    @SerializedName("preferred_pharmacy")
    @Expose
    public String preferredPharmacy;

    @SerializedName("avatar_url")
    @Expose
    public String avatarUrl;

    @SerializedName("birthday")
    @Expose
    public DateTime birthday;

    /**
     * Parsing accepts either last_login_method or registration_method, and serializing writes
     * last_login_method. The login-method helpers below all read this field.
     */
    @SerializedName( alternate = {"registration_method"}, value = "last_login_method")
    @Expose
    public String lastLoginMethod;

    @SerializedName("scheme_number")
    @Expose
    public String schemeNumber;

    @SerializedName("consents")
    @Expose
    public List<Consent> consents;

    @SerializedName("gpsoc_id")
    @Expose
    public String gpsocId;

    @SerializedName("free_delivery")
    @Expose
    public Boolean freeDelivery;

    @SerializedName("nhs_id")
    @Expose
    public String nhsId;

    @SerializedName("gp_integration_credentials")
    @Expose
    public GPIntegrationDetails gpIntegrationCredentials;

    @SerializedName("commissionable")
    @Expose
    public Boolean commissionable;

    @SerializedName("managed_patient")
    @Expose
    public Boolean managedPatient;

    /**
     * Has no Gson annotations and is carried only through the parcel.
     */
    public boolean isNew;

    /**
     * Neither accessToken nor selected is written to the parcel, so a User rebuilt from a Parcel
     * has them null and false.
     */
    AccessToken accessToken;
    public boolean selected;

    public User() {
    }

    public User(String email) {
        this.email = email;
    }

    public User(String email, String password) {
        this.email = email;
        this.password = password;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Adding, removing or reordering a
     * field on one side without the other shifts every later read.
     */
    protected User(Parcel in) {
        email = in.readString();
        userId = in.readString();
        password = in.readString();
        address = in.readString();
        clientId = in.readString();
        forename = in.readString();
        gender = in.readString();
        byte tmpIsVerified = in.readByte();
        // Tri-state byte: 0 means null, 1 means true, and any other value (writeToParcel uses 2)
        // means false.
        isVerified = tmpIsVerified == 0 ? null : tmpIsVerified == 1;
        byte tmpIsLoginVerified = in.readByte();
        isLoginVerified = tmpIsLoginVerified == 0 ? null : tmpIsLoginVerified == 1;
        lang = in.readString();
        nhsNumber = in.readString();
        postcode = in.readString();

        previousUsernames = in.createStringArrayList();
        roles = in.createStringArrayList();
        surname = in.readString();
        takers = in.readString();
        telephone = in.readString();
        // A presence byte comes before the int. A 0 means null and no int follows.
        if (in.readByte() == 0) {
            dayStart = null;
        } else {
            dayStart = in.readInt();
        }
        if (in.readByte() == 0) {
            dayEnd = null;
        } else {
            dayEnd = in.readInt();
        }
        preferredPharmacy = in.readString();
        avatarUrl = in.readString();
        // The three dates go through the Utils helpers and must stay paired with
        // writeDateToParcelable at the same positions.
        birthday = Utils.readDateTimeFromParcel(in);
        dateCreated = Utils.readDateTimeFromParcel(in);
        lastLogin = Utils.readDateTimeFromParcel(in);
        lastLoginMethod = in.readString();
        schemeNumber = in.readString();
        // writeList stores each Parcelable element with its class name, so a MarketingConsent
        // comes back as a MarketingConsent. The class loader lets readArrayList find that class.
        consents = in.readArrayList(Consent.class.getClassLoader());
        gpsocId = in.readString();
        byte tmpFreeDelivery = in.readByte();
        freeDelivery = tmpFreeDelivery == 0 ? null : tmpFreeDelivery == 1;
        nhsId = in.readString();
        gpIntegrationCredentials = in.readParcelable(GPIntegrationDetails.class.getClassLoader());
        // Read as a plain boolean. writeToParcel stores 1 for both null and true, so a null value
        // comes back as true.
        commissionable = in.readByte() != 0;
        // isNew and managedPatient travel as ints, not bytes, to match writeToParcel. A null
        // managedPatient comes back as false.
        isNew = in.readInt() != 0;
        managedPatient = in.readInt() != 0;
    }


    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Only the two name fields are set, and every other field keeps its default.
     */
    public static User withName(String forename, String surname){
        User user = new User();
        user.forename = forename;
        user.surname = surname;
        return user;
    }

    /**
     * Overwrites this instance with the other user's server fields, nulls included. Password,
     * consents, managedPatient, accessToken, isNew and selected keep their current values. Lists
     * and nested objects are shared by reference, not copied.
     */
    public void update(User user) {

        userId = user.userId;
        address = user.address;
        birthday = user.birthday;
        clientId = user.clientId;
        dateCreated = user.dateCreated;
        forename = user.forename;
        gender = user.gender;
        isVerified = user.isVerified;
        isLoginVerified = user.isLoginVerified;
        lang = user.lang;
        lastLogin = user.lastLogin;
        nhsNumber = user.nhsNumber;
        postcode = user.postcode;
        previousUsernames = user.previousUsernames;
        roles = user.roles;
        surname = user.surname;
        takers = user.takers;
        telephone = user.telephone;
        dayStart = user.dayStart;
        dayEnd = user.dayEnd;
        preferredPharmacy = user.preferredPharmacy;
        avatarUrl = user.avatarUrl;
        email = user.email;
        lastLoginMethod = user.lastLoginMethod;
        schemeNumber = user.schemeNumber;
        gpsocId = user.gpsocId;
        freeDelivery = user.freeDelivery;
        nhsId = user.nhsId;
        gpIntegrationCredentials = user.gpIntegrationCredentials;
        commissionable = user.commissionable;
    }

    @Override
    public String getFullName() {
        // Formatting of forename and surname is left to FormatUtils. getName returns the same
        // string for the chat library.
        return FormatUtils.formatName(forename, surname);
    }

    /**
     * Requires a non-empty gender, telephone, forename and surname, and a non-null birthday.
     * Address is not checked here.
     */
    public boolean isValidToOrder() {
        return !TextUtils.isEmpty(gender) && !TextUtils.isEmpty(telephone)
                && !TextUtils.isEmpty(forename) && !TextUtils.isEmpty(surname)
                && this.birthday != null;
    }

    /**
     * When docManEnabled is true, an NHS number is also required. For example, a complete profile
     * with an empty nhsNumber gives true for false and false for true.
     */
    public boolean isValidToOrder(boolean docManEnabled) {
        if (!docManEnabled) {
            return isValidToOrder();
        }

        return !TextUtils.isEmpty(this.nhsNumber) && isValidToOrder();
    }

    /**
     * Same result as isValidToOrder(docManEnabled), plus a non-empty address and postcode.
     */
    public boolean isValidToOrderWithAddress(boolean docManEnabled) {
        if (!docManEnabled) {
            return isValidToOrder() && isValidAddressToOrder();
        }

        return !TextUtils.isEmpty(this.nhsNumber) && isValidToOrder()
                && isValidAddressToOrder();
    }

    public boolean isValidAddressToOrder() {
        return !TextUtils.isEmpty(address) && !TextUtils.isEmpty(postcode);
    }

    public boolean hasNhsNumber() {
        return !TextUtils.isEmpty(nhsNumber);
    }

    /**
     * Unlike the overload, this uses isUserDetailsComplete, so forename and surname are not
     * required.
     */
    public boolean isValidToOrderWithAddress() {
        return isUserDetailsComplete() && isValidAddressToOrder();
    }

    /**
     * Checks only birthday, telephone and gender. The & operators evaluate every operand, and all
     * three must hold for true.
     */
    public boolean isUserDetailsComplete() {
        return birthday != null & !TextUtils.isEmpty(telephone)
                & !TextUtils.isEmpty(gender);
    }

    /**
     * Maps the flat address string to addressLine1 and copies the postcode. A null field is
     * skipped, so the new Address keeps its starting value for it.
     */
    public Address addressToAddress(){
        Address addressObj = new Address();
        if ( address!=null ) {
            addressObj.addressLine1 = address;
        }
        if ( postcode!=null ) {
            addressObj.postcode = postcode;
        }
        return addressObj;
    }

    /**
     * Returns null unless both address and postcode are non-empty, so callers get either both
     * parts or nothing.
     */
    public Address getAddress(){
        if ( TextUtils.isEmpty(address) || TextUtils.isEmpty(postcode) ){
            return null;
        }
        return addressToAddress();
    }

    @Override
    public String getId() {
        return userId;
    }

    @Override
    public String getName() {
        return getFullName();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AccessToken getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getAvatar() {
        return avatarUrl;
    }

    /**
     * True only when both flags are non-null and true. For example, isVerified true with
     * isLoginVerified null yields false.
     */
    public boolean isVerified() {
        return isVerified != null && isVerified && isLoginVerified != null && isLoginVerified;
    }

    public boolean isDateCreatedAfterVerifyFeatureRelease() {
        // Compares against the start of a fixed calendar day in the default time zone. The
        // comparison is strict, so creation at exactly that midnight gives false, and a null
        // dateCreated also gives false.
        return dateCreated != null &&  dateCreated.isAfter(DateTime.now().withDate(2018,6,8).withTimeAtStartOfDay());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(email);
        dest.writeString(userId);
        dest.writeString(password);
        dest.writeString(address);
        dest.writeString(clientId);
        dest.writeString(forename);
        dest.writeString(gender);
        // Tri-state encoding: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (isVerified == null ? 0 : isVerified ? 1 : 2));
        dest.writeByte((byte) (isLoginVerified == null ? 0 : isLoginVerified ? 1 : 2));
        dest.writeString(lang);
        dest.writeString(nhsNumber);
        dest.writeString(postcode);

        dest.writeStringList(previousUsernames);
        dest.writeStringList(roles);
        dest.writeString(surname);
        dest.writeString(takers);
        dest.writeString(telephone);
        // A presence byte followed by the value, so null survives the round trip.
        if (dayStart == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dayStart);
        }
        if (dayEnd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dayEnd);
        }
        dest.writeString(preferredPharmacy);
        dest.writeString(avatarUrl);
        Utils.writeDateToParcelable(dest,birthday);
        Utils.writeDateToParcelable(dest,dateCreated);
        Utils.writeDateToParcelable(dest,lastLogin);
        dest.writeString(lastLoginMethod);
        dest.writeString(schemeNumber);
        dest.writeList(consents);
        dest.writeString(gpsocId);
        dest.writeByte((byte) (freeDelivery == null ? 0 : freeDelivery ? 1 : 2));
        dest.writeString(nhsId);
        // writeParcelable records the class so readParcelable can rebuild the right type.
        dest.writeParcelable(gpIntegrationCredentials, flags);
        dest.writeByte((byte) (commissionable == null || commissionable  ? 1 : 0));
        dest.writeInt(isNew ? 1 : 0);
        dest.writeInt(managedPatient != null && managedPatient ? 1 : 0);
    }

    public boolean isEmailLogin() {
        // A missing login method counts as email login.
        return lastLoginMethod == null || lastLoginMethod.equalsIgnoreCase("email");
    }

    public boolean isFacebookLogin(){
        return lastLoginMethod != null && lastLoginMethod.equalsIgnoreCase("facebook");
    }

    public boolean isGoogleLogin(){
        return lastLoginMethod != null && lastLoginMethod.equalsIgnoreCase("google");
    }

    public boolean isNHSLogin() {
        return lastLoginMethod != null && lastLoginMethod.equalsIgnoreCase("nhs");
    }

    public boolean hasNhsId() {
        // Only null is checked, so an empty nhsId still counts.
        return nhsId != null;
    }

    public String loginMethod(){
        // Any value other than google or facebook maps to email, including nhs and null.
        return isGoogleLogin() ? "google" : isFacebookLogin() ? "facebook" : "email";
    }

    public boolean isSocialLogin(){
        return isGoogleLogin() || isFacebookLogin();
    }

    public boolean isGPSOCLinked(){
        // Linked means gpsocId is non-empty.
        return !TextUtils.isEmpty(gpsocId);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getForename() {
        return this.forename;
    }

    @Override
    public String getSurname() {
        return this.surname;
    }

    @Override
    public String getIconUrl() {
        return avatarUrl;
    }

    @Override
    public boolean isDependant() {
        return false;
    }


    @Override
    public int getItemType() {
        return 18;
    }

    @Override
    public String getType() {
        return "user";
    }


    /**
     * One consent record. action holds an Action constant and type holds a Type constant, and both
     * are plain strings in JSON.
     */
    public static class Consent implements Parcelable {
        /**
         * When Gson honours Expose, this is read from responses but never sent back.
         */
        @SerializedName("last_update")
        @Expose(serialize = false)
        public DateTime lastUpdate;

        /**
         * {@link  Action}
         */
        @SerializedName( alternate = {"last_action"}, value = "action")
        @Expose
        public String action;

        /**
         * {@link  Type}
         */
        @SerializedName("type")
        @Expose
        public String type = Type.PRODUCT;

        public Consent() {
        }

        /**
         * Reads lastUpdate, action and type in write order. MarketingConsent relies on these
         * fields coming first in the parcel.
         */
        public Consent(Parcel in) {
            lastUpdate = Utils.readDateTimeFromParcel(in);
            action = in.readString();
            type = in.readString();
        }

        public static final Creator<Consent> CREATOR = new Creator<Consent>() {
            @Override
            public Consent createFromParcel(Parcel in) {
                return new Consent(in);
            }

            @Override
            public Consent[] newArray(int size) {
                return new Consent[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Utils.writeDateToParcelable(dest,lastUpdate);
            dest.writeString(action);
            dest.writeString(type);
        }

        /**
         * An annotation type used only as a holder of string constants.
         */
        public @interface Action {
            String GIVEN = "given";
            String WITHDRAWN = "withdrawn";
        }

        public @interface Type {
            String PRODUCT = "product";
            String MARKETING = "marketing";
        }

    }

    /**
     * A Consent with type preset to marketing plus per-channel options. Its parcel holds the base
     * fields followed by options.
     */
    public static class MarketingConsent extends Consent implements Parcelable {

        @SerializedName("options")
        @Expose
        public Options options;

        public MarketingConsent() {
            type = Type.MARKETING;
        }

        public MarketingConsent(Parcel in) {
            // The base fields must be read before options, mirroring writeToParcel.
            super(in);
            options = in.readParcelable(Options.class.getClassLoader());
        }

        public static final Creator<MarketingConsent> CREATOR = new Creator<MarketingConsent>() {
            @Override
            public MarketingConsent createFromParcel(Parcel in) {
                return new MarketingConsent(in);
            }

            @Override
            public MarketingConsent[] newArray(int size) {
                return new MarketingConsent[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(options, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class Options implements Parcelable {

        @SerializedName("sms")
        @Expose
        public Boolean sms;

        @SerializedName("email")
        @Expose
        public Boolean email;

        {
            // Runs before every constructor body, so a new Options starts with both channels
            // false. The Parcel constructor then overwrites them, possibly with null.
            email = sms = false;
        }

        public Options() {
        }

        public Options(Parcel in) {
            byte tmpSms = in.readByte();
            // Tri-state byte: 0 null, 1 true, anything else false.
            sms = tmpSms == 0 ? null : tmpSms == 1;
            byte tmpEmail = in.readByte();
            email = tmpEmail == 0 ? null : tmpEmail == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Tri-state encoding matching the Parcel constructor: 0 null, 1 true, 2 false.
            dest.writeByte((byte) (sms == null ? 0 : sms ? 1 : 2));
            dest.writeByte((byte) (email == null ? 0 : email ? 1 : 2));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Options> CREATOR = new Creator<Options>() {
            @Override
            public Options createFromParcel(Parcel in) {
                return new Options(in);
            }

            @Override
            public Options[] newArray(int size) {
                return new Options[size];
            }
        };
    }

}
