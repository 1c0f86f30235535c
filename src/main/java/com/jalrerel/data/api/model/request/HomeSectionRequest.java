package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the home sections are asked for: a postcode in marketplace mode, else the preferred
 * pharmacy. A null value is left out of the body.
 */
public class HomeSectionRequest {

    @Expose
    @SerializedName("postcode")
    private String postcode;

    @Expose
    @SerializedName("pharmacy_id")
    private String pharmacyId;

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }
}
