/*
 * Wraps the chosen exemption status as the exemption_status body field. newWithStatus only
 * forwards to the constructor, and the value is sent unchecked against any list of statuses.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body request sent when user updates [exemption status]
 */
public class UserPreferenceExemptionStatus {

    @Expose
    @SerializedName("exemption_status")
    public String exemptionStatus;

    public UserPreferenceExemptionStatus(String exemptionStatus) {
        this.exemptionStatus = exemptionStatus;
    }

    public static UserPreferenceExemptionStatus newWithStatus(String status) {
        return new UserPreferenceExemptionStatus(status);
    }
}
