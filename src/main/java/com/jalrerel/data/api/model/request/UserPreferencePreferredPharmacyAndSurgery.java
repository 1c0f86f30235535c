/*
 * Builds one body that sets both the preferred surgery and the preferred pharmacy, together with
 * the nomination flag.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body-Request that can update two things at once [surgery-selection, pharmacy-selection]
 */
public class UserPreferencePreferredPharmacyAndSurgery {

    @Expose
    @SerializedName("preferred_pharmacy")
    public String pharmacyId;

    @Expose
    @SerializedName("preferred_surgery")
    public String surgeryId;

    @Expose
    @SerializedName("nominated")
    public Boolean nominated;

    public UserPreferencePreferredPharmacyAndSurgery(String surgeryId, String pharmacyId, Boolean nominated) {
        this.surgeryId = surgeryId;
        this.pharmacyId = pharmacyId;
        this.nominated = nominated;
    }

    /**
     * Takes a primitive boolean, so a request built here always has nominated set to true or
     * false. Only the public constructor can pass null.
     */
    public static UserPreferencePreferredPharmacyAndSurgery newPreference(String surgeryId, String pharmacyId, boolean nominated) {
        return new UserPreferencePreferredPharmacyAndSurgery(surgeryId, pharmacyId, nominated);
    }
}
