/*
 * Builds update requests for an existing dependent. The public constructor copies everything
 * DependentAddRequest copies, plus the id and the deleted flag. Each static factory instead starts
 * from the empty private constructor and fills only the dependent id and the fields one kind of
 * change needs. Every other field is left null.
 */
package com.jalrerel.data.api.model.request;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.Address;
import com.jalrerel.data.api.model.response.Dependent;

public class DependentUpdateRequest extends DependentAddRequest {

    @SerializedName("dependent_id")
    public String dependentId;

    /**
     * This is a primitive, so it is never null: requests from updateSurgery, updateProfile,
     * updateExemption and updateAddress all carry false.
     */
    @Expose
    @SerializedName("is_deleted")
    public boolean isDeleted;

    public DependentUpdateRequest(Dependent dependent) {
        super(dependent);
        this.dependentId = dependent.dependentId;
        this.isDeleted = dependent.isDeleted;
    }

    /**
     * Runs DependentAddRequest's empty constructor, so every inherited field starts null.
     */
    private DependentUpdateRequest() { }

    public static DependentUpdateRequest updateSurgery(Dependent dependent) {
        DependentUpdateRequest dependentUpdateRequest = new DependentUpdateRequest();
        dependentUpdateRequest.dependentId = dependent.dependentId;
        dependentUpdateRequest.surgeryId = dependent.surgeryId;
        return dependentUpdateRequest;
    }

    /**
     * Sends relationship, gender and avatarName as they are, but sends nhsNumber only when it is
     * non-empty; an empty one stays null.
     */
    public static DependentUpdateRequest updateProfile(Dependent dependent) {
        DependentUpdateRequest dependentUpdateRequest = new DependentUpdateRequest();
        dependentUpdateRequest.dependentId = dependent.dependentId;
        dependentUpdateRequest.relationship = dependent.relationship;
        dependentUpdateRequest.gender = dependent.gender;
        if (!TextUtils.isEmpty(dependent.nhsNumber)) {
            dependentUpdateRequest.nhsNumber = dependent.nhsNumber;
        }
        dependentUpdateRequest.avatarName = dependent.avatarName;
        return dependentUpdateRequest;
    }


    /**
     * Copies isDeleted as it stands on the dependent, so the request carries whatever flag the
     * dependent holds, false included.
     */
    public static DependentUpdateRequest deleteDependent(Dependent dependent) {
        DependentUpdateRequest dependentUpdateRequest = new DependentUpdateRequest();
        dependentUpdateRequest.dependentId = dependent.dependentId;
        dependentUpdateRequest.isDeleted = dependent.isDeleted;
        return dependentUpdateRequest;
    }

    public static DependentUpdateRequest updateExemption(Dependent dependent) {
        DependentUpdateRequest dependentUpdateRequest = new DependentUpdateRequest();
        dependentUpdateRequest.dependentId = dependent.dependentId;
        dependentUpdateRequest.exemptionStatus = dependent.exemptionStatus;
        return dependentUpdateRequest;
    }

    public static DependentUpdateRequest updateAddress(Dependent dependent) {
        DependentUpdateRequest dependentUpdateRequest = new DependentUpdateRequest();
        dependentUpdateRequest.dependentId = dependent.dependentId;
        // The address passes through Address.toRequestAddress rather than the blank-to-null
        // clean-up in the copying constructor.
        dependentUpdateRequest.address = Address.toRequestAddress(dependent.address);
        return dependentUpdateRequest;
    }

}
