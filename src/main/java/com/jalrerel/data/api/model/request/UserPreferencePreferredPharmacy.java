/*
 * Builds the body that selects a preferred pharmacy, with optional nomination, invitation and
 * selection-method values. The factories build on each other: the one-argument form sets only the
 * id, and the two-argument form adds nominated. The four-argument form builds the two-argument
 * request and then assigns userInvited and selectionMethod.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request for updating preferred pharmacy selection
 */
public class UserPreferencePreferredPharmacy {

    @Expose
    @SerializedName("preferred_pharmacy")
    public String pharmacyId;

    /**
     * A boxed Boolean, so a flag that is not supplied stays null rather than false. The same holds
     * for userInvited.
     */
    @Expose
    @SerializedName("nominated")
    public Boolean nominated;

    @Expose
    @SerializedName("user_invited")
    public Boolean userInvited;

    @Expose
    @SerializedName("pharmacy_select_method")
    public String selectionMethod;

    public UserPreferencePreferredPharmacy(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public UserPreferencePreferredPharmacy(String pharmacyId, Boolean nominated) {
        this.pharmacyId = pharmacyId;
        this.nominated = nominated;
    }

    public static UserPreferencePreferredPharmacy newPreference(String pharmacyId) {
        return new UserPreferencePreferredPharmacy(pharmacyId);
    }

    public static UserPreferencePreferredPharmacy newPreference(String pharmacyId, Boolean nominated) {
        return new UserPreferencePreferredPharmacy(pharmacyId, nominated);
    }

    public static UserPreferencePreferredPharmacy newPreference(String pharmacyId, Boolean nominated, Boolean userInvited, String selectionMethod) {
        UserPreferencePreferredPharmacy preference = new UserPreferencePreferredPharmacy(pharmacyId, nominated);
        preference.userInvited = userInvited;
        preference.selectionMethod = selectionMethod;
        return preference;
    }
}
