/*
 * Builds the JSON body for adding a dependent, which Gson maps field by field, usually from a
 * Dependent response object. The copying constructor turns blank optional strings into nulls, so
 * empty values are not sent as empty strings. The no-argument constructor leaves every field null,
 * which DependentUpdateRequest's partial-update factories rely on.
 */
package com.jalrerel.data.api.model.request;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.Address;
import com.jalrerel.data.api.model.response.Dependent;

import org.joda.time.DateTime;

public class DependentAddRequest {
    @SerializedName("address")
    @Expose
    public Address address;
    @SerializedName("birthday")
    @Expose
    public DateTime birthday;
    @SerializedName("forename")
    @Expose
    public String forename;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("nhs_number")
    @Expose
    public String nhsNumber;
    @SerializedName("surname")
    @Expose
    public String surname;
    @SerializedName("surgery_id")
    @Expose
    public String surgeryId;
    @SerializedName("telephone")
    @Expose
    public String telephone;
    @SerializedName("exemption_status")
    @Expose
    public String exemptionStatus;
    @SerializedName("relationship")
    @Expose
    public String relationship;
    @SerializedName("scheme_number")
    @Expose
    public String schemeNumber;
    @SerializedName("avatar_name")
    @Expose
    public String avatarName;

    /**
     * Leaves all fields null; subclasses fill in only what a given request needs.
     */
    public DependentAddRequest() { }

    /**
     * Expects a non-null dependent. surgeryId is not copied here;
     * DependentUpdateRequest.updateSurgery sets it separately.
     */
    public DependentAddRequest(Dependent dependent) {
        // The Address reference is shared, not copied, so the blank-to-null clean-up below also
        // changes dependent.address itself. TextUtils.isEmpty is true only for null or zero
        // length: a postcode of "" becomes null, while " " stays as it is.
        this.address = dependent.address;
        if (address != null) {
            if (TextUtils.isEmpty(address.addressLine1)) address.addressLine1 = null;
            if (TextUtils.isEmpty(address.postcode)) address.postcode = null;
            if (TextUtils.isEmpty(address.addressLine2)) address.addressLine2 = null;
            if (TextUtils.isEmpty(address.city)) address.city = null;
            if (TextUtils.isEmpty(address.country)) address.country = null;
            if (TextUtils.isEmpty(address.county)) address.county = null;
        }
        this.birthday = dependent.birthday;
        this.forename = dependent.forename;
        this.gender = dependent.gender;
        // Optional strings are copied only when non-empty, so an empty nhsNumber, telephone,
        // exemptionStatus or schemeNumber leaves the field null.
        if (!TextUtils.isEmpty(dependent.nhsNumber)) {
            this.nhsNumber = dependent.nhsNumber;
        }
        this.surname = dependent.surname;
        if (!TextUtils.isEmpty(dependent.telephone)) {
            this.telephone = dependent.telephone;
        }
        if (!TextUtils.isEmpty(dependent.exemptionStatus)) {
            this.exemptionStatus = dependent.exemptionStatus;
        }
        this.relationship = dependent.relationship;
        if (!TextUtils.isEmpty(dependent.schemeNumber)) {
            this.schemeNumber = dependent.schemeNumber;
        }
        this.avatarName = dependent.avatarName;
    }

}
