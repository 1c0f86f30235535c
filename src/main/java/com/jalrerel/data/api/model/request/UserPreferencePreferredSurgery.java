/*
 * Wraps the id of the chosen surgery as the preferred_surgery body field. newPreference only
 * forwards to the constructor, leaving the id as given.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body request when user selects a preferred surgery
 */
public class UserPreferencePreferredSurgery {

    @Expose
    @SerializedName("preferred_surgery")
    public String surgeryId;

    public UserPreferencePreferredSurgery(String surgeryId) {
        this.surgeryId = surgeryId;
    }

    public static UserPreferencePreferredSurgery newPreference(String surgeryId) {
        return new UserPreferencePreferredSurgery(surgeryId);
    }
}
